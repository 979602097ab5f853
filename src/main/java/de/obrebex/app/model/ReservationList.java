/*
 * Builds a list of Buchung objects from a raw argument array, keeps an optional save-time Calendar
 * next to it, and can turn the list back into maps. Every List method is passed straight to one
 * inner ArrayList, so ordering, index rules and exceptions are those of ArrayList.
 * ensureCorrectReservationOrder sorts that inner list by start date in place, and
 * convertedToHashMap emits maps in whatever order the list holds at that moment.
 */
package de.obrebex.app.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class ReservationList implements List<Buchung>
{
	/**
	 * Single backing store for every List method; it is created once in the constructor and is
	 * never null.
	 */
	private final List<Buchung> reservations;
	private Calendar saveDateCalendar;

	/**
	 * Expects args[0] to be the save Calendar and args[1] a List of booking maps; with a null
	 * array or fewer than two entries, the list stays empty and there is no save date.
	 */
	public ReservationList(Object[] args)
	{
		reservations = new ArrayList<Buchung>();
		if (args == null || args.length < 2)
			saveDateCalendar = null;
		else
		{
			Object obj = args[0];
			// Any other type in args[0], including null, leaves saveDateCalendar null without an
			// error.
			if (obj instanceof Calendar)
				saveDateCalendar = (Calendar) obj;

			obj = args[1];
			// A null args[1] yields an empty list, while a non-List object fails with
			// ClassCastException at the loop.
			if (obj != null)
			{
				@SuppressWarnings("unchecked")
				List<HashMap<String, Object>> buchungen = (List<HashMap<String, Object>>) obj;
				for (HashMap<String, Object> buchung : buchungen)
				{
					reservations.add(new Buchung(buchung));
				}
			}
		}
	}

	/**
	 * Sorts ascending by Buchdauer start date, and null bookings, missing Buchdauer and null start
	 * dates are all treated alike and placed first. For example, starts at 10:00, none and 09:00
	 * end up as none, 09:00, 10:00. Collections.sort is stable, so bookings with equal or missing
	 * dates keep their relative order.
	 */
	public void ensureCorrectReservationOrder()
	{
		Collections.sort(this, new Comparator<Buchung>()
		{
			@Override
			public int compare(Buchung buchung1, Buchung buchung2)
			{
				Date s1 = null;
				Date s2 = null;
				Buchdauer b;
				if (buchung1 != null && (b = buchung1.getBuchdauer()) != null)
					s1 = b.getStartDate();
				if (buchung2 != null && (b = buchung2.getBuchdauer()) != null)
					s2 = b.getStartDate();

				// Returning 1 when only s2 is missing, and -1 when only s1 is missing, is what
				// moves dateless entries ahead of dated ones.
				if (s1 != null)
				{
					if (s2 != null)
					{
						return s1.compareTo(s2);

					} else {
						return 1;
					}
				} else
				{
					if (s2 != null)
					{
						return -1;
					} else {
						return 0;
					}
				}
			}
		});
	}

	public Calendar getSaveDateCalendar()
	{
		return saveDateCalendar;
	}


	@Override
	public int size()
	{
		return reservations.size();
	}

	@Override
	public boolean isEmpty()
	{
		return reservations.isEmpty();
	}

	@Override
	public boolean contains(Object object)
	{
		return reservations.contains(object);
	}

	@Override
	public Iterator<Buchung> iterator()
	{
		return reservations.iterator();
	}

	@Override
	public Object[] toArray()
	{
		return reservations.toArray();
	}

	@Override
	public <T> T[] toArray(T[] array)
	{
		return reservations.toArray(array);
	}

	@Override
	public boolean add(Buchung object)
	{
		return reservations.add(object);
	}

	@Override
	public boolean remove(Object object)
	{
		return reservations.remove(object);
	}

	@Override
	public boolean containsAll(Collection<?> collection)
	{
		return reservations.containsAll(collection);
	}

	@Override
	public boolean addAll(Collection<? extends Buchung> collection)
	{
		return reservations.addAll(collection);
	}

	@Override
	public boolean addAll(int index, Collection<? extends Buchung> collection)
	{
		return reservations.addAll(index, collection);
	}

	@Override
	public boolean removeAll(Collection<?> collection)
	{
		return reservations.removeAll(collection);
	}

	@Override
	public boolean retainAll(Collection<?> collection)
	{
		return reservations.retainAll(collection);
	}

	@Override
	public void clear()
	{
		reservations.clear();
	}

	@Override
	public Buchung get(int location)
	{
		return reservations.get(location);
	}

	@Override
	public Buchung set(int location, Buchung object)
	{
		return reservations.set(location, object);
	}

	@Override
	public void add(int location, Buchung object)
	{
		reservations.add(location, object);
	}

	@Override
	public Buchung remove(int location)
	{
		return reservations.remove(location);
	}

	@Override
	public int indexOf(Object object)
	{
		return reservations.indexOf(object);
	}

	@Override
	public int lastIndexOf(Object object)
	{
		return reservations.lastIndexOf(object);
	}

	@Override
	public ListIterator<Buchung> listIterator()
	{
		return reservations.listIterator();
	}

	@Override
	public ListIterator<Buchung> listIterator(int location)
	{
		return reservations.listIterator(location);
	}

	@Override
	public List<Buchung> subList(int start, int end)
	{
		return reservations.subList(start, end);
	}

	/**
	 * Converts each Buchung with its own convertedToHashMap in the current list order; call
	 * ensureCorrectReservationOrder first if the output must be sorted.
	 */
	public List<HashMap<String, Object>> convertedToHashMap()
	{
		List<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
		for (Buchung b : this)
			result.add(b.convertedToHashMap());

		return result;
	}
}
