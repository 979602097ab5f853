/*
 * Supplies a wheel widget's labels for an array of dates, formatted as weekday, day and month in
 * the application locale. The entry at the currentValue index shows a translated "today" label
 * instead.
 */
package de.obrebex.app.model;

import android.content.Context;

import de.obrebex.app.CambioApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelDateArrayAdapter extends ArrayWheelAdapter<Date>
{
	private SimpleDateFormat dateStringFormatter;
	/**
	 * Index of the item labelled "today", compared against each index passed to getItemText.
	 */
	int currentValue;

	public WheelDateArrayAdapter(Context context, Date[] items, int currentValue)
	{
		super(context, items);
		this.currentValue = currentValue;

		dateStringFormatter = new SimpleDateFormat("EEE dd MMM", CambioApplication.getInstance().getLocale());
	}

	@Override
	public CharSequence getItemText(int index)
	{
		// Out-of-range indexes and null dates yield null instead of throwing.
		if (index >= 0 && index < items.length)
		{
			Date item = items[index];
			if (item != null)
			{
				if (currentValue == index)
					return CambioApplication.getInstance().getTranslatedString("today");

				return dateStringFormatter.format(item);
			}
		}
		return null;
	}

	/**
	 * No bounds check: an index outside the array throws ArrayIndexOutOfBoundsException.
	 */
	public Date getSelectedDate(int index)
	{
		return items[index];
	}
}
