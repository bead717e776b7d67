// Stand-in for the snowfall library's SnowFlakesLayout, which is not served here: init() fills
// the layout with white flakes, startSnowing() sets them falling from top to bottom again and
// again.
package com.example.stevenyang.snowfalling;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Random;

public class SnowFlakesLayout extends FrameLayout {
    private static final int FLAKES = 40;
    private static final int FRAME_MS = 40;
    private final Random random = new Random();

    private final Runnable fall = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < getChildCount(); i++) {
                View flake = getChildAt(i);
                float y = flake.getTranslationY() + (float) flake.getTag();
                if (y > getHeight()) {
                    flake.setTranslationX(random.nextFloat() * getWidth());
                    y = -flake.getHeight();
                }
                flake.setTranslationY(y);
            }
            postDelayed(this, FRAME_MS);
        }
    };

    public SnowFlakesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Scatters the flakes over the layout once it has a size, so the snow fills it at once. */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(random.nextFloat() * width);
            getChildAt(i).setTranslationY(random.nextFloat() * height);
        }
    }

    public void init() {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < FLAKES; i++) {
            GradientDrawable flake = new GradientDrawable();
            flake.setShape(GradientDrawable.OVAL);
            flake.setColor(Color.WHITE);
            View view = new View(getContext());
            view.setBackground(flake);
            // The tag holds the flake's speed in pixels a frame.
            view.setTag((1 + random.nextFloat() * 2) * density);
            int size = (int) ((3 + random.nextInt(5)) * density);
            addView(view, new LayoutParams(size, size));
        }
    }

    public void startSnowing() {
        removeCallbacks(fall);
        post(fall);
    }
}
