/*
 * Checks how the app opens: the launcher activity is the splash screen, which starts MainActivity
 * after 2 seconds, and a notification opens the splash only while no screen has marked the app as
 * running.
 */
package vn.net.zalnenor.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.emi.android.christmas.R;

import util.FontUtils;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherOpensSplashThenMainAfterTwoSeconds() throws Exception {
		Activity splash = AppHost.launch();
		assertTrue(splash instanceof SplashActivity);
		TextView copyright = splash.findViewById(R.id.textViewCopyright);
		assertEquals(splash.getString(R.string.copyright), copyright.getText().toString());
		assertEquals(FontUtils.getTypeface(splash, FontUtils.FONT_STENCILIA), copyright.getTypeface());
		// Before the 2 seconds pass, nothing has been started yet.
		assertNull(shadowOf(splash).peekNextStartedActivity());

		MainActivity main = AppHost.openMain(splash);
		assertTrue(splash.isFinishing());
		// MainActivity's onResume has written its simple class name as the application label.
		assertEquals("MainActivity", main.myApplication.getLabel());
	}

	@Test
	public void notificationOpensSplashOnlyWhenTheAppIsNotRunning() {
		Activity entry = Robolectric.buildActivity(NotificationActivity.class).setup().get();
		// The label is still empty, so the notification screen starts the splash and then
		// finishes.
		assertEquals(SplashActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
		assertTrue(entry.isFinishing());

		// A resumed MainActivity sets the label, so the next notification only finishes without
		// starting anything.
		AppHost.main();
		entry = Robolectric.buildActivity(NotificationActivity.class).setup().get();
		assertNull(shadowOf(entry).getNextStartedActivity());
		assertTrue(entry.isFinishing());
	}
}
