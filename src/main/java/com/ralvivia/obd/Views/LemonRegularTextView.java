/*
 * Applies a font read from the app's assets to every instance, whether the view is built in code
 * or inflated from a layout.
 */
package com.ralvivia.obd.Views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view in the Lemon regular face.
 */
public class LemonRegularTextView extends AppCompatTextView {

    public LemonRegularTextView(Context context) {
        super(context);
        init(context);
    }

    public LemonRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Runs after super in both constructors, so it overrides any XML typeface. The asset name must
     * match the file exactly, spaces and case included, or createFromAsset throws.
     */
    private void init(Context context) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), "LEMON REGULAR.TTF"));
    }
}
