/*
 * Extends the Unity player activity with one static reference to the live instance and a listener
 * list per lifecycle or input event. Static register methods add callbacks to the current
 * instance's lists, and the overridden callbacks walk each list, ignore each listener's boolean
 * result, and then delegate to Unity. onCreate creates the lists and publishes the instance, and
 * onDestroy empties them and clears it, so registration only takes effect between those two calls.
 */
package com.zenbevio.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *	Unity activity that forwards lifecycle and input callbacks to registered listeners.
 */
public class overrideActivity extends UnityPlayerActivity {
	
	public static interface cbDestroyEvent {
		public boolean cbDestroyEvent();
	}

	public static interface cbKeyDownEvent {
		public boolean cbKeyDownEvent(int keyCode, KeyEvent event);
	}

	public static interface cbEvent {
		public boolean cbEvent(int requestCode, int resultCode, Intent data);
	}

	public static interface cbSaveInstState {
		public boolean cbSaveInstState(Bundle outState);
	}
	
	public static interface onResumeEvent {
		public boolean onResumeEvent();
	}
	
	public static interface onCreateEvent {
		public boolean onCreateEvenet(Bundle inst);
	}
	
	static final String TAG = "Unity::overrideActivity";
	
	/**
	 * These lists are null until onCreate assigns them, and the register methods reach them only
	 * through inst, which is also set there.
	 */
	protected List<cbDestroyEvent> onDestoryListeners;
	protected List<cbKeyDownEvent> onKeyDownListeners;
	protected List<cbEvent> onActivityResultListeners;
	protected List<cbSaveInstState> onSaveInstStateListeners;
	protected List<onResumeEvent> onResumeListeners;
	
	/**
	 *	singleton instance
	 */
	protected static overrideActivity inst;
	
	/**
	 * 重写onCreate方法
	 */
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		// Fresh lists are created on each onCreate, so a recreated activity starts with no
		// listeners; callers must register again against the new instance.
		onDestoryListeners = new ArrayList<cbDestroyEvent>();
		onKeyDownListeners = new ArrayList<cbKeyDownEvent>();
		onActivityResultListeners = new ArrayList<cbEvent>();
		onSaveInstStateListeners = new ArrayList<cbSaveInstState>();
		onResumeListeners = new ArrayList<onResumeEvent>();

		// Publishing inst before super.onCreate means register calls made while Unity starts up
		// already land in this instance's lists.
		inst = this;
		// Kept so getSavedInstanceState can return it later; it is null on a first launch and
		// non-null after the system recreates the activity.
		mSavedInstState = saveInstanceState;
		
		if (saveInstanceState != null) {
			Log.d(TAG, "onCreate called! " + saveInstanceState.toString());
		} else {
			Log.d(TAG, "on created saved instance state is null");
		}
		
		// 父类实现onCreate方法
		Log.d(TAG, "Activity started");
		super.onCreate(saveInstanceState);
	}

	/**
	 * 重写onStart方法
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 重写onStop方法
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 重写onResume方法
	 */
	@Override
	protected void onResume() {
		// Listeners run before super.onResume, so they act before Unity resumes.
		for (onResumeEvent i : onResumeListeners) {
			i.onResumeEvent();
		}
		super.onResume();
	}

	/**
	 * 重写onPause方法
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 重写onDestory方法
	 */
	@Override
	public void onDestroy() {
		// Destroy listeners run before the Unity superclass tears down, while the instance is
		// still published.
		for (cbDestroyEvent i : onDestoryListeners) {
			i.cbDestroyEvent();
		}

		super.onDestroy();
		
		// Clearing the lists and inst after teardown means later register calls are silently
		// dropped and getSavedInstanceState returns null.
		onDestoryListeners.clear();
		onSaveInstStateListeners.clear();
		onResumeListeners.clear();
		onKeyDownListeners.clear();
		onActivityResultListeners.clear();		
		inst = null;

		Log.d(TAG, "onDestroy called!");
	}

	/**
	 * 重写onActivityResult方法
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult called!");
		
		// Every listener receives every result whatever the requestCode, so each must filter for
		// its own request.
		for (cbEvent i : onActivityResultListeners) {
			i.cbEvent(requestCode, resultCode, data);
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 重写onBackPressed方法
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * 重写onKeyDown方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG, "onKeyDown called! key code is " + keyCode);

		// call listener
		for (cbKeyDownEvent i : onKeyDownListeners) {
			// A listener's return value is ignored and the event always reaches super, so a
			// listener cannot consume a key.
			i.cbKeyDownEvent(keyCode, event);
		}

		return (super.onKeyDown(keyCode, event));
	}

	/**
	 * 重写onKeyUp方法
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Log.d(TAG, "onKeyUp called! key code is " + keyCode);
		return (super.onKeyUp(keyCode, event));
	}
	
	/**
	 * 重写onGenericMotionEvent方法
	 */
	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return(super.onGenericMotionEvent(event));
	}

	/**
	 * 重写onSaveInstanceState方法
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.d(TAG, "onSaveInstanceState called!");
		
		// Listeners write into outState before super saves it, so their entries are included in
		// the saved bundle.
		for(cbSaveInstState i : onSaveInstStateListeners) {
			i.cbSaveInstState(outState);
		}
		super.onSaveInstanceState(outState);
	}

	// register callback
	public static void registerOnActivityResultCBFunc(cbEvent e) {
		// With no live instance the callback is discarded without error; registering the same
		// callback twice adds it twice, so it fires twice.
		overrideActivity me = overrideActivity.inst;
		if (me != null) {
			me.onActivityResultListeners.add(e);
		}
	}
	public static void registerOnSaveInstanceSataeCBFunc(cbSaveInstState e) {
		overrideActivity me = overrideActivity.inst;
		if (me != null) {
			me.onSaveInstStateListeners.add(e);
		}
	}

	/**
	 * 注册OnActivityDestroy回调函数
	 */
	public static void registerOnDestroyEventCBFunc(cbDestroyEvent e) {
		overrideActivity me = overrideActivity.inst;
		if (me != null) {
			me.onDestoryListeners.add(e);
		}
	}

	/**
	 * 注册ActivityKeyDown的回调函数
	 */
	public static void registerOnKeyDownEventCBFunc(cbKeyDownEvent e) {
		overrideActivity me = overrideActivity.inst;
		if (me != null) {
			me.onKeyDownListeners.add(e);
		}
	}
	
	public static void registerOnResumeEvent(onResumeEvent e) {
		overrideActivity me = overrideActivity.inst;
		if (me != null) {
			me.onResumeListeners.add(e);
		}
	}
	
	protected Bundle mSavedInstState;

	/**
	 * 获得当前mSavedInstanceState
	 */
	public static Bundle getSavedInstanceState() {
		// This local shadows the static field of the same name; it holds a snapshot of the current
		// instance.
		overrideActivity inst = overrideActivity.inst;
		if(inst != null) {
			return inst.mSavedInstState;
		} else {
			return null;
		}
	}

}

// End of overrideActivity
