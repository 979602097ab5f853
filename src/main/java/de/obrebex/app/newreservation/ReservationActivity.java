/*
 * Shows one booking suggestion at a time from the application-wide suggestion list, lets the user
 * step through the list, choose an e-car range, add a note and PIN, and send the booking. onCreate
 * reads the list and the start index, then wires the views and listeners. setBuchung fills the
 * views for the current index and checkButtons sets the button states; every navigation click runs
 * both again. For free-floating open-end suggestions, a Runnable posted on a Handler refreshes the
 * shown walk-up end time at each full minute; onPause and onDestroy cancel it and onResume posts
 * it again. The server's answer arrives in onRequestFinished, and onActivityResult handles results
 * from the confirmation and range screens.
 */
package de.obrebex.app.newreservation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.changereservation.StationAndWKInfoSlideActivity;
import de.obrebex.app.model.Buchdauer;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.Wagenklasse;
import de.obrebex.app.model.fleet.DtoGeoPosition;
import de.obrebex.app.utility.MapConverter;
import de.obrebex.app.utility.ReservationMode;
import de.obrebex.app.utility.Utilities;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.IconFactory;
import de.obrebex.app.webservice.RequestView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * The activity is the click listener for the booking button only, and the RequestView that
 * receives the BuzeRequest result in onRequestFinished.
 */
public class ReservationActivity extends CambioActivity implements OnClickListener, RequestView {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; they only
     * need to differ from each other.
     */
    private static final int PICK_RANGE = 42;
    private static final int CONFIRM = 45;

    /**
     * Index into vorschlaege for the suggestion on screen. It starts from the "buchPosition"
     * intent extra, and the navigation handler keeps it within 0..size-1.
     */
    private int buchPosition;
    private Wagenklasse wunschklasse;
    private List<Buchung> vorschlaege;
    private TextView navbarTitle, startText, endText, stundenText,
            tageText, regioKz, regioName, wkName, wkSubText, startDateTime,
            endDateTime, dauerStunden, dauerTage, startDay, endDay, priceText,
            noteLabel, pinLabel;
    private Button buchButton, navbarRightButton, rangeButton;
    private EditText noteEditText;
    /**
     * Range chosen in RangeActivity, stored as text and sent with e-car bookings; eAutoRangeIndex
     * stays -1 until a range is picked and is reset to -1 on every navigation.
     */
    private String eAutoRange;
    private int eAutoRangeIndex = -1;
    private ImageView wkIcon;
    private ImageButton rrev, rev, fwd, ffwd;
    private View timeLayout, switchCarToolbar;
    private View freeFloatTimeCell;

    /**
     * Null whenever no walk-up ticker is active, so onResume knows whether to restart one.
     */
    private Runnable timeRunnable;
    private Handler wupStartHandler = new Handler();

    private ReservationMode mode;
    private DtoGeoPosition myLocation;

    /**
     * Stops the minute ticker while the screen is not visible; onResume posts it again so the time
     * catches up at once.
     */
    protected void onPause() {
        wupStartHandler.removeCallbacks(timeRunnable);
        super.onPause();
    }

    protected void onDestroy() {
        wupStartHandler.removeCallbacks(timeRunnable);
        super.onDestroy();
    }

    private void setLabels() {
        CambioApplication app = CambioApplication.getInstance();

        navbarTitle.setText(app.getTranslatedString("suggest_choice"));
        navbarRightButton.setText(app.getTranslatedString("priceinfo_short"));
        startText.setText(app.getTranslatedString("label_start"));
        endText.setText(app.getTranslatedString("label_end"));
        stundenText.setText(app.getTranslatedString("hour_sum"));
        tageText.setText(app.getTranslatedString("day_sum"));
        buchButton.setText(app.getTranslatedString("do_booking"));
        rangeButton.setText(app.getTranslatedString("distance_km"));
        noteLabel.setText(app.getTranslatedString("comment"));
        pinLabel.setText(app.getTranslatedString("pin"));

        setDayTexts();
    }

    /**
     * A suggestion without a Buchdauer leaves the day labels as they were. Both setLabels and
     * setBuchung call this.
     */
    private void setDayTexts() {
        Buchdauer bd = vorschlaege.get(buchPosition).getBuchdauer();
        if (null != bd) {
            startDay.setText(bd.getStartDayOfWeek());
            endDay.setText(bd.getEndDayOfWeek());
        }
    }

    /**
     * Redraws every view for vorschlaege[buchPosition]. Each part the suggestion matches (time,
     * car class, and station in normal mode) uses the normal list colour; a part that does not
     * match uses secondaryColor to show it differs from the request.
     */
    private void setBuchung() {
        Buchung vorschlag = vorschlaege.get(buchPosition);

        int textStationColor, textTimeColor, textWkColor;

        // Station
        regioKz.setText(vorschlag.getStation().getRegioKz());

        regioName.setText(vorschlag.getStation().getName());

        // Geo mode hides the car-switch toolbar and shows the distance from myLocation. Normal
        // mode colours the station instead.
        if (this.mode == ReservationMode.GEO_RESERVATION) {
            switchCarToolbar.setVisibility(View.INVISIBLE);
            TextView regioDistance = (TextView) findViewById(R.id.regioDistance);

            // Stationstyp 3: Free Floating
            if (vorschlag.getStation().getStationsTyp() == 3)
                regioDistance.setVisibility(View.GONE);
            else
                regioDistance.setVisibility(View.VISIBLE);

            // The label text is set even when the view is hidden for a free-floating station.
            regioDistance.setText(Utilities.getDistanceLabelToVorschlag(myLocation, vorschlag));
        } else if (this.mode == ReservationMode.NORMAL_RESERVATION) {
            // Station Farbe
            if (vorschlag.isStationOK())
                textStationColor = R.color.text_listitem;
            else
                textStationColor = R.color.secondaryColor;

            regioName.setTextColor(getResources().getColor(textStationColor));
            regioKz.setTextColor(getResources().getColor(textStationColor));
        }

        // Zeit Farbe
        if (vorschlag.isZeitOK())
            textTimeColor = R.color.text_listitem;
        else
            textTimeColor = R.color.secondaryColor;

        // WK Farbe
        if (vorschlag.isWagenklasseOK())
            textWkColor = R.color.text_listitem;
        else
            textWkColor = R.color.secondaryColor;

        // Wagenklasse Icon
        IconFactory.displayWK(vorschlag, wkIcon);

        startText.setTextColor(getResources().getColor(textTimeColor));
        endText.setTextColor(getResources().getColor(textTimeColor));
        wkName.setText(vorschlag.getWagenklasse().getBez());
        wkName.setTextColor(getResources().getColor(textWkColor));

        // Dauer
        Buchdauer bd = vorschlag.getBuchdauer();

        startDateTime.setText(bd.getTranslatedStartDate());
        endDateTime.setText(bd.getTranslatedEndDate());
        startDateTime.setTextColor(getResources().getColor(textTimeColor));
        endDateTime.setTextColor(getResources().getColor(textTimeColor));
        startDay.setTextColor(getResources().getColor(textTimeColor));
        endDay.setTextColor(getResources().getColor(textTimeColor));

        dauerStunden.setText(bd.getFormattedDurationHours());
        dauerTage.setText(bd.getDurationDays().toString());

        // Preis
        priceText.setText(vorschlag.getPreisMsg());

        // Only e-car type "1" offers range selection. The sub-text stays hidden while it holds
        // "NONE", and after a reset to "" it is shown empty.
        if ("1".equals(vorschlag.getEautotyp())) {
            rangeButton.setVisibility(View.VISIBLE);

            if (!"NONE".equals(wkSubText.getText()))
                wkSubText.setVisibility(View.VISIBLE);
            else
                wkSubText.setVisibility(View.GONE);
        } else {
            rangeButton.setVisibility(View.INVISIBLE);
            wkSubText.setVisibility(View.GONE);
        }

        // A free-floating open-end suggestion swaps the fixed start/end block for the walk-up
        // cell. It hides the price-info button and starts the minute ticker.
        if ((vorschlag.getStation().getStationsTyp() == 3)
                && vorschlag.isOpenEnd()) {

            navbarRightButton.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);
            findViewById(R.id.newTimeSeparator).setVisibility(View.GONE);

            freeFloatTimeCell.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_ff_res_time_separator).setVisibility(View.VISIBLE);

            // The walk-up end is the start plus the walk-up duration in minutes, e.g. a 10:00
            // start with a 15-minute walk-up gives 10:15.
            Calendar walkupEnd = bd.getStartCalendar();
            walkupEnd.add(Calendar.MINUTE, vorschlag.getWalkup().getDuration());

            final String pattern = getTranslation("date_format_middle");
            final SimpleDateFormat formatter = new SimpleDateFormat(pattern, CambioApplication.getInstance().getLocale());

            final TextView tvFFStartDate = (TextView) freeFloatTimeCell.findViewById(R.id.tvStartDateTime);
            tvFFStartDate.setText(formatter.format(walkupEnd.getTime()));

            // The first tick is timed for the next full minute, e.g. at 10:00:45 it runs after 15
            // seconds.
            int secondsUntilNextMinute = 60 - Calendar.getInstance().get(Calendar.SECOND);
            final int MSECOND = 1000;
            // Whole minutes since the epoch at display time. Each tick adds the minutes elapsed
            // since then, so a tick two minutes later shows walkupEnd + 2 minutes.
            final long shownAtMinute = System.currentTimeMillis() / (60 * MSECOND);

            timeRunnable = new Runnable() {
                @Override
                public void run() {
                    // Works on a clone so that walkupEnd stays the fixed base for every tick.
                    Calendar shown = (Calendar) walkupEnd.clone();
                    shown.add(Calendar.MINUTE, (int) (System.currentTimeMillis() / (60 * MSECOND) - shownAtMinute));
                    tvFFStartDate.setText(formatter.format(shown.getTime()));
                    // Each run schedules the next one for the following full minute, so the ticker
                    // runs until its callbacks are removed.
                    wupStartHandler.postDelayed(this, (60 - Calendar.getInstance().get(Calendar.SECOND)) * MSECOND); //next full minute
                }
            };
            // Clears everything pending on the old handler before replacing it. Without this, a
            // ticker from a suggestion shown earlier would keep running on a handler that the
            // pause and resume code no longer reaches.
            wupStartHandler.removeCallbacksAndMessages(null);
            wupStartHandler = new Handler(Looper.getMainLooper());
            wupStartHandler.postDelayed(timeRunnable, secondsUntilNextMinute * MSECOND);

            ((TextView) freeFloatTimeCell.findViewById(R.id.tvStartHeader)).setText(getTranslation("ffloat_walk_start_info"));
            TextView endDateInfo = (TextView) freeFloatTimeCell.findViewById(R.id.tvEndDateInfo);

            String walkupEnddateString = formatter.format(vorschlag.getBuchdauer().getEndDate());
            // The translated text carries a "%1" placeholder that is replaced with the formatted
            // end date.
            String endDateText = getTranslation("ffloat_walk_end_info").replace("%1", walkupEnddateString);
            endDateInfo.setText(endDateText);
        } else {
            // Stops any ticker left from a free-floating suggestion and nulls it, so that onResume
            // does not restart it.
            wupStartHandler.removeCallbacks(timeRunnable);
            timeRunnable = null;
            // The price-info button is shown again only if the application enables price info for
            // the suggestion list.
            navbarRightButton.setVisibility(CambioApplication.getInstance().isPreisInfoForVorschlagsliste() ? View.VISIBLE : View.GONE);
            timeLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.newTimeSeparator).setVisibility(View.VISIBLE);
            freeFloatTimeCell.setVisibility(View.GONE);
            findViewById(R.id.ll_ff_res_time_separator).setVisibility(View.GONE);
        }
        setDayTexts();
    }

    /**
     * Disables and dims the back buttons at the first index and the forward buttons at the last
     * (alpha 150 out of 255); a one-item list disables all four. Booking is allowed for e-car type
     * "0", or for any other type once a range has been picked.
     */
    private void checkButtons() {
        if (buchPosition == 0) {
            rrev.setEnabled(false);
            rev.setEnabled(false);
            rrev.getBackground().setAlpha(150);
            rev.getBackground().setAlpha(150);
        } else {
            rrev.setEnabled(true);
            rev.setEnabled(true);
            rrev.getBackground().setAlpha(255);
            rev.getBackground().setAlpha(255);
        }
        if (buchPosition == vorschlaege.size() - 1) {
            fwd.setEnabled(false);
            ffwd.setEnabled(false);
            fwd.getBackground().setAlpha(150);
            ffwd.getBackground().setAlpha(150);
        } else {
            fwd.setEnabled(true);
            ffwd.setEnabled(true);
            fwd.getBackground().setAlpha(255);
            ffwd.getBackground().setAlpha(255);
        }
        Buchung buchung = vorschlaege.get(buchPosition);
        buchButton.setEnabled("0".equals(buchung.getEautotyp())
                || eAutoRangeIndex != -1);

    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The suggestions are shared through the application singleton. A null or empty list
        // closes the screen before any layout or intent data is used.
        vorschlaege = CambioApplication.getInstance().buchvorschlaege;

        if ((null == vorschlaege) || (vorschlaege.size() == 0)) {
            finish();
            return;
        }

        setContentView(R.layout.new_reservation);

        // Intent auswerten
        Bundle extras = getIntent().getExtras();
        // getInt returns 0 when the extra is missing, so the first suggestion is shown.
        buchPosition = extras.getInt("buchPosition");
        wunschklasse = (Wagenklasse) extras.getSerializable("wunschWK");

        navbarTitle = (TextView) findViewById(R.id.navbarTitle);
        navbarRightButton = (Button) findViewById(R.id.navbarRightButton);
        navbarRightButton.setVisibility(CambioApplication.getInstance().isPreisInfoForVorschlagsliste() ? View.VISIBLE : View.GONE);
        LinearLayout ll = (LinearLayout) findViewById(R.id.newMandant);
        ImageView icon = (ImageView) ll.findViewById(R.id.disclosure);
        icon.setImageResource(R.drawable.ic_info_24);
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Buchung vorschlag = vorschlaege.get(buchPosition);
                Intent intent = new Intent(ReservationActivity.this, StationAndWKInfoSlideActivity.class);
                intent.putExtra("ItemId", vorschlag.getStation().getId());
                intent.putExtra("MadaId", vorschlag.getStation().getMadaId());
                intent.putExtra("request", "stationinfo");
                startActivity(intent);
            }
        });

        // Geo mode is chosen only for request "buchwunschgeo", and only that mode reads the
        // "my_location" extra. requireNonNull throws if the intent has no extras.
        String reqFor = getIntent().getStringExtra("request");
        if ("buchwunschgeo".equals(reqFor)) {
            mode = ReservationMode.GEO_RESERVATION;
            myLocation = (DtoGeoPosition) Objects.requireNonNull(getIntent().getExtras()).get("my_location");
        } else {
            mode = ReservationMode.NORMAL_RESERVATION;
        }

        // Elemente
        navbarRightButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ReservationActivity.this,
                        PriceinfoActivity.class);
                // The price-info screen gets the same index and requested car class, so it shows
                // the suggestion currently on screen.
                intent.putExtra("buchPosition", buchPosition);
                intent.putExtra("wunschWK", wunschklasse);
                startActivity(intent);
            }
        });

        ImageButton backButton = (ImageButton) findViewById(R.id.navbarBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });


        startText = (TextView) findViewById(R.id.startText);
        endText = (TextView) findViewById(R.id.endText);
        stundenText = (TextView) findViewById(R.id.stundenText);
        tageText = (TextView) findViewById(R.id.tageText);
        regioKz = (TextView) findViewById(R.id.regioKz);
        regioName = (TextView) findViewById(R.id.regioName);
        wkIcon = (ImageView) findViewById(R.id.wkIcon);
        wkName = (TextView) findViewById(R.id.wkName);
        wkSubText = (TextView) findViewById(R.id.wkSubText);

        startDateTime = (TextView) findViewById(R.id.startDateTime);
        endDateTime = (TextView) findViewById(R.id.endDateTime);
        dauerStunden = (TextView) findViewById(R.id.dauerStunden);
        dauerTage = (TextView) findViewById(R.id.dauerTage);
        startDay = (TextView) findViewById(R.id.startDay);
        endDay = (TextView) findViewById(R.id.endDay);

        priceText = (TextView) findViewById(R.id.priceText);
        buchButton = (Button) findViewById(R.id.confirmButton);
        buchButton.setOnClickListener(this);

        rangeButton = (Button) findViewById(R.id.rangeButton);
        rangeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Buchung vorschlag = vorschlaege.get(buchPosition);

                Intent intent = new Intent(ReservationActivity.this, RangeActivity.class);
                // RangeActivity gets the current suggestion and the previous choice. Its answer
                // comes back under PICK_RANGE.
                intent.putExtra("VORSCHLAG", vorschlag);
                intent.putExtra("eAutoRangeIndex", eAutoRangeIndex);
                intent.putExtra("new_reservation", true);
                intent.putExtra("mode", mode);

                startActivityForResult(intent, PICK_RANGE);
            }
        });
        noteLabel = (TextView) findViewById(R.id.noteLabel);
        pinLabel = (TextView) findViewById(R.id.pinLabel);

        noteEditText = (EditText) findViewById(R.id.noteEditText);

        ImageView disc = (ImageView) ((LinearLayout) findViewById(R.id.newWagenklasse)).findViewById(R.id.disclosure);
        disc.setImageResource(R.drawable.ic_info_24);
        disc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Buchung vorschlag = vorschlaege.get(buchPosition);
                Intent intent = new Intent(ReservationActivity.this, StationAndWKInfoSlideActivity.class);
                intent.putExtra("ItemId", vorschlag.getWagenklasse().getWagenId());
                intent.putExtra("MadaId", vorschlag.getStation().getMadaId());
                intent.putExtra("request", "wageninfo");
                startActivity(intent);
            }
        });

        timeLayout = findViewById(R.id.newTime);

        View disclosureTime = timeLayout.findViewById(R.id.disclosure);
        disclosureTime.setVisibility(View.INVISIBLE);

        freeFloatTimeCell = findViewById(R.id.time_ff);
        switchCarToolbar = findViewById(R.id.switchcar_toolbar);

        // Shared handler for the four navigation buttons. The index is kept inside 0..size-1, and
        // then the content and the button states are redrawn for the new position. A range
        // picked for the suggestion left does not carry over; the new one needs its own.
        View.OnClickListener buttonClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ffwd: buchPosition = vorschlaege.size() - 1; break;
                    case R.id.fwd: if (buchPosition < vorschlaege.size() - 1) buchPosition++; break;
                    case R.id.rev: if (buchPosition > 0) buchPosition--; break;
                    case R.id.rrev: buchPosition = 0; break;
                }
                eAutoRangeIndex = -1;
                wkSubText.setText("");
                setBuchung();
                checkButtons();
            }
        };

        // Navigation durch die Vorschläge
        rrev = (ImageButton) findViewById(R.id.rrev);
        rrev.setOnClickListener(buttonClick);

        rev = (ImageButton) findViewById(R.id.rev);
        rev.setOnClickListener(buttonClick);

        fwd = (ImageButton) findViewById(R.id.fwd);
        fwd.setOnClickListener(buttonClick);

        ffwd = (ImageButton) findViewById(R.id.ffwd);
        ffwd.setOnClickListener(buttonClick);

        setLongClickText(rrev, "qcknfo_to_first_suggestion");
        setLongClickText(rev, "qcknfo_to_prev_suggestion");
        setLongClickText(fwd, "qcknfo_to_next_suggestion");
        setLongClickText(ffwd, "qcknfo_to_last_suggestion");

        // All views are bound by now, which these calls need. Translated labels are not set here
        // but in onResume, which runs after onCreate.
        checkButtons();

        setBuchung();
        initPinVisible();
        changeIcon();
    }

    private void changeIcon() {
        LinearLayout ll = (LinearLayout) findViewById(R.id.newMandant);

        ImageView disc = ll.findViewById(R.id.disclosure);
        disc.setImageResource(R.drawable.ic_info_24);

        ImageView disc2 = ((LinearLayout) findViewById(R.id.newWagenklasse)).findViewById(R.id.disclosure);
        disc2.setImageResource(R.drawable.ic_info_24);
    }

    /**
     * Labels and PIN views are refreshed on every resume. A ticker that exists is removed and
     * posted again at once to show the minutes missed while paused.
     */
    public void onResume() {
        super.onResume();
        checkButtons();
        setLabels();
        initPinVisible();
        if (timeRunnable != null) {
            wupStartHandler.removeCallbacks(timeRunnable);
            wupStartHandler.post(timeRunnable);
        }
    }

    /**
     * This listener is registered only on the booking button. When the PIN check returns PINERROR,
     * no request is sent and the PIN views are refreshed.
     */
    public void onClick(View v) {
        // The suggestion is read at click time, so the booking always matches the one on screen.
        Buchung vorschlag = vorschlaege.get(buchPosition);

        String pin = checkAndGetPin();

        if (PINERROR.equals(pin)) {
            initPinVisible();
            return;
        }

        // An empty note is sent as null rather than as an empty string.
        String comment = !"".equals(noteEditText.getText().toString()) ? noteEditText
                .getText().toString() : null;

        BuzeRequest request = new BuzeRequest(this);
        // The range is sent only for e-car type "1"; other types send null even if a range value
        // is still stored.
        request.buchwunschbuchen(vorschlag, pin, "1".equals(vorschlag.getEautotyp()) ? eAutoRange : null, comment);
        request.execute();
    }

    public void onRequestFinished(BuzeResult result) {
        // State 1 opens the confirmation screen under CONFIRM. In geo mode it also receives the
        // booked suggestion and the request type.
        if (result.getState() == 1) {
            Intent intent = new Intent(this, ReservationConfirmActivity.class);
            if (mode == ReservationMode.GEO_RESERVATION) {
                intent.putExtra("Buchung", vorschlaege.get(buchPosition));
                intent.putExtra("request", "buchwunschgeo");
            }
            startActivityForResult(intent, CONFIRM);
        } else if (result.getState() == -1) {
            initPinVisible();
            String state = MapConverter.getString(
                    (HashMap) result.getResultList().get(0), "State");

            if (state.equals("PINERR"))
                highlightPINFieldError();
        }
    }

    /**
     * CONFIRM forwards its result code and closes. A range result is kept and booking is enabled.
     * RESULT_NEED_MORE_RANGE, or a cancel in geo mode, forwards the result and closes. A cancel in
     * normal mode keeps the screen open. Any other request code closes the activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CONFIRM) {
            setResult(resultCode);
            finish();
        }
        else if (requestCode == PICK_RANGE) {
            if (resultCode == Activity.RESULT_OK) {
                // The int range becomes text, e.g. 120 gives "120", shown as "120" plus the
                // translated km label; booking is enabled without calling checkButtons again.
                eAutoRange = "" + data.getExtras().getInt("EAutoRange");
                eAutoRangeIndex = data.getExtras().getInt("EAutoRangeIndex");
                wkSubText.setText(eAutoRange + " " + getTranslation("distance_km"));
                wkSubText.setVisibility(View.VISIBLE);
                buchButton.setEnabled(true);
            } else if (resultCode == RESULT_NEED_MORE_RANGE) {
                setResult(resultCode);
                finish();
            } else if (resultCode == Activity.RESULT_CANCELED && mode == ReservationMode.GEO_RESERVATION) {
                setResult(resultCode);
                finish();
            }
        } else {
            // A request code other than CONFIRM or PICK_RANGE closes the activity.
            finish();
        }
    }

}
