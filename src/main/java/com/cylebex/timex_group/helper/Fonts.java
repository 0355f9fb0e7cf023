/*
 * Applies the regular or the bold bundled font to any number of views in one call.
 */
package com.cylebex.timex_group.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

public class Fonts {

    public void setRegularFonts(Context context, View... views) {
        // The typeface is loaded from assets on every call, and one instance is shared by all the
        // views passed.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ebrima.ttf");

        for (View view : views) {
            try {
                // Views that are not TextViews, such as layouts, fail the cast and are skipped
                // after the stack trace prints; the remaining views still get the font.
                TextView textView = (TextView) view;
                textView.setTypeface(typeface);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }

        }
    }

    public void setBoldFonts(Context context, View... views) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ebrima_bold.ttf");

        for (View view : views) {
            try {
                TextView textView = (TextView) view;
                textView.setTypeface(typeface);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

}
