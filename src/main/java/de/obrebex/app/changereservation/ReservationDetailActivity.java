/*
 * Shows one booking, held as a nested map with string keys, and lets the user start changes to it.
 * The booking either arrives as a serialized map in the intent or is fetched with a buchung.get
 * request using FamaId and BuchId. onRequestFinished then stores the result in the buchung field
 * and its Buchung wrapper, initFestViews fills the fixed rows, and initDynamicView rebuilds the
 * option rows. Each clickable row carries a ViewEventTag whose enabled flag and indicator id drive
 * onClick, which opens a change screen with the booking map or sends a cancellation request. The
 * cancellation confirmation and driver change screens are started for a result, and an OK result
 * closes this screen as well.
 */
package de.obrebex.app.changereservation;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.util.Pair;
import androidx.core.widget.ImageViewCompat;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.InfoActivity;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.model.Buchdauer;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.Fahrberechtigter;
import de.obrebex.app.model.ReservationChangeIndicator;
import de.obrebex.app.model.Station;
import de.obrebex.app.model.ViewEventTag;
import de.obrebex.app.utility.HtmlEntitiesFilter;
import de.obrebex.app.utility.MapConverter;
import de.obrebex.app.utility.MapRouteDelegate;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.IconFactory;
import de.obrebex.app.webservice.RequestView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows details of a reservation and offers possibilities to alter this reservation.
 */

public class ReservationDetailActivity extends CambioActivity implements View.OnClickListener, RequestView {

    /**
     * Booking map as delivered by the web service, read through MapConverter with key paths such
     * as "BO", "Station". It is null until initView or a BUCHUNGGET result sets it. initFestViews,
     * initDynamicView and onClick read it without checking, so they run only after it is set.
     */
    private HashMap<String, Object> buchung = null;
    /**
     * Typed wrapper rebuilt from the same map whenever buchung is replaced; it supplies the
     * open-end, walk-up, technical-booking and end-time flags.
     */
    private Buchung buchungObj;
    /**
     * Navbar button labelled "route"; initFestViews decides whether it is visible and
     * initDynamicView attaches its click listener.
     */
    private Button rightButton;
    /**
     * Set to GETBUCHUNG or STORNO when a request starts; onRequestFinished dispatches on the
     * result type, not on this value.
     */
    private int requestName;
    private final int GETBUCHUNG = 30;
    /**
     * Activity request code for the cancellation confirmation screen; onActivityResult closes this
     * screen when that screen returns RESULT_OK.
     */
    private final int STORNO = 40;
    /**
     * Activity request code for the driver change screen. The case label RCFB in onClick names the
     * ReservationChangeIndicator constant, while startActivityForResult and onActivityResult use
     * this int.
     */
    private final int RCFB = 41;


    /**
     * Sets up only the layout and the navbar, because the booking may arrive later from a request;
     * the content is filled in onStart through initView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reservation_detail);

        // Title
        TextView title = findViewById(R.id.navbarTitle);
        title.setText(CambioApplication.getInstance().getTranslatedString("change_booking"));

        // Back button
        ImageButton backButton = findViewById(R.id.navbarBackButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closes the screen without setting a result.
                finish();
            }
        });

        rightButton = findViewById(R.id.navbarRightButton);
        // Only the label is set here; the click listener and visibility wait until the booking is
        // known.
        rightButton.setText(CambioApplication.getInstance().getTranslatedString("route"));
    }


    /**
     * Runs initView on every start, so returning from a change screen reads the extras again and
     * rebuilds all rows from the booking.
     */
    @Override
    public void onStart() {
        super.onStart();

        initView();
    }


    @Override
    public void onNewIntent(Intent intent) {
        // Only delegates; the new intent is not passed to setIntent, so initView keeps reading the
        // extras of the intent that created the activity.
        super.onNewIntent(intent);
    }


    /**
     * React to user press on station dialog
     *
     * @param v the clicked view
     */
    public void openStationDialog(View v) {
        // Id 1 is the only id onCreateDialog handles, and it starts routing instead of building a
        // dialog.
        showDialog(1);
    }


    /**
     * For id 1, routing is started as a side effect and the superclass result is returned, so no
     * dialog of its own is built.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
                routeToStation(this, buchung);
                break;
        }
        return super.onCreateDialog(id);
    }


    /**
     * Static, so it works with any activity and booking map. It reads BO.Station coordinates and
     * prefers the walk-up point for station types 2 and 3. If either coordinate is missing it
     * shows an InfoActivity warning. If BO or Station is absent it does nothing at all.
     */
    public static void routeToStation(CambioActivity activity, Map<String, Object> data) {
        Map<String, Object> bo = (Map<String, Object>) data.get("BO");

        if (bo != null) {
            Map<String, Object> station = (Map<String, Object>) bo.get("Station");

            if (station != null) {
                // StationsTyp is stored as a string; a missing or non-numeric value makes
                // Integer.valueOf throw NumberFormatException.
                int stationtyp = Integer.valueOf((String) station.get("StationsTyp"));
                String lat = (String) station.get("Lat");
                String lon = (String) station.get("Long");
                String bplat = MapConverter.getString(bo, "Walkup", "BPLat");
                String bplon = MapConverter.getString(bo, "Walkup", "BPLong");

                // Route To station location
                if ((stationtyp == 2) || (stationtyp == 3)) {
                    if ((bplat != null) && (bplon != null)) {
                        lat = bplat;
                        lon = bplon;
                    }
                }

                // Both coordinates are needed for a route; one alone leads to the info screen.
                if ((lat != null) && (lon != null)) {
                    MapRouteDelegate.show(activity, lat, lon);
                } else {
                    // Fallback screen with a warning icon, flagged NoStationLocation and labelled
                    // with the "book_service" translation.
                    Intent i = new Intent(activity, InfoActivity.class);
                    i.putExtra(InfoActivity.MSG_ICON, R.drawable.ic_msg_check_warn);
                    i.putExtra("NoStationLocation", true);
                    i.putExtra("Label", activity.getTranslation("book_service"));

                    activity.startActivity(i);
                }
            }
        }
    }


    /**
     * Initializes the UI.
     */
    private void initView() {
        // Three ways in: an alarm notification carrying an Integer BuchId, a complete serialized
        // booking, or FamaId and BuchId as strings.
        Bundle extras = getIntent().getExtras();

        if (extras.containsKey("notificationAlarm")) {
            // Opened from an alarm notification: fetch the booking
            IconFactory.getInstance().initAfterLogin(CambioApplication.getInstance().getUserProfile());

            // Only if the booking ID is known, we can successfully call the BuchungGet call
            if (extras.containsKey("BuchId")) {
                // On this path BuchId is an Integer extra, while the direct path below reads it as
                // a String.
                int buchId = (Integer) extras.get("BuchId");

                // Look up the FamaId in the cached booking list
                HashMap<String, Object> b = CambioApplication.getInstance().getBookingFromSavedList(buchId);
                // If the booking is not in the cached list, no request is sent and the rows are
                // not filled.
                if (b != null) {
                    String famaId = (String) b.get("FamaId");

                    // EXECUTE request: buchung.get
                    BuzeRequest req = new BuzeRequest(this);
                    // The numeric id is turned back into a string for the request.
                    req.buchungget(famaId, String.valueOf(buchId));

                    // Link request id with UI request
                    this.requestName = GETBUCHUNG;

                    // Start request
                    req.execute();
                }
            }
        } else {
            // Booking passed in directly
            HashMap<String, Object> b = (HashMap<String, Object>) extras.getSerializable("Buchung");

            if (b != null) {
                buchung = b;
                // The wrapper must exist before initFestViews, which reads buchungObj for the
                // free-float and title logic.
                buchungObj = new Buchung(buchung);

                // Structure is already complete; init the UI parts that are won't change when statechange happens
                initFestViews();
            } else {
                // Only the booking IDs are known: fetch the booking
                String famaId = extras.getString("FamaId");
                String buchId = extras.getString("BuchId");

                // Both ids must be non-null and non-empty; otherwise nothing is requested and the
                // rows stay unfilled.
                if ((famaId != null) && (famaId.length() > 0) && (buchId != null) && (buchId.length() > 0)) {
                    // EXECUTE request: buchung.get
                    BuzeRequest req = new BuzeRequest(this);
                    req.buchungget(famaId, buchId);

                    // Link request id with UI request
                    this.requestName = GETBUCHUNG;

                    // Start request
                    req.execute();
                }
            }

            // After a change elsewhere, the whole booking list is fetched again. onRequestFinished
            // saves it in the application cache. requestName is not changed for this request.
            if (extras.containsKey("resChanged")) {
                BuzeRequest req = new BuzeRequest(this);
                req.buchungenget("0", "0", null);

                // Start request
                req.execute();
            }
        }
    }


    /**
     * Initializes the change option rows of the reservation.
     */
    private void initDynamicView() {
        // Cleared on each call because initFestViews runs on every onStart, and rows would
        // otherwise pile up. Rows are added in a fixed order (calendar, range, driver, equipment,
        // comment, cancel), each followed by a separator.
        LinearLayout container = findViewById(R.id.dynamicViewContainer);
        container.removeAllViewsInLayout();

        // The calendar row appears only when the end time can be changed. It has no tag and opens
        // the calendar entry directly, so it never goes through onClick.
        if (buchungObj.isEndTimeChangeable()) {
            View calSetView = this.getLayoutInflater().inflate(R.layout.cell_iv_txt_disclosure, null);
            ImageView cellIcon = calSetView.findViewById(R.id.cellIcon);
            cellIcon.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_baseline_edit_calendar_24));
            cellIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);

            ((TextView) calSetView.findViewById(R.id.cellText)).setText(getTranslation("cal_btn"));
            View bv = calSetView.findViewById(R.id.badgeView);
            bv.setVisibility(View.GONE);
            ImageView disclosure = calSetView.findViewById(R.id.disclosure);
            disclosure.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_open_in_new_24));
            disclosure.setImageTintList(ColorStateList.valueOf(getColor(R.color.dark_gray)));
            calSetView.setVisibility(buchungObj.isEndTimeChangeable() ? View.VISIBLE : View.GONE);
            calSetView.setOnClickListener(vw -> addBookingToCalendar(buchungObj));

            View sep = new View(calSetView.getContext());
            sep.setBackgroundColor(getResources().getColor(R.color.separator));
            // Separator line: WRAP_CONTENT wide and 2 pixels high, the same as every other
            // separator added here.
            sep.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2));

            container.addView(calSetView);
            container.addView(sep);        }


        // The range row exists only for electric cars, marked by BO.EAutoTyp "1". It shows the
        // booked range in km.
        if (MapConverter.getString(buchung, "BO", "EAutoTyp").equals("1")){
                View mandant = this.getLayoutInflater().inflate(R.layout.layout_mandant, null);
                ((TextView)mandant.findViewById(R.id.regioKz)).setText(MapConverter.getString(buchung, "ReichweiteGebucht") + " " + CambioApplication.getInstance().getTranslatedString("distance_km"));
                ((TextView)mandant.findViewById(R.id.regioName)).setText(CambioApplication.getInstance().getTranslatedString("change_emobile_range"));
                // AendRW "1" enables the row. Otherwise the disclosure arrow is INVISIBLE, which
                // keeps its space so the row layout does not shift.
                boolean changeable = MapConverter.getString(buchung, "AendRW").equals("1");
                ((ImageView)mandant.findViewById(R.id.disclosure)).setVisibility(changeable ? View.VISIBLE : View.INVISIBLE);
                // The tag's enabled flag matches setClickable; onClick also checks the flag, so a
                // disabled row does nothing even if it receives a click.
                mandant.setTag(new ViewEventTag(changeable, ReservationChangeIndicator.RCRW));
                mandant.setOnClickListener(this);
                mandant.setClickable(changeable);

                View rangeSeparator = new View(mandant.getContext());
                rangeSeparator.setBackgroundColor(getResources().getColor(R.color.separator));
                rangeSeparator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2));

                container.addView(mandant);
                container.addView(rangeSeparator);
        }


        // Driver
        View wagendriver = this.getLayoutInflater().inflate(R.layout.layout_wagenklasse, null);
        ImageView icon = wagendriver.findViewById(R.id.wkIcon);
        icon.setImageResource(R.drawable.ic_profile_tb_new);

        ColorStateList csl= AppCompatResources.getColorStateList(CambioApplication.getInstance(),R.color.selector_sugglist_ok);
        ImageViewCompat.setImageTintList(icon,csl);
        icon.setPadding(0,24,0,24);

        // The driver row is enabled only when the profile marks the user as a customer and AendFB
        // is "1"; both conditions must hold.
        boolean isSTCustomer = CambioApplication.getInstance().getUserProfile().getIstKunde();
        boolean changeable = MapConverter.getString(buchung, "AendFB").equals("1");

        String name = "";
        // FBAbweich "1" means the booking has its own driver, whose first and last names come from
        // the booking. Otherwise the primary driver from the user profile is shown, as first name,
        // one space, last name.
        if (MapConverter.getString(buchung, "FBAbweich").equals("1")) {
            // Driver is divergent
            String vorname = MapConverter.getString(buchung, "FBVorName");
            String nachname = MapConverter.getString(buchung, "FBName");
            name = vorname + " " + nachname;
        } else {
            // Driver is primary driver
            Fahrberechtigter fb = CambioApplication.getInstance().getUserProfile().getFb();
            String vorname = fb.getFbVorname();
            String nachname = fb.getFbName();
            name = vorname + " " + nachname;
        }

        ((TextView) wagendriver.findViewById(R.id.wkName)).setText(name);
        ((ImageView) wagendriver.findViewById(R.id.disclosure)).setVisibility(isSTCustomer && changeable ? View.VISIBLE : View.INVISIBLE);
        wagendriver.setTag(new ViewEventTag(isSTCustomer && changeable, ReservationChangeIndicator.RCFB));
        wagendriver.setOnClickListener(this);
        wagendriver.setClickable(isSTCustomer && changeable);

        View driverSeparator = new View(wagendriver.getContext());
        driverSeparator.setBackgroundColor(getResources().getColor(R.color.separator));
        driverSeparator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2));

        container.addView(wagendriver);
        container.addView(driverSeparator);

        // Equipment
        View wagenausstattung = this.getLayoutInflater().inflate(R.layout.layout_wagenklasse, null);
        icon = wagenausstattung.findViewById(R.id.wkIcon);
        icon.setImageResource(R.drawable.ic_ausstattung);
        icon.setPadding(0,32,0,32);

        ImageViewCompat.setImageTintList(icon,csl);

        TextView ausstattungen = wagenausstattung.findViewById(R.id.wkName);

        Boolean isOldDataStructure = false;
        // Equipment comes in two shapes: the newer "ListItem" list of plain values, or the older
        // "list" of maps with a Content key. Falling back to the older key sets
        // isOldDataStructure.
        List ausstattungsListe = MapConverter.getList(buchung, "Ausstattungen", "ListItem");
        if (ausstattungsListe == null) {
            ausstattungsListe = MapConverter.getList(buchung, "Ausstattungen", "list");
            isOldDataStructure = true;
        }

        if (ausstattungsListe != null) {
            StringBuilder sb = new StringBuilder();

            // In the newer list shape an entry made only of digits is an id and is skipped. The
            // older shape holds maps with their own Content, so every entry is read.
            for (int i = 0, size = ausstattungsListe.size(); i < size; i++) {
                HashMap map;
                if (isOldDataStructure) {
                    map = (HashMap) ausstattungsListe.get(i);
                } else {
                    if (TextUtils.isDigitsOnly(ausstattungsListe.get(i).toString())) continue;
                    map = new HashMap<String, String>();
                    map.put("Content", ausstattungsListe.get(i));
                }
                // Both shapes end up as a map, so the text is always taken from its Content entry.
                sb.append(map.get("Content"));

                // A break follows every entry but the last. The trim below covers any leftover.
                if (i + 1 < ausstattungsListe.size()) sb.append("\n");
            }

            // Remove last line break
            if (sb.length() > 0) {
                // Example: for ["Child seat", "7"], "Child seat" is appended with a break because
                // 0 + 1 < 2, and "7" is then skipped as digits-only. That leaves "Child seat\n",
                // and this trim reduces it to "Child seat".
                if (sb.charAt(sb.length() - 1) == '\n') sb.deleteCharAt(sb.length() - 1);
            }

            ausstattungen.setText(sb.toString());
        } else {
            // No list under either key shows the translated "no_equipment" text instead.
            ausstattungen.setText(CambioApplication.getInstance().getTranslatedString("no_equipment"));
        }

        // The same flag variable is reused for each row; the equipment row depends only on
        // AendAusst.
        changeable = MapConverter.getString(buchung, "AendAusst").equals("1");
        ((ImageView) wagenausstattung.findViewById(R.id.disclosure)).setVisibility(changeable ? View.VISIBLE : View.INVISIBLE);
        wagenausstattung.setTag(new ViewEventTag(changeable, ReservationChangeIndicator.RCAUSSTATTUNG));
        wagenausstattung.setOnClickListener(this);
        wagenausstattung.setClickable(changeable);

        View equipmentSeparator = new View(wagenausstattung.getContext());
        equipmentSeparator.setBackgroundColor(getResources().getColor(R.color.separator));
        equipmentSeparator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2));

        container.addView(wagenausstattung);
        container.addView(equipmentSeparator);

        // Comment
        View comment = this.getLayoutInflater().inflate(R.layout.layout_comment, null);
        ((TextView) comment.findViewById(R.id.commentTitle)).setText(CambioApplication.getInstance().getTranslatedString("comment"));

        TextView commentSelf = (TextView) comment.findViewById(R.id.commentSelf);
        String commentContent = MapConverter.getString(buchung, "Kommentar", "Content");
        // With no comment content, the text view keeps its layout default; otherwise the text is
        // passed through HtmlEntitiesFilter before display.
        if (commentContent != null) {
            commentSelf.setText(HtmlEntitiesFilter.filter(commentContent));
        }

        changeable = MapConverter.getString(buchung, "AendKomm").equals("1");
        ((ImageView) comment.findViewById(R.id.disclosure)).setVisibility(changeable ? View.VISIBLE : View.INVISIBLE);
        comment.setTag(new ViewEventTag(changeable, ReservationChangeIndicator.RCKOMM));
        comment.setOnClickListener(this);
        comment.setClickable(changeable);

        View commentSeparator = new View(comment.getContext());
        commentSeparator.setBackgroundColor(getResources().getColor(R.color.separator));
        commentSeparator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2));

        container.addView(comment);
        container.addView(commentSeparator);

        // Storno
        String stornoRC = MapConverter.getString(buchung, "AendStorno");
        // AendStorno "0" hides the cancel row. "1" titles it as cancelling the booking, "2" as
        // cancelling the rest of the time, and any other non-zero value shows the row with the
        // layout's own title.
        if (!stornoRC.equals("0")) {
            View storno = this.getLayoutInflater().inflate(R.layout.layout_wagenklasse, null);
            icon = storno.findViewById(R.id.wkIcon);
            icon.setImageResource(R.drawable.ic_cancel_24);
            icon.setPadding(0,32,0,32);

            // The cancel icon switches to the "ng" colour selector; the rows before it use the
            // "ok" selector.
            csl=AppCompatResources.getColorStateList(CambioApplication.getInstance(),R.color.selector_sugglist_ng);
            ImageViewCompat.setImageTintList(icon,csl);

            TextView title = storno.findViewById(R.id.wkName);

            // Set the cell title depending on the AendStorno value
            if (stornoRC.equals("1")) {
                title.setText(CambioApplication.getInstance().getTranslatedString("abort_booking"));
            } else if (stornoRC.equals("2")) {
                title.setText(CambioApplication.getInstance().getTranslatedString("abort_resttime"));
            }

            ((ImageView) storno.findViewById(R.id.disclosure)).setVisibility(View.VISIBLE);
            // The cancel row's tag is always enabled, so every tap sends a cancellation request.
            storno.setTag(new ViewEventTag(true, ReservationChangeIndicator.RCSTORNO));
            storno.setOnClickListener(this);

            View stornoSeparator = new View(storno.getContext());
            stornoSeparator.setBackgroundColor(getResources().getColor(R.color.separator));
            stornoSeparator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2));

            container.addView(storno);
            container.addView(stornoSeparator);
        }

        // Update the title of the reservation, based on the technical boolean
        TextView title = findViewById(R.id.navbarTitle);
        // Replaces the "change_booking" title from onCreate: technical (car-opening) bookings get
        // their own headline, and all others get the edit title.
        boolean technical = false;
        if (buchungObj != null) {
            technical = buchungObj.isWagenoeffnungsBuchung();
        }
        String titleStr = technical ? "headline_technical_booking" : "button_config_edit";
        title.setText(CambioApplication.getInstance().getTranslatedString(titleStr));


        // Back button
        ImageButton backButton = findViewById(R.id.navbarBackButton);
        backButton.setOnClickListener(new View.OnClickListener() {
                                          public void onClick(View v) {
                                              finish();
                                          }
                                      }
        );


        View.OnClickListener dataClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                openStationDialog(v);
            }
        };
        // The route button leads through openStationDialog, showDialog(1) and onCreateDialog to
        // routeToStation with the current booking.
        rightButton.setOnClickListener(dataClickListener);

    }


    /**
     * State 1 is success, and any other state closes the screen. Success results are handled by
     * type: single booking, cancellation answer or booking list.
     */
    @Override
    public void onRequestFinished(BuzeResult result) {
        // Only handle SUCCESS actions
        if (result.getState() == 1) {
            // Fetch single reservation result
            if (result.getType() == BuzeType.BUCHUNGGET) {
                List<HashMap<String, Object>> resultList = result.getResultList();

                // Only the first entry is used; a null entry closes the screen.
                buchung = resultList.get(0);

                if (buchung == null) {
                    finish();
                    return;
                }

                // The wrapper is rebuilt before initFestViews, which reads both the map and the
                // wrapper.
                buchungObj = new Buchung(buchung);

                // Structure is already complete; init the UI parts that are won't change when statechange happens
                initFestViews();
            } else if (result.getType() == BuzeType.BUCHAENDERNSTORNO) { // Cancellation request result
                List<HashMap<String, Object>> resultList = result.getResultList();

                // This local map is the cancellation response, while
                // this.buchung still holds the displayed booking.
                HashMap<String, Object> stornoResponse = resultList.get(0);
                if (stornoResponse != null) {
                    // Fetch famaID and buchID
                    Bundle extras = getIntent().getExtras();

                    // Ids come from the intent extras first; if either is missing, both are taken
                    // from the displayed booking map.
                    String famaId = extras.getString("FamaId");
                    String buchId = extras.getString("BuchId");

                    if ((famaId == null) || (buchId == null)) {
                        famaId = (String) this.buchung.get("FamaId");
                        buchId = (String) this.buchung.get("BuchId");
                    }

                    // Payload for the confirmation screen: the cancellation kind of the displayed
                    // booking, both ids, and the server message with its VorgangId.
                    HashMap<String, Object> data = new HashMap<String, Object>(5);
                    // Copy necessary data from request
                    data.put("AendStorno", MapConverter.getString(this.buchung, "AendStorno"));
                    data.put("FamaId", famaId);
                    data.put("BuchId", buchId);
                    data.put("BuzeMsg", MapConverter.getString(stornoResponse, "BuzeMsg", "Content"));
                    data.put("VorgangId", MapConverter.getString(stornoResponse, "BuzeMsg", "VorgangId"));

                    Intent confirmIntent = new Intent(this, ReservationChangeConfirmActivity.class);
                    confirmIntent.putExtra("confirmType", "storno");
                    confirmIntent.putExtra("Buchung", data);

                    // Started with request code STORNO, so an OK result from the confirmation
                    // closes this screen as well in onActivityResult.
                    this.startActivityForResult(confirmIntent, STORNO);
                } else {
                    finish();
                }
            } else if (result.getType() == BuzeType.BUCHUNGENGET) {

                List<HashMap<String, Object>> buchungen = result.getResultList();

                CambioApplication cambioApp = CambioApplication.getInstance();

                // Saved to the application cache that getBookingFromSavedList reads when the
                // screen is opened from an alarm notification.
                cambioApp.saveBookingList(buchungen);

            }
        } else {
            // Cancel the activity on any errors
            finish();
        }
    }


    /**
     * Initializes all the static parts of the current view, so those parts needn't to be updated on each page state
     * change.
     */
    private void initFestViews() {
        // Route button is only shown for station types 0, 2 and 3
        Button rightButton = (Button) findViewById(R.id.navbarRightButton);
        CambioApplication cambioApp = CambioApplication.getInstance();

        String stationstyp = MapConverter.getString(buchung, "BO", "Station", "StationsTyp");
        // Example: StationsTyp "2" shows the route button, while "1" or a missing value hides it,
        // because "0".equals(null) is false.
        if ((!("0".equals(stationstyp))) && (!("2".equals(stationstyp))) && (!("3".equals(stationstyp)))) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
        }


        // Station row
        LinearLayout content = findViewById(R.id.crLayoutContainer);
        View stationRow = content.findViewById(R.id.crStationRow);
        ((TextView) stationRow.findViewById(R.id.regioKz)).setText(MapConverter.getString(buchung, "BO", "Station", "RegioKz"));


        // BO and Station are cast directly; the Station wrapper is used below only for the
        // free-float check on type 3.
        HashMap<String, Object> boMap = (HashMap<String, Object>) buchung.get("BO");
        HashMap<String, Object> st = (HashMap<String, Object>) boMap.get("Station");
        Station station = new Station(st);

        ((TextView) stationRow.findViewById(R.id.regioName)).setText(MapConverter.getString(buchung, "BO", "Station", "Bez"));
        boolean changeable = MapConverter.getString(buchung, "AendStation").equals("1");
        ImageView ib = stationRow.findViewById(R.id.disclosure);
        // A changeable station shows the disclosure arrow, and an unchangeable one shows an info
        // icon.
        ib.setImageResource(changeable ? R.drawable.disclosure : R.drawable.ic_info_24);

        ib.setTag(new ViewEventTag(true, ReservationChangeIndicator.RCDISCLOSURESTAT));
        ib.setOnClickListener(this);
        // setClickable runs after setOnClickListener, which makes a view clickable. The icon
        // therefore takes taps only when the station is not changeable; when it is changeable,
        // taps fall through to the row and open the change screen.
        ib.setClickable(!changeable);

        stationRow.setTag(new ViewEventTag(changeable, ReservationChangeIndicator.RCSTATION));
        stationRow.setOnClickListener(this);
        stationRow.setClickable(changeable);

        // WK row
        View wkRow = content.findViewById(R.id.crWagenklasseRow);
        ImageView wkIcon = wkRow.findViewById(R.id.wkIcon);
        String iconid = MapConverter.getString(buchung, "BO", "WK", "WkIcon");
        wkIcon.setTag(iconid);
        // wk_01_0 is the fallback drawable handed to IconFactory together with the icon id.
        IconFactory.getInstance().displayIconById(iconid, R.drawable.wk_01_0, wkIcon);

        TextView bez = wkRow.findViewById(R.id.wkName);
        bez.setText(MapConverter.getString(buchung, "BO", "WK", "Bez"));

        // Car-Fixation: show car description instead of car type
        TextView kennzeichen = wkRow.findViewById(R.id.wkSubText);
        // BOFix "1" means a fixed car: its own description and licence plate replace the car class
        // name. Otherwise the sub-text keeps its layout visibility.
        if ("1".equals(buchung.get("BOFix"))) {
            bez.setText(MapConverter.getString(buchung, "BO", "Bez"));
            kennzeichen.setText(MapConverter.getString(buchung, "BO", "Kennzeichen"));
            kennzeichen.setVisibility(View.VISIBLE);
        }

        changeable = MapConverter.getString(buchung, "AendWK").equals("1");
        ImageView ib2 = wkRow.findViewById(R.id.disclosure);
        ib2.setImageResource(changeable ? R.drawable.disclosure : R.drawable.ic_info_24);

        ib2.setTag(new ViewEventTag(true, ReservationChangeIndicator.RCDISCLOSUREWK));
        ib2.setOnClickListener(this);
        ib2.setClickable(!changeable);

        wkRow.setTag(new ViewEventTag(changeable, ReservationChangeIndicator.RCWK));
        wkRow.setOnClickListener(this);
        wkRow.setClickable(changeable);

        // Date time row
        View dateTimeRow = content.findViewById(R.id.crDateTimeRow);
        ((TextView) dateTimeRow.findViewById(R.id.startText)).setText(cambioApp.getTranslatedString("label_start"));
        ((TextView) dateTimeRow.findViewById(R.id.endText)).setText(cambioApp.getTranslatedString("label_end"));
        ((TextView) dateTimeRow.findViewById(R.id.startDay)).setText(MapConverter.getString(buchung, "DatumVon", "Kurz"));

        // Date and time strings of the booking
        String dateFrom = MapConverter.getString(buchung, "DatumVon", "Content");
        String timeFrom = MapConverter.getString(buchung, "ZeitVon", "Content");
        String dateTo = MapConverter.getString(buchung, "DatumBis", "Content");
        String timeTo = MapConverter.getString(buchung, "ZeitBis", "Content");

        // Buchdauer derives the translated start and end texts and the day and hour totals from
        // the four date and time strings.
        Buchdauer buchdauer = new Buchdauer(dateFrom, timeFrom, dateTo, timeTo);
        ((TextView) dateTimeRow.findViewById(R.id.startDateTime)).setText(buchdauer.getTranslatedStartDate());

        ((TextView) dateTimeRow.findViewById(R.id.endDay)).setText(MapConverter.getString(buchung, "DatumBis", "Kurz"));
        ((TextView) dateTimeRow.findViewById(R.id.endDateTime)).setText(buchdauer.getTranslatedEndDate());

        ((TextView) dateTimeRow.findViewById(R.id.stundenText)).setText(cambioApp.getTranslatedString("hour_sum"));
        ((TextView) dateTimeRow.findViewById(R.id.tageText)).setText(cambioApp.getTranslatedString("day_sum"));
        ((TextView) dateTimeRow.findViewById(R.id.dauerTage)).setText(buchdauer.getDurationDays().toString());
        ((TextView) dateTimeRow.findViewById(R.id.dauerStunden)).setText(buchdauer.getFormattedDurationHours());

        boolean changeableVon = MapConverter.getString(buchung, "AendVon").equals("1");
        boolean changeableBis = MapConverter.getString(buchung, "AendBis").equals("1");
        // The date row is enabled when either the start or the end may be changed.
        changeable = changeableVon || changeableBis;
        ((ImageView) dateTimeRow.findViewById(R.id.disclosure)).setVisibility(changeable ? View.VISIBLE : View.INVISIBLE);
        dateTimeRow.setTag(new ViewEventTag(changeable, ReservationChangeIndicator.RCDATUM));
        dateTimeRow.setOnClickListener(this::onClick);
        dateTimeRow.setOnLongClickListener(this::onLongClick);
        dateTimeRow.setClickable(changeable);
        // Set after the listeners, since setOnClickListener and setOnLongClickListener make the
        // view clickable and long-clickable on their own.
        dateTimeRow.setLongClickable(changeable);

        // Free-float stations (type 3): an open-end booking hides the normal date row and shows
        // only the start in the free-float row; otherwise a walk-up booking shows the takeover
        // info header.
        if (station.getStationsTyp() == 3) {
            View ffDateTimeRow = findViewById(R.id.ff_crDateTimeRow);
            TextView infoHeader = findViewById(R.id.ff_infoHeader);

            // Free float
            if (buchungObj != null && buchungObj.isOpenEnd()) {
                findViewById(R.id.crDateTimeRow).setVisibility(View.GONE);
                ((TextView) ffDateTimeRow.findViewById(R.id.tvStartDateTime)).setText (buchungObj.getBuchdauer().getTranslatedStartDate());
                ((View) ffDateTimeRow.findViewById(R.id.tvStartHeader)).setVisibility(View.GONE);
                ((View) ffDateTimeRow.findViewById(R.id.endCell)).setVisibility(View.GONE);
                ffDateTimeRow.setVisibility(View.VISIBLE);
                findViewById(R.id.ll_ff_res_time_separator).setVisibility(View.GONE);
                findViewById(R.id.newTimeSeparator).setVisibility(View.GONE);
            } else if (buchungObj.isWalkupSituation()) {
                infoHeader.setVisibility(View.VISIBLE);
                infoHeader.setText(getTranslation("ffloat_walk_infoheader_takeover"));


            }

        }

        // Called last, after buchung, buchungObj and the navbar are ready, because the option rows
        // read all of them.
        initDynamicView();
    }

    /**
     * Returns true, consuming the press, only for an enabled date row; any other tag returns false
     * so the press is not consumed.
     */
    public boolean onLongClick(View view) {
        ViewEventTag tag = (ViewEventTag) view.getTag();

        if (!tag.isEnabled()) return false;
        if (tag.getId() == ReservationChangeIndicator.RCDATUM) {
            // An enabled long press on the date row adds the calendar entry and installs this
            // listener for later presses. initFestViews sets onLongClick back on each reload.
            view.setOnLongClickListener(vw -> {
                addBookingToCalendar(buchungObj);
                return true;
            });
            addBookingToCalendar(buchungObj);
            return true;


        }
        return false;

    }

    /**
     * A disabled tag does nothing. Most cases build an intent, and the shared tail after the
     * switch attaches the booking and starts it. Cancellation sends a request instead, and the
     * driver change is started for a result.
     */
    public void onClick(View v) {
        // Determine the ID
        Intent i = null;
        ViewEventTag tag = (ViewEventTag) v.getTag();

        // Only the two info cases use madaId.
        String madaId = MapConverter.getString(buchung, "MadaId");

        if (tag.isEnabled()) {

            switch (tag.getId()) {
                case RCSTATION: // Intent for ReservationChangeStation activity
                    i = new Intent(this, ReservationChangeStation.class);

                    break;
                case RCWK: // Intent for ReservationChangeWagentyp activity
                    i = new Intent(this, ReservationChangeWK.class);

                    break;
                case RCSTORNO:
                    String famaId = (String) buchung.get("FamaId");
                    String buchId = (String) buchung.get("BuchId");

                    ArrayList<Pair<String, String>> paramList = new ArrayList<Pair<String, String>>(4);
                    paramList.add(new Pair<String, String>("FamaId", famaId));
                    paramList.add(new Pair<String, String>("BuchId", buchId));

                    String aendStorno = MapConverter.getString(buchung, "AendStorno");

                    BuzeRequest req = new BuzeRequest(this);
                    req.buchaendernstorno(paramList);
                    // The answer arrives as BUCHAENDERNSTORNO in onRequestFinished, which opens
                    // the confirmation screen.
                    this.requestName = STORNO;
                    req.execute();
                    break;
                case RCFB:
                    i = new Intent(this, ReservationChangeDriver.class);
                    // The booking is attached here because the shared tail skips RCFB; the RCFB
                    // request code lets onActivityResult close this screen afterwards.
                    i.putExtra("Buchung", buchung);
                    startActivityForResult(i, RCFB);
                    break;
                case RCDATUM: // Intent for ChangeDateTimeActivity activity
                    i = new Intent(this, ChangeDateTimeActivity.class);

                    break;
                case RCAUSSTATTUNG: // Intent for ReservationChangeEquipment activity
                    i = new Intent(this, ReservationChangeEquipment.class);

                    break;
                case RCKOMM: // Intent for ReservationChangeCommentActivity activity
                    i = new Intent(this, ReservationChangeCommentActivity.class);

                    break;
                case RCRW: // Intent for ReservationChangeRW activity
                    i = new Intent(this, ReservationChangeRW.class);

                    break;
                case RCDISCLOSURESTAT:
                    String station = MapConverter.getString(buchung, "BO", "Station", "StationId");

                    // One info activity serves both station and car details, told apart by the
                    // "request" extra and given the item id and MadaId.
                    i = new Intent(this.getApplicationContext(), StationAndWKInfoSlideActivity.class);
                    i.putExtra("ItemId", station);
                    i.putExtra("MadaId", madaId);

                    i.putExtra("request", "stationinfo");

                    break;

                case RCDISCLOSUREWK:
                    String wagen = MapConverter.getString(buchung, "BO", "WK", "WagenId");

                    i = new Intent(this.getApplicationContext(), StationAndWKInfoSlideActivity.class);
                    i.putExtra("ItemId", wagen);
                    i.putExtra("MadaId", madaId);

                    i.putExtra("request", "wageninfo");

                    break;

            }

            // Excluded because the cancellation case leaves i null and the driver screen is
            // already started.
            if ((tag.getId() == ReservationChangeIndicator.RCSTORNO) || (tag.getId() == ReservationChangeIndicator.RCFB)) {
                // Already handled in the switch above
            } else {
                // The booking HashMap is passed as a Serializable extra so the change screen gets
                // the full structure.
                i.putExtra("Buchung", buchung);

                // EXECUTE intent
                this.startActivity(i);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancellation or driver change confirmed: close this screen as well
        if ((requestCode == STORNO) && (resultCode == RESULT_OK)) {
            setResult(resultCode);
            super.finish();
        } else if ((requestCode == RCFB) && (resultCode == RESULT_OK)) {
            setResult(resultCode);
            super.finish();
        }
    }
}
