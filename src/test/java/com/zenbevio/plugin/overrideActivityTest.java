/*
 * Checks overrideActivity's static listener lists and saved-state accessor under Robolectric. Each
 * test gets a controller from launch(), registers listeners through the static register methods,
 * drives lifecycle steps or events, and compares what the listeners appended to calls. Each test
 * ends with destroy().
 */
package com.zenbevio.plugin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 *	Each test starts overrideActivity from the launcher intent, as Android does, and destroys it.
 */
@RunWith(RobolectricTestRunner.class)
public class overrideActivityTest {

	/**
	 * JUnit makes a new instance for each test, so this list starts empty each time; listeners
	 * append in the order they run.
	 */
	private final List<String> calls = new ArrayList<String>();

	static ActivityController<overrideActivity> launch() {
		// Throws NullPointerException if the package has no launcher activity. The controller is
		// returned before create, so callers choose when setup() runs.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.zenbevio.plugin");
		assertEquals(overrideActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(overrideActivity.class, intent);
	}

	@Test
	public void launchStartsWithoutSavedState() {
		ActivityController<overrideActivity> c = launch().setup();
		assertNull(overrideActivity.getSavedInstanceState());
		c.destroy();
	}

	@Test
	public void savedKeyIsThereAfterRecreate() {
		ActivityController<overrideActivity> c = launch().setup();
		overrideActivity.registerOnSaveInstanceSataeCBFunc(out -> { out.putString("level", "3"); return true; });
		c.recreate();
		assertEquals("3", overrideActivity.getSavedInstanceState().getString("level"));
		c.destroy();
	}

	@Test
	public void everyResultListenerGetsTheResult() {
		ActivityController<overrideActivity> c = launch().setup();
		// Each string joins tag, request code, result code and action: code 7 with RESULT_OK (-1)
		// and action picked gives a7-1picked. The list order shows listeners run in registration
		// order.
		overrideActivity.registerOnActivityResultCBFunc((r, s, d) -> calls.add("a" + r + s + d.getAction()));
		overrideActivity.registerOnActivityResultCBFunc((r, s, d) -> calls.add("b" + r + s + d.getAction()));
		Intent request = new Intent("pick");
		c.get().startActivityForResult(request, 7);
		shadowOf(c.get()).receiveResult(request, Activity.RESULT_OK, new Intent("picked"));
		assertEquals(asList("a7-1picked", "b7-1picked"), calls);
		c.destroy();
	}

	@Test
	public void keyDownReachesListenersAndReturnsSupers() {
		ActivityController<overrideActivity> c = launch().setup();
		overrideActivity.registerOnKeyDownEventCBFunc((k, e) -> calls.add("a" + k));
		overrideActivity.registerOnKeyDownEventCBFunc((k, e) -> calls.add("b" + k));
		// KEYCODE_A is 29, so the listeners add a29 then b29, while onKeyDown is expected to
		// return false whatever they return.
		assertFalse(c.get().onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertEquals(asList("a29", "b29"), calls);
		c.destroy();
	}

	@Test
	public void resumeListenerRunsOnResume() {
		ActivityController<overrideActivity> c = launch().setup();
		overrideActivity.registerOnResumeEvent(() -> calls.add("resume"));
		c.pause().resume();
		assertEquals(asList("resume"), calls);
		c.destroy();
	}

	@Test
	public void destroyRunsListenersThenDropsRegistrations() {
		ActivityController<overrideActivity> c = launch();
		// Registered before setup(), so it is expected never to run, not at recreate and not at
		// the final destroy.
		overrideActivity.registerOnDestroyEventCBFunc(() -> calls.add("before onCreate"));
		c.setup().recreate();
		assertNotNull(overrideActivity.getSavedInstanceState());
		overrideActivity.registerOnDestroyEventCBFunc(() -> calls.add("destroy"));
		c.destroy();
		assertNull(overrideActivity.getSavedInstanceState());
		// Registered after destroy, it must not run when a fresh activity is launched and
		// destroyed.
		overrideActivity.registerOnDestroyEventCBFunc(() -> calls.add("after onDestroy"));
		launch().setup().destroy();
		assertEquals(asList("destroy"), calls);
	}
}
