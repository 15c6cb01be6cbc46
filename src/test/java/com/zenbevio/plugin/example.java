package com.zenbevio.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 *	Example host, not a test (mvn test leaves it out): under Robolectric it starts overrideActivity
 *	from the launcher intent, registers one listener of each kind as the game's scripts do, and
 *	prints what each receives. Run it with: mvn -q test -Dtest=example
 */
@RunWith(RobolectricTestRunner.class)
public class example {

	static boolean say(String line) {
		System.out.println(line);
		return true;
	}

	static void register() {
		overrideActivity.registerOnKeyDownEventCBFunc((k, e) -> say("cbKeyDownEvent " + k));
		overrideActivity.registerOnActivityResultCBFunc((r, s, d) -> say("cbEvent " + r + " " + s + " " + d));
		overrideActivity.registerOnSaveInstanceSataeCBFunc(out -> {
			out.putString("level", "3");
			return say("cbSaveInstState put level=3");
		});
		overrideActivity.registerOnResumeEvent(() -> say("onResumeEvent"));
		overrideActivity.registerOnDestroyEventCBFunc(() -> say("cbDestroyEvent"));
	}

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		ActivityController<overrideActivity> c = overrideActivityTest.launch().setup();
		register();

		say("> key press");
		c.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));

		say("> startActivityForResult, then the result");
		Intent request = new Intent("pick");
		c.get().startActivityForResult(request, 7);
		shadowOf(c.get()).receiveResult(request, Activity.RESULT_OK, new Intent("picked"));

		say("> pause and resume");
		c.pause().resume();

		say("> save and recreate; getSavedInstanceState() before: " + overrideActivity.getSavedInstanceState());
		c.recreate();
		say("getSavedInstanceState() after: " + overrideActivity.getSavedInstanceState());
		// 重建后监听列表是新的, 须重新注册
		register();

		say("> destroy");
		c.pause().stop().destroy();
		say("getSavedInstanceState() after destroy: " + overrideActivity.getSavedInstanceState());
	}
}
