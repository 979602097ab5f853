/*
 * Loads the three app typefaces on first use and keeps them in static fields that CambioButton,
 * CambioEditText and CambioTextView read. isFontsLoaded is set only after all three loads succeed.
 * If one load throws, the exception is logged, the flag stays false, and the next call tries all
 * three again.
 */
package de.obrebex.app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;

import de.obrebex.app.R;

public class Fonts {

    public static Typeface fontRegular;
    public static Typeface fontBold;
    public static Typeface fontItalic;
    public static boolean isFontsLoaded = false;
    private static final String TAG = Fonts.class.getSimpleName();

    public static void initFonts(Context context) {
        try {
            if (!isFontsLoaded) {
                // load fonts
                fontRegular = ResourcesCompat.getFont(context, R.font.font_regular);
                fontBold = ResourcesCompat.getFont(context, R.font.font_bold);
                fontItalic = ResourcesCompat.getFont(context, R.font.font_italic);

                isFontsLoaded = true;
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
    }
}
