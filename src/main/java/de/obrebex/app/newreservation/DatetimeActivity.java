/*
 * Lets the user edit a Buchdauer's start, end or duration with three wheels (day, hour, minute)
 * and hands the edited object back as the activity result. onCreate reads the Buchdauer and an
 * optional Station from the intent extras, takes interval, minimum duration and maximum advance
 * from the station or else the user profile, and builds the wheel adapters. Tapping a row calls a
 * focusOn method that sets currentActiveRow and moves the wheels to that row's values. Every wheel
 * change then goes through updateWheelAndDatetime, which clamps the selection, updates buchdauer
 * and redraws the texts. The done button returns RESULT_OK only for a changed value, and asks for
 * confirmation first when the start or end falls on 00:00.
 */
package de.obrebex.app.newreservation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.configuration.ActiveRow;
import de.obrebex.app.configuration.UserProfile;
import de.obrebex.app.model.Buchdauer;
import de.obrebex.app.model.Station;
import de.obrebex.app.model.WheelDateArrayAdapter;
import de.obrebex.app.model.WheelDateNumericAdapter;
import de.obrebex.app.model.WheelStringArrayAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class DatetimeActivity extends CambioActivity {
    /**
     * Decides which handler receives wheel changes and whether the days wheel shows calendar dates
     * (start/end) or day counts (duration).
     */
    private ActiveRow currentActiveRow = ActiveRow.NONE;
    private TextView startDay, startDate, endDay, endDate, durationText, navbarTitle;
    private TextView durationLabel, startLabel, endLabel;
    /**
     * buchdauer is edited in place by the wheel handlers. initialBuchdauer is a copy taken in
     * onCreate, which the done button compares against to detect that nothing changed.
     */
    private Buchdauer buchdauer, initialBuchdauer;
    /**
     * Built in onCreate only from minimum duration, maximum advance and interval. It supplies the
     * earliest-start and maximum-advance calendars that bound every edit.
     */
    private Buchdauer aktuellDauer;
    private LinearLayout start, end, duration;
    /**
     * The days wheel switches between this date adapter and vorlaufDayAdapter depending on the
     * active row.
     */
    private WheelDateArrayAdapter vorlaufDateAdapter;
    private WheelView days, hours, minutes;
    private WheelStringArrayAdapter vorlaufDayAdapter;
    private View navshadow;
    /**
     * False when the intent carries noStartTime=true; the start row then gets no click listener,
     * and onResume focuses the end row instead.
     */
    private boolean startTimeChangable = true;
    private boolean confirmNullUhr;

    private void setLabels() {
        navbarTitle.setText(CambioApplication.getInstance().getTranslatedString("time_interval"));
        startLabel.setText(CambioApplication.getInstance().getTranslatedString("label_start"));
        endLabel.setText(CambioApplication.getInstance().getTranslatedString("label_end"));
        durationLabel.setText(CambioApplication.getInstance().getTranslatedString("label_duration"));
    }

    /**
     * Called after every wheel-driven update and from onResume, so it must tolerate being run
     * repeatedly. It reads start, end and duration directly from buchdauer.
     */
    private void setTexts() {
        startDate.setText(buchdauer.getTranslatedStartDate());
        endDate.setText(buchdauer.getTranslatedEndDate());
        durationText.setText(buchdauer.getFormattedDuration());

        // A duration shorter than the minimum is drawn in the impossible colour whatever row is
        // active; otherwise white marks the selected duration row and the list colour the
        // unselected one.
        if(buchdauer.getDurationInMinutes() < buchdauer.getMinDauer())
            durationText.setTextColor(getResources().getColor(R.color.text_impossible));
        else
            if(currentActiveRow == ActiveRow.DURATION)
                durationText.setTextColor(getResources().getColor(R.color.white));
            else
                durationText.setTextColor(getResources().getColor(R.color.text_listitem));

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

    /**
     * Highlights the start row, hides the navbar shadow and moves the wheels to buchdauer's start.
     */
    private void focusOnStart() {
        start.setBackgroundResource(R.drawable.shape_selected);
        setStartCellColor(getResources().getColor(R.color.text_selected_listitem));
        end.setBackgroundResource(R.drawable.selector_list);
        setEndCellColor(getResources().getColor(R.color.text_listitem));
        duration.setBackgroundResource(R.drawable.selector_list);
        setDurationCellColor(getResources().getColor(R.color.text_listitem));

        navshadow.setVisibility(View.INVISIBLE);

        // Only the duration row replaces the days adapter, so the date adapter is put back only
        // when leaving that row.
        if (currentActiveRow == ActiveRow.DURATION)
            days.setViewAdapter(vorlaufDateAdapter);
        // The row is switched before the wheels are moved, so any change event raised while
        // positioning them is handled for the new row.
        currentActiveRow = ActiveRow.STARTTIME;

        Calendar calendar = buchdauer.getStartCalendar();
        // getDayIndex falls back to index 0 when the start day is not among the listed dates.
        days.setItem(getDayIndex(calendar), false);
        hours.setItem(calendar.get(Calendar.HOUR_OF_DAY), false);
        minutes.setItem(getMinuteIndex(calendar), false);
    }

    /**
     * Mirrors focusOnStart for the end row, but leaves the navbar shadow visible.
     */
    private void focusOnEnd() {
        start.setBackgroundResource(R.drawable.selector_list);
        setStartCellColor(getResources().getColor(R.color.text_listitem));
        end.setBackgroundResource(R.drawable.shape_selected);
        setEndCellColor(getResources().getColor(R.color.text_selected_listitem));
        duration.setBackgroundResource(R.drawable.selector_list);
        setDurationCellColor(getResources().getColor(R.color.text_listitem));

        navshadow.setVisibility(View.VISIBLE);

        if (currentActiveRow == ActiveRow.DURATION)
            days.setViewAdapter(vorlaufDateAdapter);
        currentActiveRow = ActiveRow.ENDTIME;

        Calendar calendar = buchdauer.getEndCalendar();
        days.setItem(getDayIndex(calendar), false);
        hours.setItem(calendar.get(Calendar.HOUR_OF_DAY), false);
        minutes.setItem(getMinuteIndex(calendar), false);
    }

    /**
     * Puts the days wheel on the day-count adapter, where index n means n days, and loads the
     * current duration split into days, hours and minutes.
     */
    private void focusOnDuration() {
        start.setBackgroundResource(R.drawable.selector_list);
        setStartCellColor(getResources().getColor(R.color.text_listitem));
        end.setBackgroundResource(R.drawable.selector_list);
        setEndCellColor(getResources().getColor(R.color.text_listitem));
        duration.setBackgroundResource(R.drawable.shape_selected);
        setDurationCellColor(getResources().getColor(R.color.text_selected_listitem));

        navshadow.setVisibility(View.VISIBLE);

        if (currentActiveRow != ActiveRow.DURATION)
            days.setViewAdapter(vorlaufDayAdapter);

        currentActiveRow = ActiveRow.DURATION;

        int durationDays = buchdauer.getDurationDays();
        int durationHours = buchdauer.getDurationHours();
        int durationMinutes = buchdauer.getDurationMinutes();

        days.setItem(durationDays, false);
        hours.setItem(durationHours, false);
        // The minute wheel holds one entry per interval, so minutes map to an index by division;
        // for example 45 minutes with interval 15 gives index 3.
        minutes.setItem(durationMinutes / buchdauer.getInterval(), false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_date_time);
        final CambioApplication cambioApplication = CambioApplication.getInstance();

        final Bundle bundle = getIntent().getExtras();
        // Assumes the intent has extras; a missing "noStartTime" key counts as false, so the start
        // time stays editable.
        startTimeChangable = !bundle.getBoolean("noStartTime", false);
        navshadow = findViewById(R.id.navbar_shadow);

        //set navbar
        ImageButton leftNavButton = findViewById(R.id.navbarBackButton);
        leftNavButton.setVisibility(View.VISIBLE);
        leftNavButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The result is never set on this path, so the caller gets the default
                // RESULT_CANCELED.
                buchdauer = null;
                finish();
            }
        });
        Button rightNavButton = findViewById(R.id.navbarRightButton);
        rightNavButton.setVisibility(View.INVISIBLE);

        navbarTitle = findViewById(R.id.navbarTitle);
        navbarTitle.setVisibility(View.VISIBLE);
        //end of set navbar

        //bind and implement elements
        start = findViewById(R.id.startColumn);
        startLabel = start.findViewById(R.id.label);
        startDay = start.findViewById(R.id.text1);
        startDate = start.findViewById(R.id.text2);
        if (startTimeChangable) {
            start.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    focusOnStart();
                }
            });
        }
        end = findViewById(R.id.endColumn);
        endLabel = end.findViewById(R.id.label);
        endDay = end.findViewById(R.id.text1);
        endDate = end.findViewById(R.id.text2);

        end.setClickable(true);

        end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                focusOnEnd();
            }
        });

        duration = findViewById(R.id.durationColumn);
        durationLabel = duration.findViewById(R.id.label);
        durationText = duration.findViewById(R.id.text1);
        duration.setClickable(true);
        duration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                focusOnDuration();
            }
        });
        // The duration row shows only one text, so its second text view is removed from layout.
        duration.findViewById(R.id.text2).setVisibility(View.GONE);


        // get bundle
        buchdauer = (Buchdauer) bundle.getSerializable("buchdauer");
        if (buchdauer != null) {
            // Copied before interval, minimum duration and maximum advance are set below, so these
            // settings cannot make the copy and the edited value look different.
            initialBuchdauer = new Buchdauer(buchdauer);
        }

        // use intervall, mindauer and mavorlauf from user profile
        final UserProfile userProfile = cambioApplication.getUserProfile();
        int buchInt = userProfile.getBuchInt();
        int buchMinDauer = userProfile.getBuchMinDauer();
        int buchMaxVorlauf = userProfile.getBuchMaxVorlauf();

        // but if a station has been sent, use its values
        Station station = (Station) bundle.getSerializable("station");
        if (station != null) {
            // Station values arrive as strings; a non-numeric value makes parseInt throw
            // NumberFormatException here.
            buchInt = Integer.parseInt(station.getBuchInt());
            buchMinDauer = Integer.parseInt(station.getBuchMinDauer());
            buchMaxVorlauf = Integer.parseInt(station.getBuchMaxVorlauf());
        }

        // Must happen before any focusOn call or getMinuteIndex, since both divide by the interval
        // stored in buchdauer.
        buchdauer.setInterval(buchInt);
        buchdauer.setMinDauer(buchMinDauer);
        buchdauer.setMaxVorlauf(buchMaxVorlauf);

        // only here aktuelldauer will be initialized in order to check edits for the range
        aktuellDauer = new Buchdauer(buchMinDauer, buchMaxVorlauf, buchInt);

        // wheel changed listener
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            // The old and new indexes are ignored; the handler rereads every wheel's current
            // position.
            public void onChanged(WheelView wheel, int oldValue,
                                  int newValue) {
                updateWheelAndDatetime();
            }
        };

        days = findViewById(R.id.days);
        hours = findViewById(R.id.hour);
        minutes = findViewById(R.id.minute);

        days.addChangingListener(listener);
        hours.addChangingListener(listener);
        minutes.addChangingListener(listener);

        // Hours and minutes wrap around, while the days wheel stops at its first and last date.
        hours.setCyclic(true);
        minutes.setCyclic(true);

        // Days
        Date[] daysArray = new Date[buchMaxVorlauf];
        // Fills the date wheel with buchMaxVorlauf consecutive days starting at the earliest
        // allowed start; with a value of 3 the entries are that day and the next two, each
        // carrying the earliest start's time of day.
        Calendar minstartCalendar = aktuellDauer.getMinStartCalendar();
        Calendar calendar = Calendar.getInstance();
        // This calendar keeps the initial start and supplies the starting hour and minute for the
        // wheels below.
        calendar.setTime(buchdauer.getStartDate());
        for (int i = 0; i < buchMaxVorlauf; i++) {
            daysArray[i] = minstartCalendar.getTime();
            minstartCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        vorlaufDateAdapter = new WheelDateArrayAdapter(this, daysArray, 0);
        days.setViewAdapter(vorlaufDateAdapter);
        Calendar startCalendar=Calendar.getInstance();
        startCalendar.setTime(buchdauer.getStartDate());
        days.setCurrentItem(getDayIndex(startCalendar));

        // Labels 0 to buchMaxVorlauf-1 for duration mode, so a day index is exactly a number of
        // days; the translated day abbreviation is passed to the adapter along with them.
        String[] vorlaufHelp = new String[buchMaxVorlauf];
        for (int i = 0; i < buchMaxVorlauf; i++)
            vorlaufHelp[i] = String.valueOf(i);

        vorlaufDayAdapter = new WheelStringArrayAdapter(this, vorlaufHelp, 0, cambioApplication.getTranslatedString("day_abbr"));
        vorlaufDayAdapter.setHighLighting(false);

        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        // Hour entries run 0 to 23, so an hour wheel index equals the hour of day.
        WheelDateNumericAdapter wheelDateNumericAdapter = new WheelDateNumericAdapter(this, 0, 23, currentHour);
        wheelDateNumericAdapter.setHighLighting(false);
        hours.setViewAdapter(wheelDateNumericAdapter);
        hours.setCurrentItem(currentHour);

        // Minutes
        String[] minutesArray = new String[60 / buchInt];
        // Builds zero-padded labels at multiples of the interval; interval 15 gives "00", "15",
        // "30", "45", and index i stands for minute i*interval.
        for (int i = 0; i < minutesArray.length; i++)
            minutesArray[i] = String.format("%02d", buchInt * i);
        int currentMinute = calendar.get(Calendar.MINUTE);
        WheelStringArrayAdapter wheelStringAdapter = new WheelStringArrayAdapter(this, minutesArray, currentMinute / buchInt);
        wheelStringAdapter.setHighLighting(false);
        minutes.setViewAdapter(wheelStringAdapter);
        // Integer division rounds down to the previous slot, e.g. minute 37 with interval 15
        // selects index 2 ("30").
        minutes.setCurrentItem(currentMinute / buchInt);


        currentActiveRow = ActiveRow.STARTTIME;

        // buttons
        Button btn = findViewById(R.id.btnDone);
        btn.setText(cambioApplication.getTranslatedString("button_done"));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                if(buchdauer!=null) {
                    // a start or end at exactly 00:00 has to be confirmed by the user
                    if ((buchdauer.getStartCalendar().get(Calendar.HOUR_OF_DAY)==0 && buchdauer.getStartCalendar().get(Calendar.MINUTE)==0) || (buchdauer.getEndCalendar().get(Calendar.HOUR_OF_DAY)==0 && buchdauer.getEndCalendar().get(Calendar.MINUTE)==0)) {
                        showBuchdauerDialog();
                        return;
                    } else {
                        Bundle b = new Bundle();
                        b.putSerializable("buchdauer", buchdauer);
                        intent.putExtras(b);
                        // Even an unchanged value is returned in the intent, but flagged
                        // RESULT_CANCELED so the caller can ignore it.
                        if (buchdauer.equalsAnother(initialBuchdauer))
                            setResult(RESULT_CANCELED, intent);
                        else
                            setResult(RESULT_OK, intent);
                    }
                } else
                    setResult(RESULT_CANCELED, intent);

                finish();
            }
        });

        // onResume runs after this and focuses again, taking startTimeChangable into account as
        // well.
        if (getIntent().getBooleanExtra("focus_duration",false)) {
            focusOnDuration();
        } else {
            focusOnStart();
        }
    }

    /**
     * Builds the message from a translated template: line breaks become <br>, %1 and %2 are
     * replaced by the bold start and end dates, and Html.fromHtml renders it. OK returns RESULT_OK
     * without the unchanged-value check, while Cancel only closes the dialog and leaves the
     * activity open for more edits.
     */
    private void showBuchdauerDialog() {
        Dialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.RateDialogStyle);
        String message = getTranslation("dialog_check_datetime").replace("\n", "<br>")
                .replace("%1", "<br><b>"+buchdauer.getFormattedStartDate(getTranslation("date_format_list"))+"</b><br>")
                .replace("%2", "<br><b>"+buchdauer.getFormattedEndDate(getTranslation("date_format_list"))+"</b>");
        builder.setTitle(getTranslation("label_duration"))
                .setMessage(Html.fromHtml(message))
                .setPositiveButton(getTranslation("ok"), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent();
                            Bundle b = new Bundle();
                            b.putSerializable("buchdauer", buchdauer);
                            intent.putExtras(b);
                            setResult(RESULT_OK, intent);
                            dialog.dismiss();
                            finish();
                        }
                    })
                .setNegativeButton(getTranslation("cancel"), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        dialog = builder.create();
        // A tap outside cannot dismiss the dialog, so the user has to choose OK or Cancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the focus on every resume, which also moves the wheels back to buchdauer's
        // current values.
        if (getIntent().getBooleanExtra("focus_duration",false))
            focusOnDuration();
        else if(startTimeChangable)
            focusOnStart();
        else
            focusOnEnd();
        setLabels();
        setTexts();
    }

    /**
     * Scans the date adapter linearly and matches year and day of year, ignoring time of day;
     * returns 0 when no date matches. It casts the current adapter, so it may only be called while
     * the days wheel holds the date adapter, not the day-count adapter.
     */
    private int getDayIndex(Calendar calendar) {
        WheelDateArrayAdapter adapter = (WheelDateArrayAdapter) days.getViewAdapter();
        Calendar help = Calendar.getInstance();
        int nDays=adapter.getItemsCount();
        for (int i = 0; i < nDays; i++) {

            help.setTime(adapter.getSelectedDate(i));
            if (help.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
                    help.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
                return i;
            }
        }
        return 0;
    }

    private int getMinuteIndex(Calendar calendar){
        return (calendar.get(Calendar.MINUTE) / buchdauer.getInterval()) ;
    }

    /**
     * Dispatches on currentActiveRow; with ActiveRow.NONE a wheel change does nothing.
     */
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
        }
    }

    /**
     * Combines the date-wheel day with the hour and minute wheel texts by formatting and reparsing
     * with the same pattern and locale. It clamps the result, then stores it as the new start
     * while the duration is kept.
     */
    private void setStartTime() {
        Date date = ((WheelDateArrayAdapter) days.getViewAdapter()).getSelectedDate(days.getCurrentItem());
        String help = getDateFormatter("EE dd MMM yyyy").format(date);
        help += " " + hours.getCurrentItemText() + ":" + minutes.getCurrentItemText();
        SimpleDateFormat format = getDateFormatter("EE dd MMM yyyy HH:mm");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(help));
            // set block by min/max time
            Calendar minCalendar = aktuellDauer.getMinStartCalendar();
            Calendar maxCalendar = aktuellDauer.getMaxVorlaufCalender();
            // The latest start is the maximum advance minus the minimum duration, so a booking of
            // minimum length still fits; with a 60-minute minimum the latest start lies one hour
            // before the maximum advance.
            maxCalendar.add(Calendar.MINUTE, aktuellDauer.getMinDauer() * -1);

            // Out-of-range starts move only the hour and minute wheels to the limit, while the day
            // wheel stays where it is.
            if (calendar.before(minCalendar)) {
                int hourMin = minCalendar.get(Calendar.HOUR_OF_DAY);
                int minuteMin = minCalendar.get(Calendar.MINUTE);
                hours.setItem(hourMin, true);
                minutes.setItem(minuteMin / aktuellDauer.getInterval(), true);
            } else if (calendar.after(maxCalendar)) {
                int hourMax = maxCalendar.get(Calendar.HOUR_OF_DAY);
                int minuteMax = maxCalendar.get(Calendar.MINUTE);
                hours.setItem(hourMax, true);
                minutes.setItem(minuteMax / aktuellDauer.getInterval(), true);
            }

            // Reads the wheels again rather than the parsed value, because the clamping above may
            // have moved them.
            calendar.set(Calendar.HOUR_OF_DAY, hours.getCurrentItem());
            calendar.set(Calendar.MINUTE, Integer.parseInt(minutes.getCurrentItemText()));
            buchdauer.setStartDateKeepDuration(calendar.getTime());
            setTexts();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The earliest end is buchdauer's start plus the minimum duration (start 10:00 with 60 minutes
     * gives 11:00) and the latest is the maximum advance; unlike setStartTime, the day wheel is
     * clamped too.
     */
    private void setEndTimeAndDuration() {
        Date date = ((WheelDateArrayAdapter) days.getViewAdapter()).getSelectedDate(days.getCurrentItem());
        String help = getDateFormatter("EE dd MMM yyyy").format(date);
        help += " " + hours.getCurrentItemText() + ":" + minutes.getCurrentItemText();
        SimpleDateFormat format = getDateFormatter("EE dd MMM yyyy HH:mm");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(help));
            // set block by min/max time
            Calendar minCalendar = buchdauer.getStartCalendar();
            minCalendar.add(Calendar.MINUTE, aktuellDauer.getMinDauer());
            Calendar maxCalendar = aktuellDauer.getMaxVorlaufCalender();
            if (calendar.before(minCalendar)) {
                int dayMin = getDayIndex(minCalendar);
                int hourMin = minCalendar.get(Calendar.HOUR_OF_DAY);
                int minuteMin = minCalendar.get(Calendar.MINUTE);
                hours.setItem(hourMin, true);
                minutes.setItem(minuteMin / aktuellDauer.getInterval(), true);
                days.setItem(dayMin, true);
            } else if (calendar.after(maxCalendar)) {
                int dayMax = getDayIndex(maxCalendar);
                int hourMax = maxCalendar.get(Calendar.HOUR_OF_DAY);
                int minuteMax = maxCalendar.get(Calendar.MINUTE);
                days.setItem(dayMax, true);
                hours.setItem(hourMax, true);
                minutes.setItem(minuteMax / aktuellDauer.getInterval(), true);
            }

            calendar.set(Calendar.HOUR_OF_DAY, hours.getCurrentItem());
            calendar.set(Calendar.MINUTE, Integer.parseInt(minutes.getCurrentItemText()));
            // setEndDate changes only the end, so the start stays fixed and the duration follows.
            buchdauer.setEndDate(calendar.getTime());
            setTexts();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the wheel values to the start: day count, hours, and minute index times interval. For
     * example start Monday 10:00 with wheels 1, 2, 3 and interval 15 gives Tuesday 12:45.
     */
    private void setDurationAndEndTime() {
        Calendar calendar = buchdauer.getStartCalendar();
        calendar.add(Calendar.DAY_OF_MONTH, days.getCurrentItem());
        calendar.add(Calendar.HOUR, hours.getCurrentItem());
        calendar.add(Calendar.MINUTE, minutes.getCurrentItem() * buchdauer.getInterval());
        // Only an end strictly before the maximum advance is accepted; otherwise the wheels snap
        // back to buchdauer's current duration.
        if (calendar.before(aktuellDauer.getMaxVorlaufCalender())) {
            buchdauer.setEndDate(calendar.getTime());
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

    /**
     * A new formatter is made on each call with the application locale, so formatting and parsing
     * in the wheel handlers use the same day and month names.
     */
    private SimpleDateFormat getDateFormatter(String pattern) {
        return new SimpleDateFormat(pattern, CambioApplication.getInstance().getLocale());
    }
}
