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
 * A text view in the Karla bold face.
 */
public class KarlaBoldTextView extends AppCompatTextView {

    public KarlaBoldTextView(Context context) {
        super(context);
        init(context);
    }

    public KarlaBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors call this after super, so the asset font replaces any typeface set in XML.
     * The name must match the asset file exactly, spaces and case included, or createFromAsset
     * throws.
     */
    private void init(Context context) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), "KARLA BOLD.TTF"));
    }
}
