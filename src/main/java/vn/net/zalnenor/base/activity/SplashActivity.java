package vn.net.zalnenor.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.emi.android.christmas.R;

import util.FontUtils;

public class SplashActivity extends BaseActivity {

	@BindView(R.id.textViewCopyright)
	TextView textViewCopyright;

	private final Handler handler = new Handler();

	private void showCopyright() {
		textViewCopyright.setText(getString(R.string.copyright));
		FontUtils.applyTypefaceToViews(this, FontUtils.FONT_STENCILIA, textViewCopyright);
	}

	private void openMainActivity() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		ButterKnife.bind(this);

		showCopyright();

		// The lambda holds this activity until it runs or is removed.
		handler.postDelayed(() -> openMainActivity(), 2000);
	}

	@Override
	protected void onDestroy() {
		// A splash closed within the 2 s opens no main screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
