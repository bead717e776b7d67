// Stand-in for the SimpleTooltip library, which is not served here: the builder members the app
// calls and show(). The tooltip is a popup with the text above (Gravity.TOP) or below
// (Gravity.BOTTOM) its anchor, shown once the anchor is attached, closed by a touch, and it tells
// its dismiss listener.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip {

    public interface OnDismissListener {
        void onDismiss(SimpleTooltip tooltip);
    }

    private final Builder builder;
    private final PopupWindow popup;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
        TextView text = new TextView(builder.context);
        text.setText(builder.text);
        text.setTextColor(builder.textColor);
        text.setBackgroundColor(builder.backgroundColor);
        text.setPadding(24, 16, 24, 16);
        popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        text.setOnClickListener(v -> popup.dismiss());
        popup.setOnDismissListener(() -> {
            if (builder.onDismissListener != null) {
                builder.onDismissListener.onDismiss(this);
            }
        });
    }

    public void show() {
        builder.anchor.post(() -> {
            View content = popup.getContentView();
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int y = builder.gravity == Gravity.TOP ? -(builder.anchor.getHeight() + content.getMeasuredHeight()) : 0;
            popup.showAsDropDown(builder.anchor, 0, y);
        });
    }

    public static class Builder {
        private final Context context;
        private View anchor;
        private CharSequence text;
        private int gravity = Gravity.BOTTOM;
        private int backgroundColor;
        private int textColor;
        private OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** This stand-in shows the tooltip without animation. */
        public Builder animated(boolean animated) {
            return this;
        }

        /** This stand-in draws no overlay, so the flag changes nothing. */
        public Builder transparentOverlay(boolean transparentOverlay) {
            return this;
        }

        /** This stand-in draws no overlay, so the flag changes nothing. */
        public Builder modal(boolean modal) {
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /** Arrow colour: this stand-in draws no arrow. */
        public Builder arrowColor(int arrowColor) {
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder onDismissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
