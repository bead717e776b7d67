package ads;

import com.google.android.gms.ads.AdListener;

/**
 * Listener for the application's banner ad; screens override the callbacks they need.
 */
public abstract class BannerAdListener extends AdListener {
}
