package de.obrebex.app.model;

import android.content.Context;

import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * Numeric wheel adapter over a minValue to maxValue range that also stores a current value.
 */
public class WheelDateNumericAdapter extends NumericWheelAdapter
{
	int currentValue;

	public WheelDateNumericAdapter(Context context, int minValue, int maxValue, int current)
	{
		super(context, minValue, maxValue);
		this.currentValue = current;
	}

	public WheelDateNumericAdapter(Context context, int minValue, int maxValue)
	{
		super(context, minValue, maxValue);
		// When no current value is given, -1 is stored.
		this.currentValue = -1;
	}
}
