/*
 * Lets the user edit the start, end or duration of an existing booking with three wheels (day,
 * hour, minute) and then send the change. onCreate reads the booking map from the intent, builds
 * buchdauer from its server date and time strings and aktuellDauer from its limits, and fills the
 * wheels; onResume then focuses the start or end row. Tapping a row calls a focusOn method that
 * restyles the rows, may swap the day wheel between a date list and a day-count list, and
 * positions the wheels. Each wheel change goes through updateWheelAndDatetime to the setter for
 * the active row, which clamps the wheels, updates buchdauer and refreshes the texts.
 * changeDateTime exports buchdauer into a request whose result is passed to handleChangeRequest.
 */
package de.obrebex.app.changereservation;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.configuration.ActiveRow;
import de.obrebex.app.model.Buchdauer;
import de.obrebex.app.model.WheelDateArrayAdapter;
import de.obrebex.app.model.WheelDateNumericAdapter;
import de.obrebex.app.model.WheelStringArrayAdapter;
import de.obrebex.app.utility.MapConverter;
import de.obrebex.app.utility.Utilities;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class ChangeDateTimeActivity extends ReservationChangeActivity {
	/**
	 * The booking period being edited, built in onCreate from the booking's dates and changed by
	 * every wheel move that reaches a setter.
	 */
	private Buchdauer buchdauer;
	/**
	 * Built only from the booking limits (minimum duration, maximum lead days, interval); its
	 * minimum start and maximum lead calendars are the bounds the setters clamp against.
	 */
	private Buchdauer aktuellDauer;
	private HashMap<String, Object> buchung;

	/**
	 * Decides which setter a wheel change runs. It stays NONE until onResume focuses a row, so
	 * wheel moves made while onCreate fills the wheels change nothing.
	 */
	private ActiveRow currentActiveRow = ActiveRow.NONE;
	/**
	 * True only when the booking's "AendVon" is "1". It makes the start row clickable, picks the
	 * first focused row, and chooses which end setter setEndTimeAndDuration uses.
	 */
	private boolean startTimeChangable;
	private boolean endTimeChangeable;

	// -- Controls --
	private View navshadow;

	private TextView navbarTitle;
	private LinearLayout start;
	private TextView startDay;
	private TextView startLabel;
	private TextView startDate;
	private LinearLayout end;
	private TextView endLabel;
	private TextView endDay;
	private TextView endDate;
	private LinearLayout duration;
	private TextView durationLabel;
	private TextView durationText;

	private WheelView days;

	/**
	 * One date per lead day, starting on the minimum start day; the day wheel shows this list
	 * while the start or end row is active.
	 */
	private WheelDateArrayAdapter vorlaufDateAdapter;
	/**
	 * Day counts 0 to maxVorlauf-1, so an item's index equals its day count; the day wheel shows
	 * this list only while the duration row is active.
	 */
	private WheelStringArrayAdapter vorlaufDayAdapter;

	private WheelView hours;
	private WheelView minutes;
	
	private void setLabels() {
		navbarTitle.setText(CambioApplication.getInstance().getTranslatedString("time_interval"));
		startLabel.setText(CambioApplication.getInstance().getTranslatedString("label_start"));
		endLabel.setText(CambioApplication.getInstance().getTranslatedString("label_end"));
		durationLabel.setText(CambioApplication.getInstance().getTranslatedString("label_duration"));
	}
	
	private void setTexts() {
		startDate.setText(buchdauer.getTranslatedStartDate());
		endDate.setText(buchdauer.getTranslatedEndDate());
		durationText.setText(buchdauer.getFormattedDuration());
		// A duration below the minimum gets the impossible colour whatever row is active;
		// otherwise the text is white only while the duration row is selected.
		if (buchdauer.getDurationInMinutes() < buchdauer.getMinDauer()) {
			durationText.setTextColor(getResources().getColor(R.color.text_impossible));
		} else if (currentActiveRow == ActiveRow.DURATION) {
			durationText.setTextColor(getResources().getColor(R.color.white));
		} else {
			durationText.setTextColor(getResources().getColor(R.color.text_listitem));
		}
		
		if (buchdauer != null) {
			startDay.setText(buchdauer.getStartDayOfWeek());
			endDay.setText(buchdauer.getEndDayOfWeek());
		}
	}
	
	private void setStartCellColor(int color) {
		startLabel.setTextColor(color);
		startDay.setTextColor(color);
		startDate.setTextColor(color);
	}
	
	private void setEndCellColor(int color) {
		endLabel.setTextColor(color);
		endDay.setTextColor(color);
		endDate.setTextColor(color);
	}
	
	private void setDurationCellColor(int color) {
		durationLabel.setTextColor(color);
		durationText.setTextColor(color);
	}

	private void focusOnStart() {
		start.setBackgroundResource(R.drawable.shape_selected);
		setStartCellColor(getResources().getColor(R.color.text_selected_listitem));
		
		end.setBackgroundResource(R.drawable.selector_list);
		setEndCellColor(getResources().getColor(R.color.text_listitem));
		
		duration.setBackgroundResource(R.drawable.selector_list);
		setDurationCellColor(getResources().getColor(R.color.text_listitem));

		navshadow.setVisibility(View.INVISIBLE);

		// While the duration row was active the day wheel held day counts. The date list must be
		// restored before getDayIndex casts the adapter to WheelDateArrayAdapter.
		if (currentActiveRow == ActiveRow.DURATION) {
			days.setViewAdapter(vorlaufDateAdapter);
		}
		// Set before the wheels move, so any change they report is routed to setStartTime.
		currentActiveRow = ActiveRow.STARTTIME;

		Calendar cal = buchdauer.getStartCalendar();

		// Init wheelview with starttime
		days.setItem(getDayIndex(cal), false);
		hours.setItem(cal.get(Calendar.HOUR_OF_DAY), false);
		// The minute wheel holds steps of the interval, not minutes; 14:45 with a 15-minute
		// interval selects index 3.
		minutes.setItem(getMinuteIndex(cal), false);
	}

	private void focusOnEnd() {
		start.setBackgroundResource(R.drawable.selector_list);
		setStartCellColor(getResources().getColor(R.color.text_listitem));
		
		end.setBackgroundResource(R.drawable.shape_selected);
		setEndCellColor(getResources().getColor(R.color.text_selected_listitem));
		
		duration.setBackgroundResource(R.drawable.selector_list);
		setDurationCellColor(getResources().getColor(R.color.text_listitem));

		navshadow.setVisibility(View.VISIBLE);

		if (currentActiveRow == ActiveRow.DURATION) {
			days.setViewAdapter(vorlaufDateAdapter);
		}
		currentActiveRow = ActiveRow.ENDTIME;

		Calendar endtimeCal = buchdauer.getEndCalendar();
		Calendar starttimeCal = aktuellDauer.getStartCalendar();
		// If the booking's end lies before aktuellDauer's start, the wheels are placed at that
		// start rather than at the end.
		if (endtimeCal.before(starttimeCal)) {
			days.setItem(getDayIndex(starttimeCal), false);
			hours.setItem(starttimeCal.get(Calendar.HOUR_OF_DAY), false);
			minutes.setItem(getMinuteIndex(starttimeCal), false);
		} else {
			days.setItem(getDayIndex(endtimeCal), false);
			hours.setItem(endtimeCal.get(Calendar.HOUR_OF_DAY), false);
			minutes.setItem(getMinuteIndex(endtimeCal), false);
		}
	}

	private void focusOnDuration() {
		start.setBackgroundResource(R.drawable.selector_list);
		setStartCellColor(getResources().getColor(R.color.text_listitem));
		
		end.setBackgroundResource(R.drawable.selector_list);
		setEndCellColor(getResources().getColor(R.color.text_listitem));
		
		duration.setBackgroundResource(R.drawable.shape_selected);
		setDurationCellColor(getResources().getColor(R.color.text_selected_listitem));
		
		navshadow.setVisibility(View.VISIBLE);

		// The day wheel switches to day counts here, because the duration row reads
		// days.getCurrentItem() as a number of days.
		if (currentActiveRow != ActiveRow.DURATION) {
			days.setViewAdapter(vorlaufDayAdapter);
		}
		currentActiveRow = ActiveRow.DURATION;

		int durationdays = buchdauer.getDurationDays();
		int durationhours = buchdauer.getDurationHours();
		int duartionminutes = buchdauer.getDurationMinutes();

		// Usable directly as an index because each day-count entry equals its position. For
		// example, 2 days 3 h 30 min with a 15-minute interval gives items 2, 3 and 2.
		days.setItem(durationdays, false);
		hours.setItem(durationhours, false);
		minutes.setItem(duartionminutes / buchdauer.getInterval(), false);
	}

	// Lifecycle Management
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.change_date_time);
		CambioApplication cambio = CambioApplication.getInstance();

		// Retrieve data
		@SuppressWarnings("unchecked")
		HashMap<String, Object> tmp = (HashMap<String, Object>) getIntent().getExtras().getSerializable("Buchung");
		buchung = tmp;

		// Only the exact string "1" marks a side as changeable.
		startTimeChangable = buchung.get("AendVon").equals("1");
		endTimeChangeable = buchung.get("AendBis").equals("1");

		// Setup initial layout
		navshadow = findViewById(R.id.navbar_shadow);
		ImageButton back = (ImageButton) findViewById(R.id.navbarBackButton);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buchdauer = null;
				finish();
			}
		});
		Button done = (Button) findViewById(R.id.navbarRightButton);
		// The navbar button stays hidden; the btnDone button at the bottom sends the change
		// instead.
		done.setVisibility(View.INVISIBLE);

		navbarTitle = (TextView) findViewById(R.id.navbarTitle);
		navbarTitle.setVisibility(View.VISIBLE);

		// Init labels
		start = (LinearLayout) findViewById(R.id.startColumn);
		startLabel = (TextView) start.findViewById(R.id.label);
		startDay = (TextView) start.findViewById(R.id.text1);
		startDate = (TextView) start.findViewById(R.id.text2);
		if (startTimeChangable) {
			start.setClickable(true);
			start.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					focusOnStart();
				}
			});
		}

		end = (LinearLayout) findViewById(R.id.endColumn);
		endLabel = (TextView) end.findViewById(R.id.label);
		endDay = (TextView) end.findViewById(R.id.text1);
		endDate = (TextView) end.findViewById(R.id.text2);

		if (endTimeChangeable) {
			end.setClickable(true);
			end.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					focusOnEnd();
				}
			});
		}

		duration = (LinearLayout) findViewById(R.id.durationColumn);
		durationLabel = (TextView) duration.findViewById(R.id.label);
		durationText = (TextView) duration.findViewById(R.id.text1);
		// Unlike start and end, the duration row is always tappable, whatever the change flags
		// say.
		duration.setClickable(true);
		duration.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				focusOnDuration();
			}
		});

		// Initialise buchdauer
		int interval = Integer.parseInt((String) buchung.get("BuchInt"));
		int buchmindauer = Integer.parseInt((String) buchung.get("BuchMinDauer"));
		int buchmaxvorlauf = Integer.parseInt((String) buchung.get("BuchMaxVorlauf"));

		((TextView) duration.findViewById(R.id.text2)).setVisibility(View.GONE);

		String startDateStr = MapConverter.getString(buchung, "DatumVon", "Content");
		String startZeitStr = MapConverter.getString(buchung, "ZeitVon", "Content");

		String endDaterStr = MapConverter.getString(buchung, "DatumBis", "Content");
		String endZeitStr = MapConverter.getString(buchung, "ZeitBis", "Content");

		// Date and time are joined with a space so the server date-time formatter can parse them
		// as one value.
		String startZString = startDateStr + " " + startZeitStr;
		String endZString = endDaterStr + " " + endZeitStr;

		DateFormat tempFormatter = Utilities.getServerDateTimeFormatter();
		try {
			Date startDate = tempFormatter.parse(startZString);
			Date endDate = tempFormatter.parse(endZString);
			this.buchdauer = new Buchdauer(startDate, endDate);
			this.buchdauer.setInterval(interval);
			this.buchdauer.setMinDauer(buchmindauer);
			this.buchdauer.setMaxVorlauf(buchmaxvorlauf);
		} catch (ParseException e) {
		}

		// Initialise aktuell buchdauer
		aktuellDauer = new Buchdauer(buchmindauer, buchmaxvorlauf, interval);

		// One listener serves all three wheels; what a change means depends on currentActiveRow at
		// the time.
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateWheelAndDatetime();
			}
		};

		// Datewheels
		days = (WheelView) findViewById(R.id.days);
		hours = (WheelView) findViewById(R.id.hour);
		minutes = (WheelView) findViewById(R.id.minute);
		days.addChangingListener(listener);
		hours.addChangingListener(listener);
		minutes.addChangingListener(listener);

		// Hours and minutes wrap around past their last entry; the day wheel does not, so it stops
		// at the first and last lead day.
		hours.setCyclic(true);
		minutes.setCyclic(true);
		// Each entry is one day later than the one before it. With maxVorlauf 3 the list holds the
		// minimum start day and the two days after it.
		Date[] dayrange = new Date[buchmaxvorlauf];
		Calendar currDay = aktuellDauer.getMinStartCalendar();
		Calendar startDateCal = Calendar.getInstance();
		startDateCal.setTime(buchdauer.getStartDate());
		for (int i = 0; i < buchmaxvorlauf; i++) {
			dayrange[i] = currDay.getTime();
			currDay.add(Calendar.DATE, 1);
		}
		vorlaufDateAdapter = new WheelDateArrayAdapter(this, dayrange, 0);
		days.setViewAdapter(vorlaufDateAdapter);
		Calendar dayCal = Calendar.getInstance();
		dayCal.setTime(buchdauer.getStartDate());
		// Selects the day of the booking's start, matched by getDayIndex on year and day of year.
		days.setCurrentItem(getDayIndex(dayCal));

		String[] vorlauf = new String[buchmaxvorlauf];
		for (int i = 0; i < buchmaxvorlauf; i++)
			vorlauf[i] = String.valueOf(i);
		vorlaufDayAdapter = new WheelStringArrayAdapter(this, vorlauf, 0, cambio.getTranslatedString("day_abbr"));
		vorlaufDayAdapter.setHighLighting(false);

		// Set up hour-minute wheels
		int startHour = startDateCal.get(Calendar.HOUR_OF_DAY);
		WheelDateNumericAdapter hoursAdapter = new WheelDateNumericAdapter(this, 0, 23, startHour);
		hoursAdapter.setHighLighting(false);
		hours.setViewAdapter(hoursAdapter);
		hours.setCurrentItem(startHour);

		// One entry per interval step in an hour. An interval of 15 gives 4 entries: "00", "15",
		// "30", "45".
		int minuteCount = 60 / interval;
		String[] minutestr = new String[minuteCount];
		for (int i = 0; i < minuteCount; i++) {
			minutestr[i] = String.format("%02d", i * interval);
		}
		int startMinute = startDateCal.get(Calendar.MINUTE);
		// The start minute becomes a step index by integer division; 40 with a 15-minute interval
		// gives 2, the "30" entry.
		startMinute /= interval;
		WheelStringArrayAdapter minutesAdapter = new WheelStringArrayAdapter(this, minutestr, startMinute);
		minutesAdapter.setHighLighting(false);
		minutes.setViewAdapter(minutesAdapter);
		minutes.setCurrentItem(startMinute);

		Button btnDone = (Button) findViewById(R.id.btnDone);
		btnDone.setText(cambio.getTranslatedString("change_booking"));
		btnDone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeDateTime();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Focus starts on the start row when it may change, otherwise on the end row; this is also
		// what sets currentActiveRow away from NONE.
		if (startTimeChangable) {
			focusOnStart();
		} else {
			focusOnEnd();
		}
		setLabels();
		setTexts();
	}

	/**
	 * Scans the date list and compares only year and day of year, so the time of day is ignored.
	 * When no date matches it returns 0, the first lead day. The day wheel must hold the date
	 * adapter when this is called.
	 */
	private int getDayIndex(Calendar cal) {
		WheelDateArrayAdapter adapter = (WheelDateArrayAdapter) days.getViewAdapter();
		Calendar rightDay = Calendar.getInstance();
		int count = adapter.getItemsCount();
		for (int i = 0; i < count; ++i) {
			rightDay.setTime(adapter.getSelectedDate(i));
			if (rightDay.get(Calendar.YEAR) == cal.get(Calendar.YEAR) && rightDay.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)) {
				return i;
			}
		}
		return 0;
	}

	private int getMinuteIndex(Calendar cal) {
		int minute = cal.get(Calendar.MINUTE);
		return minute / buchdauer.getInterval();
	}

	private void updateWheelAndDatetime() {
		switch (currentActiveRow) {
			case STARTTIME:
				setStartTime();
				break;
			case ENDTIME:
				setEndTimeAndDuration();
				break;
			case DURATION:
				setDurationAndEndTime();
				break;
			default:
				break;
		}
	}

	private void setStartTime() {
		// If the new time is:
		// 1. Is before the lead time from now: set it to the lead time
		// 2. Is after the maximum possible time (considering the minimum
		// duration), then set it to the before mentioned time - duration
		WheelDateArrayAdapter adapter = (WheelDateArrayAdapter) days.getViewAdapter();
		Date date = adapter.getSelectedDate(days.getCurrentItem());

		// The chosen time is rebuilt as text: the selected day is formatted, the wheel texts are
		// appended as "HH:mm", and the result is parsed again with the matching pattern.
		String dateString = getDateFormatter("EE dd MMM yyyy").format(date) + " " + hours.getCurrentItemText() + ":" + minutes.getCurrentItemText();

		SimpleDateFormat tempFormatter = getDateFormatter("EE dd MMM yyyy HH:mm");
		Calendar newTime = Calendar.getInstance();
		try {
			newTime.setTime(tempFormatter.parse(dateString));

			Calendar minTime = aktuellDauer.getMinStartCalendar();
			Calendar maxTime = aktuellDauer.getMaxVorlaufCalender();
			// The latest start is pulled back by the minimum duration, so a booking starting there
			// can still last that long. For example, a 60-minute minimum makes the latest start
			// one hour before the maximum lead time.
			maxTime.add(Calendar.MINUTE, aktuellDauer.getMinDauer() * -1);
			// Only the hour and minute wheels are reset here; the day wheel keeps its selection.
			if (newTime.before(minTime)) {
				// Set to minimum possible date
				int hour = minTime.get(Calendar.HOUR_OF_DAY);
				int minute = minTime.get(Calendar.MINUTE);
				hours.setItem(hour, true);
				minutes.setItem(minute / aktuellDauer.getInterval(), true);
			} else if (newTime.after(maxTime)) {
				// Set to maximum possible start date
				int hour = maxTime.get(Calendar.HOUR_OF_DAY);
				int minute = maxTime.get(Calendar.MINUTE);
				hours.setItem(hour, true);
				minutes.setItem(minute / aktuellDauer.getInterval(), true);
			}

			// Hour and minute are read back after any clamping. The minute comes from the wheel
			// text, because the wheel's index is a step count rather than minutes.
			newTime.set(Calendar.HOUR_OF_DAY, hours.getCurrentItem());
			newTime.set(Calendar.MINUTE, Integer.parseInt(minutes.getCurrentItemText()));
			// The user profile decides whether moving the start also shifts the end (keeping the
			// duration) or moves only the start.
			if (CambioApplication.getInstance().getUserProfile().getBuchAendDauerFest()) {
				buchdauer.setStartDateKeepDuration(newTime.getTime());
			} else {
				buchdauer.setStartDate(newTime.getTime());
			}
			setTexts();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	private void setEndTimeAndDuration() {
		// If the new time is:
		// 1. Is before the starttime + minimum duration: Set to starttime +
		// minduration
		// 2. Is after the maximum time, then set to maximum time
		WheelDateArrayAdapter adapter = (WheelDateArrayAdapter) days.getViewAdapter();
		Date date = adapter.getSelectedDate(days.getCurrentItem());

		String datestr = getDateFormatter("EE dd MMM yyyy").format(date) + " " + hours.getCurrentItemText() + ":" + minutes.getCurrentItemText();

		SimpleDateFormat tempFormatter = getDateFormatter("EE dd MMM yyyy HH:mm");
		Calendar newTime = Calendar.getInstance();
		try {
			newTime.setTime(tempFormatter.parse(datestr));

			Calendar mintime = buchdauer.getStartCalendar();
			// The earliest end is the current start plus the minimum duration. For example, a
			// start at 10:00 with a 60-minute minimum gives 11:00.
			mintime.add(Calendar.MINUTE, aktuellDauer.getMinDauer());
			Calendar maxTime = aktuellDauer.getMaxVorlaufCalender();
			// Unlike setStartTime, clamping here also moves the day wheel, because the earliest or
			// latest end can fall on another day.
			if (newTime.before(mintime)) {
				int day = getDayIndex(mintime);
				int hour = mintime.get(Calendar.HOUR_OF_DAY);
				int minute = mintime.get(Calendar.MINUTE);
				hours.setItem(hour, true);
				minutes.setItem(minute / aktuellDauer.getInterval(), true);
				days.setItem(day, true);
			} else if (newTime.after(maxTime)) {
				int day = getDayIndex(maxTime);
				int hour = maxTime.get(Calendar.HOUR_OF_DAY);
				int minute = maxTime.get(Calendar.MINUTE);
				days.setItem(day, true);
				hours.setItem(hour, true);
				minutes.setItem(minute / aktuellDauer.getInterval(), true);
			}
			newTime.set(Calendar.HOUR_OF_DAY, hours.getCurrentItem());
			newTime.set(Calendar.MINUTE, Integer.parseInt(minutes.getCurrentItemText()));
			// Which setter is used depends only on whether the start may change.
			if (startTimeChangable) {
				buchdauer.setEndDateKeepMinRange(newTime.getTime());
			} else {
				buchdauer.setEndDate(newTime.getTime());
			}
			setTexts();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	private void setDurationAndEndTime() {
		// The end is the start plus the wheel values. Days 1, hours 2 and minute item 3 with a
		// 15-minute interval give start + 1 day 2 h 45 min.
		Calendar starttimeCal = buchdauer.getStartCalendar();
		starttimeCal.add(Calendar.DATE, days.getCurrentItem());
		starttimeCal.add(Calendar.HOUR, hours.getCurrentItem());
		starttimeCal.add(Calendar.MINUTE, minutes.getCurrentItem() * buchdauer.getInterval());
		Calendar maxTime = aktuellDauer.getMaxVorlaufCalender();

		// An end at or past the maximum lead time is rejected. The wheels are reset to the current
		// duration and the end stays unchanged.
		if (starttimeCal.before(maxTime)) {
			buchdauer.setEndDate(starttimeCal.getTime());
		} else {
			int day = buchdauer.getDurationDays();
			int hour = buchdauer.getDurationHours();
			int minute = buchdauer.getDurationMinutes() / buchdauer.getInterval();
			days.setItem(day, true);
			hours.setItem(hour, true);
			minutes.setItem(minute, true);
		}
		setTexts();
	}

	@Override
	public void onRequestFinished(BuzeResult result) {
		// The reply to the change request is handled by the parent class together with the booking
		// map.
		handleChangeRequest(buchung, result);
	}

	private void changeDateTime() {
		String famaid = MapConverter.getString(buchung, "FamaId");
		String buchungid = MapConverter.getString(buchung, "BuchId");
		// The request is sent as mode "DT" with the booking's ids; buchdauer then adds its own
		// period parameters. The capacity of 7 is only an initial size.
		List<Pair<String, String>> params = new ArrayList<Pair<String, String>>(7);
		params.add(new Pair<String, String>("mode", "DT"));
		params.add(new Pair<String, String>("FamaId", famaid));
		params.add(new Pair<String, String>("BuchId", buchungid));
		buchdauer.exportInto(params);

		BuzeRequest request = new BuzeRequest(this);
		request.buchaendernrequest(params);
		request.execute();
	}

	/**
	 * A new formatter is made on each call with the app's locale, so weekday and month names
	 * format and parse the same way.
	 */
	private SimpleDateFormat getDateFormatter(String pattern) {
		return new SimpleDateFormat(pattern, CambioApplication.getInstance().getLocale());
	}
}
