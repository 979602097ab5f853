/*
 * Shows a booking-change screen that offers to move an existing booking onto a vehicle picked from
 * a walk-up result, and sends that change when the user confirms. onCreate binds the shared
 * new_reservation layout, then setBuchung reads the original booking, the selected booking DTO and
 * the walk-up data from the intent and fills in station, vehicle class, dates and refund. For
 * free-floating stations it also shows a start time that keeps advancing. setDayTexts writes the
 * end and duration fields from an adjusted duration when one was computed, and it runs again from
 * onResume through setLabels. The confirm button calls requestBookingChange, and onRequestFinished
 * routes to the confirmation, list or map screen, or finishes, by the result state.
 */
package de.obrebex.app.changereservation;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.carreservation.UebernahmeMapsActivity;
import de.obrebex.app.model.Buchdauer;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.Wagenklasse;
import de.obrebex.app.model.fleet.DtoBooking;
import de.obrebex.app.model.fleet.DtoLocatedVehicle;
import de.obrebex.app.model.fleet.DtoStation;
import de.obrebex.app.model.fleet.DtoWalkup;
import de.obrebex.app.newreservation.PriceinfoActivity;
import de.obrebex.app.ui.CambioEditText;
import de.obrebex.app.utility.MapConverter;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.IconFactory;
import de.obrebex.app.webservice.RequestView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

public class ReservationChangeFromWalkupActivity extends CambioActivity implements View.OnClickListener, RequestView {
    private final String TAG = "ReservationChangeFromWalkupActivity";

    /**
     * Extra key put with the value true on the intent that opens the confirmation screen after a
     * successful change.
     */
    public static final String CHANGED_ON_MAP = "book_change_on_map";

    private TextView priceText;

    private Button buchButton;
    private TextView startDateTime;
    private TextView endDateTime;
    private TextView dauerTage;
    private TextView dauerStunden;
    private CambioEditText noteEditText;
    /**
     * Set only in setBuchung, when the current walk-up vehicle reports a nonzero change duration;
     * while it is null, setDayTexts leaves the end and duration fields as setBuchung wrote them.
     */
    private Buchdauer buchdauerAfterChange;
    private TextView startDay;
    private TextView endDay;

    private TextView noteLabel;
    private TextView pinLabel;

    private Button rangeBtn;

    /**
     * Free-floating start-time ticker, kept in a field so onDestroy can remove it from the
     * handler.
     */
    private Runnable timeRunnable;
    private View freeFloatTimeCell;
    private View timeLayout;

    /**
     * Replaced in setBuchung by a main-looper handler before the ticker is posted, so onDestroy
     * removes callbacks from the handler the ticker was posted to.
     */
    private Handler wupStartHandler = new Handler();

    private Buchung buchungOB = null;
    private DtoBooking selectedDto = null;

    private DtoLocatedVehicle currentDto = null;
    private DtoWalkup walkup = null;
    private DtoLocatedVehicle dtoLoVeh = null;
    private boolean buchdauerIsGonnaChange = false;

    private TextView regioKz;
    private TextView regioName;
    private ImageView wkIcon;
    private TextView wkName;
    private TextView wkSubText;

    private TextView startText;
    private TextView endText;
    private TextView stundenText;
    private TextView tageText;

    private TextView navbarTitle;
    private Button navbarRightButton;


    //-----------------------------------------------------------------------------
    //  onCreate
    //-----------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_reservation);

        // Read input parameters

        Bundle bundle = this.getIntent().getExtras();
        // The intent must carry extras with an "originalBuchung" entry; setBuchung reads the same
        // entry again along with the DTOs.
        buchungOB = (Buchung) bundle.getSerializable("originalBuchung");

        // Held final so the price-info click listener can pass the originally booked vehicle class
        // to PriceinfoActivity.
        final Wagenklasse wunschWK = buchungOB.getWagenklasse();
        findViewById(R.id.switchcar_toolbar).setVisibility(View.GONE);
        navbarTitle = findViewById(R.id.navbarTitle);
        navbarRightButton = findViewById(R.id.navbarRightButton);
        navbarRightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(ReservationChangeFromWalkupActivity.this, PriceinfoActivity.class);
                i.putExtra("wunschWK", wunschWK);
                startActivity(i);
            }
        });
        // Back-Button
        ImageButton backButton = findViewById(R.id.navbarBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        startText = findViewById(R.id.startText);
        endText = findViewById(R.id.endText);
        stundenText = findViewById(R.id.stundenText);
        tageText = findViewById(R.id.tageText);
        regioKz = findViewById(R.id.regioKz);
        regioName = findViewById(R.id.regioName);
        wkIcon = findViewById(R.id.wkIcon);
        wkName = findViewById(R.id.wkName);
        wkSubText = findViewById(R.id.wkSubText);
        startDateTime = findViewById(R.id.startDateTime);
        endDateTime = findViewById(R.id.endDateTime);
        dauerStunden = findViewById(R.id.dauerStunden);
        dauerTage = findViewById(R.id.dauerTage);
        startDay = findViewById(R.id.startDay);
        endDay = findViewById(R.id.endDay);
        freeFloatTimeCell = findViewById(R.id.time_ff);
        timeLayout = findViewById(R.id.newTime);
        priceText = findViewById(R.id.priceText);
        // Hidden until setBuchung decides from the refund whether to show it.
        priceText.setVisibility(View.GONE);

        buchButton = findViewById(R.id.confirmButton);
        buchButton.setOnClickListener(this);
        // onClick dispatches on view tags, so this tag and the two disclosure tags below must
        // match the strings it compares.
        buchButton.setTag("buchenBtn");
        noteLabel = findViewById(R.id.noteLabel);
        pinLabel = findViewById(R.id.pinLabel);
        noteEditText = findViewById(R.id.noteEditText);

        rangeBtn = findViewById(R.id.rangeButton);
        rangeBtn.setVisibility(View.INVISIBLE);

        // Comment field

        String kommentar = buchungOB.getKommentar();

        // An existing comment is shown read-only; with no comment, the label and field are removed
        // from the layout entirely.
        if (kommentar!=null && kommentar.length()>0) {
            noteEditText.setText(kommentar);
        } else {
            noteLabel.setVisibility(View.GONE);
            noteEditText.setVisibility(View.GONE);
        }
        noteEditText.setEnabled(false);
        noteEditText.setClickable(false);
        //-----------------------------
        LinearLayout llMandant = findViewById(R.id.newMandant);
        ImageView disclosureMandant = llMandant.findViewById(R.id.disclosure);
        disclosureMandant.setImageResource(R.drawable.ic_info_24);
        disclosureMandant.setTag("stationinfo");
        disclosureMandant.setOnClickListener(this);

        LinearLayout llWagen = findViewById(R.id.newWagenklasse);
        ImageView disclosureWagen = llWagen.findViewById(R.id.disclosure);
        disclosureWagen.setImageResource(R.drawable.ic_info_24);
        disclosureWagen.setTag("wageninfo");
        disclosureWagen.setOnClickListener(this);

        View llZeit = findViewById(R.id.newTime);
        View disclosureZeit = llZeit.findViewById(R.id.disclosure);
        // The time row gets no info icon, and INVISIBLE keeps its space so the row layout does not
        // shift.
        disclosureZeit.setVisibility(View.INVISIBLE);
        // Must run after every view above is bound, since it writes into these fields and hides or
        // shows the time rows.
        setBuchung();
        initPinVisible();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    //-----------------------------------------------------------------------------
    // onResume
    //-----------------------------------------------------------------------------
    @Override
    public void onResume() {
        super.onResume();
        // Labels are reapplied on each resume, which also reruns setDayTexts.
        setLabels();
    }

    //-----------------------------------------------------------------------------
    // onDestroy
    //-----------------------------------------------------------------------------
    @Override
    protected void onDestroy() {
        if (timeRunnable != null) {
            wupStartHandler.removeCallbacks(timeRunnable);
        }
        super.onDestroy();
    }

    //-----------------------------------------------------------------------------
    //  setLabels
    //-----------------------------------------------------------------------------
    private void setLabels() {
        CambioApplication app = CambioApplication.getInstance();
        navbarTitle.setText(app.getTranslatedString("change_booking"));
        navbarRightButton.setText(app.getTranslatedString("priceinfo_short"));
        startText.setText(app.getTranslatedString("label_start"));
        endText.setText(app.getTranslatedString("label_end"));
        stundenText.setText(app.getTranslatedString("hour_sum"));
        tageText.setText(app.getTranslatedString("day_sum"));

        buchButton.setText(app.getTranslatedString("do_booking"));

        noteLabel.setText(app.getTranslatedString("comment"));
        pinLabel.setText(app.getTranslatedString("pin"));

        setDayTexts();
    }

    //-----------------------------------------------------------------------------
    //  setDayTexts
    //-----------------------------------------------------------------------------
    private void setDayTexts() {
        // With an adjusted duration, the end date, hours and days come from it; otherwise the
        // original booking's duration is used only for the two weekday labels, because setBuchung
        // already wrote its dates.
        Buchdauer buchdauer = buchdauerAfterChange;
        if (buchdauer != null) {
            endDateTime.setText(buchdauer.getTranslatedEndDate());
            dauerStunden.setText(buchdauer.getFormattedDurationHours());
            dauerTage.setText(buchdauer.getDurationDays().toString());
        } else {
            buchdauer = buchungOB.getBuchdauer();
        }
        if (buchdauer != null) {
            startDay.setText(buchdauer.getStartDayOfWeek());
            endDay.setText(buchdauer.getEndDayOfWeek());
        }
    }

    //-----------------------------------------------------------------------------
    //  setBuchung
    //-----------------------------------------------------------------------------
    private void setBuchung()
    {
        Bundle bundle = this.getIntent().getExtras();
        buchungOB = (Buchung)bundle.getSerializable("originalBuchung");
        selectedDto = (DtoBooking)bundle.getSerializable("Sel");
        walkup = (DtoWalkup)bundle.getSerializable("Walkup");

        // The vehicle shown is the walk-up entry matching the selected booking DTO; the current
        // entry is read separately for its change duration further down.
        dtoLoVeh = this.walkup.findLocatedVehicle(selectedDto);
        currentDto = this.walkup.getCurrent();

        // Base data
        DtoStation station = dtoLoVeh.getStation();

        // An empty station name gets a fixed fallback text.
        if (!station.getDisplayName().equals(""))
            regioName.setText(station.getDisplayName());
        else
            regioName.setText("Kein Stationsname hinterlegt!");

        regioKz.setText(station.getRegioKz());

        Resources resource = getResources();
        int green = resource.getColor(R.color.text_listitem);
        int gray = resource.getColor(R.color.secondaryColor);

        // Green marks a value equal to the original booking and gray one that differs; here the
        // station ids are compared.
        regioName.setTextColor(buchungOB.getStation().getId().equals(dtoLoVeh.getStation().getId())?green:gray);

        // Wagon
        String wagenIcon = String.valueOf(dtoLoVeh.getWkIconId());

        IconFactory iconFactory = IconFactory.getInstance();
        iconFactory.displayIconById(wagenIcon, R.drawable.wk_01_0, (ImageView)findViewById(R.id.wkIcon));

        startText.setTextColor(green);
        endText.setTextColor(green);
        wkName.setText(dtoLoVeh.getDisplayName());
        // The vehicle class id is cut after its last hyphen, e.g. "X-12" gives "12", and compared
        // with the booked class id; without a hyphen StringUtils yields an empty string, which
        // colours the name gray unless the booked id is also empty.
        String walkupWKtext = StringUtils.substringAfterLast(dtoLoVeh.getVehicleClass().getId(), "-");
        wkName.setTextColor(buchungOB.getWagenklasse().getWagenId().equals(walkupWKtext)?green:gray);

        // Dates
        Buchdauer buchdauer = buchungOB.getBuchdauer();

        startDateTime.setText(buchdauer.getTranslatedStartDate());
        endDateTime.setText(buchdauer.getTranslatedEndDate());
        dauerStunden.setText(buchdauer.getFormattedDurationHours());
        dauerTage.setText(buchdauer.getDurationDays().toString());

        // Free-floating vehicles replace the fixed time row with a cell that shows a moving start
        // time and a latest end, and the price-info button is hidden.
        if (dtoLoVeh.getStation().getStationType().equals("FREE")) {
            navbarRightButton.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);
            findViewById(R.id.newTimeSeparator).setVisibility(View.GONE);
            freeFloatTimeCell.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_ff_res_time_separator).setVisibility(View.VISIBLE);
            final Calendar cal = Calendar.getInstance();
            Buchdauer bd = new Buchdauer();

            // getDuration() is taken as minutes added to now for the shown start, while
            // getMaxDuration() is taken as days added for the end.
            int fromNow = (int)dtoLoVeh.getDuration();
            int duration = dtoLoVeh.getMaxDuration();
            cal.add(Calendar.MINUTE, fromNow);

            String datePattern = getTranslation("date_format_middle");
            final SimpleDateFormat sdf = new SimpleDateFormat(datePattern, CambioApplication.getInstance().getLocale());

            final TextView tvFFStartDate = freeFloatTimeCell.findViewById(R.id.tvStartDateTime);
            tvFFStartDate.setText(sdf.format(cal.getTime()));

            // Advance the displayed start time once per minute, aligned to the next full minute
            int seconds = 60 - cal.get(Calendar.SECOND);
            timeRunnable = new Runnable() {
                public void run() {
                    cal.add(Calendar.MINUTE, 1);
                    tvFFStartDate.setText(sdf.format(cal.getTime()));
                    wupStartHandler.postDelayed(this, 60000);
                }
            };
            wupStartHandler = new Handler(Looper.getMainLooper());
            // At 10:20:45 seconds is 15, so the first tick fires 15 s later; each tick then adds
            // one minute to cal and reposts itself 60000 ms later.
            wupStartHandler.postDelayed(timeRunnable, seconds * 1000);
            TextView tvFFStart = freeFloatTimeCell.findViewById(R.id.tvStartHeader);
            tvFFStart.setText(getTranslation("ffloat_walk_start_info"));
            // The end is the start calendar of a newly constructed Buchdauer plus maxDuration
            // days, independent of the ticking start, and it fills the "%1" slot of the translated
            // text.
            Calendar endCal = bd.getStartCalendar();
            endCal.add(Calendar.DAY_OF_MONTH, duration);
            bd.setEndDate(endCal.getTime());
            final String endDateFormatted = sdf.format(bd.getEndDate());
            String endTxt = getTranslation("ffloat_walk_end_info");
            TextView tvFFEndInfo = freeFloatTimeCell.findViewById(R.id.tvEndDateInfo);
            tvFFEndInfo.setText(endTxt.replace("%1", endDateFormatted));
        }

        // Price info
        double price = dtoLoVeh.getRefund();

        // A refund above zero is shown as Double.toString plus the currency symbol in the "%1"
        // slot, e.g. 2.5 becomes "2.5 " followed by the symbol; otherwise the text is made
        // INVISIBLE and keeps its space.
        if (price > 0) {
            priceText.setVisibility(View.VISIBLE);
            String refundAmount = Double.toString(price) + " " + CambioApplication.getCurrencySymbol();
            String priceString = getTranslation("refund_amount").replace("%1", refundAmount);
            priceText.setText(priceString);
        } else {
            priceText.setVisibility(View.INVISIBLE);
        }

        // Check if some date part has became unchangeable
        if (currentDto!=null && currentDto.getAendBoChangeDuration()!=0) {
            DateTime d = new DateTime(buchdauer.getStartDate());
            d = d.plusHours((int)currentDto.getAendBoChangeDuration());
            int modulo = d.getMinuteOfHour()%15;
            d = d.plusMinutes(modulo==0?15:15-modulo);
            // The end is written onto the Buchdauer returned by the original booking, and that
            // object is kept as buchdauerAfterChange.
            buchdauer.setEndDate(d.toDate());
            buchdauerAfterChange = buchdauer;

            endText.setTextColor(gray);
            endDay.setTextColor(gray);
            endDateTime.setTextColor(gray);
        }
        // Applies the adjusted end and duration, if any, and the weekday labels.
        setDayTexts();
    }

    //-----------------------------------------------------------------------------
    //  onClick
    //-----------------------------------------------------------------------------
    public void onClick(View v) {
        // Only views with a String tag act; the tag also travels to the info screen as its
        // "request" extra.
        String request = (String)v.getTag();
        if (request != null) {
            if (request.equals("stationinfo")) {
                // StationInfo
                String itemID = selectedDto.getBuzeStationId();
                Intent intent = new Intent(this, StationAndWKInfoSlideActivity.class);
                intent.putExtra("ItemId", itemID);
                intent.putExtra("MadaId", buchungOB.getMadaid());
                intent.putExtra("request", request);
                startActivity(intent);
            }
            else if (request.equals("wageninfo")) {
                // WKInfo
                String itemID = selectedDto.getBookingObject().getBuzeWagenId();
                Intent intent = new Intent(this, StationAndWKInfoSlideActivity.class);
                intent.putExtra("ItemId", itemID);
                intent.putExtra("MadaId", buchungOB.getMadaid());
                intent.putExtra("request", request);
                startActivity(intent);
            }
            else if (request.equals("buchenBtn")) {
                requestBookingChange(buchungOB, selectedDto);
            }
        }
    }

    //-----------------------------------------------------------------------------
    //  onRequestFinished
    //-----------------------------------------------------------------------------
    public void onRequestFinished(BuzeResult result) {

        // State 1 is success, 0 sends the user to the vehicle map, and -1 is an error; any other
        // state leaves the screen unchanged.
        if (result.getState() == 1) {

            Intent myIntent = getIntent();
            // The caller's "parameters" map is forwarded unchanged to the confirmation screen.
            HashMap params = (HashMap) myIntent.getSerializableExtra("parameters");

            // The first entry of the result list holds the changed booking; a null entry opens the
            // reservation list without finishing this screen.
            HashMap<String, Object>changed = (HashMap<String, Object>)result.getResultList().get(0);

            if (changed!=null) {
                setResult(RESULT_OK);
                Intent intent = new Intent(this, ReservationChangeConfirmActivity.class);
                intent.putExtra("BuzeMsg", CambioApplication.getInstance().getTranslatedString("book_ok"));
                intent.putExtra("parameters", params);
                intent.putExtra("confirmType", "book_ok");
                intent.putExtra("changed", changed);
                intent.putExtra(CHANGED_ON_MAP, true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, ReservationListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } else if (result.getState() == 0) {

            Intent intent;
            intent = new Intent(this, UebernahmeMapsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        else if (result.getState() == -1) {
            HashMap<String, Object> errparams = (HashMap<String, Object>) result.getResultList().get(0);
            String errMsg = MapConverter.getString(errparams, "State");
            // A PIN error keeps the screen open with the PIN field highlighted so the user can
            // retry; any other error closes it.
            if (errMsg.equals("PINERR")) {
                highlightPINFieldError();
                return;
            }

            finish();
        }
    }


    //-----------------------------------------------------------------------------
    //  requestBookingChange
    //-----------------------------------------------------------------------------
    protected void requestBookingChange(Buchung buchung, DtoBooking dto) {
        String famaid = buchung.getFamaid();
        String buchid = buchung.getBuchid();

        // PINERROR is the marker for an unusable PIN; nothing is sent then. The constant-first
        // equals lets a null PIN through.
        String pin = checkAndGetPin();
        if (PINERROR.equals(pin))
            return;

        // The new station and booking object come from the selected DTO, while the family and
        // booking ids identify the original booking; this activity is handed to the request as its
        // RequestView, and onRequestFinished handles the outcome.
        String stationId = dto.getBuzeStationId();
        String boId = dto.getBuzeBoId();

        BuzeRequest request = new BuzeRequest(this);
        request.buchBoChange(famaid, buchid, pin, stationId, boId);
        request.execute();
    }

}
