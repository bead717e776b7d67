package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, one instance per process over the application's SharedPreferences.
 */
public class AppPreferences {
    private static final String ADS_REMOVED = "ads_removed";
    private static final String LAUNCH_COUNT = "launch_count";
    private static AppPreferences instance;
    private final SharedPreferences prefs;

    private AppPreferences(Context context) {
        prefs = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isAdsRemoved() {
        return prefs.getBoolean(ADS_REMOVED, false);
    }

    public void setAdsRemoved() {
        prefs.edit().putBoolean(ADS_REMOVED, true).apply();
    }

    public void increaseLaunchCount() {
        setCount(LAUNCH_COUNT, getCount(LAUNCH_COUNT) + 1);
    }

    /**
     * Due from the second launch on: the count read here does not yet hold the current launch.
     */
    public boolean isRemoveAdsPromptDue() {
        return getCount(LAUNCH_COUNT) > 0;
    }

    /**
     * Returns 0 for a key that was never set.
     */
    public int getCount(String key) {
        return prefs.getInt(key, 0);
    }

    public void setCount(String key, int count) {
        prefs.edit().putInt(key, count).apply();
    }
}
