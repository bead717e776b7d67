/*
 * Performs the view lookups and click wiring that ButterKnife.bind asks for in MainActivity. The
 * constructor assigns each bound field from the source view and routes clicks on the present and
 * sound views to openPresent and play. unbind clears all of it and may run only once.
 */
package vn.net.zalnenor.base.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.stevenyang.snowfalling.SnowFlakesLayout;

import jp.emi.android.christmas.R;

public class MainActivity_ViewBinding implements Unbinder {

	private MainActivity target;

	/**
	 * The two clickable views are kept so unbind can detach their listeners.
	 */
	private View imgPresentView;

	private View imgPlayView;

	public MainActivity_ViewBinding(MainActivity target, View source) {
		this.target = target;

		// Each lookup throws at once, quoting the field description, if the id is missing from the
		// source view.
		target.imgBottom = Utils.findRequiredViewAsType(source, R.id.imgBottom, "field 'imgBottom'",
				ImageView.class);
		target.gifImg = Utils.findRequiredViewAsType(source, R.id.gifImg, "field 'gifImg'", ImageView.class);
		target.countdown = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'countdown'",
				FrameLayout.class);
		target.countdownDay = Utils.findRequiredViewAsType(source, R.id.countdownDay, "field 'countdownDay'",
				TextView.class);
		target.countdownHour = Utils.findRequiredViewAsType(source, R.id.countdownHour, "field 'countdownHour'",
				TextView.class);
		target.countdownMinute = Utils.findRequiredViewAsType(source, R.id.countdownMinute, "field 'countdownMinute'",
				TextView.class);
		target.countdownSecond = Utils.findRequiredViewAsType(source, R.id.countdownSecond, "field 'countdownSecond'",
				TextView.class);
		target.snowflakelayout = Utils.findRequiredViewAsType(source, R.id.snowflakelayout, "field 'snowflakelayout'",
				SnowFlakesLayout.class);
		View view;
		view = Utils.findRequiredView(source, R.id.imgPresent, "field 'imgPresent' and method 'openPresent'");
		target.imgPresent = Utils.castView(view, R.id.imgPresent, "field 'imgPresent'", ImageView.class);

		this.imgPresentView = view;
		// The debouncing listener ignores a click that follows another too quickly, so openPresent
		// runs once per tap.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View source) {
				target.openPresent();
			}
		});
		view = Utils.findRequiredView(source, R.id.imgPlay, "field 'imgPlay' and method 'play'");
		target.imgPlay = Utils.castView(view, R.id.imgPlay, "field 'imgPlay'", ImageView.class);

		this.imgPlayView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View source) {
				target.play();
			}
		});
	}

	@Override
	public void unbind() {
		MainActivity target = this.target;
		// A second unbind throws, because the first one set target to null.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.imgBottom = null;
		target.gifImg = null;
		target.countdown = null;
		target.countdownDay = null;
		target.countdownHour = null;
		target.countdownMinute = null;
		target.countdownSecond = null;
		target.snowflakelayout = null;
		target.imgPresent = null;
		target.imgPlay = null;

		// Detaching the listeners stops later clicks from reaching the cleared activity.
		this.imgPresentView.setOnClickListener(null);
		this.imgPresentView = null;
		this.imgPlayView.setOnClickListener(null);
		this.imgPlayView = null;
	}

}
