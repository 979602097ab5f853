/*
 * A text view that uses the app fonts, matching the text style given in XML or by the theme. It
 * also serves as the base of AutoFitTextView. Each constructor calls init, which loads the shared
 * fonts once and sets the font for the current style.
 */
package de.obrebex.app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

// custom-textview
public class CambioTextView extends AppCompatTextView {
    public static final String tag = "CambioTextView";
    protected int textstyle;

    public CambioTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CambioTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CambioTextView(final Context context) {
        super(context);
        init();
    }

    protected int getTextStyle() {

        try {
            // The & evaluates both sides, but a null typeface still gives NORMAL without calling
            // getStyle.
            textstyle = getTypeface() != null & !this.isInEditMode() ? getTypeface().getStyle() : Typeface.NORMAL;
        } catch (Exception e) {
            Log.i(tag, "getTextStyle() " + e.toString());
            textstyle = Typeface.NORMAL;
        }
        return textstyle;
    }

    protected void setFont(int style) {
        if (!this.isInEditMode()) { 			// checken ob in Entwicklungsansicht
            // BOLD_ITALIC and unknown styles keep the existing typeface.
            switch (style) {
                case Typeface.BOLD:
                    setTypeface(Fonts.fontBold);
                    break;
                case Typeface.ITALIC:
                    setTypeface(Fonts.fontItalic);
                    break;
                case Typeface.NORMAL:
                    setTypeface(Fonts.fontRegular);
                    break;
                case Typeface.BOLD_ITALIC:
                default:
                    break;
            }
        }
    }

    /**
     * init is protected so subclasses can extend it. AutoFitTextView overrides it and calls super
     * first, so its maximum size is read after the font is set.
     */
    protected void init() {
        Fonts.initFonts(getContext());
        setFont(getTextStyle());
    }
}
