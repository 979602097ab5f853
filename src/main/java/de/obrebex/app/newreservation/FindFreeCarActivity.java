/*
 * Searches for free cars near a chosen position for a chosen car class and booking period, draws
 * the results on a map web view under a bottom sheet of search settings, and passes a picked car
 * on to the reservation screen. onCreate builds the search parameters from intent extras or the
 * user profile, binds the views and calls reqForFreeCar. reqForFreeCar updates the time, copies
 * the chip states into the filter, resolves the position and sends a BuzeRequest.
 * onRequestFinished turns the result into a DtoWalkup for the map, and map taps come back through
 * onBoSelected to set the selected booking. Edits made in child screens return through
 * onActivityResult and mostly only set needRefresh, so the search runs again on the refresh button
 * or when the sheet collapses; buchWunschGeoSent keeps requests from overlapping, and a Handler
 * repeats the search on quarter-hour steps while the start time is near.
 */
package de.obrebex.app.newreservation;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.InfoActivity;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.configuration.UserProfile;
import de.obrebex.app.model.Buchdauer;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.Station;
import de.obrebex.app.model.Wagenklasse;
import de.obrebex.app.model.fleet.DtoBooking;
import de.obrebex.app.model.fleet.DtoGeoPosition;
import de.obrebex.app.model.fleet.DtoWalkup;
import de.obrebex.app.toolbar.filter.FilterActivity;
import de.obrebex.app.ui.WalkupWebView;
import de.obrebex.app.utility.LocationService;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.IconFactory;
import de.obrebex.app.webservice.RequestView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/*
 * Neue Buchung
 */
public class FindFreeCarActivity extends CambioActivity implements RequestView, WalkupWebView.OnBoSelectedListener, View.OnClickListener {

    // Request Codes
    private static final int PICK_CARTYPE_REQUEST = 42;
    /**
     * Request codes given to startActivityForResult and matched again in onActivityResult to tell
     * which child screen answered.
     */
    private static final int PICK_DATETIME_REQUEST = 44;
    private static final int PICK_POSITION_REQUEST = 45;
    private static final int CHANGE_PARAMS = 46;
    private static final int CHANGE_FILTER = 47;
    private static final int RESERVATION = 48;
    private static final int RESERVATION_NC = 49;


    /**
     * Answers with this code reload the user profile, position, labels and chips in
     * onActivityResult.
     */
    public static final int PROFILE_REQCODE = 456;
    public static final String REDUCE_FILTER_FINDFREECAR = "showFilterForFreeCar";
    private static final String TAG = "FindFreeCarActivity";

    // Bottomsheet
    private BottomSheetBehavior bottomSheetBehavior;


    /**
     * Static, so the value outlives this instance; finish clears it together with the stored
     * profile, so a later instance starts from false.
     */
    private static boolean isNoCustomer = false;
    /**
     * When true, setWunschOrt takes the device location; it becomes false once a station or
     * coordinates arrive in the extras or the user picks a position.
     */
    private boolean automaticPosition = true;
    /**
     * The desired car class, booking period and position form the parameters of every search
     * request and are forwarded to the reservation and list screens.
     */
    private Wagenklasse wunschWK;
    private Buchdauer wunschZeit;
    private DtoGeoPosition wunschOrt;
    /**
     * Last list of suggestions from the server; null until the first successful result, and
     * findChoiceInVorschlaege looks up map selections in it.
     */
    private List<Buchung> vorschlaege = null;
    /**
     * Mirrors whether the reload button is faded in; set by the sheet callback and read in
     * onResume to decide whether to enable the button again.
     */
    private boolean isButtonReloadShown;
    /**
     * Set only when car class or time are picked here; switchToClassicSearch forwards the
     * parameters only if this or changedFromSearchList is true.
     */
    private boolean changedParams;
    private boolean wasExtended;
    /**
     * Map model built from vorschlaege; adjustMap redraws it with a changed filter without asking
     * the server again.
     */
    private DtoWalkup walkup = null;
    private long nextRefresh;
    /**
     * Handler and runnable of the quarter-hour repeat started in reqForFreeCarImTakt; onPause
     * removes the runnable.
     */
    private Handler reqHandlerIfFeltAsleep;
    private Runnable reqRunnable;
    /**
     * True from sending a search until onRequestFinished runs, so further reqForFreeCar calls send
     * nothing meanwhile.
     */
    private boolean buchWunschGeoSent = false;
    private CambioApplication.Filter filter;
    /**
     * Set in checkBuchstartForFreeFloat: true when the booking start is not in the future for a
     * user with both free-float flags; gates the free-float chip and the repeat in onResume.
     */
    private boolean isStarttimeFFCompatible = false;


    // Ui
    private TextView naviagtionLabel;
    private View llBottomSheet;
    private ExtendedFloatingActionButton btnBookCar;

    /**
     * Booking picked on the map; the book button acts only while this is non-null.
     */
    private Buchung selected = null;
    private Button btnRefreshSearch;

    /**
     * Marks search settings changed but not yet searched; the pending search runs when the sheet
     * collapses or the refresh button is pressed.
     */
    private boolean needRefresh;

    private TextView tvStart, tvEnd, tvStunden, tvTage;

    private LinearLayout cellOnlySelectedWK, dateTimeCell, positionCell, wkCell, cellOnlySelectedTime, filterCell;
    private TextView wkName;
    private AppCompatCheckBox cbOnlySelectedWK, cbOnlySelectedTime;

    private TextView tvOnlySelectedWK, tvOnlySelectedTime, tvEdtPos;
    private TextView tvSearchStatus;
    private AppCompatImageView icEdtPos;

    private TextView tvFilter;
    private AppCompatImageView icFilter;

    private UserProfile userProfile;

    private Station previousStation;

    private boolean changedFromSearchList;

    private View toppanel;

    private Button buttonReload;

    private CoordinatorLayout coordinatorView;
    private MaterialButton btnNavbarRightToList;

    // Filter
    private Chip fcStations, fcFF, fcAll, fcPZ;
    private ChipGroup fChipGroup;
    private HorizontalScrollView cgHScView;
    private View vTapToExpand;
    private WalkupWebView walkupWebView;


    /**
     * Order matters here: the profile and extras must be read before setupSearchParams, and
     * setSheetView must run before reqForFreeCar and setLabels, because syncFilter reads the
     * checkboxes and setLabels reads dateTimeCell that setSheetView binds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_find_free_car);
        // Created on the main thread, so the repeating search posted to it runs there as well.
        reqHandlerIfFeltAsleep = new Handler();
        userProfile = CambioApplication.getInstance().getUserProfile();
        // Without a stored profile the screen runs for a non-customer whose profile comes from the
        // intent; with one, test users and non-customers count as such only while the app is not
        // registered.
        if (userProfile == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                userProfile = (UserProfile) extras.getSerializable("UserProfile");
            }
            isNoCustomer = true;
        } else {
            isNoCustomer = userProfile.isTestUserOrNoCustomer() && !CambioApplication.getInstance().isRegistered();
        }

        // Non-customers do not use the device location; setWunschOrt then falls back to the first
        // station of their profile.
        automaticPosition = !isNoCustomer;


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            changedFromSearchList = extras.getBoolean("SearchParamsChanged");
            previousStation = (Station) extras.getSerializable("STATION");
        }

        // Reads changedFromSearchList, so it has to come after the extras above.
        setupSearchParams();
        setupToolbar(this);

        naviagtionLabel = (TextView) findViewById(R.id.navbarTitle);
        btnNavbarRightToList = findViewById(R.id.navbarRightButton);
        btnNavbarRightToList.setVisibility(isNoCustomer ? View.GONE : View.VISIBLE);
        btnNavbarRightToList.setPadding(18, 0, 18, 0);
        btnNavbarRightToList.setIconResource(R.drawable.ic_icon_listenbuchung);
        btnNavbarRightToList.setIconPadding(0);
        btnNavbarRightToList.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        // Both filter parts are reset before leaving for the list search, so the list starts
        // unfiltered.
        btnNavbarRightToList.setOnClickListener(view -> {
            filter.resetMapFilter();
            filter.reset();
            switchToClassicSearch();
        });

        buttonReload = findViewById(R.id.btnReload);
        buttonReload.setOnClickListener(this);
        isButtonReloadShown = true;

        ImageButton imageButton = findViewById(R.id.navbarBackButton);
        imageButton.setImageResource(R.drawable.ic_backbutton_noarrow);
        // Only non-customers get the arrow icon and a back button that closes the screen.
        if (isNoCustomer) {
            imageButton.setImageResource(R.drawable.ic_backbutton);
            imageButton.setOnClickListener(view -> {
                finish();
            });
        }


        coordinatorView = findViewById(R.id.ffcCoordinator);


        llBottomSheet = findViewById(R.id.bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);
        // Collapsing re-enables chips and the reload button and runs a pending search; expanding
        // disables them and hides the book button; any state other than expanded shows the book
        // button again while a car is selected.
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    setChipGroupClickable(true);
                    buttonReload.animate().setDuration(200).alpha(1).start();
                    isButtonReloadShown = true;
                    buttonReload.setEnabled(true);
                    if (needRefresh) {
                        reqForFreeCar();
                    }
                    if (selected == null) {
                        btnBookCar.hide();
                    }
                }

                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    setChipGroupClickable(false);
                    buttonReload.animate().setDuration(200).alpha(0).start();
                    isButtonReloadShown = false;
                    buttonReload.setEnabled(false);
                    btnBookCar.hide();
                } else {
                    if (selected != null) {
                        btnBookCar.show();
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Shrinks the book button as the sheet opens: at slideOffset 0.25 it is drawn at
                // 75% size, at 1 (fully expanded) at zero.
                if (btnBookCar.isShown()) {
                    btnBookCar.animate().scaleX(1 - slideOffset).scaleY(1 - slideOffset).setDuration(0).start();
                } else {
                    btnBookCar.hide();
                }
            }
        });

        vTapToExpand = findViewById(R.id.topPanel);
        // Passing false toggles the sheet: it collapses when expanded and expands otherwise.
        vTapToExpand.setOnClickListener(view -> {
            switchBottomSheetState(false);
        });

        btnBookCar = findViewById(R.id.btnBookCar);

        btnBookCar.setVisibility(View.VISIBLE);
        // The button starts hidden and appears only once a car is selected on the map.
        animFAB(btnBookCar, true);
        btnBookCar.setOnClickListener(this::onClick);
        tvSearchStatus = findViewById(R.id.tvSearchState);
        btnRefreshSearch = findViewById(R.id.btnRefreshSearch);
        btnRefreshSearch.setOnClickListener(this::onClick);
        btnRefreshSearch.setEnabled(false);

        walkupWebView = findViewById(R.id.walkUpWebView);

        // A new filter per screen; syncFilter and the filter result copy it into the application
        // instance.
        filter = new CambioApplication.Filter();

        cgHScView = findViewById(R.id.h_scview_filter_chips);
        cgHScView.setVisibility(View.VISIBLE);
        fChipGroup = findViewById(R.id.chip_group);
        fcStations = fChipGroup.findViewById(R.id.chip_filter_stations);
        fcFF = fChipGroup.findViewById(R.id.chip_filter_ffloat);
        fcFF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking the free-float chip while the start time does not allow free-float
                // offers to reset the time to now.
                if (!isStarttimeFFCompatible && fcFF.isChecked()) {
                    resetTimeDialog();
                }
            }
        });
        fcPZ = fChipGroup.findViewById(R.id.chip_filter_pzone);


        // A station from the extras fixes the position unless the list screen set it; otherwise
        // passed coordinates do, and either way automatic location is switched off.
        if (extras != null && extras.containsKey("STATION") && !extras.containsKey("STATION_SET_BY_LIST_ACTIVITY")) {
            wunschOrt = DtoGeoPosition.create((Station) extras.getSerializable("STATION"));
            automaticPosition = false;
        }
        else if (extras != null && extras.containsKey("BPLat") && extras.containsKey("BPLong")) {
            // A Location with an empty provider name only carries the two coordinates into
            // DtoGeoPosition.
            Location loc = new Location("");
            loc.setLatitude(extras.getDouble("BPLat"));
            loc.setLongitude(extras.getDouble("BPLong"));
            wunschOrt = DtoGeoPosition.create(loc);
            automaticPosition = false;
        }
        // Chips stay disabled until a result arrives; updateFilterChipView enables them again 2.5
        // seconds later.
        setChipGroupClickable(false);

        setSheetView();
        // For customers the position step also asks for location permission; once it is granted
        // onGeodataPermission searches again, and buchWunschGeoSent drops that call while the
        // first request is still pending.
        reqForFreeCar(!isNoCustomer);

        setLabels();
    }


    /**
     * The parameters travel only if they were changed here or came from the list; CLEAR_TOP
     * returns to an existing list screen instead of stacking a new one.
     */
    private void switchToClassicSearch() {
        Intent classicSearchActivityIntent = new Intent(this, SearchListActivity.class);
        if (changedParams || changedFromSearchList) {
            Bundle extras = new Bundle();
            extras.putBoolean("SearchParamsChanged", true);
            if (previousStation != null)
                extras.putSerializable("STATION", previousStation);
            extras.putSerializable("wagenklasse", wunschWK);
            extras.putSerializable("buchdauer", wunschZeit);
            classicSearchActivityIntent.putExtras(extras);
        }
        classicSearchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(classicSearchActivityIntent);
    }


    /**
     * True when the chip group plus the scroll view's side padding is wider than the scroll view,
     * e.g. group 340 with padding 16 and 16 gives 372 against a 360 wide view, so it scrolls.
     */
    private boolean checkScrollability() {
        int chipGroupWidth = fChipGroup.getWidth();
        int scrollViewWidth = cgHScView.getWidth();
        return scrollViewWidth < chipGroupWidth + cgHScView.getPaddingStart() + cgHScView.getPaddingEnd();
    }

    /**
     * Replaces the chip group's layout params with wrap width, full height and the given gravity
     * inside its frame.
     */
    private void adjustChipFilterLayout(int gravity) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = gravity;
        fChipGroup.setLayoutParams(layoutParams);
    }


    /**
     * Only a return from the list with extras reuses its car class and period, moving a start
     * already in the past to now; all other paths start from the profile's car class and a new
     * Buchdauer(false).
     */
    private void setupSearchParams() {
        if (changedFromSearchList) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                wunschWK = (Wagenklasse) extras.getSerializable("wagenklasse");
                wunschZeit = (Buchdauer) extras.getSerializable("buchdauer");
                Calendar calendarNow = Calendar.getInstance();
                if (wunschZeit.getStartCalendar().before(calendarNow))
                    wunschZeit.adjustToNow();
            } else {
                wunschWK = userProfile.getWk();
                wunschZeit = new Buchdauer(false);
            }
        } else {
            wunschWK = userProfile.getWk();
            wunschZeit = new Buchdauer(false);
        }
    }

    /**
     * Disabled chips are drawn at half opacity so the state is visible.
     */
    private void setChipGroupClickable(boolean clickable) {
        fcPZ.setEnabled(clickable);
        fcFF.setEnabled(clickable);
        fcStations.setEnabled(clickable);
        fChipGroup.setClickable(clickable);
        fChipGroup.setEnabled(clickable);
        if (clickable) {
            fChipGroup.setAlpha(1f);
        } else {
            fChipGroup.setAlpha(0.5f);

        }
    }

    /**
     * Sizes are known only after layout, so the peek height is set here: the collapsed sheet shows
     * exactly the top panel; chips are left-aligned when they need scrolling.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        int toolbarHeight = toolbar.getHeight();
        int topPanelHeight = vTapToExpand.getHeight();
        bottomSheetBehavior.setPeekHeight(topPanelHeight);
        if (checkScrollability()) {
            adjustChipFilterLayout(Gravity.START);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * After a return, a start more than 15 minutes in the past triggers a new search once a
     * location is available; the quarter-hour repeat starts only when the start time suits
     * free-float.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean timeOK = timeSlotChecker();
        if (timeOK) {
            LocationService loc = LocationService.getInstance();
            if (loc != null) {
                loc.getLocationAsync(true, location -> {
                    if (location != null && !isFinishing()) {
                        reqForFreeCar(false);
                    }
                });
            }
        }
        nextRefresh = System.currentTimeMillis();
        if (isButtonReloadShown) {
            buttonReload.setEnabled(true);
        }
        if (isStarttimeFFCompatible)
            reqForFreeCarImTakt();
    }

    /**
     * True when the start lies more than 15 minutes back: at 10:00 a start of 9:40 is before 9:45
     * and returns true, a start of 9:50 returns false.
     */
    private boolean timeSlotChecker() {
        Calendar calendarStart = wunschZeit.getStartCalendar();
        Calendar calNow = Calendar.getInstance();
        calNow.add(Calendar.MINUTE, -15);
        if (calendarStart.before(calNow))
            return true;
        return false;
    }


    /**
     * Beendet diese Activity
     */
    @Override
    public void finish() {
        // The non-customer profile and the static flag are dropped on leaving, and both parts of
        // the application-wide filter are reset.
        if (isNoCustomer) {
            isNoCustomer = false;
            CambioApplication.getInstance().deleteUserProfile();
        }
        CambioApplication.getInstance().filter.reset();
        CambioApplication.getInstance().filter.resetMapFilter();
        super.finish();
    }


    /*==============================================================================================
     *
     * 			Request result for free car
     *
	 *=============================================================================================*/
    @Override
    public void onRequestFinished(BuzeResult result) {
        // A result with a state other than 1 for a search ends the pending refresh and shows an
        // empty map centered on the desired position, as long as the result list has a first
        // entry.
        if (result.getState() != 1) {
            if (result.getType() == BuzeType.BUCHWUNSCH) {
                if (result.getResultList() != null && !result.getResultList().isEmpty() && result.getResultList().get(0) != null) {
                    HashMap<String, HashMap<String, String>> hashMap = (HashMap<String, HashMap<String, String>>) result.getResultList().get(0);
                    HashMap<String, String> msg = hashMap.get("BuzeMsg");
                    needRefresh = false;
                    btnRefreshSearch.setEnabled(false);
                    walkupWebView.showEmptyWalkupWithPosition(this, wunschOrt);
                }
            }
        } else if (result.getType() == BuzeType.BUCHWUNSCH) {
            // On success the sheet collapses, the selection is cleared and the new suggestions are
            // drawn; if the filter leaves nothing on the map, the user is asked to reset it.
            needRefresh = false; //hier setzen, um doppelt request zu vermeiden
            btnRefreshSearch.setEnabled(false);
            switchBottomSheetState(true);
            setSheetToppanel();
            adjustButtons(null);
            vorschlaege = (List<Buchung>) result.getResultList();
            walkup = DtoWalkup.create(vorschlaege);
            walkupWebView.showWalkup(walkup, wunschOrt, this, filter);
            if (walkupWebView.getItemsOnMap() == 0 ) {
                resetFilterDialog();
            }
            updateFilterChipView();
        }
        // Cleared for every result so the next reqForFreeCar can send again.
        buchWunschGeoSent = false;
    }

    //region [[ADJUST UI]]
    private void setSheetToppanel() {
        // Refreshes the sheet header with the title, the desired car class icon and the start
        // date.
        TextView searchHeader = findViewById(R.id.searchHeader);
        searchHeader.setText(getTranslation("title_change_search"));
        IconFactory.getInstance().displayIconById(wunschWK.getIconName(), R.drawable.wk_01_0, (ImageView) findViewById(R.id.iv_ic_car));
        updateTopSheetInfoTxt();
    }

    private void updateTopSheetInfoTxt() {
        String startDateTime = wunschZeit.getTextifiedStartDate();
        tvSearchStatus.setText(startDateTime);

    }
    //endregion

    /**
     * <p>
     * 					Car selected on map
     * </p>
     * @param choice	Auto welches selektiert wurde
     */

    @Override
    public void onBoSelected(DtoBooking choice) {
        // The selection updates views, so it is moved to the UI thread before adjustButtons runs.
        runOnUiThread(new Runnable() {
            public void run() {
                adjustButtons(choice);
            }
        });
    }

    /**
     * A choice carrying a booking object collapses the sheet, looks up the matching suggestion and
     * shows the book button; a choice without one, or null, clears the selection and hides the
     * button.
     */
    protected void adjustButtons(DtoBooking choice) {
        if (choice != null) {
                if (choice.getBookingObject() != null) {
                    switchBottomSheetState(true);
                    selected = findChoiceInVorschlaege(choice.getBookingObject().getId());
                    btnBookCar.setText(getTranslation("btn_choose_avail_car"));
                    btnBookCar.setEnabled(true);
                    animFAB(btnBookCar, false);
                } else
                {
                    selected = null;
                    btnBookCar.setText(getTranslation("btn_choose_avail_car"));
                    animFAB(btnBookCar, true);
                }
        } else {
            selected = null;
            animFAB(btnBookCar, true);
        }
    }


    /**
     * <p>
     * Find selected booking in the list
     * </p>
     * @param boId	ID des selektierten Autos
     * @return			die Buchung, welche mit der ID ueberstimmt
     */
    private Buchung findChoiceInVorschlaege(String boId) {
        // Matches the part after the first hyphen of the map id against each suggestion's BoId,
        // e.g. "S-4711" is compared as "4711"; returns null when none matches.
        String subst = StringUtils.substringAfter(boId, "-");
        for (Buchung bu : vorschlaege) {
            if (bu.getBoId().equals(subst)) {
                return bu;
            }
        }
        return null;
    }


    //region [[CLICK LISTENER]]
    @Override
    public void onClick(View v) {
        // Non-customers are sent to the info screen; customers get a one-element suggestion list
        // stored in the application instance and open the reservation screen at index 0 with the
        // search parameters.
        if (v == btnBookCar && selected != null) {
                if (isNoCustomer) {
                    Intent infoActivity = new Intent(this, InfoActivity.class);
                    infoActivity.putExtra("KeinKunde", "KeinKunde");
                    this.startActivityForResult(infoActivity, RESERVATION_NC);
                } else {
                    /*
                     * gesetzten Suchparameter werden
                     * an die Anmeldemaske weitergereicht
                     */
                    List<Buchung> buchvorschlaege = new ArrayList<>(1);
                    buchvorschlaege.add(selected);
                    CambioApplication.getInstance().buchvorschlaege = buchvorschlaege;
                    Intent bookCarActivity = new Intent(this, ReservationActivity.class);
                    Bundle extras = new Bundle();
                    extras.putInt("buchPosition", 0);
                    extras.putSerializable("wunschWK", wunschWK);
                    extras.putSerializable("wunschDauer", wunschZeit);
                    extras.putSerializable("my_location", wunschOrt);
                    extras.putSerializable("request", "buchwunschgeo");
                    bookCarActivity.putExtras(extras);
                    this.startActivityForResult(bookCarActivity, RESERVATION);
                }
        } else if (v == buttonReload) {
            // The reload button stays disabled for 10 seconds after a press; without a position it
            // only resolves one, asking for permission, and does not search.
            v.setEnabled(false);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    v.setEnabled(true);
                }
            }, 10000);
            if (wunschOrt == null) {
                setWunschOrt(true);
                return;
            } else
                reqForFreeCar();
        } else if (v == btnRefreshSearch) {
            reqForFreeCar();
        } else if (v == positionCell) {
                Intent editPosition = new Intent(this, FindFreeCarEditPositionActivity.class);
                Bundle extras = new Bundle();
                extras.putSerializable("my_location", wunschOrt);
                extras.putBoolean("useGeo", automaticPosition);
                extras.putBoolean("KeinKunde", isNoCustomer);
                editPosition.putExtras(extras);
                this.startActivityForResult(editPosition, PICK_POSITION_REQUEST);
        } else if (v == wkCell) {
            // The first station in the profile serves as the home station and supplies the id for
            // the car class list.
            String madaId = userProfile.getStationListe().get(0).getMadaId();
            Intent editCarTypeActivity = new Intent(this, CartypelistActivity.class);
            Bundle extras = new Bundle();
            extras.putString("MadaId", madaId);
            editCarTypeActivity.putExtras(extras);
            this.startActivityForResult(editCarTypeActivity, PICK_CARTYPE_REQUEST);
        }

        else if (v == dateTimeCell) {
            Station homeStation = userProfile.getStationListe().get(0);
            Intent pickDatetimeActivity = new Intent(this, DatetimeActivity.class);
            Bundle extras = new Bundle();
            extras.putSerializable("buchdauer", wunschZeit);
            extras.putSerializable("station", homeStation);
            pickDatetimeActivity.putExtras(extras);
            this.startActivityForResult(pickDatetimeActivity, PICK_DATETIME_REQUEST);
        }
        else if (v == filterCell) {
            // The filter screen gets the current filter and whether the start time allows
            // free-float.
            Intent filterActivity = new Intent(this, FilterActivity.class);
            filterActivity.putExtra("filter", filter);
            filterActivity.putExtra("showFilterForFreeCar", true);
            filterActivity.putExtra("ZeitOK", isStarttimeFFCompatible);
            this.startActivityForResult(filterActivity, CHANGE_FILTER);
        }
    }

    /**
     * Searches without asking for location permission.
     */
    private void reqForFreeCar() {
        reqForFreeCar(false);
    }

    /**
     * Once permission is granted, a fresh location triggers a search unless the screen is closing.
     */
    @Override
    protected void onGeodataPermission(boolean hasLocationPermission) {
        super.onGeodataPermission(hasLocationPermission);
        if (hasLocationPermission) {
            LocationService loc = LocationService.getInstance();
            if (loc != null) {
                loc.getLocationAsync(true, location -> {
                    if (location != null && !isFinishing()) {
                        reqForFreeCar(false);
                    }
                });
            }
        }
    }

    /**
     * Makes the sheet draggable, since switchBottomSheetState does nothing otherwise; then moves
     * the period with adjustToNow and redisplays it before filter and position are updated.
     */
    private void reqForFreeCar(boolean setWunschOrt) {

        bottomSheetBehavior.setDraggable(true);
        wunschZeit.adjustToNow();
        setBuchdauer(wunschZeit);
        //filter
        syncFilter();

        this.setWunschOrt(setWunschOrt);
        // The next refresh is due one minute from now.
        nextRefresh = System.currentTimeMillis() + DateUtils.MINUTE_IN_MILLIS;

        // The guard below runs only after time, filter and position were already updated, so a
        // call made while a search is still pending, or without a position, changes that state but
        // sends nothing. The flag is cleared in onRequestFinished for every result type and state.
        String madaId = CambioApplication.getMadaId();
            // A latitude or longitude of exactly 0 counts as no position, so no request is sent.
            if (buchWunschGeoSent || wunschOrt == null || wunschOrt.getLatitude() == 0 || wunschOrt.getLongitude() == 0)
                return;
            buchWunschGeoSent = true;
            BuzeRequest request = new BuzeRequest(this);
            // The result comes back through onRequestFinished on this screen, which clears
            // buchWunschGeoSent.
            request.buchwunschgeo(madaId, wunschWK, wunschZeit, wunschOrt);
            request.execute();
    }

    /**
     * Resolves the position without asking for permission.
     */
    public void setWunschOrt() {
        setWunschOrt(false);
    }

    /**
     * In automatic mode the position comes from the device, and with reqPerm permission is also
     * requested; a non-customer without pending changes gets the first profile station; in every
     * other case wunschOrt stays as it is.
     */
    public void setWunschOrt(boolean reqPerm) {
        if (automaticPosition) {
            wunschOrt = getAutomaticLocation(this);
            if (reqPerm) {
                LocationService loc = LocationService.getInstance();
                if (loc != null) {
                    requestGeodataPermission();
                }
                return;
            }
        } else if (isNoCustomer && !needRefresh) {
            // needRefresh being false keeps a position the user just picked from being replaced by
            // the station.
            wunschOrt = DtoGeoPosition.create(userProfile.getStationListe().get(0).toLocation());
        }
    }

    //endregion

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_NEED_MORE_RANGE is checked before RESULT_OK. With it the called activity hands back
        // fresh suggestions through CambioApplication.buchvorschlaege, and this branch redraws the
        // map exactly as a successful BUCHWUNSCH result would.
        if (resultCode == RESULT_NEED_MORE_RANGE) {
            needRefresh = false;
            btnRefreshSearch.setEnabled(false);
            switchBottomSheetState(true);
            setSheetToppanel();
            adjustButtons(null);
            vorschlaege = CambioApplication.getInstance().buchvorschlaege;
            walkup = DtoWalkup.create(vorschlaege);
            walkupWebView.showWalkup(walkup, wunschOrt, this, filter);
            if (walkupWebView.getItemsOnMap() == 0 ) {
                resetFilterDialog();
            }
            updateFilterChipView();
        } else if (resultCode == RESULT_OK) {
            // A finished reservation closes this screen with RESULT_OK so the caller sees it.
            if (requestCode == RESERVATION) {
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == CHANGE_FILTER) {
                // A null filter from the filter screen resets the current one; the new filter is
                // checked against the start time, which may hide free-float or open the time
                // dialog, and is mirrored app-wide.
                needRefresh = true;
                btnRefreshSearch.setEnabled(true);

                CambioApplication.Filter result = (CambioApplication.Filter) data.getSerializableExtra("filter");
                if ( result == null) {
                    filter.reset();
                } else {
                    filter = result;
                }
                checkBuchstartForFreeFloat(wunschZeit);
                CambioApplication.getInstance().filter = filter;
                setBadges();

            } else if (requestCode == CHANGE_PARAMS) {
                // All three parameters are replaced at once and the search runs right away, unlike
                // the single-field pickers below.
                Bundle extras = data.getExtras();
                wunschWK = (Wagenklasse) extras.get("wagenklasse");
                wunschZeit = (Buchdauer) extras.get("buchdauer");
                wunschOrt = (DtoGeoPosition) extras.get("my_location");
                automaticPosition = extras.getBoolean("useGeo", false);
                reqForFreeCar();
                setSheetView();

            } else if (requestCode == PROFILE_REQCODE) {
                // The profile is reloaded from the application instance before position, search,
                // labels and chips are refreshed from it.
                userProfile = CambioApplication.getInstance().getUserProfile();
                showKundenNrInToolbar();
                setWunschOrt();
                reqForFreeCar();
                setLabels();
                updateFilterChipView();
            } else if (requestCode == PICK_CARTYPE_REQUEST) {
                // Car class and time changes only mark the search as pending; it runs on refresh
                // or when the sheet collapses.
                changedParams = true;
                needRefresh = true;
                btnRefreshSearch.setEnabled(true);
                setWagenklasse((Wagenklasse) data.getExtras().getSerializable("wagenklasse"));


            } else if (requestCode == PICK_DATETIME_REQUEST) {
                changedParams = true;
                needRefresh = true;
                btnRefreshSearch.setEnabled(true);
                setBuchdauer((Buchdauer) data.getExtras().getSerializable("buchdauer"));
            } else if (requestCode == PICK_POSITION_REQUEST) {
                // The picked position and whether it is automatic replace the current ones, and
                // the sheet is rebound to show them.
                needRefresh = true;
                btnRefreshSearch.setEnabled(true);
                Bundle extras = data.getExtras();
                wunschOrt = (DtoGeoPosition) extras.get("my_location");
                automaticPosition = extras.getBoolean("useGeo", false);
                setSheetView();
            } else if (requestCode == RESERVATION_NC) {
                if (resultCode == RESULT_OK)
                    finish();
            }

        } else {
            // A cancelled reservation searches again only when the start time has gone stale;
            // other non-OK answers are ignored and skip the super call.
            if (requestCode == RESERVATION) {
                reqForFreeCarIfNeeded();
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Needs the cells bound by setSheetView, since it reads the text views of dateTimeCell.
     */
    private void setLabels() {
        naviagtionLabel.setText(getTranslation("new_booking"));

        fcFF.setText(getTranslation("filter_info_only_ffloat"));
        fcPZ.setText(getTranslation("filter_info_only_pzone"));
        fcStations.setText(getTranslation("filter_info_only_stations"));

        setSheetToppanel();
        tvStart = (TextView) dateTimeCell.findViewById(R.id.startText);
        tvEnd = (TextView) dateTimeCell.findViewById(R.id.endText);
        tvStunden = (TextView) dateTimeCell.findViewById(R.id.stundenText);
        tvTage = (TextView) dateTimeCell.findViewById(R.id.tageText);

        tvStart.setText(getTranslation("label_start"));
        tvEnd.setText(getTranslation("label_end"));
        tvStunden.setText(getTranslation("hour_sum"));
        tvTage.setText(getTranslation("day_sum"));


        btnBookCar.setText(getTranslation("btn_choose_avail_car"));
        btnRefreshSearch.setText(getTranslation("refresh"));

        tvOnlySelectedWK.setText(getTranslation("filter_1_text2"));
        tvOnlySelectedTime.setText(getTranslation("filter_3_text2"));
        tvEdtPos.setText(getTranslation("btn_edit_pos"));
    }

    /**
     * Colors the texts of the touched cell; the filter cell is never highlighted.
     */
    void highlightCellColor(View v) {
        if (v != filterCell) {
        if (v == positionCell) {
            tvEdtPos.setTextColor(getResources().getColor(R.color.secondaryColor));

        } else if (v == wkCell) {
            wkName.setTextColor(getResources().getColor(R.color.secondaryColor));
        } else if (v == dateTimeCell) {
            tvStart.setTextColor(getResources().getColor(R.color.secondaryColor));
            tvEnd.setTextColor(getResources().getColor(R.color.secondaryColor));
        }
        }
    }

    /**
     * Puts all cell texts back to the list item color.
     */
    void resetAllCellColorAfterSearch() {
        tvEdtPos.setTextColor(getResources().getColor(R.color.text_listitem));
        wkName.setTextColor(getResources().getColor(R.color.text_listitem));
        tvStart.setTextColor(getResources().getColor(R.color.text_listitem));
        tvEnd.setTextColor(getResources().getColor(R.color.text_listitem));
    }

    /**
     * <p>
     * Startet eine neue Suche, wenn der Buchstart mehr als 15 Minuten in der Vergangenheit liegt
     * </p>
     */
    private void reqForFreeCarIfNeeded() {
        // Example: at 12:00 the cut-off is 11:45, so a start of 11:44 searches again and 11:50
        // does not.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, -15);
        if (wunschZeit.getStartCalendar().before(cal)) {
            reqForFreeCar();
        }
    }

    /**
     * <p>
     * Wiederholt die Suche im 15-Minuten-Takt, solange der Buchstart weniger als
     * 15 Minuten in der Zukunft liegt; andernfalls wird der Takt gestoppt
     * </p>
     */
    private void reqForFreeCarImTakt() {
        // Start before now is already covered by start before now plus 15 minutes; the runnable
        // searches and posts itself again with a fresh delay, so it stays aligned to quarter
        // hours.
        final Calendar now = Calendar.getInstance();
        Calendar again = Calendar.getInstance();
        again.add(Calendar.MINUTE, 15);
        if (wunschZeit.getStartCalendar().before(now) || wunschZeit.getStartCalendar().before(again)) {
            reqRunnable = () -> {
                reqForFreeCar();
                reqHandlerIfFeltAsleep.postDelayed(reqRunnable, getCheckTime());
            };
            reqHandlerIfFeltAsleep.postDelayed(reqRunnable, getCheckTime());
        } else {
            if (reqHandlerIfFeltAsleep != null)
                reqHandlerIfFeltAsleep.removeCallbacks(reqRunnable);
        }
    }

    /**
     * Milliseconds until the next quarter hour: at 10:07:30 diff is 8, the target is 10:15:00 and
     * the delay 450000; minutes % 15 lies in 0..14, so diff is 1..15 and at 10:00:20 the target is
     * 10:15:00.
     */
    private long getCheckTime() {
        Calendar calNow = Calendar.getInstance();
        long now = calNow.getTimeInMillis();

        Calendar calTmp = Calendar.getInstance();
        int currentMinutes = calTmp.get(Calendar.MINUTE);
        // set to next full 15-minute step
        int diff = 15 - (currentMinutes % 15);
        calTmp.add(Calendar.MINUTE, diff == 0 ? 15 : diff);
        calTmp.set(Calendar.SECOND, 0);
        calTmp.set(Calendar.MILLISECOND, 0);
        // calculate timeout for request
        long then = calTmp.getTimeInMillis();

        return then - now;
    }

    /**
     * Binds the sheet cells and listeners and shows the current car class and period; it runs
     * again after position edits and time resets, replacing the earlier listeners.
     */
    private void setSheetView() {
        wkCell = findViewById(R.id.cellEditWK);
        wkName = wkCell.findViewById(R.id.wkName);
        wkCell.setOnClickListener(this::onClick);
        setWagenklasse(wunschWK);

        cellOnlySelectedWK = findViewById(R.id.cellOnlySelectedWK);
        tvOnlySelectedWK = cellOnlySelectedWK.findViewById(R.id.cellText);
        cbOnlySelectedWK = cellOnlySelectedWK.findViewById(R.id.cellCB);
        cellOnlySelectedWK.setOnClickListener(v -> {
            cbOnlySelectedWK.toggle();
            needRefresh = true;
            btnRefreshSearch.setEnabled(true);
        });

        dateTimeCell = findViewById(R.id.crDateTimeRow);
        dateTimeCell.setOnClickListener(this::onClick);
        // A long press resets the period to now instead of opening the picker.
        dateTimeCell.setOnLongClickListener(v -> {
            resetTimeToNow();
            return true;
        });
        setBuchdauer(wunschZeit);

        cellOnlySelectedTime = findViewById(R.id.cellOnlySelectedTime);
        // The time-only cell and its separator start hidden; showMyTimeOnlyCell switches them.
        cellOnlySelectedTime.setVisibility(View.GONE);
        findViewById(R.id.newTimeSeparator).setVisibility(View.GONE);
        tvOnlySelectedTime = cellOnlySelectedTime.findViewById(R.id.cellText);
        cbOnlySelectedTime = cellOnlySelectedTime.findViewById(R.id.cellCB);
        cellOnlySelectedTime.setOnClickListener(vCompletedTime -> {
            cbOnlySelectedTime.toggle();
            needRefresh = true;
            btnRefreshSearch.setEnabled(true);
        });

        positionCell = findViewById(R.id.cellEditPosition);
        positionCell.setOnClickListener(this::onClick);

        // A long press switches back to automatic position and marks the search as pending.
        positionCell.setOnLongClickListener(view -> {
            flashTxtOnView(tvEdtPos, R.color.text_listitem, false);
            automaticPosition = true;
            setWunschOrt();
            showInfoSnackbar("sb_searchpos_reset");
            needRefresh = true;
            btnRefreshSearch.setEnabled(true);
            return true;
        });

        tvEdtPos = positionCell.findViewById(R.id.cellText);
        icEdtPos = positionCell.findViewById(R.id.cellIcon);
        icEdtPos.setImageResource(R.drawable.ic_searchloc);
    }

    /**
     * Starts a new default period, marks the search pending, rebinds the sheet and flashes the
     * date fields so the reset is visible.
     */
    private void resetTimeToNow() {
        wunschZeit = new Buchdauer(false);
        showInfoSnackbar("sb_buchdauer_reset");
        btnRefreshSearch.setEnabled(true);
        needRefresh = true;
        setSheetView();
        flashTxtOnView(dateTimeCell.findViewById(R.id.startText));
        flashTxtOnView(dateTimeCell.findViewById(R.id.startDay));
        flashTxtOnView(dateTimeCell.findViewById(R.id.endText));
        flashTxtOnView(dateTimeCell.findViewById(R.id.endDay));
        flashTxtOnView(dateTimeCell.findViewById(R.id.stundenText));
        setBuchdauer(wunschZeit);
    }

    /**
     * Shows a translated message at the top of the coordinator, centered and up to three lines.
     */
    private void showInfoSnackbar(String txtId) {
        Snackbar snackbar = Snackbar.make(coordinatorView, getTranslation(txtId), Snackbar.LENGTH_LONG);
        View snackView = snackbar.getView();
        snackbar.setBackgroundTint(ContextCompat.getColor(this, R.color.secondaryColor));
        TextView textView = snackView.findViewById(R.id.snackbar_text);
        textView.setMaxLines(3);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.design_default_color_on_secondary));

        CoordinatorLayout.LayoutParams params =
                (CoordinatorLayout.LayoutParams) snackView.getLayoutParams();
        params.gravity = Gravity.TOP;
        snackView.setLayoutParams(params);

        snackbar.show();
    }

    //region [[SET DATA FROM RESULTS]]

    private void setWagenklasse(Wagenklasse wagenklasse) {
        // A null car class shows the default icon and the translated prompt to choose again.
        wunschWK = wagenklasse;
        if (wunschWK != null) {

            IconFactory.getInstance().displayIconById(wagenklasse.getIconName(), R.drawable.wk_01_0, (ImageView) findViewById(R.id.wkIcon));
            ((TextView) findViewById(R.id.wkName)).setText(wagenklasse.getBez());
        } else {
            IconFactory.getInstance().displayIconById("0000", R.drawable.wk_01_0, (ImageView) findViewById(R.id.wkIcon));
            ((TextView) findViewById(R.id.wkName)).setText(getTranslation("choose_again"));
        }
    }

    /**
     * Checks free-float compatibility first, then stores the period and writes start, end,
     * duration and weekdays into the date cell.
     */
    public void setBuchdauer(Buchdauer buchdauer) {
        checkBuchstartForFreeFloat(buchdauer);
        if (buchdauer != null) {
            wunschZeit = buchdauer;
            ((TextView) findViewById(R.id.startDateTime)).setText(buchdauer.getTranslatedStartDate());
            ((TextView) findViewById(R.id.endDateTime)).setText(buchdauer.getTranslatedEndDate());
            ((TextView) findViewById(R.id.dauerStunden)).setText(buchdauer.getFormattedDurationHours());
            ((TextView) findViewById(R.id.dauerTage)).setText(buchdauer.getDurationDays().toString());

            TextView tvDayStart = findViewById(R.id.startDay);
            TextView tvDayEnd = findViewById(R.id.endDay);
            tvDayStart.setText(buchdauer.getStartDayOfWeek());
            tvDayEnd.setText(buchdauer.getEndDayOfWeek());
        }
    }


  /**
   * Applies only to users with both free-float flags: a future start makes free-float incompatible
   * and either asks to reset the time, when the filter shows free-float, or hides free-float;
   * otherwise the flag is set compatible, and for other users it stays unchanged.
   */
  private void checkBuchstartForFreeFloat(Buchdauer buchdauer) {
      UserProfile user = userProfile;
      if (user.isFreeFloatMandant() && user.isFreeFloat()) {
          Date dateNow = Calendar.getInstance().getTime();
          if (buchdauer.getStartDate().after(dateNow)) {
              isStarttimeFFCompatible = false;
              if (filter.onFreeFloat()) {
                  resetTimeDialog();
              } else {
                  filter.setHideFreeFloat(true);
              }
          } else {
              isStarttimeFFCompatible = true;
          }
      }
  }

    //endregion

    private void resetFilterDialog() {
        // On OK all three map chips are checked, car-class-only is cleared, and the filter is
        // synced, mirrored and searched again; a tap outside does not close the dialog.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.RateDialogStyle);
        dialog.setTitle(getTranslation("ff_filter_err_title"))
                .setMessage(getTranslation("ff_filter_err_msg").concat("\n"+getTranslation("ff_filter_err_msg_qstn")))
                .setPositiveButton(getTranslation("ok"), (dialogInterface, which) -> {
                        checkAllMapFilters(true);
                        cbOnlySelectedWK.setChecked(false);
                        syncFilter();
                        setBadges();
                        CambioApplication.getInstance().filter = filter;
                        reqForFreeCar();
                })
                .setNegativeButton(getTranslation("cancel"), (dialogInterface, which) -> dialogInterface.dismiss());
        AlertDialog alertDialog = dialog.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * OK moves the start to now and searches again; cancel unchecks the free-float chip so the
     * filter stays consistent with the time.
     */
    private void resetTimeDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.RateDialogStyle);
        dialog.setTitle(getTranslation("info"))
                .setMessage(getTranslation("filter_time_not_comp_ff"))
                .setPositiveButton(getTranslation("ok"), (dialogInterface, which) -> {
                    resetTimeToNow();
                    cbOnlySelectedWK.setChecked(false);
                    syncFilter();
                    reqForFreeCar();
        })
                .setNegativeButton(getTranslation("cancel"), (dialogInterface, which) -> {
                    fcFF.setChecked(false);
                    dialogInterface.dismiss();
                });
        AlertDialog alertDialog = dialog.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Resets the map part of the filter and sets all three chips to the same state.
     */
    private void checkAllMapFilters(boolean setChecked) {
        filter.resetMapFilter();
        fcStations.setChecked(setChecked);
        fcFF.setChecked(setChecked);
        fcPZ.setChecked(setChecked);
    }

    /**
     * Shows or hides the time-only cell with its separator and writes the same choice into the
     * filter.
     */
    private void showMyTimeOnlyCell(boolean show) {
        cellOnlySelectedTime.setVisibility(show ? View.VISIBLE : View.GONE);
        findViewById(R.id.newTimeSeparator).setVisibility(show ? View.VISIBLE : View.GONE);
        filter.setZeiten(show);
    }

    /**
     * <p>
     * Button animation FAB show/hide opposites
     * </p>
     */
    private void animFAB(ExtendedFloatingActionButton btn, boolean hide) {
        // A visible button flashes its text before it is hidden or shown.
        if (btn.isShown()) {
            flashTxtOnView(btnBookCar);
        }
        if (hide) {
            btn.hide();
        } else {
            btn.show();
        }
    }

    /**
     * With true the sheet is always collapsed; with false it toggles between expanded and
     * collapsed, and nothing happens while it is not draggable.
     */
    private void switchBottomSheetState(boolean isHidden) {
        if (bottomSheetBehavior.isDraggable()) {
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED || isHidden) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }
    /**
     * Stops the quarter-hour repeat while the screen is not in the foreground; onResume may start
     * it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (reqHandlerIfFeltAsleep != null)
            reqHandlerIfFeltAsleep.removeCallbacks(reqRunnable);
    }

    /**
     * Free-float and park-zone chips stay only when the profile allows them, customers needing
     * both flags and non-customers only the client flag, and are re-added last; with a single chip
     * left the group is hidden and the map filter reset.
     */
    private void updateFilterChipView () {
        new Handler().postDelayed(() -> setChipGroupClickable(true), 2500);
        checkBuchstartForFreeFloat(wunschZeit);
        if (!isNoCustomer) {
            if (userProfile.isFreeFloat() && userProfile.isFreeFloatMandant()) {
                // ff as last item
                fChipGroup.removeView(fcFF);
                fChipGroup.addView(fcFF);
            } else {
                fChipGroup.removeView(fcFF);
            }
            if (userProfile.isParkZone() && userProfile.isParkzoneMandant()) {
                // pz as last item
                fChipGroup.removeView(fcPZ);
                fChipGroup.addView(fcPZ);
            } else {
                fChipGroup.removeView(fcPZ);
            }
        } else {
            if (!userProfile.isFreeFloatMandant())
                fChipGroup.removeView(fcFF);
            if (!userProfile.isParkzoneMandant())
                fChipGroup.removeView(fcPZ);
        }
        if (fChipGroup.getChildCount() == 1) {
            fChipGroup.setVisibility(View.GONE);
            filter.resetMapFilter();
        } else {
            fChipGroup.setVisibility(View.VISIBLE);
            updateChipFilter();
        }
    }

    /**
     * The free-float chip is checked only when the filter shows free-float and the start time
     * allows it; each later toggle redraws the map through adjustMap.
     */
    private void updateChipFilter() {
        fcStations.setChecked(!filter.isHideStations());
        fcFF.setChecked(!filter.isHideFreeFloat() && isStarttimeFFCompatible);
        fcPZ.setChecked(!filter.isHideParkzone());
        fcStations.setOnCheckedChangeListener((buttonView, isChecked) -> adjustMap());
        fcFF.setOnCheckedChangeListener((buttonView, isChecked) -> adjustMap());
        fcPZ.setOnCheckedChangeListener((buttonView, isChecked) -> adjustMap());
    }

    /**
     * Redraws the cached walkup with the current chip states, without a server request; the reset
     * dialog appears only when at least one chip is checked and the map still shows nothing.
     */
    void adjustMap() {
        int checkedFilter = 0;
        for (int id : fChipGroup.getCheckedChipIds()) {
            Chip tmp = fChipGroup.findViewById(id);
            if (tmp.isChecked()){
                checkedFilter++;
            }
        }
        adjustButtons(null);
        syncFilter();
        setBadges();
        updateTopSheetInfoTxt();
        walkupWebView.showWalkup(walkup, wunschOrt, this, filter, true);
        if (checkedFilter >= 1) {
            if (walkupWebView.getItemsOnMap() == 0 ) {
                resetFilterDialog();
            }
        }
    }

    /**
     * Writes the chip and checkbox states into the filter, with each hide flag set to the opposite
     * of its chip's checked state, and mirrors the filter to the application instance.
     */
    private void syncFilter() {
        CambioApplication.Filter setFilter = this.filter;
        setFilter.setHideStations(!fcStations.isChecked());
        setFilter.setHideFreeFloat(!fcFF.isChecked());
        setFilter.setHideParkzone(!fcPZ.isChecked());
        setFilter.setWk(cbOnlySelectedWK.isChecked());
        setFilter.setZeiten(cbOnlySelectedTime.isChecked());
        // need to be set again for background
        if (setFilter == null) {
            filter.resetMapFilter();
        } else {
            filter = setFilter;
        }
        CambioApplication.getInstance().filter = setFilter;
    }

    private void setBadges() {}

}
