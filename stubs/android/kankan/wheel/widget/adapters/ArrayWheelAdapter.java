/*
 * STAND-IN for kankan.wheel.widget.adapters.ArrayWheelAdapter from the "android-wheel" widget
 * library, which is not served by the package registry. Written for this app from its callers only.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

/** Items from an array; an item's text is its toString(). */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    /** The items; subclasses read them directly. */
    protected final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    /** The item's text, or null for an index out of range or a null item. */
    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= items.length || items[index] == null) {
            return null;
        }
        T item = items[index];
        return item instanceof CharSequence ? (CharSequence) item : item.toString();
    }
}
