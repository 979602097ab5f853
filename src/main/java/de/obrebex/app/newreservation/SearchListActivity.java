/*
 * Runs the search step of a new reservation: the user picks a station, a car class and a booking
 * period, and can also set equipment and filters. Each choice opens a child activity with its own
 * request code, and onActivityResult applies the returned value through the setters, which also
 * refresh the labels. The search button sends a BuzeRequest, and onRequestFinished stores the
 * suggestions in the CambioApplication singleton; showVorschlaege then builds one row per
 * suggestion and may forward straight to the reservation pager. The singleton's suggestion list,
 * filter, current station and hint text are shared with the other screens. onCreate must look up
 * searchBtnLayout and the text views before the first setter call, because every setter touches
 * searchBtnLayout.
 */
package de.obrebex.app.newreservation;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ImageViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.InfoActivity;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.configuration.BrandedConstants;
import de.obrebex.app.model.Ausstattung;
import de.obrebex.app.model.Buchdauer;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.Madacheck;
import de.obrebex.app.model.Station;
import de.obrebex.app.model.Wagenklasse;
import de.obrebex.app.toolbar.equipment.EquipmentActivity;
import de.obrebex.app.toolbar.filter.FilterActivity;
import de.obrebex.app.ui.BitmapEdit;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.IconFactory;
import de.obrebex.app.webservice.RequestView;
import de.obrebex.app.widget.BadgeView;

import java.util.List;

/**
 * Eigentliche Suche, die Auswahl der Buchung (und weitere Prozesse) finden in
 * anderen Klassen statt.
 */
public class SearchListActivity extends CambioActivity implements OnClickListener, RequestView {

    private static final String TAG = "SearchListActivity";

    /**
     * Shows how many equipment items are enabled; it is updated only once ausstWasActive is set,
     * and onStop hides it.
     */
    private BadgeView filterBadgeView;
    /**
     * Shows the filter's badge count; it is updated only once filterWasActive is set.
     */
    private BadgeView equipBadgeView;
    private TextView startText, endText, stundenText, tageText;
    /**
     * Current search station, or null if none is known yet; setStation also copies a non-null
     * value to CambioApplication.currentStation.
     */
    protected Station station;
    /**
     * Current booking period; setBuchdauer ignores null, so once set it is never cleared back to
     * null.
     */
    private Buchdauer buchdauer;
    /**
     * Desired car class; a search is only started while this is non-null.
     */
    private Wagenklasse wagenklasse;
    private RelativeLayout searchBtnLayout;
    private LinearLayout searchList;
    private Button searchBtn;
    private TextView searchHeader;
    private TextView navbarTitle;
    private TextView txtFilter, txtEqip;
    private View timeLayout;

    private ExtendedFloatingActionButton fabToMap;

    // Flag: Hat User schon mind. 1x Parkzone-Auswahl gesetzt?
    private boolean usrProfileWasActive;
    // Flag: Hat User schon mind. 1x Ausstattung gesetzt?
    private boolean ausstWasActive;
    // Flag: Hat User schon mind. 1x Filter gesetzt?
    private boolean filterWasActive;

    /**
     * Set while an InfoActivity hint is being shown for the latest search result, so that
     * showVorschlaege does not jump to the pager at the same moment.
     */
    private boolean waitWithAutoForward;
    /**
     * Set when a search answer carries hint type 3; addFFInfoCellToResultList clears it again, so
     * the info cell is added only once per answer.
     */
    private boolean showFFInfoCell = false;

    // Antwortcodes zu anderen Activitys
    // Initiale Stationssuche
    protected static final int PICK_STATION_REQUEST = 43;
    // Initiale Wagenklassen-Suche
    private static final int PICK_CARTYPE_REQUEST = 42;
    //Initiale Auswahl Abholzeit/Rückgabezeit/Dauer ODER einer einzelnen Information innerhalb dieser Activity, aktuell genutzt für Ändern Datum
    private static final int PICK_DATETIME_REQUEST = 44;
    /**
     * The request codes only need to be distinct, because onActivityResult branches on the pair of
     * request code and result code.
     */
    private static final int SET_EQUIPMENT_REQUEST = 45;
    private static final int SET_FILTER_REQUEST = 46;
    private static final int SET_PROFILE_REQUEST = 47;
    // Suche/Buchen via Zurückbutton auf Resultview
    private static final int RESERVATION = 48;
    /**
     * The InfoActivity opened from onRequestFinished for hint type 1 reports back under this code.
     */
    private static final int MORE_CARS_WITH_PARKZONE = 49;
    /**
     * When the map screen returns RESULT_OK under this code, this activity finishes as well.
     */
    private static final int SWITCHED_TO_MAP_BOOKING = 50;

    /**
     * Set after an OK result from the station, car class or time pickers, after each search
     * answer, or from the SearchParamsChanged extra; when true, switchToMap passes the current
     * parameters on.
     */
    protected boolean searchPrefsHasBeenChanged;
    private int oldScrollYPostion = 0;
    /**
     * Holds the header's y position after the results have been scrolled into view.
     */
    private int startScrollYPostion = 0;

    private ScrollView scrollView;

    // Anpassen des GUIs an die aktuellen Übersetzungen
    private void setLabels() {
        // A non-empty result list means a search has already run, so the button reads "refind" and
        // flashes; with no rows it reads "find".
        ViewGroup bookingListView = findViewById(R.id.searchList);
        if (bookingListView.getChildCount() == 0) {
            searchBtn.setText(getTranslation("find"));
        } else {
            searchBtn.setText(getTranslation("refind"));
            flashTxtOnView(searchBtn, R.color.white, true);
        }
        navbarTitle.setText(getTranslation("new_booking"));
        String headline = getTranslation("search_result_placeholder");
        // Every "%1" in the translated headline is replaced by the branded secondary color name.
        headline = headline.replace("%1", BrandedConstants.getInstance().getSecondaryColorName());
        searchHeader.setText(headline);
        startText.setText(getTranslation("label_start"));
        endText.setText(getTranslation("label_end"));
        stundenText.setText(getTranslation("hour_sum"));
        tageText.setText(getTranslation("day_sum"));
        txtEqip.setText(getTranslation("change_equipment"));
        txtFilter.setText(getTranslation("qcknfo_filter"));
        // Does nothing while buchdauer is still null.
        setDayTexts();

    }

    /**
     * Shows the weekday names of the start and end of the current period next to the dates.
     */
    private void setDayTexts() {
        if (buchdauer != null) {
            TextView textViewStartDay = findViewById(R.id.startDay);
            TextView textViewEndDay = findViewById(R.id.endDay);
            textViewStartDay.setText(buchdauer.getStartDayOfWeek());
            textViewEndDay.setText(buchdauer.getEndDayOfWeek());
        }
    }

    /*
     * UI Generierung
     * Buchungsvorschlag für eine Liste
     */
    private View createBuchView(final int buchPosition) {
        // Builds one row for the suggestion at buchPosition in the shared list; the index must be
        // valid for CambioApplication.buchvorschlaege.
        View v = getLayoutInflater().inflate(R.layout.layout_buchung, null);
        Buchung b = CambioApplication.getInstance().buchvorschlaege.get(buchPosition);

        ImageView wkIcon = v.findViewById(R.id.wkIcon);
        ImageView clock = v.findViewById(R.id.clock);
        TextView locationName = v.findViewById(R.id.buchStation);

        // Station name and clock icon share one color selector: the "ok" selector if the suggested
        // station matches, otherwise the "ng" one.
        @ColorRes final int clock_and_locationname_and_bookingslist_divider_color =
                b.isStationOK() ? R.color.selector_sugglist_ok : R.color.selector_sugglist_ng;

        IconFactory.displayWK(b, wkIcon);
        IconFactory.displayUhr(b, clock);

        locationName.setText(b.getStation().getName());
        locationName.setTextColor(AppCompatResources.getColorStateList(this, clock_and_locationname_and_bookingslist_divider_color));

        v.setClickable(true);
        // The listener keeps the index, not the Buchung, so the pager receives the same position
        // in the shared list.
        v.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                selectVorschlag(buchPosition);
            }
        });

        return v;
    }

    /*
     * erstelle den Vorschlag für die Reservierung
     */
    private void selectVorschlag(int nr) {
        // Only the list position and the desired class and period go to the pager; RESERVATION
        // routes its result back to onActivityResult.
        Intent i = new Intent(this, ReservationSlidePagerActivity.class);
        Bundle b = new Bundle();
        b.putInt("buchPosition", nr);
        b.putSerializable("wunschWK", wagenklasse);
        b.putSerializable("wunschDauer", buchdauer);
        i.putExtras(b);
        startActivityForResult(i, RESERVATION);
    }

    // Festlegung der OnClickListener
    private void setOnClickListener() {
        // The back button only gets a different icon here; its click behavior comes from the base
        // class toolbar setup.
        ImageButton btnBack = findViewById(R.id.navbarBackButton);
        btnBack.setImageResource(R.drawable.ic_backbutton_noarrow);

        LinearLayout homeStation = findViewById(R.id.newMandant);
        homeStation.setClickable(true);
        homeStation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Fills in the profile's default car class if none is chosen, so the station list
                // can receive a class id; "0" is sent if it is still null.
                if (wagenklasse == null) {
                    wagenklasse = CambioApplication.getInstance().getUserProfile().getWk();
                }
                Intent i = new Intent(SearchListActivity.this, StationlistActivity.class);
                Bundle b = new Bundle();
                // The station's MadaId is preferred; without a station the application-wide MadaId
                // is used.
                if (station != null) { //Mandstation vom Nutzer genommen
                    b.putString("orgMadaId", station.getMadaId());
                } else {
                    b.putString("orgMadaId", CambioApplication.getMadaId());
                }
                if (wagenklasse != null) {
                    b.putString("wagenId", wagenklasse.getWagenId());
                } else {
                    b.putString("wagenId", "0");
                }
                b.putSerializable("wunschDauer", buchdauer);
                i.putExtras(b);
                startActivityForResult(i, PICK_STATION_REQUEST);
            }
        });

        LinearLayout newWagenklasse = findViewById(R.id.newWagenklasse);
        newWagenklasse.setClickable(true);
        newWagenklasse.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(SearchListActivity.this, CartypelistActivity.class);
                Bundle b = new Bundle();
                if (station != null) {
                    b.putString("MadaId", station.getMadaId());
                } else {
                    b.putString("MadaId", CambioApplication.getMadaId());
                }
                i.putExtras(b);
                startActivityForResult(i, PICK_CARTYPE_REQUEST);
            }
        });

        // Kept in a field; the pickers return their choices under PICK_STATION_REQUEST,
        // PICK_CARTYPE_REQUEST and PICK_DATETIME_REQUEST.
        timeLayout = findViewById(R.id.newTime);
        timeLayout.setClickable(true);
        timeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(SearchListActivity.this, DatetimeActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("buchdauer", buchdauer);
                b.putSerializable("station", station);
                i.putExtras(b);
                startActivityForResult(i, PICK_DATETIME_REQUEST);
            }
        });
    }

    /*
     * Hauptmethode
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_searchlist);
        CambioApplication.getInstance().checkBuzeAvailability(this);

        // All three "was active" flags start false, so neither badge shows a count until the user
        // has returned from the matching screen.
        ausstWasActive = filterWasActive = usrProfileWasActive = false;

        CambioApplication um = CambioApplication.getInstance();
        navbarTitle = findViewById(R.id.navbarTitle);

        fabToMap = findViewById(R.id.btnFABtoMap);
        // The floating map button stays hidden; switching to the map is done with the toolbar's
        // right button.
        fabToMap.setVisibility(View.GONE);
        MaterialButton toolbar_switch_btnMap = findViewById(R.id.navbarRightButton);
        toolbar_switch_btnMap.setPadding(18, 0, 18, 0);
        toolbar_switch_btnMap.setIconResource(R.drawable.ic_icon_kartenbuchung);
        toolbar_switch_btnMap.setIconPadding(0);
        toolbar_switch_btnMap.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START); //make it start, so that is not as close to the border, looks better apparently
        toolbar_switch_btnMap.setOnClickListener(view -> switchToMap());
        ((ImageButton) findViewById(R.id.navbarBackButton)).setVisibility(View.VISIBLE);

        setupToolbar(this);

        View equipIconLayout = findViewById(R.id.newEquipment);
        View filterIconLayout = findViewById(R.id.newFilter);

        AppCompatImageView equipIcon = equipIconLayout.findViewById(R.id.imgIcon);
        AppCompatImageView filterIcon = filterIconLayout.findViewById(R.id.imgIcon);

        txtEqip = equipIconLayout.findViewById(R.id.txtCell);
        txtFilter = filterIconLayout.findViewById(R.id.txtCell);

        equipIcon.setImageResource(R.drawable.ic_ausstattung);
        filterIcon.setImageResource(R.drawable.ic_filter);

        // Both icons share the "ok" color selector as tint.
        ColorStateList color_for_drawable = AppCompatResources.getColorStateList(CambioApplication.getInstance(),
                R.color.selector_sugglist_ok);
        ImageViewCompat.setImageTintList(equipIcon, color_for_drawable);
        ImageViewCompat.setImageTintList(filterIcon, color_for_drawable);

        View equipLayout = equipIconLayout.findViewById(R.id.badgeView);
        View filterLayout = filterIconLayout.findViewById(R.id.badgeView);
        // Each BadgeView is bound to the badge layout inside its own cell.
        equipBadgeView = new BadgeView(this, equipLayout);
        filterBadgeView = new BadgeView(this, filterLayout);
        equipIconLayout.setOnClickListener(v -> {
            Intent intent = new Intent(SearchListActivity.this, EquipmentActivity.class);
            startActivityForResult(intent, SET_EQUIPMENT_REQUEST);
        });

        filterIconLayout.setOnClickListener(v -> {
            Intent filterIntent = new Intent(SearchListActivity.this, FilterActivity.class);
            startActivityForResult(filterIntent, SET_FILTER_REQUEST);
        });

        // Buchen
        searchBtn = findViewById(R.id.searchBtn);
        // The activity itself handles this click; onClick(View) starts the search.
        searchBtn.setOnClickListener(this);
        searchBtnLayout = findViewById(R.id.searchBtnLayout);
        searchBtnLayout.setBackgroundColor(Color.TRANSPARENT);

        searchHeader = findViewById(R.id.searchHeader);
        // Header and result list stay hidden until showVorschlaege has results to show.
        searchHeader.setVisibility(View.GONE);

        searchList = findViewById(R.id.searchList);
        searchList.setVisibility(View.GONE);

        startText = findViewById(R.id.startText);
        endText = findViewById(R.id.endText);
        stundenText = findViewById(R.id.stundenText);
        tageText = findViewById(R.id.tageText);

        // Falls Mandstation oder Wagenklasse schon übergeben wurde:
        // Setzen der jeweiligen Werte
        // Suchfeld wird angezeigt
        if (getIntent() != null && getIntent().getSerializableExtra("StationFromMap") != null) {
            // The station comes from the first available source, in this order: the
            // "StationFromMap" extra, the "STATION" extra, then the first entry of the profile's
            // station list; if none has one, station stays null.
            setStation((Station) (getIntent().getSerializableExtra("StationFromMap")));
        } else if (getIntent() != null && getIntent().getSerializableExtra("STATION") != null) {
            setStation((Station) (getIntent().getSerializableExtra("STATION")));
        } else {
            List<Station> stationList = um.getUserProfile().getStationListe();
            if (stationList != null && !stationList.isEmpty()) {
                Station defaultStation = stationList.get(0);
                setStation(defaultStation);
            }
        }

        // When a car class is passed in, the period is read from the same extras; if that extra is
        // missing, setBuchdauer ignores the null and buchdauer stays null.
        if (getIntent() != null && getIntent().getSerializableExtra("wagenklasse") != null) {
            setWagenklasse((Wagenklasse) getIntent().getExtras().getSerializable("wagenklasse"));
            setBuchdauer((Buchdauer) getIntent().getExtras().getSerializable("buchdauer"));
        } else {
            // Without a passed class, the profile's default class and a freshly constructed
            // Buchdauer are used.
            Wagenklasse defaultWK = um.getUserProfile().getWk();
            setWagenklasse(defaultWK);

            Buchdauer defaultBD = new Buchdauer();
            setBuchdauer(defaultBD);
        }

        scrollView = findViewById(R.id.scrollView);
        scrollView.setSmoothScrollingEnabled(true);

        // Runs after the setters so that setDayTexts already sees a buchdauer.
        setLabels();
        setBadges();

        setOnClickListener();
    }


    /**
     * Opens map booking with CLEAR_TOP; if the map later returns RESULT_OK under
     * SWITCHED_TO_MAP_BOOKING, this screen finishes too.
     */
    void switchToMap() {
        Intent switchToMapBooking = new Intent(this, FindFreeCarActivity.class);
        switchToMapBooking.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Only after the user has changed something does the map get this screen's station, class
        // and period; otherwise no parameters are passed.
        if (searchPrefsHasBeenChanged) {
            Bundle searchParaBundle = setSearchParaBundle();
            switchToMapBooking.putExtras(searchParaBundle);
        }
        startActivityForResult(switchToMapBooking, SWITCHED_TO_MAP_BOOKING);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Labels and badges are refreshed on every return to the screen, because the child screens
        // can change translations, equipment and the filter.
        setLabels();
        setBadges();

        // Übernimmt mögliche gesetzte Wunschwerte (Dauer, Wagenklasse) aus dem Intent
        getSearchParaBundle();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the three parameter pickers mark the search preferences as changed; equipment and
        // filter results do not.
        if (resultCode == RESULT_OK && (requestCode == PICK_STATION_REQUEST
                || requestCode == PICK_CARTYPE_REQUEST
                || requestCode == PICK_DATETIME_REQUEST)) {
            searchPrefsHasBeenChanged = true;
        }
        // Each RESULT_OK branch shows the search button again and hides the header, because the
        // shown results no longer match the new parameters.
        if (resultCode == RESULT_OK && requestCode == PICK_CARTYPE_REQUEST) {
            searchBtnLayout.setVisibility(View.VISIBLE);
            searchHeader.setVisibility(View.GONE);
            // On RESULT_OK the picker is expected to return data carrying a "wagenklasse" extra.
            Wagenklasse selectedWK = (Wagenklasse) data.getExtras().getSerializable("wagenklasse");
            setWagenklasse(selectedWK);
            return;
        }
        if (resultCode == RESULT_OK && requestCode == PICK_STATION_REQUEST) {
            // Zurück aus PICK_STATION_REQUEST -> nächster Step
            // Station wurde gesetzt
            searchBtnLayout.setVisibility(View.VISIBLE);
            searchHeader.setVisibility(View.GONE);
            Station selectedStation = (Station) data.getExtras().getSerializable("station");
            Madacheck madacheck = (Madacheck) data.getExtras().getSerializable("madacheck");
            // The Madacheck describes which parts of the current search are not valid for the
            // newly chosen station; each invalid part is replaced before the station is set.
            if (madacheck != null) {
                if (!madacheck.isWkOk()) {
                    setWagenklasse(madacheck.getWagenklasse());
                }

                if (!madacheck.isZeitOk()) {
                    setBuchdauer(madacheck.getBuchdauer());
                }

                // Equipment is rebuilt from the check: every item is first disabled, then
                // re-enabled if the check lists an item with the same id and name. Example: local
                // items A, B and C with only B in the check leaves only B enabled.
                if (!madacheck.isAusstOk()) {
                    CambioApplication.getInstance().setRenewAusst(true);
                    List<Ausstattung> ausstList = CambioApplication.getInstance().getAusstattungen();
                    if (ausstList != null) {
                        for (Ausstattung a : ausstList) {
                            a.setEnabled(false);
                            for (Ausstattung a2 : madacheck.getAusstattungen()) {
                                if (a.getId().equals(a2.getId()) && a.getName().equals(a2.getName())) {
                                    a.setEnabled(true);
                                }
                            }
                        }
                    }
                }
            }
            // The station is applied last, after the class, period and equipment have been
            // adjusted to it.
            setStation(selectedStation);
            return;
        }
        if (resultCode == RESULT_OK && requestCode == PICK_DATETIME_REQUEST) {
            searchBtnLayout.setVisibility(View.VISIBLE);
            searchHeader.setVisibility(View.GONE);

            setBuchdauer((Buchdauer) data.getExtras().getSerializable("buchdauer"));
            return;
        }
        if (resultCode == RESULT_OK && requestCode == SET_FILTER_REQUEST) {
            // The filter returned by FilterActivity replaces the shared application filter.
            CambioApplication.getInstance().filter = (CambioApplication.Filter) data.getSerializableExtra("filter");
            searchBtnLayout.setVisibility(View.VISIBLE);
            searchHeader.setVisibility(View.GONE);
            // The flag only ever goes from false to true here, so later calls to setBadges keep
            // the filter badge updated.
            if (!filterWasActive) {
                filterWasActive = true;
            }
            return;
        } else if (resultCode == RESULT_OK && requestCode == SET_EQUIPMENT_REQUEST) {
            searchBtnLayout.setVisibility(View.VISIBLE);
            searchHeader.setVisibility(View.GONE);
            if (!ausstWasActive) {
                ausstWasActive = true;
            }
            return;
        } else if (resultCode == RESULT_FIRST_USER && requestCode == RESERVATION) {
            // back -> repeat search
            usrProfileWasActive = false;
            ausstWasActive = false;
            filterWasActive = false;
            // get user default-values...
            List<Station> defaultStations = CambioApplication.getInstance().getUserProfile().getStationListe();
            // The first profile station is only used if the list has entries; otherwise the
            // current station is kept.
            if (!defaultStations.isEmpty()) {
                setStation(defaultStations.get(0));
            }
            Wagenklasse defaultWK = CambioApplication.getInstance().getUserProfile().getWk();
            setWagenklasse(defaultWK);
            Buchdauer defaultD = new Buchdauer();
            setBuchdauer(defaultD);
            searchBtnLayout.setBackgroundColor(Color.TRANSPARENT);
            searchBtn.setText(CambioApplication.getInstance().getTranslatedString("find"));
            searchList.removeAllViews();
            searchList.setVisibility(View.INVISIBLE);
            searchHeader.setVisibility(View.GONE);
            setLabels();
            setBadges();
            return;
        } else if (resultCode == RESULT_OK && requestCode == RESERVATION) {
            // back -> back
            finish();
            return;
        } else if (resultCode == RESULT_OK && requestCode == SET_PROFILE_REQUEST) {
            // Set so that the next setBadges call can reset the filter if the profile no longer
            // has a park zone.
            usrProfileWasActive = true;
            searchBtnLayout.setVisibility(View.VISIBLE);
            searchHeader.setVisibility(View.GONE);

            if (!CambioApplication.getInstance().getUserProfile().getStationListe().isEmpty()
                    && CambioApplication.getInstance().getUserProfile().getStationListe().get(0) != null) {
                setStation((CambioApplication.getInstance().getUserProfile().getStationListe().get(0)));
            }
            setWagenklasse(CambioApplication.getInstance().getUserProfile().getWk());
            setBuchdauer(new Buchdauer());

            CambioApplication.getInstance().resetAusstattungen();
            return;
        } else if (requestCode == RESERVATION && resultCode == RESULT_NEED_MORE_RANGE) {
            showVorschlaege();
        } else if (resultCode == RESULT_OK && requestCode == MORE_CARS_WITH_PARKZONE) {
            searchBtnLayout.setVisibility(View.VISIBLE);
            searchHeader.setVisibility(View.GONE);
            return;
        } else if (requestCode == RESERVATION && resultCode == RESULT_CANCELED) {
            // Abbruch der Reservierung: nichts zu tun
        } else if (requestCode == SWITCHED_TO_MAP_BOOKING && resultCode == RESULT_OK) {    //if the activity gets closed => close me too
            finish();
        }
    }

    /*
     * Suche starten
     */
    public void onClick(View view) {
        // start search
        if (wagenklasse == null) {
            Toast.makeText(this, getTranslation("headline_choose_car"), Toast.LENGTH_SHORT).show();
        } else {
            // The activity is passed in as the RequestView, so the answer comes back through
            // onRequestFinished.
            BuzeRequest req = new BuzeRequest(this);
            req.buchwunsch(station, wagenklasse, buchdauer);
            req.execute();
        }
    }

    /*
     * Stationswerte übernehmen
     */
    public void setStation(Station s) {
        // A null station is stored, but the shown name, region and currentStation keep their
        // previous values.
        station = s;
        if (station != null) {
            CambioApplication.getInstance().currentStation = station;
            TextView regioName = findViewById(R.id.regioName);
            regioName.setText(s.getName());
            TextView regioKz = findViewById(R.id.regioKz);
            regioKz.setText(s.getRegioKz());
        }
        // damit Suchfeld angezeigt wird
        searchBtnLayout.setVisibility(View.VISIBLE);
    }

    /*
     * Wagenklassenwerte übernehmen
     */
    public void setWagenklasse(Wagenklasse wk) {
        // With a null class the label asks the user to choose again and the default class icon is
        // shown.
        wagenklasse = wk;
        if (wagenklasse != null) {
            ((TextView) findViewById(R.id.wkName)).setText(wk.getBez());
            ImageView iv = findViewById(R.id.wkIcon);
            // The default class icon serves as the fallback for displayIconById.
            IconFactory.getInstance().displayIconById(wk.getIconName(), R.drawable.wk_01_0, iv);
        } else {
            ((TextView) findViewById(R.id.wkName)).setText(getTranslation("choose_again"));
            ImageView iv = findViewById(R.id.wkIcon);
            iv.setImageDrawable(getResources().getDrawable(R.drawable.wk_01_0));
        }
        // damit Suchfeld angezeigt wird
        searchBtnLayout.setVisibility(View.VISIBLE);
    }

    /*
     * Buchdauerwerte übernehmen
     */
    public void setBuchdauer(Buchdauer bd) {
        // A null period is ignored completely, but the search button is still made visible.
        if (bd != null) {
            buchdauer = bd;
            TextView startTime = findViewById(R.id.startDateTime);
            startTime.setText(bd.getTranslatedStartDate());
            TextView endTime = findViewById(R.id.endDateTime);
            endTime.setText(bd.getTranslatedEndDate());

            TextView durationHours = findViewById(R.id.dauerStunden);
            durationHours.setText(bd.getFormattedDurationHours());
            TextView durationDays = findViewById(R.id.dauerTage);
            // getDurationDays returns an object, so toString is used for the label.
            durationDays.setText(bd.getDurationDays().toString());
            setDayTexts();
        }
        // damit Suchfeld angezeigt wird
        searchBtnLayout.setVisibility(View.VISIBLE);
    }

    /*
     * Anzeigen der Anzahl der gesetzten Filter bzw. Ausstattungen
     */
    public void setBadges() {
        CambioApplication um = CambioApplication.getInstance();
        // If the profile was just changed and no longer has a park zone, the shared filter is
        // reset once and the flag is cleared.
        if (usrProfileWasActive && !um.getUserProfile().isParkZone()) {
            um.filter.reset();
            usrProfileWasActive = false;
        }
        if (ausstWasActive) {
            // The badge counts the enabled equipment items. Example: five items with two enabled
            // shows 2.
            int count = 0;
            List<Ausstattung> ausstattungsliste = um.getAusstattungen();
            for (Ausstattung a : ausstattungsliste) {
                if (a.isEnabled()) {
                    count++;
                }
            }
            equipBadgeView.showCount(count);
        }

        if (filterWasActive) {
            int count = um.filter.getBadgeCount();
            filterBadgeView.showCount(count);
        }
    }

    @Override
    public void onStop() {
        // The badges are hidden on stop; on resume setBadges shows them again only if their "was
        // active" flag is set.
        filterBadgeView.hide();
        equipBadgeView.hide();
        super.onStop();
    }

    @Override
    public void finish() {
        // The filter is shared through the application singleton, so it is reset whenever this
        // screen closes.
        CambioApplication.getInstance().filter.reset();
        super.finish();
    }

    @Override
    public void onRequestFinished(BuzeResult result) {
        // Any result state other than 1 is ignored, so the screen stays as it is.
        if (result.getState() != 1) {
            return;
        }
        if (result.getType() == BuzeType.BUCHUNGENGET) {
            // aktuelle Buchungen
            List buchungen = result.getResultList();
            CambioApplication.getInstance().saveBookingList(buchungen);
        } else if (result.getType() == BuzeType.BUCHWUNSCH) {
            // suche Buchungen
            searchPrefsHasBeenChanged = true;
            // Cleared for each new search answer, so an earlier hint no longer blocks the
            // auto-forward.
            waitWithAutoForward = false;
            if (CambioApplication.getInstance().vorschlagHinweisText != null) {
                // Hint type 1 opens an InfoActivity only if the profile may use park zones, and
                // the hint text is then cleared; hint type 3 keeps its text for the info cell.
                if (CambioApplication.getInstance().vorschlagHinweisTyp == 1
                        && CambioApplication.getInstance().getUserProfile().mayUseParkZone()) {
                    //We have to wait after getting the answer from the server to show the user the
                    //messagebox if we change to "switchToMap" to book a free car in the nearby
                    waitWithAutoForward = true;
                    Intent msgIntent = new Intent(this, InfoActivity.class);
                    msgIntent.putExtra("msgIcon", R.drawable.ic_msg_check_warn);
                    msgIntent.putExtra("MoreCarsWithParkzone", true);
                    msgIntent.putExtra("Label", getTranslation("book_service"));
                    msgIntent.putExtra("txtMessage", CambioApplication.getInstance().vorschlagHinweisText);
                    startActivityForResult(msgIntent, MORE_CARS_WITH_PARKZONE);
                    CambioApplication.getInstance().vorschlagHinweisText = null;
                } else if (CambioApplication.getInstance().vorschlagHinweisTyp == 3) {
                    showFFInfoCell = true;
                }
            }
            // The new suggestions replace the shared list before the rows are built, because
            // createBuchView and the pager both read from it by index.
            CambioApplication.getInstance().buchvorschlaege = result.getResultList();
            showVorschlaege();
            return;
        }
    }

    /*
     * lade Buchungsvorschläge
     */
    protected void showVorschlaege() {
        // The button reads "refind" even when no suggestions arrived.
        searchBtn.setText(CambioApplication.getInstance().getTranslatedString("refind"));
        // With no suggestion list, only the search button is shown, and the profile's default
        // class is filled in if none is set.
        if (CambioApplication.getInstance().buchvorschlaege == null) {
            searchBtnLayout.setVisibility(View.VISIBLE);
            searchHeader.setVisibility(View.GONE);
            searchList.setVisibility(View.GONE);
            if (wagenklasse == null) {
                wagenklasse = CambioApplication.getInstance().getUserProfile().getWk();
            }
        } else {
            // Old rows are removed first, so each call shows only the current suggestion list.
            searchList.removeAllViews();
            searchHeader.setVisibility(View.VISIBLE);
            for (int i = 0; i < CambioApplication.getInstance().buchvorschlaege.size(); i++) {
                View v = createBuchView(i);
                searchList.addView(v);
            }
            if (showFFInfoCell) {
                // The info cell is added after the rows but is inserted at index 0, so it appears
                // above them.
                addFFInfoCellToResultList();
            }
            searchList.setVisibility(View.VISIBLE);
            searchBtnLayout.setVisibility(View.GONE);

            //Make Header scroll to top
            scrollView.post(() -> {
                int yPosition = searchHeader.getTop();
                scrollView.smoothScrollTo(0, yPosition);
                startScrollYPostion = yPosition;
            });

            // Falls es nur ein Ergebnis gab, leite direkt weiter
            if (CambioApplication.getInstance().buchvorschlaege.size() == 1) {
                Buchung b = CambioApplication.getInstance().buchvorschlaege.get(0);
                if (b.isStationOK() && b.isZeitOK() && b.isWagenklasseOK()) {
                    if (!waitWithAutoForward) {
                        selectVorschlag(0);
                    }
                }
            }
        }
    }

    private void switchBtnMapPosition() {
        fabToMap.shrink();

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fabToMap.getLayoutParams();
        params.rightMargin = 45;
        params.gravity = Gravity.END | Gravity.BOTTOM;
        fabToMap.setLayoutParams(params);
    }

    /**
     * Builds a clickable cell that shows the search hint text and leads to map booking.
     */
    private void addFFInfoCellToResultList() {
        View cell = getLayoutInflater().inflate(R.layout.cell_goto_map, null);
        cell.findViewById(R.id.cellIcon).setVisibility(View.GONE);
        cell.findViewById(R.id.separator).setVisibility(View.VISIBLE);
        AppCompatImageView disclosure = cell.findViewById(R.id.disclosure);
        BitmapEdit.colorfyImageView(this, disclosure, R.color.white);
        String infoText = CambioApplication.getInstance().vorschlagHinweisText;
        TextView tv = cell.findViewById(R.id.cellText);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(R.color.white));
        tv.setAllCaps(true);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        tv.setText(infoText);
        // The click resets the shared filter and opens the map for the current station; it uses
        // the RESERVATION code, so the pager's result codes apply to it.
        cell.setOnClickListener(view -> {
            CambioApplication.getInstance().filter.reset();
            Intent ffIntent = new Intent(SearchListActivity.this, FindFreeCarActivity.class);
            ffIntent.putExtra("STATION", station);
            startActivityForResult(ffIntent, RESERVATION);
        });

        searchList.addView(cell, 0);
        // Cleared so that the next showVorschlaege call does not add a second cell.
        showFFInfoCell = false;
    }

    /**
     * Always marks the parameters as changed and adds only the non-null station, class and period;
     * these keys match the ones read in onCreate and getSearchParaBundle.
     */
    private Bundle setSearchParaBundle() {
        Bundle a = new Bundle();
        a.putBoolean("SearchParamsChanged", true);
        //fill the bundle with changes if necessary
        if (station != null) {
            a.putSerializable("STATION", station);
            a.putSerializable("STATION_SET_BY_LIST_ACTIVITY", true);
        }
        if (wagenklasse != null) {
            a.putSerializable("wagenklasse", wagenklasse);
        }
        if (buchdauer != null) {
            a.putSerializable("buchdauer", buchdauer);
        }
        return a;
    }

    //get Bundle from Intent after user changed Searchparas
    private void getSearchParaBundle() {
        // Applies search parameters that came in through the intent, for example when this screen
        // is reopened with CLEAR_TOP.
        Bundle try_to_get_bundle = getIntent().getExtras();
        if (try_to_get_bundle != null) {
            //There is some SearchParas change
            if (try_to_get_bundle.containsKey("SearchParamsChanged")) {
                searchPrefsHasBeenChanged = try_to_get_bundle.getBoolean("SearchParamsChanged");
                //set wagenklasse or buchdauer if changed
                if (try_to_get_bundle.getSerializable("wagenklasse") != null) {
                    wagenklasse = (Wagenklasse) try_to_get_bundle.getSerializable("wagenklasse");
                    setWagenklasse(wagenklasse);
                } else if (try_to_get_bundle.getSerializable("buchdauer") != null) {
                    buchdauer = (Buchdauer) try_to_get_bundle.getSerializable("buchdauer");
                    setBuchdauer(buchdauer);
                }
                // The extras are replaced with an empty bundle, so the next onResume does not
                // apply the same parameters again.
                getIntent().replaceExtras(new Bundle()); //clear the extras
            }
        }
    }
}
