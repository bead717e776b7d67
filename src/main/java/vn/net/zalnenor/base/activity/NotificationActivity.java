/*
 * Opens the splash screen only when the application's label is null or empty, then finishes itself
 * in both cases, so it never shows a screen of its own.
 */
package vn.net.zalnenor.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import util.StringUtils;

import vn.net.zalnenor.base.MyApplication;

public class NotificationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (StringUtils.isNullOrEmpty(((MyApplication) getApplication()).getLabel())) {
			startActivity(new Intent(this, SplashActivity.class));
		}

		finish();
	}
}
