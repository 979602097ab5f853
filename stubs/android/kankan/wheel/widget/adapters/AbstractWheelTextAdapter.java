/*
 * STAND-IN for kankan.wheel.widget.adapters.AbstractWheelTextAdapter from the "android-wheel"
 * widget library, which is not served by the package registry. Written for this app from its
 * callers only.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

/** Base of the text adapters. Subclasses give the count and the item texts. */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /** Whether the wheel draws the current item emphasised (bold, darker, on a band). */
    private boolean highLighting = true;

    /** The context is taken for the callers' sake; the texts need none. */
    protected AbstractWheelTextAdapter(Context context) {
    }

    public void setHighLighting(boolean highLighting) {
        this.highLighting = highLighting;
    }

    public boolean isHighLighting() {
        return highLighting;
    }
}
