/*
 * Shows a booking's car on a walkup map and runs the take-over screen, where the user can start
 * the take-over, route to a car, request a push notification, cancel for free or switch to another
 * car. A booking map comes from a pending static update or from the launching intent and goes
 * through setBuchung. setBuchung works out the car position and the readiness flags, sets the
 * buttons and, except for unlock bookings, asks the server which cars are available.
 * onRequestFinished handles each reply by its type: it builds the walkup, draws it, and fetches
 * the booking once more, which feeds back into setBuchung. The flags and coordinate fields are
 * shared state: adjustButtons turns them into button labels, and onClick reads the same flags to
 * choose the action.
 */
package de.obrebex.app.carreservation;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;

import com.google.android.material.button.MaterialButton;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.InfoActivity;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.changereservation.ReservationChangeFromWalkupActivity;
import de.obrebex.app.configuration.UserProfile;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.Station;
import de.obrebex.app.model.fleet.DtoBooking;
import de.obrebex.app.model.fleet.DtoGeoPosition;
import de.obrebex.app.model.fleet.DtoLocatedVehicle;
import de.obrebex.app.model.fleet.DtoWalkup;
import de.obrebex.app.newreservation.FindFreeCarActivity;
import de.obrebex.app.ui.AutoFitTextView;
import de.obrebex.app.ui.CambioButton;
import de.obrebex.app.ui.WalkupWebView;
import de.obrebex.app.utility.LocationService;
import de.obrebex.app.utility.MapConverter;
import de.obrebex.app.utility.MapRouteDelegate;
import de.obrebex.app.utility.NotificationService;
import de.obrebex.app.utility.Utilities;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.RequestView;
import de.obrebex.app.widget.BadgeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UebernahmeMapsActivity extends CambioActivity implements RequestView, WalkupWebView.OnBoSelectedListener,
    View.OnClickListener, View.OnLongClickListener {

    public static final String REDUCE_EQUIP = "showOnlySelectedEquip";
    public static final String REDUCE_FILTER_UEBERMAP = "showFilterForMap";

    /**
     * The three request codes differ so that onActivityResult can tell the filter result, the
     * booking change result and the fee notice result apart.
     */
    private static final int SET_FILTER_REQUEST = 46;
    private static final int CHANGE_BOOKING = 47;
    private static final int CHANGE_BOOKING_W_UMBUCHNFO = 48;

    /**
     * Pending booking map handed in through doRefresh. onCreate and onResume read it, use it ahead
     * of the intent extra and clear it, so each update is applied once.
     */
    private static HashMap<String, Object> updateToBuchung = null;

    private static final String TAG = "UebernahmeMapsActivity";

    private BadgeView equipBadgeView;
    private BadgeView filterBadgeView;

    private CambioButton btnOben;
    private CambioButton btnUnten;

    private MaterialButton buttonReload;

    private HashMap<String, Object> buchungMap = null;
    private HashMap<String, Object> bo = null;
    private String famaId = null;
    private String buchId = null;

    /**
     * True when the booked car can be taken over at a known position. setBuchung recomputes it and
     * an availability reply can overwrite it.
     */
    private boolean isMyCarReady = false;
    private boolean isMyCarApartStation = false;
    private boolean isStornoPossible = false;
    private boolean pushNotificationOrdered = false;

    private List<Object> bookAusstList;
    private int bookAusstCount = 0;

    /**
     * Holds the last parsed or located position. parseLatLong sets it to station or car
     * coordinates, the location callback sets it to the device position, and requestBoAvailable
     * sends whatever it holds at that moment.
     */
    private Double latitude;
    private Double longitude;

    /**
     * boLat/boLon are the routing target of the current selection, or of the booked car when
     * nothing is selected. myBoLat/myBoLon hold the booked car's position, used by the lower
     * button when no other car is chosen.
     */
    private String boLat;
    private String boLon;
    private String myBoLat;
    private String myBoLon;

    private Buchung buchung;

    private WalkupWebView walkupWebView;
    private CambioApplication.Filter filter = new CambioApplication.Filter();
    private DtoWalkup walkup;

    /**
     * Time in milliseconds before which the reload button only redraws the web view instead of
     * querying the server again.
     */
    private long nextRefresh;
    private String buzeMsg;

    private DtoBooking selection = null;
    private boolean isMyCarSelected = false;
    private boolean isOtherCarSelected = false;

    private AutoFitTextView txtInfoLabel;
    private boolean startedFromKontext = false;
    private boolean noCurrentAvailable = false;
    private boolean isBoNotAvailableDialogShown;

    /**
     * Limits the follow-up booking fetch to the first availability reply. setBuchung and
     * requestBoAvailable otherwise trigger each other through the replies.
     */
    private boolean isFirstBuchungRefresh = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.maps_uebernahme_parkzone_booking);

        UserProfile sp = CambioApplication.getInstance().getUserProfile();

        getIntent().getExtras();

        // Check where this came from.
        startedFromKontext = (sp.getStartScreen() == 0);

        /*
         * Nav bar initialisieren
         */
        TextView tvTitle = findViewById(R.id.navbarTitle);
        tvTitle.setText(getTranslation("button_config_find"));

        buttonReload = findViewById(R.id.navbarRightButton);
        buttonReload.setPadding(18,0,18,0);
        buttonReload.setIconResource(R.drawable.ic_refresh_24dp);
        buttonReload.setIconPadding(0);
        buttonReload.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        // The reload button shares onClick with the toolbar buttons, and onClick tells them apart
        // by the view passed in.
        buttonReload.setOnClickListener(this::onClick);

        /*
         * Toolbar initialisieren
         */
        ImageButton backBtn = findViewById(R.id.navbarBackButton);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txtInfoLabel = (AutoFitTextView) findViewById(R.id.topPanel);
        txtInfoLabel.setMinTextSize(100);

        btnOben = (CambioButton) findViewById(R.id.btnFirstOne);
        btnUnten = (CambioButton) findViewById(R.id.btnSecondOne);
        setupToolbar(this);

        btnOben.setOnClickListener(this);
        btnUnten.setOnClickListener(this);

        btnUnten.setText(getTranslation("route_to_car"));

        walkupWebView = (WalkupWebView) findViewById(R.id.walkUpWebView);

        // A pending doRefresh map takes precedence over the intent extra. It is cleared here so
        // that onResume does not apply it a second time.
        HashMap<String, Object> buchung = updateToBuchung;
        if (buchung == null) {
            buchung = (HashMap<String, Object>) getIntent().getSerializableExtra("Buchung");
        } else {
            updateToBuchung = null;
        }
        setBuchung(buchung);

        // setBuchung skips the availability query for unlock bookings, so the full booking is
        // fetched once here. The BUCHUNGGET reply then runs setBuchung again.
        if (this.buchung.isWagenoeffnungsBuchung()) {
            // Only get the details and show the WebView. No further update cycle required.
            BuzeRequest request = new BuzeRequest(this);
            request.buchungget(famaId, buchId);
            request.execute();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Picks up a map stored by doRefresh while this screen was in the background. onCreate
        // reads the same static field.
        HashMap<String, Object> buchung = updateToBuchung;
        if (buchung != null) {
            updateToBuchung = null;
            setBuchung(buchung);
        }
    }

    @Override
    protected void onGeodataPermission(boolean isPermissionGranted) {
        super.onGeodataPermission(isPermissionGranted);

        // Without a LocationService instance the walkup stays drawn without the device position.
        LocationService ls = LocationService.getInstance();
        if (ls == null) {
            return;
        }

        // Each fix replaces the coordinates sent by the next availability query. If a walkup is
        // already known, it is redrawn with the fix and adjustButtons(null) resets the buttons,
        // which also drops any car the user had selected.
        ls.getLocationAsync(true, location -> {
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                if (walkup != null) {
                    DtoGeoPosition gpCurrent = DtoGeoPosition.create(location);
                    walkupWebView.showWalkup(walkup, gpCurrent, this);
                    adjustButtons(null);
                }
            }
        });
    }

    /**
     * Calls the webservice for "are there cars available?"
     */
    private void requestBoAvailable() {
        requestGeodataPermission();

        // Example: a request at time T makes the reload button only reload the web view until T
        // plus 60000 ms, and query the server again after that.
        nextRefresh = System.currentTimeMillis() + (60 * 1000);

        BuzeRequest webService = new BuzeRequest(this);
        int radius = CambioApplication.getInstance().getUserProfile().getBuchBOAvailableRadius();

        // The search is centred on latitude/longitude as they stand now, which may be the device,
        // car or station position. The radius comes from the user profile.
        webService.buchBoAvailable(famaId, buchId, radius, latitude, longitude);
        webService.execute();
    }

    /**
     * Sets up the booking header data.
     *
     * @param buchung booking data
     */
    private void setBuchung(HashMap<String, Object> buchung) {
        // Replaces all state derived from the booking. It is called from onCreate, onResume and
        // the BUCHBOCHANGE and BUCHUNGGET replies, so every step here runs again for each new map.
        buchungMap = buchung;
        this.buchung = new Buchung(buchungMap);

        // The map needs a "BO" entry: a missing one throws in the bo.get call below.
        bo = (HashMap<String, Object>) buchungMap.get("BO");

        String latBo = null;
        String lonBo = null;

        Station station = new Station((Map<String, Object>) bo.get("Station"));

        // Walkup data, may be missing.
        Map<String, Object> walkup = (Map<String, Object>) bo.get("Walkup");

        famaId = buchungMap.get("FamaId").toString();
        buchId = buchungMap.get("BuchId").toString();
        // Restores whether a push notification already runs for this booking, so that the upper
        // button does not offer it again.
        pushNotificationOrdered = NotificationService.isRunningFor(buchId);

        // Station position.
        String stationLat = station.getLatitude();
        String stationLon = station.getLongitude();
        // Seeds latitude/longitude with the station position. A car position that parses below
        // overwrites it.
        parseLatLong(stationLat, stationLon);

        isMyCarReady = false;
        // Only a walkup whose BPAktuell is "1" counts as a current car position. Any other value,
        // or no walkup, skips this branch.
        if (walkup != null && "1".equals(walkup.get("BPAktuell"))) {
            // Station type 0: the car is ready at its reported position.
            if (station.getStationsTyp() == 0) {
                latBo = (String) walkup.get("BPLat");
                lonBo = (String) walkup.get("BPLong");

                isMyCarReady = true;
                isMyCarApartStation = true;
            }

            else {
                // Otherwise the zone type tells if the car can be taken over.
                latBo = (String) walkup.get("BPLat");
                lonBo = (String) walkup.get("BPLong");

                // If BPLat/BPLong do not parse, isMyCarReady stays false and latitude/longitude
                // keep the station position.
                if (parseLatLong(latBo, lonBo)) {
                    String zoneType = (String) walkup.get("ZoneTyp");

                    try {
                        // Accepted zone types are 1 to 29 and 31. For example, "12" and "31" make
                        // the car ready, while "0", "30" and "32" do not. A non-number throws
                        // NumberFormatException, which is caught and leaves the car not ready.
                        int zoneTypeVal = Integer.parseInt(zoneType);

                        // Check if we are in allowed range.
                        if (zoneTypeVal > 0 && zoneTypeVal != 30 && zoneTypeVal < 32) {
                            isMyCarReady = true;
                        }
                    } catch (Exception e) { }
                }
            }
        }

        // No walkup data: a rebooked booking at a station of type 0 uses the station position.
        else if (walkup == null && this.buchung.getStation().getStationsTyp() == 0
            && this.buchung.isAendUmbuch()) {

            // If the context type is not 2, the block below discards the station position set
            // here.
            latBo = stationLat;
            lonBo = stationLon;
            isMyCarReady = (this.buchung.getKontextTyp() == 2);
        }

        // Wagenöffnung (manual vehicle unlock)
        if (!isMyCarReady) {
            // Any position found for a car that is not ready is dropped, so myBoLat/myBoLon stay
            // null and routeToCar shows the location error.
            latBo = null;
            lonBo = null;

            // Unlock bookings fall back to the station position and count as ready when it parses.
            if (this.buchung.isWagenoeffnungsBuchung()) {
                if (parseLatLong(stationLat, stationLon)) {
                    latBo = stationLat;
                    lonBo = stationLon;

                    isMyCarReady = true;
                }
            }
        }

        myBoLat = latBo;
        myBoLon = lonBo;

        // "FBAbweich" = "2": set the customer number of the booking.
        if ("2".equals(buchungMap.get("FBAbweich"))) {
            String kundenNr = (String) buchungMap.get("KundenNr");

            BuzeRequest request = new BuzeRequest(this);
            request.kundennrset(kundenNr);
            request.execute();
        }

        // Get req'd equipment
        if (MapConverter.getList(buchungMap, "Ausstattungen") != null) {
            // A single equipment entry arrives under "ListItem" and counts as one; otherwise the
            // size of the "list" entry is the count.
            if (MapConverter.getList(buchungMap, "Ausstattungen", "ListItem") != null) {
                this.bookAusstList = MapConverter.getList(buchungMap, "Ausstattungen", "ListItem");
                bookAusstCount = 1;
            } else {
                this.bookAusstList = MapConverter.getList(buchungMap, "Ausstattungen", "list");
                bookAusstCount = bookAusstList.size();
            }
        } else {
            bookAusstCount = 0;
        }
        // Free cancellation stays off until an availability reply shows there are no good
        // alternatives.
        isStornoPossible = false;

        // The buttons are set now from the booking alone, and set again once an availability reply
        // brings the walkup.
        adjustButtons(null);

        // Unlock bookings show only the car location, with no reload button, no info text, no
        // upper button and no availability query.
        if (this.buchung.isWagenoeffnungsBuchung()) {
            walkupWebView.showCarLocation(this.buchung);

            // No refresh for wagenöffnung.
            buttonReload.setVisibility(View.GONE);

            // No info text.
            txtInfoLabel.setVisibility(View.GONE);

            // No top button.
            btnOben.setVisibility(View.GONE);
        } else {
            requestBoAvailable();
        }
    }

    /**
     * Parses passed lat / long into doubles.
     *
     * @param lat
     * @param lon
     * @return False, if any parsing error occurs.
     */
    private boolean parseLatLong(String lat, String lon) {
        // Writes latitude/longitude only when both values parse. A null input throws
        // NullPointerException and a non-number throws NumberFormatException; both are caught and
        // leave the fields as they were.
        try {
            double dLat = Double.parseDouble(lat);
            double dLon = Double.parseDouble(lon);
            latitude = dLat;
            longitude = dLon;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Called after a request has finished.
     *
     * @param result
     */
    @Override
    public void onRequestFinished(BuzeResult result) {
        // Successful replies are handled by type. A cancellation reply is handled whatever its
        // state, so that state -1 can show a warning. Any other failed reply leaves this screen
        // for UebernahmeMenuActivity with the current booking.
        if (result.getState() == 1 || result.getType() == BuzeType.BUCHAENDERNSTORNO) {
            if (result.getType() == BuzeType.KUNDENNRSET) {
                List<?> resultList = result.getResultList();
                HashMap<String, Object> map = (HashMap<String, Object>) resultList.get(0);
                // Parse it to a UserProfile object.
                HashMap<String, Object> updateMap = (HashMap<String, Object>) map.get("UserData");
                CambioApplication.getInstance().setUserProfile(new UserProfile(updateMap));
                showKundenNrInToolbar();
            }

            else if (result.getType() == BuzeType.BUCHBOAVAILABLE) {
                List resultList = result.getResultList();

                // The server message is kept for changeBookingToSelection, which shows it before a
                // switch that costs a fee.
                if (result.getBuzeMsg() != null) {
                    buzeMsg = (String) result.getBuzeMsg().get("Content");
                }

                walkup = DtoWalkup.create(buchungMap, resultList);

                // No current vehicle in the walkup.
                if (walkup.getCurrent() == null) {
                    // With no current car the dialog appears, and noCurrentAvailable keeps the
                    // route button and the free cancellation label off.
                    showBoNotAvailableDialog();
                    noCurrentAvailable = true;
                } else {
                    noCurrentAvailable = false;
                    // Check if the current booking is by me. Might not be the case if a difference exists
                    // between reserved and booked car.
                    if (walkup.getCurrent().getLicencePlateNumber().equals(buchung.getKennzeichen())) {
                        // Readiness comes from the reply only when the walkup's current car has
                        // the booked licence plate; otherwise the value from setBuchung stands.
                        isMyCarReady = walkup.getCurrent().isBpAktuell();
                        adjustButtons(null);
                    }
                }

                // Free cancellation is offered only when the walkup has no good alternatives and
                // the station type is not 0.
                isStornoPossible = ((walkup != null &&!walkup.hasGoodAlternatives())
                    && buchung.getStation().getStationsTyp() != 0);

                // With location permission the walkup is drawn with the last known position, which
                // may be null; without permission it is drawn with no position. If no position is
                // known but providers are on, requestGeodataPermission is called again.
                if (locationPermissionsGranted(this)) {
                    Location l = null;
                    LocationService ls = LocationService.getInstance();
                    if (ls != null) {
                        l = ls.getLocation(this,false, false);
                        // Request the location if none is known yet and providers are enabled
                        if (l == null && ls.areProvidersEnabled()) {
                            requestGeodataPermission();
                        }
                    }
                    DtoGeoPosition gpCurrent = DtoGeoPosition.create(l);

                    walkupWebView.showWalkup(walkup, gpCurrent, this);
                } else {
                    walkupWebView.showWalkup(walkup, this);
                }

                adjustButtons(null);

                // Makes one BUCHUNGGET after the first reply. Its result goes through setBuchung,
                // which queries availability once more, and the cleared flag ends the chain there.
                if (isFirstBuchungRefresh) {
                    // Request the booking after this
                    BuzeRequest request = new BuzeRequest(this);
                    request.buchungget(famaId, buchId);
                    request.execute();

                    isFirstBuchungRefresh = false;
                }
            }

            else if (result.getType() == BuzeType.BUCHBOCHANGE) {
                // Update data.
                List<?> resultList = result.getResultList();
                // The changed booking replaces all derived state and, unless it is an unlock
                // booking, starts a new availability query.
                setBuchung((HashMap<String, Object>) resultList.get(0));
            }

            else if (result.getType() == BuzeType.BUCHAENDERNSTORNO) {
                List<?> resultList = result.getResultList();
                HashMap<String, Object> map = (HashMap<String, Object>) resultList.get(0);
                String content = (String) map.get("Content");
                Intent intent = new Intent(UebernahmeMapsActivity.this, InfoActivity.class);

                // In state 1 the saved object and this booking's notification are dropped, the
                // info screen shows the server text and this screen closes. State -1 shows the
                // same text with a warning icon and keeps this screen open. Other states do
                // nothing.
                if (result.getState() == 1) {
                    CambioApplication.getInstance().deleteSavedObject();

                    isStornoPossible = false;
                    NotificationService.stopFor(buchId);
                    pushNotificationOrdered = false;

                    intent.putExtra("WalkupStorno", true);
                    intent.putExtra("Label", getTranslation("info"));

                    intent.putExtra("txtMessage", content);

                    startActivity(intent);
                    finish();
                } else if (result.getState() == -1) {
                    // Cancellation warning.
                    intent.putExtra(InfoActivity.MSG_ICON, R.drawable.ic_msg_check_warn);
                    intent.putExtra("WalkupStorno", true);
                    intent.putExtra("Label", getTranslation("info"));

                    intent.putExtra("txtMessage", content);

                    startActivity(intent);
                }
            }

            else if (result.getType() == BuzeType.BUCHUNGGET) {
                List<?> resultList = result.getResultList();
                HashMap<String,Object> buchungMap = (HashMap<String, Object>) resultList.get(0);
                setBuchung(buchungMap);
            }
        } else {
            Intent intent = new Intent(this, UebernahmeMenuActivity.class);
            intent.putExtra("Buchung", buchungMap);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Onclick for a locatedVehicle.
     *
     * @param vehicle
     */
    @Override
    public void onBoSelected(DtoBooking vehicle) {
        // Runs on the UI thread, so adjustButtons changes views on the main thread whichever
        // thread delivers the selection.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adjustButtons(vehicle);
            }
        });
    }

    /**
     * Handles the turn-around for our toolbar buttons according to ...
     *
     * ... user selection.
     * ... walkup state.
     * ... booking context.
     */
    protected void adjustButtons(DtoBooking vehicle) {
        // Each call starts from scratch: a null or unmatched vehicle clears the previous
        // selection, so callers that pass null drop the user's pick.
        boLat = null;
        boLon = null;

        // Reset the selection state.
        selection = null;
        isOtherCarSelected = false;
        isMyCarSelected = false;

        if (vehicle != null && vehicle.getBookingObject() != null) {
            // Find the LV associated with this BO
            DtoLocatedVehicle found = walkup.findLocatedVehicle(vehicle);

            // Only a vehicle found in the walkup becomes the selection. Otherwise nothing counts
            // as selected and boLat/boLon stay null.
            if (found != null) {
                DtoGeoPosition gpVehicle = found.getCarOrStationPosition();
                boLon = String.valueOf(gpVehicle.getLongitude());
                boLat = String.valueOf(gpVehicle.getLatitude());

                selection = vehicle;
                // Any found vehicle other than the booked car counts as another car, which makes
                // the upper button offer a switch.
                isMyCarSelected = walkup.isMyCar(vehicle);
                isOtherCarSelected = !isMyCarSelected;

                btnUnten.setEnabled(true);
            }
        } else if (walkup != null && walkup.getCurrent() != null) {
            // With no selection, the target is the current car's reported position, which also
            // updates myBoLat/myBoLon. Failing that, it is the booking's own walkup position when
            // that is current or from the booking.
            if (walkup.getCurrent().getGeoposition() != null) {
                myBoLat = boLat = String.valueOf(walkup.getCurrent().getGeoposition().getLatitude());
                myBoLon = boLon = String.valueOf(walkup.getCurrent().getGeoposition().getLongitude());

                btnUnten.setEnabled(true);
            } else if (buchung.getWalkup() != null) {
                if (buchung.getWalkup().isPosAktuell() || buchung.getWalkup().isPosBuchung()) {
                    boLat = String.valueOf(buchung.getWalkup().getBpLat());
                    boLon = String.valueOf(buchung.getWalkup().getBpLong());

                    btnUnten.setEnabled(true);
                }
            } else {
                // No position from the walkup and no walkup data in the booking.
                btnUnten.setEnabled(false);
            }
        } else if (buchung.getStation().getStationsTyp() != 0) {
            // Without a walkup, only station type 0 gives a target, the station itself; other
            // types leave routing off.
            btnUnten.setEnabled(false);
        } else {
            boLat = buchung.getStation().getLatitude();
            boLon = buchung.getStation().getLongitude();

            btnUnten.setEnabled(true);
        }

        if (walkup == null) {
            // No info text.
            txtInfoLabel.setText("");
        } else {
            if (isMyCarSelected) {
                txtInfoLabel.setText(getTranslation("your_current_booking"));
                // The label for the user's own car flashes white when the car stands apart from
                // its station, and otherwise in the not-selectable colour.
                flashTxtOnView(txtInfoLabel, isMyCarApartStation
                        ? R.color.white : R.color.text_not_selectable, false);
            } else if (isMyCarReady) {
                int parkingType = buchung.getStation().getStationsTyp();
                // For station type 3 the label adds the booking's end time in the translated date
                // format.
                if (parkingType == 3) {
                    String pattern = getTranslation("date_format_middle");
                    txtInfoLabel.setText(getTranslation("ffloat_walk_start_info") + " "
                            + buchung.getBuchdauer().getFormattedEndDate(pattern));
                } else if (parkingType == 0) {
                    // For type 0, a car standing apart from its station gets a highlighted label.
                    // Tapping it opens an explanation chosen by whether the station is a tresor
                    // station.
                    if (!isMyCarApartStation) {
                        txtInfoLabel.setText(buchung.getKontextText());
                    } else {
                        txtInfoLabel.setText(getTranslation("car_ready_apart"));
                        txtInfoLabel.setBackgroundColor(getResources().getColor(R.color.secondaryColor));

                        txtInfoLabel.setTextColor(getResources().getColor(R.color.white));
                        txtInfoLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null, null, getResources().getDrawable(R.drawable.ic_info_24), null);

                        txtInfoLabel.setOnClickListener(v -> Utilities.simpleInfoDialog(this, null, getTranslation(
                            buchung.getStation().isTresor() ? "car_apart_tresor" : "car_apart_standalone"
                        )));
                    }
                } else {
                    txtInfoLabel.setText(buchung.getKontextText());

                    // Other station types also refresh myBoLat/myBoLon from the current car, so
                    // the lower button routes to its reported position.
                    if (walkup.getCurrent() != null) {
                        DtoGeoPosition gpCar = walkup.getCurrent().getGeoposition();
                        if (gpCar != null) {
                            myBoLat = String.valueOf(gpCar.getLatitude());
                            myBoLon = String.valueOf(gpCar.getLongitude());
                        }
                    }
                }
            } else if (pushNotificationOrdered) {
                txtInfoLabel.setText(getTranslation("push_notification_requested"));
            } else {
                txtInfoLabel.setText(buchung.getKontextText());
            }
        }

        // The button states worked out below override whatever the position block set on btnUnten.
        boolean btnObenEnabled;
        boolean btnUntenEnabled;

        // If the car is selected by the user.
        if (isOtherCarSelected) {
            // The upper button's label must match the branch order in onClick, which reads the
            // same flags to choose the action.
            btnOben.setText(getTranslation("switch_car"));

            flashTxtOnView(btnOben);
            flashTxtOnView(btnUnten);

            btnObenEnabled = true;
        } else if (!isMyCarReady || startedFromKontext) {
            // If the car is not ready and no push notification has been requested yet.
            if (!isMyCarReady && buchung.getStation().getStationsTyp() == 1
                && !pushNotificationOrdered) {
                // Example: station type 1, car not ready, no notification ordered: the upper
                // button offers a notification and is enabled only if notifications are on, and
                // the check at the end hides the lower button.
                btnOben.setText(getTranslation("request_push_notification"));

                // Check notification system.
                btnObenEnabled = NotificationService.areNotificationsEnabled();
            } else if (isStornoPossible && !noCurrentAvailable) {
                btnOben.setText(getTranslation("cancel_for_free"));

                btnObenEnabled = true;
            } else {
                if (!isMyCarReady && buchung.getStation().getStationsTyp() == 1) {
                    btnOben.setText(getTranslation("request_push_notification"));
                } else {
                    btnOben.setText(getTranslation("switch_car"));
                }

                btnObenEnabled = false;
            }
        } else {
            // My car is ready.
            btnOben.setText(getTranslation("title_walkup"));

            btnObenEnabled = true;
        }

        btnOben.setEnabled(btnObenEnabled);

        // If the car is ready, or just selected by user - we want to route to car.
        btnUntenEnabled = (isOtherCarSelected || (isMyCarReady && !noCurrentAvailable));
        // Routing is enabled for a selected other car, or for a ready booked car while the walkup
        // has a current car.
        btnUnten.setEnabled(btnUntenEnabled);

        // For station type 1 with no ready car, the route button is hidden entirely while the user
        // waits for the notification.
        if (!isMyCarReady && buchung.getStation().getStationsTyp() == 1) {
            // Wait for notification.
            btnUnten.setVisibility(View.GONE);
        } else {
            btnUnten.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Calls change booking screen with current buchung and the selection.
     */
    protected void changeBookingToSelection(Buchung b, DtoBooking sel) {
        // Nothing happens without a selection. For a nonzero switching fee with a server message,
        // the message is shown first, and onActivityResult continues under
        // CHANGE_BOOKING_W_UMBUCHNFO once it is accepted. Without a message, the change screen
        // opens directly even when there is a fee.
        if (sel == null) {
            return;
        }

        // Check if the car has a charge for switching
        DtoLocatedVehicle lvSel = walkup.findLocatedVehicle(sel);
        // sel was set in adjustButtons only after findLocatedVehicle had found it in the walkup.
        if (lvSel.getUmbuchGebuehr() != 0) {
            if (buzeMsg != null) {
                Intent intent = new Intent(this, InfoActivity.class);

                Bundle bundle = new Bundle();
                bundle.putBoolean("UMBUCHGEBUEHR", true);
                bundle.putString("txtMessage", buzeMsg);
                intent.putExtras(bundle);

                startActivityForResult(intent, CHANGE_BOOKING_W_UMBUCHNFO);
                return;
            }
        }

        startUmbuchActivity(b, sel);
    }

    /**
     * Calls the change booking screen.
     *
     * @param b
     * @param sel
     */
    private void startUmbuchActivity(Buchung b, DtoBooking sel) {
        // Passes the selection, walkup and booking to the change screen. A RESULT_OK under
        // CHANGE_BOOKING closes this screen.
        Intent i = new Intent(this, ReservationChangeFromWalkupActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("Sel", sel);
        bundle.putSerializable("Walkup", walkup);
        bundle.putSerializable("originalBuchung", b);

        i.putExtras(bundle);
        startActivityForResult(i, CHANGE_BOOKING);
    }

    /**
     * Handles button clicks for "open UebernahmeFachZustand"
     */
    @Override
    public void onClick(View v) {
        if (v == btnOben) {
            if (isOtherCarSelected) {
                changeBookingToSelection(buchung, selection);
            } else if (isMyCarReady && !(startedFromKontext && isStornoPossible && !noCurrentAvailable)) {
                // If we have started the app from context, we restart the UEB process.
                if (!startedFromKontext) {
                    // Not started from the context, the take-over process starts with the booking
                    // ids and the full map. A ready car started from the context with free
                    // cancellation and a current car is left out of this branch, so it reaches the
                    // cancellation branch, matching the label that adjustButtons shows.
                    Intent intent = new Intent(this, UebernahmeZustandDynamisch.class);

                    intent.putExtra("buchId", buchung.getBuchid());
                    intent.putExtra("famaId", buchung.getFamaid());
                    intent.putExtra("Buchung", buchungMap);

                    startActivity(intent);
                } else {
                    // Remove this screen and change booking.
                    changeBookingToSelection(buchung, selection);
                }
            } else if (!isMyCarReady && buchung.getStation().getStationsTyp() == 1 && !pushNotificationOrdered) {
                // Notifications are marked as ordered before adjustButtons runs, so the button
                // moves away from the notification offer. An info screen with the translated
                // notice follows.
                NotificationService.startFor(famaId, buchId);
                pushNotificationOrdered = true;

                adjustButtons(selection);

                Intent intent = new Intent(this, InfoActivity.class);

                intent.putExtra("notification", true);
                intent.putExtra("Label", getTranslation("info"));
                intent.putExtra("txtMessage", getTranslation("push_notification_dontkill"));

                startActivity(intent);
            } else if (isStornoPossible) {
                // Cancel for free
                ArrayList<Pair<String, String>> requestData = new ArrayList<Pair<String, String>>(3);
                // A free cancellation sends FamaId, BuchId and WalkupStorno "1". The
                // BUCHAENDERNSTORNO reply decides what happens next.
                requestData.add(new Pair<String, String>("FamaId", famaId));
                requestData.add(new Pair<String, String>("BuchId", buchId));
                requestData.add(new Pair<String, String>("WalkupStorno", "1"));

                BuzeRequest request = new BuzeRequest(this);
                request.buchaendernstorno(requestData);
                request.execute();
            }
        }

        else {
            if (v == btnUnten) {
                // Another selected car is routed to by the selection's position, a ready booked
                // car by its own position; otherwise nothing happens.
                if (isOtherCarSelected) {
                    routeToCar(boLat, boLon);
                } else if (isMyCarReady) {
                    routeToCar(myBoLat, myBoLon);
                }
            } else if (v == buttonReload) {
                // Refresh button. An expired booking of station type 3 searches for a free car instead.
                if (buchung.getStation().getStationsTyp() == 3
                    && System.currentTimeMillis() > buchung.getBuchdauer().getEndCalendar().getTimeInMillis()) {
                    // A station type 3 booking past its end opens a free car search at the
                    // booking's walkup position instead of refreshing, and this screen closes.
                    Bundle bundle = new Bundle();
                    bundle.putDouble("BPLat", buchung.getWalkup().getBpLat());
                    bundle.putDouble("BPLong", buchung.getWalkup().getBpLong());

                    Intent intent = new Intent(this, FindFreeCarActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);

                    finish();
                } else {
                    // Within a minute of the last availability request only the map reloads; after
                    // that a new request runs and restarts the minute.
                    if (System.currentTimeMillis() < nextRefresh) {
                        walkupWebView.reload();
                    } else {
                        requestBoAvailable();
                    }
                }
            }
        }
    }

    protected void routeToCar(String lat, String lon) {
        // Missing coordinates show the location error instead of opening a route.
        if (lat == null || lon == null) {
            Utilities.simpleInfoDialog(this, getTranslation("error"), getTranslation("location_fail"));
        } else {
            MapRouteDelegate.show(UebernahmeMapsActivity.this, lat, lon);
        }
    }

    /**
     * Shows the equipment count worked out in setBuchung and the filter's own badge count.
     */
    public void setBadges() {
        equipBadgeView.showCount(bookAusstCount);
        filterBadgeView.showCount(filter.getBadgeCount());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A filter result without a filter resets the current one; in both cases the map is
        // filtered again.
        if (resultCode == RESULT_OK && requestCode == SET_FILTER_REQUEST) {
            CambioApplication.Filter f = (CambioApplication.Filter) intent.getSerializableExtra("filter");
            if (f == null) {
                filter.reset();
            } else {
                filter = f;
            }
            walkupWebView.filterWalkup(filter);
        } else if (requestCode == CHANGE_BOOKING_W_UMBUCHNFO) {
            // An accepted fee notice continues with the stored booking and selection; any other
            // result keeps this screen as it is.
            if (resultCode == RESULT_OK) {
                // Fee info accepted: continue with the change.
                startUmbuchActivity(buchung, selection);
            }
        } else if (requestCode == CHANGE_BOOKING) {
            if (resultCode == RESULT_OK) {
                // The change has concluded, close this screen.
                finish();
            }
        }
    }

    /**
     * Stores a booking map for the next onCreate or onResume of this activity. The field is
     * static, so the map waits there until one of them consumes it.
     */
    public static void doRefresh(HashMap updateToBuchung) {
        UebernahmeMapsActivity.updateToBuchung = updateToBuchung;
    }

    /**
     * Shows a dialog message that the car we have reserved is not available at the moment.
     */
    private void showBoNotAvailableDialog() {
        // The flag is set when the dialog shows and cleared when it is dismissed, so repeated
        // replies without a current car show at most one dialog at a time.
        if (isBoNotAvailableDialogShown) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this,
            R.style.RateDialogStyle);

        // Set the dialog message.
        builder.setTitle(getTranslation("info"));
        builder.setMessage(getTranslation("car_not_available_anymore_text"));

        // Add the buttons.
        builder.setPositiveButton(getTranslation("button_change_car"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Just close the dialog.
            }
        });

        // The negative button calls callTelnum; the positive button only closes the dialog.
        builder.setNegativeButton(getTranslation("call_bookservice"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callTelnum();
            }
        });

        // Create and show the dialog
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(d -> isBoNotAvailableDialogShown = false);
        dialog.setOnShowListener(d -> isBoNotAvailableDialogShown = true);
        dialog.show();
    }
}
