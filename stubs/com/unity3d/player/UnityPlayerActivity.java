package com.unity3d.player;

import android.app.Activity;

/**
 *	Stand-in for Unity's player activity, so that overrideActivity compiles and runs without
 *	the Unity engine. The jar leaves it out; a Unity project has the real one.
 */
public class UnityPlayerActivity extends Activity {
}
