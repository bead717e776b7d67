/*
 * Loads two bundled fonts from app assets on first request and keeps each in a static field for
 * reuse. Callers apply the chosen font to text views, listed directly or found by walking a view
 * tree.
 */
package util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontUtils {
    private static Typeface daxTypeface;
    private static Typeface stenciliaTypeface;
    public static final int FONT_STENCILIA = 16;
    public static final int FONT_DAX = 10;

    public static Typeface getTypeface(Context context, int fontId) {
        // Any id other than the two constants returns null, which callers then pass to
        // setTypeface.
        switch(fontId) {
            case FONT_DAX:
                if (daxTypeface == null) {
                    daxTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/UTM_DaxMedium.ttf");
                }
                return daxTypeface;
            case FONT_STENCILIA:
                if (stenciliaTypeface == null) {
                    stenciliaTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Stencilia-A.ttf");
                }
                return stenciliaTypeface;
            default:
                return null;
        }
    }
    public static void applyTypefaceToView(Context context, View view, int fontId) {
        final Typeface typeface = getTypeface(context, fontId);
        try
        {
            // Groups are checked first and their children visited recursively; views that are
            // neither group nor text view are left unchanged.
            if (view instanceof ViewGroup)
            {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); ++i)
                {
                    applyTypefaceToView(context, vg.getChildAt(i), fontId);
                }

            }
            else if(view instanceof TextView)
            {
                ((TextView) view).setTypeface(typeface);
            }
        } catch(Exception ex) {

        }
    }
    public static void applyTypefaceToViews(Context context, int fontId, TextView... views) {
        for (TextView view : views) {
            // A null element throws here, since nothing catches it.
            view.setTypeface(getTypeface(context, fontId));
        }
    }
}
