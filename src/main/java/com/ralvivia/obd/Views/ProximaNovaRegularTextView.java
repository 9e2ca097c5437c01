/*
 * Applies a font read from the app's assets to every text view, whether it is built in code or
 * inflated from a layout.
 */
package com.ralvivia.obd.Views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view in the Proxima Nova regular face.
 */
public class ProximaNovaRegularTextView extends AppCompatTextView {

    public ProximaNovaRegularTextView(Context context) {
        super(context);
        init(context);
    }

    public ProximaNovaRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Runs after super in both constructors, so it overrides any XML typeface. It loads a new
     * Typeface for each view, and the asset name must match the file exactly or createFromAsset
     * throws.
     */
    private void init(Context context) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), "PROXIMA NOVA ALT REGULAR.OTF"));
    }
}
