package vn.net.zalnenor.base.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.emi.android.christmas.R;

public class SplashActivity_ViewBinding implements Unbinder {

	private SplashActivity target;

	public SplashActivity_ViewBinding(SplashActivity target, View source) {
		this.target = target;

		// Throws at once if the id is missing from the source view.
		target.textViewCopyright = Utils.findRequiredViewAsType(source, R.id.textViewCopyright, "field 'textViewCopyright'",
				TextView.class);
	}

	@Override
	public void unbind() {
		SplashActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.textViewCopyright = null;
	}

}
