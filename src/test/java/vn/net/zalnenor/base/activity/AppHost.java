package vn.net.zalnenor.base.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import util.AppPreferences;

/**
 * Starts the app as Android does, with Robolectric as its host: the manifest's launcher activity,
 * then whatever that screen starts.
 */
final class AppHost {

	static void prepare() {
		// MediaPlayer.create returns null under Robolectric unless the host knows the media.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		// One AppPreferences per process: each test is a new process with new preferences.
		ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
	}

	static Activity launch() throws Exception {
		prepare();
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, launcher).setup().get();
	}

	static ActivityController<MainActivity> main() {
		prepare();
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** A user's tap: ButterKnife's listeners take the next tap only once the main looper has run. */
	static void tap(View view) {
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Lets the splash's 2 s pass and opens the screen it starts. */
	static MainActivity openMain(Activity splash) {
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}
}
