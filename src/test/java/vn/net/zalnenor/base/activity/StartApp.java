package vn.net.zalnenor.base.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import jp.emi.android.christmas.R;

/**
 * The app's start command (see README): opens the launcher activity, waits for the main screen,
 * prints what it shows and saves target/main-screen.png. The normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity splash = AppHost.launch();
		System.out.println("Opened " + splash.getClass().getSimpleName() + ": "
				+ ((TextView) splash.findViewById(R.id.textViewCopyright)).getText());
		MainActivity main = AppHost.openMain(splash);
		System.out.println("Opened " + main.getClass().getSimpleName() + (splash.isFinishing() ? ", splash finished" : ""));
		if (main.countdown.getVisibility() == View.VISIBLE) {
			System.out.println("Countdown: " + main.countdownDay.getText() + " days " + main.countdownHour.getText()
					+ " h " + main.countdownMinute.getText() + " min " + main.countdownSecond.getText() + " s");
		} else {
			System.out.println("Animation shown: " + main.gifImg.getDrawable());
		}
		System.out.println("Snowflakes: " + main.snowflakelayout.getChildCount());
		// Only the most recently created dialog is checked; getLatestDialog gives null when none
		// was made.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog: " + ((TextView) dialog.findViewById(R.id.dialogTitle)).getText());
		}
		// The tooltip's content view is cast to TextView, so a popup with other content would
		// throw here.
		PopupWindow tooltip = shadowOf(main.getApplication()).getLatestPopupWindow();
		if (tooltip != null && tooltip.isShowing()) {
			System.out.println("Tooltip: " + ((TextView) tooltip.getContentView()).getText());
		}
		View root = main.getWindow().getDecorView();
		// The decor view must already be laid out, because createBitmap rejects a zero width or
		// height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// The first frame starts the snow; a few seconds later the flakes have spread out.
		root.draw(new Canvas(bitmap));
		// Runs posted work for five simulated seconds, so a repeating 40 ms callback runs about
		// 125 times.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		// Draws over the first frame in the same bitmap.
		root.draw(new Canvas(bitmap));
		File png = new File("target/main-screen.png");
		// The target directory must already exist, or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + png.getAbsolutePath());
	}
}
