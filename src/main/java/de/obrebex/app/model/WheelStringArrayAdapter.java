package de.obrebex.app.model;

import android.content.Context;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * The simple Array wheel adapter
 */
public class WheelStringArrayAdapter extends ArrayWheelAdapter<String> {

    int currentValue;

    private String labelAddition = "";

    /**
     * Constructor
     *
     * @param context The current context
     * @param items   The wheel items
     */
    public WheelStringArrayAdapter(Context context, String items[], int currentValue) {
        super(context, items);
        this.currentValue = currentValue;
    }

    /**
     * Constructor
     *
     * @param context  The current context
     * @param items    The wheel items
     * @param labelParm The label
     */
    public WheelStringArrayAdapter(Context context, String items[], int currentValue, String labelParm) {
        super(context, items);

        this.currentValue = currentValue;
        // A null label is accepted and behaves like no label.
        labelAddition = labelParm;
    }

    /**
     * Appends the label after a space, e.g. item "15" with label "min" shows "15 min". A null or
     * empty label shows the item unchanged.
     */
    @Override
    public CharSequence getItemText(int index) {

        if (labelAddition != null && labelAddition.length() > 0)
            return super.getItemText(index) + " " + labelAddition;

        return super.getItemText(index);
    }
}
