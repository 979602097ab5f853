/*
 * A seek bar that accepts a touch-down only when it lands near the current progress. This lets the
 * user drag from the thumb but stops a tap on the track from jumping the value. The touch x
 * position is mapped to a progress value across the space inside the padding and then compared
 * with the current progress. A static block turns on loading vector drawables from resources once,
 * when the class is loaded.
 */
package de.obrebex.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatSeekBar;

// custom-seekbar
public class CambioSeekBar extends AppCompatSeekBar {

    public CambioSeekBar(Context context) {
        super(context);
    }

    public CambioSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CambioSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    // ein Tippen wird nur angenommen, wenn es nahe am aktuellen Fortschritt liegt
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int progressOffset = 0;
            // The track runs between the left and right padding, so only that span maps onto
            // 0..max.
            int availableWidth = getWidth() - (getPaddingLeft() + getPaddingRight());
            int touchX = (int) event.getX();
            float scale;
            // Touches in the left or right padding count as the start or end of the track.
            if (touchX < getPaddingLeft()) {
                scale = 0.0f;
            } else if (touchX > getWidth() - getPaddingRight()) {
                scale = 1.0f;
            } else {
                // Width 200, padding 10 on each side and x 100 give availableWidth 180 and scale 0.5,
                // so progress 50 when max is 100.
                scale = (float) (touchX - getPaddingLeft()) / (float) availableWidth;
                progressOffset = 0;
            }
            int max = getMax();
            float touchProgress = progressOffset + scale * max;
            float clampedProgress;
            if (touchProgress < 0.0f) {
                clampedProgress = 0.0f;
            } else if (touchProgress > max) {
                // Clamping keeps the compared value within 0..max.
                clampedProgress = max;
            } else {
                clampedProgress = touchProgress;
            }
            int currentProgress = getProgress();

            // The limit is 10 in progress units, not pixels. With max 100 and progress 50, a tap
            // that maps to 55 is passed on, but one at 70 returns false, so the bar ignores the
            // rest of that gesture.
            if (Math.abs(clampedProgress - currentProgress) < 10) {
                return super.onTouchEvent(event);
            } else {
                return false;
            }
        }

        // Move, up and cancel events of an accepted gesture go to the normal seek bar handling.
        return super.onTouchEvent(event);
    }
}
