/*
 * Drives MainActivity through AppHost, which resets the preferences singleton on each start while
 * stored values persist within a test. Repeated starts therefore count launches and tooltip views.
 * Each test advances the main looper to move timers and animations, reads private fields by
 * reflection and calls billing callbacks directly. It checks the countdown and GIF, the snow, the
 * quote dialog, interstitial timing, music, tooltips, the remove-ads prompt and purchase, the
 * banner, and the double-back exit.
 */
package vn.net.zalnenor.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import billing.BillingHelper;

import jp.emi.android.christmas.R;

import quotes.QuoteProvider;

import util.AppPreferences;
import util.FontUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/**
	 * Marked as acknowledged so onPurchasesUpdated does not ask the client to acknowledge it; the
	 * signature is left empty.
	 */
	private static Purchase purchase(String sku) throws Exception {
		return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token\",\"acknowledged\":true}", "");
	}

	@Test
	public void countdownRunsToThisYearsChristmasDayThenTheGifAnimationShows() throws Exception {
		ActivityController<MainActivity> controller = AppHost.main();
		MainActivity main = controller.get();
		main.updateCountdown();
		Calendar christmas = Calendar.getInstance();
		// Midnight local time on 25 December of the current year; from then until year end the
		// time left is not positive, so the GIF shows instead of the countdown.
		christmas.set(christmas.get(Calendar.YEAR), Calendar.DECEMBER, 25, 0, 0, 0);
		long left = christmas.getTimeInMillis() - System.currentTimeMillis();
		assertEquals(left > 0 ? View.VISIBLE : View.GONE, main.countdown.getVisibility());
		assertEquals(left > 0 ? View.GONE : View.VISIBLE, main.gifImg.getVisibility());
		if (left > 0) {
			// Whole days left, padded to two digits, for example 7 becomes "07".
			assertEquals(String.format("%02d", TimeUnit.MILLISECONDS.toDays(left)), main.countdownDay.getText().toString());
		}
		// Once the screen is destroyed, its countdown no longer ticks.
		controller.destroy();
		ShadowLooper.idleMainLooper();
		main.countdownSecond.setText("");
		Thread.sleep(1200);
		ShadowLooper.idleMainLooper();
		assertEquals("", main.countdownSecond.getText().toString());

		AnimationDrawable gif = (AnimationDrawable) main.gifImg.getDrawable();
		// The GIF resource decodes to 3 frames of 300, 400 and 500 ms that loop.
		assertEquals(3, gif.getNumberOfFrames());
		assertEquals(Arrays.asList(300, 400, 500), Arrays.asList(gif.getDuration(0), gif.getDuration(1), gif.getDuration(2)));
		assertFalse(gif.isOneShot());
		assertEquals(FontUtils.getTypeface(main, FontUtils.FONT_STENCILIA), main.countdownDay.getTypeface());
	}

	@Test
	public void snowFallsOverTheScreen() {
		MainActivity main = AppHost.main().get();
		assertTrue(main.snowflakelayout.getChildCount() > 0);
		View flake = main.snowflakelayout.getChildAt(0);
		float y = flake.getTranslationY();
		// 200 ms of looper time moves the first flake, so the fall animation is running.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertNotEquals(y, flake.getTranslationY(), 0f);
	}

	@Test
	public void presentShowsAQuoteThatOnlyItsCloseButtonDismisses() {
		MainActivity main = AppHost.main().get();
		assertEquals(Animation.INFINITE, main.imgPresent.getAnimation().getRepeatCount());
		AppHost.tap(main.imgPresent);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog must show one of the provider's title and text pairs exactly as stored.
		String[][] quotes = ReflectionHelpers.getStaticField(QuoteProvider.class, "QUOTES");
		assertTrue(Arrays.stream(quotes).anyMatch(q -> q[0].equals(text(dialog, R.id.dialogTitle))
				&& q[1].equals(text(dialog, R.id.dialogContent))));
		assertEquals(FontUtils.getTypeface(main, FontUtils.FONT_DAX), ((TextView) dialog.findViewById(R.id.dialogContent)).getTypeface());
		// Back does not close the quote dialog; only its close button does.
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		AppHost.tap(dialog.findViewById(R.id.dialogBtnClose));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void closingAQuoteShowsTheInterstitialAfterThirtyFiveSecondsUnlessAdsAreRemoved() {
		MainActivity main = AppHost.main().get();
		// MyApplication adds 1 to retryCount each looper second, so 36 seconds passes the
		// 35-second threshold.
		ShadowLooper.idleMainLooper(36, TimeUnit.SECONDS);
		AppHost.tap(main.imgPresent);
		// A plain click: the looper's next frames may already count another second.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogBtnClose).performClick();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		assertEquals("Ad", ((TextView) ((FrameLayout) ad.findViewById(android.R.id.content)).getChildAt(0)).getText());
		// Showing the interstitial sets the counter back to 0.
		assertEquals(0, main.myApplication.retryCount);

		AppPreferences.getInstance(main).setAdsRemoved();
		AppHost.tap(main.imgPresent);
		// Set after the quote opens, so the 35-second threshold is already passed when close is
		// pressed.
		main.myApplication.retryCount = 36;
		Dialog quote = ShadowDialog.getLatestDialog();
		quote.findViewById(R.id.dialogBtnClose).performClick();
		// With ads removed, no ad dialog follows the quote and the counter stays at 36.
		assertEquals(quote, ShadowDialog.getLatestDialog());
		assertEquals(36, main.myApplication.retryCount);
	}

	@Test
	public void musicPlaysWhileShownAndTheSoundButtonTogglesIt() {
		ActivityController<MainActivity> controller = AppHost.main();
		MainActivity main = controller.get();
		MediaPlayer player = ReflectionHelpers.getField(main, "mediaPlayer");
		assertTrue(player.isPlaying() && player.isLooping());
		AppHost.tap(main.imgPlay);
		assertFalse(player.isPlaying());
		assertEquals(R.drawable.sound_off, shadowOf(main.imgPlay.getDrawable()).getCreatedFromResId());
		AppHost.tap(main.imgPlay);
		assertTrue(player.isPlaying());
		assertEquals(R.drawable.sound_on, shadowOf(main.imgPlay.getDrawable()).getCreatedFromResId());

		// Pausing releases the player, and resuming creates a new one that plays again.
		controller.pause();
		assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.END, shadowOf(player).getState());
		controller.resume();
		MediaPlayer next = ReflectionHelpers.getField(main, "mediaPlayer");
		assertNotSame(player, next);
		assertTrue(next.isPlaying());
	}

	@Test
	public void tooltipsShowOnTheFirstTwoOpeningsOnly() {
		MainActivity main = AppHost.main().get();
		PopupWindow present = shadowOf(main.getApplication()).getLatestPopupWindow();
		assertEquals("Click to the present to view the Christmas quote!", ((TextView) present.getContentView()).getText());
		present.dismiss();
		ShadowLooper.idleMainLooper();
		// Dismissing the present tooltip shows the sound tooltip next.
		PopupWindow sound = shadowOf(main.getApplication()).getLatestPopupWindow();
		assertTrue(sound.isShowing());
		assertEquals("Turn on/off Christmas sound!", ((TextView) sound.getContentView()).getText());

		PopupWindow second = shadowOf(AppHost.main().get().getApplication()).getLatestPopupWindow();
		assertNotSame(sound, second);
		// The third opening shows no tooltip, so the latest popup is still the second opening's,
		// and the count stored under the screen's name is 2.
		PopupWindow third = shadowOf(AppHost.main().get().getApplication()).getLatestPopupWindow();
		assertEquals(second, third);
		assertEquals(2, AppPreferences.getInstance(main).getCount("MainActivity"));
	}

	@Test
	public void removeAdsPromptFromTheSecondLaunchWhileAdsAreShown() {
		AppHost.main();
		// The first launch reads a launch count of 0, so no remove-ads prompt appears.
		assertNull(ShadowDialog.getLatestDialog());
		MainActivity second = AppHost.main().get();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertEquals("Purchase", text(prompt, R.id.dialogBtnPurchase));
		prompt.onBackPressed();
		assertTrue(prompt.isShowing());
		AppHost.tap(prompt.findViewById(R.id.dialogBtnClose));
		assertFalse(prompt.isShowing());
		// Each start counts one launch: two starts give 2.
		assertEquals(2, AppPreferences.getInstance(second).getCount("launch_count"));

		AppPreferences.getInstance(second).setAdsRemoved();
		AppHost.main();
		// With ads removed, a third start shows no new prompt.
		assertEquals(prompt, ShadowDialog.getLatestDialog());
	}

	@Test
	public void purchaseRemovesAdsOnlyWhenTheStoreDeliversTheItem() throws Exception {
		AppHost.main();
		MainActivity main = AppHost.main().get();
		AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialogBtnPurchase));
		// Under Robolectric the tap opens no new dialog and removes nothing; only the prompt has
		// been shown.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertFalse(AppPreferences.getInstance(main).isAdsRemoved());

		BillingHelper billing = ReflectionHelpers.getField(main, "billingHelper");
		BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
		// Any delivered item shows the success dialog, but only the SKU named item_id removes ads.
		billing.onPurchasesUpdated(ok, List.of(purchase("another_item")));
		assertEquals("Purchase successfully!", text(ShadowDialog.getLatestDialog(), R.id.dialogContent));
		assertFalse(AppPreferences.getInstance(main).isAdsRemoved());
		billing.onPurchasesUpdated(ok, List.of(purchase(main.getString(R.string.item_id))));
		assertTrue(AppPreferences.getInstance(main).isAdsRemoved());
	}

	@Test
	public void eachRestoredPurchaseShowsItsDialogAndRemovesAds() throws Exception {
		MainActivity main = AppHost.main().get();
		main.onPurchasesRestored(List.of(purchase("another_item"), purchase(main.getString(R.string.item_id))));
		// Each restored purchase shows its own dialog, and the item_id purchase removes ads.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		assertEquals("Restore the purchase info successfully!", text(ShadowDialog.getLatestDialog(), R.id.dialogContent));
		assertTrue(AppPreferences.getInstance(main).isAdsRemoved());
	}

	@Test
	public void bannerShowsWhenLoadedAndHidesWhenItFails() {
		MainActivity main = AppHost.main().get();
		FrameLayout frame = main.findViewById(R.id.layad);
		RelativeLayout.LayoutParams bottom = (RelativeLayout.LayoutParams) main.imgBottom.getLayoutParams();
		assertEquals(main.myApplication.getBannerAd(), ((LinearLayout) main.findViewById(R.id.layadDisplay)).getChildAt(0));
		assertEquals(View.VISIBLE, frame.getVisibility());
		// 0 means the rule is unset: the bottom image does not align to the parent bottom while
		// the banner frame shows.
		assertEquals(0, bottom.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));

		AdListener listener = ReflectionHelpers.getField(main.myApplication.getBannerAd(), "adListener");
		// A failed load hides the banner frame and aligns the bottom image to the parent bottom.
		listener.onAdFailedToLoad(new LoadAdError());
		assertEquals(View.GONE, frame.getVisibility());
		assertEquals(RelativeLayout.TRUE, bottom.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));

		AppPreferences.getInstance(main).setAdsRemoved();
		MainActivity adFree = AppHost.main().get();
		// With ads removed, the banner is never attached and its frame stays hidden.
		assertEquals(0, ((LinearLayout) adFree.findViewById(R.id.layadDisplay)).getChildCount());
		assertEquals(View.GONE, adFree.findViewById(R.id.layad).getVisibility());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		MainActivity main = AppHost.main().get();
		main.onBackPressed();
		assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// Once the 2-second window has passed, the next back press only shows the toast again; a
		// second press within the window finishes the screen and clears the label.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		main.onBackPressed();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
		assertEquals("", main.myApplication.getLabel());
	}
}
