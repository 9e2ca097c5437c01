/*
 * Applies a font read from the app's assets to every edit text, whether it is built in code or
 * inflated from a layout.
 */
package com.ralvivia.obd.Views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit text in the Proxima Nova regular face.
 */
public class ProximaNovaRegularEditText extends AppCompatEditText {

    public ProximaNovaRegularEditText(Context context) {
        super(context);
        init(context);
    }

    public ProximaNovaRegularEditText(Context context, AttributeSet attrs) {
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
