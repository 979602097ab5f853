/*
 * STAND-IN for kankan.wheel.widget.adapters.NumericWheelAdapter from the "android-wheel" widget
 * library, which is not served by the package registry. Written for this app from its callers only.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

/** The numbers minValue..maxValue (both included); item i shows minValue + i in decimal. */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }

    /** The number's text, or null for an index out of range. */
    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return Integer.toString(minValue + index);
    }
}
