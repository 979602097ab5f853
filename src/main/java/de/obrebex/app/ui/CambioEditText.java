/*
 * An edit field that uses the app fonts like CambioButton and also gets the selector_edtxt_bg
 * background. Every constructor runs init, which loads the shared fonts, sets the font that
 * matches the current text style, and then sets the background.
 */
package de.obrebex.app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import de.obrebex.app.R;

// custom-edittext
public class CambioEditText extends AppCompatEditText {
    public static final String tag = "CambioEditText";
    protected int textstyle;

    public CambioEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CambioEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CambioEditText(final Context context) {
        super(context);
        init();
    }

    protected int getTextStyle() {

        try {
            // A missing typeface or the layout editor gives NORMAL. Any exception is logged and
            // also falls back to NORMAL.
            textstyle = getTypeface() != null & !this.isInEditMode() ? getTypeface().getStyle() : Typeface.NORMAL;
        } catch (Exception e) {
            Log.i(tag, "getTextStyle() " + e.toString());
            textstyle = Typeface.NORMAL;
        }
        return textstyle;
    }

    protected void setFont(int style) {
        if (!this.isInEditMode()) { 			// checken ob in Entwicklungsansicht
            // BOLD_ITALIC and unknown styles leave the typeface unchanged.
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
     * This is called from the constructor, so an override in a subclass runs before that
     * subclass's fields are set.
     */
    protected void setBackgroundImage() {
        // The resource is a selector, so its look follows the view's state, such as focus.
        setBackgroundResource(R.drawable.selector_edtxt_bg);
    }

    private void init() {
        Fonts.initFonts(getContext());
        setFont(getTextStyle());
        setBackgroundImage();
    }
}
