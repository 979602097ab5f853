/*
 * STAND-IN for kankan.wheel.widget.adapters.WheelViewAdapter from the "android-wheel" widget
 * library, which is not served by the package registry. Written for this app from its callers only:
 * the stand-in WheelView draws each item as text, so an adapter supplies a count and texts.
 */
package kankan.wheel.widget.adapters;

/** The items shown by a WheelView. */
public interface WheelViewAdapter {

    /** Number of items. */
    int getItemsCount();

    /** Text of the item at {@code index}, or null when there is none. */
    CharSequence getItemText(int index);
}
