// Stand-in for the ads SDK's interstitial, which is not served here: a plain full-screen "Ad"
// over the activity that a tap closes. No ad network is reached.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd {
    private final Dialog dialog;

    public InterstitialAd(Activity activity) {
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setTextSize(48);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.LTGRAY);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
    }

    public void show() {
        dialog.show();
    }
}
