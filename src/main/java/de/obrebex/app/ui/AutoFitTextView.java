/*
 * Shrinks the text size of a single-line text view until its text fits the view's width. The
 * superclass constructor calls the overridden init, which records the text size set at that moment
 * as the upper bound and 8 px as the lower bound. Text changes, width changes and every measure
 * pass call refitText. Each refit starts again at the upper bound and steps down 1 px at a time,
 * so text that gets shorter can grow back.
 */
package de.obrebex.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class AutoFitTextView extends CambioTextView {

    /**
     * Both bounds are in pixels, because refitText applies them with COMPLEX_UNIT_PX.
     */
    private float minTextSize, maxTextSize;

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitTextView(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        // This runs inside the CambioTextView constructor, so it takes the size that XML
        // attributes or the style gave the view.
        maxTextSize = getTextSize();
        minTextSize = 8;
        setLines(1);
    }

    // verkleinert die Schrift schrittweise, bis der Text in die verfuegbare Breite passt
    private void refitText(String text, int textWidth) {
        // Before the first layout the width is 0, so nothing is resized until a real width is
        // known.
        if (textWidth > 0) {
            int availableWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
            float trySize = maxTextSize;

            setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
            // With maxTextSize 20 and minTextSize 8, at most 12 smaller sizes are tried; the loop
            // stops at 8 even if the text still overflows.
            while ((trySize > minTextSize) && (getPaint().measureText(text) > availableWidth)) {
                trySize -= 1;
                setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
            }
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        // Takes the current width, so text set before layout is only fitted later by onMeasure or
        // onSizeChanged.
        refitText(text.toString(), this.getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only a width change can change the fit of a single line, so height-only changes are
        // ignored.
        if (w != oldw) {
            refitText(this.getText().toString(), w);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Fits against the width offered by the measure spec, which may differ from the width the
        // view finally gets.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        refitText(this.getText().toString(), width);
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    /**
     * The new bound takes effect only on the next text, size or measure change.
     */
    public void setMinTextSize(int minTextSize) {
        this.minTextSize = minTextSize;
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public void setMaxTextSize(int maxTextSize) {
        this.maxTextSize = maxTextSize;
    }
}
