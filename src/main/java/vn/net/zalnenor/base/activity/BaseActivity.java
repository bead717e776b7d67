package vn.net.zalnenor.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import vn.net.zalnenor.base.MyApplication;

/**
 * Base of the app's screens. A resumed screen writes its name as the application label, so the
 * app counts as running until exitApp clears it.
 */
public class BaseActivity extends Activity {

	protected MyApplication myApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myApplication = (MyApplication) getApplication();
	}

	@Override
	protected void onResume() {
		super.onResume();
		myApplication.setLabel(getClass().getSimpleName());
	}

	protected void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	protected void exitApp() {
		myApplication.setLabel("");
		finishAffinity();
	}
}
