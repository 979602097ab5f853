/*
 * STAND-IN for kankan.wheel.widget.OnWheelChangedListener from the "android-wheel" widget library,
 * which is not served by the package registry. Written for this app from its callers only.
 */
package kankan.wheel.widget;

/** Told whenever the current item of a {@link WheelView} changes. */
public interface OnWheelChangedListener {

    /**
     * @param wheel    the wheel whose current item changed
     * @param oldValue the previous current item index
     * @param newValue the new current item index
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
