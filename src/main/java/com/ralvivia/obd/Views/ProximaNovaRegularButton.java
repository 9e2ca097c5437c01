/*
 * Applies a font read from the app's assets to every button, whether it is built in code or
 * inflated from a layout.
 */
package com.ralvivia.obd.Views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button in the Proxima Nova regular face.
 */
public class ProximaNovaRegularButton extends AppCompatButton {

    public ProximaNovaRegularButton(Context context) {
        super(context);
        init(context);
    }

    public ProximaNovaRegularButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Runs after super in both constructors, so it overrides any XML typeface. The asset name,
     * with its spaces, case and OTF extension, must match the file exactly or createFromAsset
     * throws.
     */
    private void init(Context context) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), "PROXIMA NOVA ALT REGULAR.OTF"));
    }
}
