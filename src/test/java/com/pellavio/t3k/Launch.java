package com.pellavio.t3k;

import android.view.KeyEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: runs t3kMain in Robolectric, its host here, and does the GL thread's part, which
 * Robolectric never runs. Run with `mvn -q test -Dtest=Launch`; the android log goes to stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
	@Test
	public void run()
	{
		ShadowLog.stream = System.out;
		ActivityController<t3kMain> controller = Robolectric.buildActivity(t3kMain.class).create().start().resume().visible();
		t3kMain activity = controller.get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		GameRenderer renderer = ReflectionHelpers.getField(content.getChildAt(0), "mRenderer");
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, GameGLSurfaceView.mDevice_W, GameGLSurfaceView.mDevice_H);
		for (int frame = 0; frame < 3; frame++)
		{
			renderer.onDrawFrame(null);
		}

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));

		controller.pause().stop().destroy();
	}
}
