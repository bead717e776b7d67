package vn.net.zalnenor.base;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the app-wide state: the label of the running screen, the one banner ad and retryCount,
 * the seconds since the last interstitial.
 */
public class MyApplication extends Application {

	public int retryCount;

	private String label = "";

	private AdView bannerAd;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable countSecond = new Runnable() {
		@Override
		public void run() {
			retryCount++;
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		bannerAd = new AdView(this);
		handler.postDelayed(countSecond, 1000);
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public AdView getBannerAd() {
		return bannerAd;
	}

	/**
	 * Moves the banner from its last screen into layout, then loads it, so the listener set just
	 * before hears the result.
	 */
	public void attachBannerTo(LinearLayout layout) {
		if (bannerAd.getParent() != null) {
			((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
		}
		layout.addView(bannerAd);
		bannerAd.loadAd();
	}

	public void showInterstitial(Activity activity) {
		new InterstitialAd(activity).show();
	}
}
