/*
 * A button that swaps its typeface for the app's fonts, matching the text style given in XML or by
 * the theme. Each constructor calls init. init loads the shared fonts once, reads the current
 * style, and sets the matching font. A disabled button is drawn half transparent.
 */
package de.obrebex.app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatButton;

// custom-button
public class CambioButton extends AppCompatButton {
    public static final String tag = "CambioButton";
    protected int textstyle;

    public CambioButton(Context context) {
        super(context);
        init();
    }

    public CambioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CambioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    // buttons werden ausgegraut
    @Override
    public void setEnabled(boolean enabled) {
        // The alpha changes before the state changes, so the look always matches the enabled flag.
        setAlpha(enabled ? 1.0f : 0.5f);
        super.setEnabled(enabled);
    }

    protected int getTextStyle() {

        try {
            // If there is no typeface or the view is in the layout editor, the style counts as
            // NORMAL, so the editor never uses the app fonts.
            textstyle = getTypeface() != null & !this.isInEditMode() ? getTypeface().getStyle() : Typeface.NORMAL;
        } catch (Exception e) {
            Log.i(tag, "getTextStyle() " + e.toString());
            textstyle = Typeface.NORMAL;
        }
        return textstyle;
    }

    protected void setFont(int style) {
        if (!this.isInEditMode()) { 			// checken ob in Entwicklungsansicht
            // BOLD_ITALIC and any unknown style keep the typeface the button already has, because
            // there is no font for them.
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

    private void init() {
        // The fonts must be loaded first, because setFont reads the static Fonts fields.
        Fonts.initFonts(getContext());
        setFont(getTextStyle());
    }
}
