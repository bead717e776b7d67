/*
 * Runs the main Christmas screen. On create it binds views, starts a looping gif, snow and a
 * blinking present, and begins a countdown to 25 December that ticks once a second. It may then
 * show a remove-ads prompt, sets up billing and a banner ad, and shows a tooltip on the first
 * launches. The countdown runs on a Timer thread and hands each update to the UI thread.
 * BillingHelper callbacks fill skuDetailsMap, which the purchase buttons need before they act, and
 * a completed purchase matching itemId marks ads removed in AppPreferences.
 */
package vn.net.zalnenor.base.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.example.stevenyang.snowfalling.SnowFlakesLayout;
import com.google.android.gms.ads.LoadAdError;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import jp.emi.android.christmas.R;

import ads.BannerAdListener;

import billing.BillingHelper;

import gif.GifAnimationDrawable;

import quotes.QuoteProvider;

import util.AppPreferences;
import util.DateUtils;
import util.FontUtils;

import vn.net.zalnenor.base.dbmanager.model.Quotes;

public class MainActivity extends BaseActivity implements BillingHelper.BillingListener {

	private final String TAG = getClass().getSimpleName();

	// Bind to View
	@BindView(R.id.imgBottom)
	ImageView imgBottom;

	@BindView(R.id.gifImg)
	ImageView gifImg;

	@BindView(R.id.countdown)
	FrameLayout countdown;

	@BindView(R.id.countdownDay)
	TextView countdownDay;

	@BindView(R.id.countdownHour)
	TextView countdownHour;

	@BindView(R.id.countdownMinute)
	TextView countdownMinute;

	@BindView(R.id.countdownSecond)
	TextView countdownSecond;

	@BindView(R.id.snowflakelayout)
	SnowFlakesLayout snowflakelayout;

	@BindView(R.id.imgPresent)
	ImageView imgPresent;

	@BindView(R.id.imgPlay)
	ImageView imgPlay;

	private MediaPlayer mediaPlayer;

	private BillingHelper billingHelper;

	/**
	 * Product id read from R.string.item_id. It is set only by initBilling, so it stays null when
	 * ads were already removed at start.
	 */
	private String itemId;

	private List<String> itemIds;

	/**
	 * Starts empty so launchPurchaseFlow can test it before onSkuDetailsLoaded replaces it with
	 * the loaded map.
	 */
	private HashMap<String, SkuDetails> skuDetailsMap;

	private Calendar countdownTarget;

	/** Ticks the countdown until onDestroy cancels it. Stays null once the target has passed. */
	private Timer timer;

	/**
	 * Play/pause choice. It outlives onPause and onResume within this instance, so a muted player
	 * stays silent when it is rebuilt.
	 */
	private boolean soundOn = true;

	/**
	 * Set by the first back press and cleared 2 s later by resetBackPressed.
	 */
	private boolean backPressedOnce = false;

	public MainActivity() {
		this.skuDetailsMap = new HashMap<>();
	}

	/**
	 * Shows a plain title and message dialog that only its OK button closes, since touches outside
	 * are ignored. The window is made transparent so the layout draws its own frame, and it spans
	 * the full width.
	 */
	private void showDialog(String title, String message) {
		final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.layout_dialog_title_content);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		TextView titleTv = dialog.findViewById(R.id.dialogTitle);
		titleTv.setText(title);

		TextView contentTv = dialog.findViewById(R.id.dialogContent);
		contentTv.setText(message);

		TextView okBtn = dialog.findViewById(R.id.dialogBtnClose);
		okBtn.setText("OK");

		FontUtils.applyTypefaceToViews(this, FontUtils.FONT_DAX, dialog.findViewById(R.id.dialogTitle));
		FontUtils.applyTypefaceToViews(this, FontUtils.FONT_DAX, dialog.findViewById(R.id.dialogContent));
		FontUtils.applyTypefaceToViews(this, FontUtils.FONT_DAX, dialog.findViewById(R.id.dialogBtnClose));

		dialog.findViewById(R.id.dialogBtnClose).setOnClickListener(view -> dismissDialog(dialog, view));

		dialog.show();
	}

	/**
	 * Splits a second count into zero-padded day, hour, minute and second strings by removing each
	 * larger unit in turn. For example, 90061 s gives 1 day (86400 s), leaving 3661, which gives 1
	 * hour, leaving 61, which gives 1 minute and 1 second: "01","01","01","01". The padding is
	 * only a minimum width, so 120 days prints "120".
	 */
	private String[] splitDuration(long seconds) {
		long days = TimeUnit.SECONDS.toDays(seconds);
		seconds -= TimeUnit.DAYS.toSeconds(days);

		long hours = TimeUnit.SECONDS.toHours(seconds);
		seconds -= TimeUnit.HOURS.toSeconds(hours);

		long minutes = TimeUnit.SECONDS.toMinutes(seconds);
		seconds -= TimeUnit.MINUTES.toSeconds(minutes);

		seconds = TimeUnit.SECONDS.toSeconds(seconds);

		return new String[] { String.format("%02d", days), String.format("%02d", hours),
				String.format("%02d", minutes), String.format("%02d", seconds) };
	}

	/**
	 * Runs once per launch from onCreate. It prompts to remove ads when the preferences say a
	 * prompt is due and ads are not yet removed, then counts this launch after the check.
	 */
	private void checkBillingState() {
		if (AppPreferences.getInstance(getBaseContext()).isRemoveAdsPromptDue()
				&& !AppPreferences.getInstance(getBaseContext()).isAdsRemoved()) {
			showRemoveAdsDialog();
		}
		AppPreferences.getInstance(getBaseContext()).increaseLaunchCount();
	}

	private void startCountdown() {
		// The target is Christmas Day of the current year.
		this.countdownTarget = Calendar.getInstance();
		this.countdownTarget.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
		this.countdownTarget.set(Calendar.MONTH, Calendar.DECEMBER);
		this.countdownTarget.set(Calendar.DAY_OF_MONTH, 25);
		this.countdownTarget.set(Calendar.HOUR_OF_DAY, 0);
		this.countdownTarget.set(Calendar.MINUTE, 0);
		this.countdownTarget.set(Calendar.SECOND, 0);

		Calendar currentDate = Calendar.getInstance();
		// Ticks only while the target is still ahead. Otherwise the display is updated once and no
		// timer is kept.
		if (this.countdownTarget.getTimeInMillis() >= currentDate.getTimeInMillis()) {
			timer = new Timer();
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					updateCountdown();
				}
			};
			// The first tick runs at once, then one runs every 1000 ms on the Timer's own thread.
			timer.schedule(task, 0, 1000);
		} else {
			updateCountdown();
		}
	}

	/**
	 * Only sets the stencil typeface on the countdown frame; it starts no animation.
	 */
	private void animateCountdown() {
		FontUtils.applyTypefaceToView(this, countdown, FontUtils.FONT_STENCILIA);
	}

	/**
	 * Creates BillingHelper only when ads are not removed, and this activity then receives the
	 * listener callbacks below. Otherwise billingHelper and itemId stay null.
	 */
	private void initBilling() {
		if (!AppPreferences.getInstance(this).isAdsRemoved()) {
			itemId = getResources().getString(R.string.item_id);
			itemIds = Arrays.asList(itemId);
			billingHelper = new BillingHelper(this, this, itemIds);
		}
	}

	/**
	 * Needs the views bound by ButterKnife.bind in onCreate.
	 */
	private void setupViews() {
		loadGif();
		schedulePositionCountdown();
		startSnow();
		startPresentBlink();
	}

	private static void dismissDialog(Dialog dialog, View v) {
		dialog.dismiss();
	}

	/**
	 * Places each number at a fixed fraction of the countdown frame's size; for example, a
	 * 1000×600 frame puts the day at x 277.5, y 270. It needs a measured frame, which is why it
	 * runs through schedulePositionCountdown.
	 */
	private void positionCountdownViews() {
		countdownDay.setX((float) (countdown.getWidth() * 0.2775));
		countdownDay.setY((float) (countdown.getHeight() * 0.45));

		countdownHour.setX((float) (countdown.getWidth() * 0.49));
		countdownHour.setY((float) (countdown.getHeight() * 0.40));

		countdownMinute.setX((float) (countdown.getWidth() * 0.67));
		countdownMinute.setY((float) (countdown.getHeight() * 0.34));

		countdownSecond.setX((float) (countdown.getWidth() * 0.87));
		countdownSecond.setY((float) (countdown.getHeight() * 0.35));
	}

	private void resetBackPressed() {
		backPressedOnce = false;
	}

	private void purchaseItem(Dialog dialog, View view) {
		launchPurchaseFlow(getResources().getString(R.string.item_id));
		dialog.dismiss();
	}

	/**
	 * Does the same as purchaseItem: starts the purchase flow for the same item id, then closes
	 * the dialog.
	 */
	private void restorePurchase(Dialog dialog, View view) {
		launchPurchaseFlow(getResources().getString(R.string.item_id));
		dialog.dismiss();
	}

	private static void closeDialog(Dialog dialog, View view) {
		dialog.dismiss();
	}

	/**
	 * Closes the quote. When ads are not removed and myApplication.retryCount is above 35, it also
	 * shows an interstitial and resets the count to 0.
	 */
	private void closeQuoteDialog(Dialog dialog, View view) {
		dialog.dismiss();

		if (!AppPreferences.getInstance(this).isAdsRemoved()) {
			if (myApplication.retryCount > 35) {
				myApplication.showInterstitial(this);
				myApplication.retryCount = 0;
			}
		}
	}

	private void onPresentTooltipDismissed(SimpleTooltip tooltip) {
		showSoundTooltip();
	}

	/**
	 * Does nothing until onSkuDetailsLoaded has supplied a non-empty map. The detail for the id is
	 * passed on exactly as looked up.
	 */
	private void launchPurchaseFlow(String itemId) {
		if (!skuDetailsMap.isEmpty()) {
			SkuDetails skuInfo = skuDetailsMap.get(itemId);
			billingHelper.launchPurchase(skuInfo);
		}
	}

	/**
	 * Loops the gif from the raw resource and resets it to its first frame. On IOException the
	 * view is left without a drawable.
	 */
	private void loadGif() {
		try {
			AnimationDrawable gifDrawable = new GifAnimationDrawable(
					getResources().openRawResource(R.raw.mery_christmas_3));
			gifDrawable.setOneShot(false);
			gifImg.setImageDrawable(gifDrawable);
			gifDrawable.setVisible(true, true);
		} catch (IOException e) {
		}
	}

	private void schedulePositionCountdown() {
		// post defers positioning until the countdown frame has been laid out, so getWidth and
		// getHeight are no longer 0.
		countdown.post(() -> positionCountdownViews());
	}

	/**
	 * Fades the present between full and 60% opacity over 1 s each way, reversing each cycle and
	 * repeating forever.
	 */
	private void startPresentBlink() {
		Animation animation = new AlphaAnimation(1, 0.6f);
		animation.setDuration(1000);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		imgPresent.startAnimation(animation);
	}

	/**
	 * Counts showings under a preference key equal to this class's simple name. Dismissing this
	 * tooltip chains to the sound tooltip.
	 */
	private void showPresentTooltip() {
		AppPreferences preferences = AppPreferences.getInstance(this);
		// The tooltip is shown at most twice
		if (2 > preferences.getCount(TAG)) {
			new SimpleTooltip.Builder(this)
				.anchorView(this.findViewById(R.id.imgPresent))
				.text("Click to the present to view the Christmas quote!")
				.gravity(Gravity.TOP)
				.animated(true)
				.transparentOverlay(false)
				.backgroundColor(getResources().getColor(R.color.red))
				.arrowColor(getResources().getColor(R.color.red))
				.textColor(getResources().getColor(R.color.white))
				.onDismissListener(MainActivity.this::onPresentTooltipDismissed)
				.build()
				.show();
			preferences.setCount(TAG, preferences.getCount(TAG) + 1);
		}
	}

	/**
	 * Reached only after the present tooltip is dismissed; it points at the sound button from
	 * below.
	 */
	private void showSoundTooltip() {
		new SimpleTooltip.Builder(this)
			.anchorView(this.findViewById(R.id.imgPlay))
			.text("Turn on/off Christmas sound!")
			.gravity(Gravity.BOTTOM)
			.animated(true)
			.transparentOverlay(false)
			.modal(true)
			.backgroundColor(getResources().getColor(R.color.red))
			.arrowColor(getResources().getColor(R.color.red))
			.textColor(getResources().getColor(R.color.white))
			.build()
			.show();
	}

	private void startSnow() {
		snowflakelayout.init();
		snowflakelayout.startSnowing();
	}

	/**
	 * Marks ads removed when any SKU in the purchase equals itemId; other SKUs are ignored.
	 */
	private void handlePurchase(Purchase purchase) {
		List<String> purchaseItems = purchase.getSkus();

		for (String purchaseItem : purchaseItems) {
			if (purchaseItem.equals(itemId)) {
				AppPreferences.getInstance(this).setAdsRemoved();
			}
		}
	}

	/**
	 * Starts with the banner frame hidden and the bottom image pinned to the parent's bottom. The
	 * listener then toggles both as the ad loads or fails. The listener and the banner are set up
	 * only when ads are not removed.
	 */
	protected void setupAds() {
		final LinearLayout xml_layadDisplay_LinearLayout = findViewById(R.id.layadDisplay);
		final FrameLayout xml_layad_FrameLayout = findViewById(R.id.layad);
		xml_layad_FrameLayout.setVisibility(View.GONE);

		final RelativeLayout.LayoutParams imgBottomLayoutParams = (RelativeLayout.LayoutParams) this.imgBottom
				.getLayoutParams();
		imgBottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.imgBottom.setLayoutParams(imgBottomLayoutParams);

		if (!AppPreferences.getInstance(this).isAdsRemoved()) {
			myApplication.getBannerAd().setAdListener(new BannerAdListener() {
				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError) {
					xml_layad_FrameLayout.setVisibility(View.GONE);

					imgBottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					imgBottom.setLayoutParams(imgBottomLayoutParams);
				}

				@Override
				public void onAdLoaded() {
					xml_layad_FrameLayout.setVisibility(View.VISIBLE);
					// A rule value of 0 removes ALIGN_PARENT_BOTTOM from the image while the
					// banner is visible.
					imgBottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
					imgBottom.setLayoutParams(imgBottomLayoutParams);
				}
			});
			myApplication.attachBannerTo(xml_layadDisplay_LinearLayout);
		}
	}

	/**
	 * Called from the Timer thread, so both branches hand their view changes to runOnUiThread.
	 * When all four parts are at or below zero, the gif replaces the countdown; otherwise the
	 * numbers are shown.
	 */
	public void updateCountdown() {
		long duration = DateUtils.getDifference(Calendar.getInstance(), countdownTarget, DateUtils.DateUnit.SECONDS);
		String[] resultDuration = splitDuration(duration);

		if (Integer.parseInt(resultDuration[0]) <= 0 && Integer.parseInt(resultDuration[1]) <= 0
				&& Integer.parseInt(resultDuration[2]) <= 0 && Integer.parseInt(resultDuration[3]) <= 0) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					countdown.setVisibility(View.GONE);
					gifImg.setVisibility(View.VISIBLE);
				}

			});

		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					gifImg.setVisibility(View.GONE);
					countdown.setVisibility(View.VISIBLE);
					countdownDay.setText(resultDuration[0]);
					countdownHour.setText(resultDuration[1]);
					countdownMinute.setText(resultDuration[2]);
					countdownSecond.setText(resultDuration[3]);
				}

			});

		}
	}

	/**
	 * Neither back nor an outside touch cancels this dialog; only its purchase, restore or close
	 * buttons dismiss it.
	 */
	protected void showRemoveAdsDialog() {
		final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.layout_dialog_remove_ads);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		FontUtils.applyTypefaceToViews(this, FontUtils.FONT_DAX, dialog.findViewById(R.id.dialogTitle));
		FontUtils.applyTypefaceToViews(this, FontUtils.FONT_DAX, dialog.findViewById(R.id.dialogExplain));
		FontUtils.applyTypefaceToViews(this, FontUtils.FONT_DAX, dialog.findViewById(R.id.dialogBtnPurchase));
		FontUtils.applyTypefaceToViews(this, FontUtils.FONT_DAX, dialog.findViewById(R.id.dialogBtnRestorePurchase));
		FontUtils.applyTypefaceToViews(this, FontUtils.FONT_DAX, dialog.findViewById(R.id.dialogBtnClose));

		dialog.findViewById(R.id.dialogBtnPurchase).setOnClickListener(view -> {
			MainActivity.this.purchaseItem(dialog, view);
		});

		dialog.findViewById(R.id.dialogBtnRestorePurchase).setOnClickListener(view -> {
			MainActivity.this.restorePurchase(dialog, view);
		});

		dialog.findViewById(R.id.dialogBtnClose).setOnClickListener(view -> {
			MainActivity.closeDialog(dialog, view);
		});

		dialog.show();
	}

	/**
	 * A non-cancellable quote dialog whose close button goes through closeQuoteDialog, which may
	 * show an interstitial.
	 */
	protected void showQuoteDialog(String title, String quote) {
		final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.layout_dialog_title_content);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		TextView titleTv = dialog.findViewById(R.id.dialogTitle);
		TextView quoteTv = dialog.findViewById(R.id.dialogContent);

		titleTv.setText(title);
		quoteTv.setText(quote);

		FontUtils.applyTypefaceToViews(this, FontUtils.FONT_DAX, titleTv);
		FontUtils.applyTypefaceToViews(this, FontUtils.FONT_DAX, quoteTv);
		FontUtils.applyTypefaceToViews(this, FontUtils.FONT_DAX, dialog.findViewById(R.id.dialogBtnClose));

		dialog.findViewById(R.id.dialogBtnClose).setOnClickListener(view -> {
            closeQuoteDialog(dialog, view);
        });

		dialog.show();
	}

	@Override
	public void onPurchaseSuccess(Purchase purchase) {
		showDialog("Purchase", "Purchase successfully!");
		handlePurchase(purchase);
	}

	@Override
	public void onSkuDetailsLoaded(HashMap<String, SkuDetails> skuDetails) {
		skuDetailsMap = skuDetails;
	}

	@Override
	public void onPurchasesRestored(List<Purchase> purchases) {
		// A null list is ignored and an empty one shows nothing. Each restored purchase shows its
		// own dialog, so several purchases stack several dialogs.
		if (purchases != null) {
			for (Purchase purchase : purchases) {
				showDialog("Restore Purchase", "Restore the purchase info successfully!");
				handlePurchase(purchase);
			}

		}
	}

	@Override
	public void onBackPressed() {
		// Two presses within 2 s exit; a second press after that just starts the cycle again.
		if (backPressedOnce) {
			super.onBackPressed();
			exitApp();
		} else {
			backPressedOnce = true;
			showToast("Please click BACK again to exit");

			// The Handler is created on the main thread, so the reset runs there.
			new Handler().postDelayed(() -> resetBackPressed(), 2000);

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		ButterKnife.bind(this);

		// setupViews and every call after it use the views bound above. checkBillingState may show
		// the remove-ads dialog before initBilling runs, and its buttons do nothing until SKU
		// details arrive.
		setupViews();
		startCountdown();
		checkBillingState();
		animateCountdown();
		initBilling();
		setupAds();
		showPresentTooltip();
	}

	@Override
	protected void onPause() {
		// The player is released on every pause, and onResume builds a new one.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		// Rebuilt on every resume because onPause released the previous player. It loops, and
		// starts only if soundOn is set.
		mediaPlayer = MediaPlayer.create(this, R.raw.christmas_audio);
		mediaPlayer.setLooping(true);
		if (soundOn) {
			mediaPlayer.start();
		}

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stops the once-a-second ticks so updateCountdown no longer touches this activity's
		// views.
		if (timer != null) {
			timer.cancel();
		}

		super.onDestroy();
	}

	@OnClick(R.id.imgPresent)
	public void openPresent() {
		// Shows whichever quote QuoteProvider returns in the quote dialog.
		Quotes quotes = QuoteProvider.getQuote();
		showQuoteDialog(quotes.title, quotes.content);
	}

	@OnClick(R.id.imgPlay)
	public void play() {
		// Flips soundOn and mirrors it in the icon. Pausing keeps the playback position for the
		// next start.
		soundOn = !soundOn;
		if (soundOn) {
			imgPlay.setImageResource(R.drawable.sound_on);
			mediaPlayer.start();
		} else {
			imgPlay.setImageResource(R.drawable.sound_off);
			mediaPlayer.pause();
		}
	}
}
