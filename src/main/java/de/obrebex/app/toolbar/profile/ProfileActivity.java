/*
 * Shows and edits the signed-in user's profile settings, and sends changes to the booking backend.
 * When the region has a MadaId, creation first requests the region's Mada profile and builds the
 * screen only once that reply arrives, whether it succeeded or not; otherwise it builds the screen
 * at once. Tapping a row opens a picker activity under its own request code, and onActivityResult
 * writes the picked value into a field and its label through the set... methods. The done button
 * gathers those fields into one parameter map and sends a profile update. onRequestFinished
 * dispatches every backend reply by type and decides when the screen closes, which can take a
 * second account-number request.
 */
package de.obrebex.app.toolbar.profile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.InfoActivity;
import de.obrebex.app.R;
import de.obrebex.app.SplashScreenActivity;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.configuration.ServerConfig;
import de.obrebex.app.configuration.UserProfile;
import de.obrebex.app.model.Ausstattung;
import de.obrebex.app.model.MadaProfilKeys;
import de.obrebex.app.model.MadaProfile;
import de.obrebex.app.model.Sprache;
import de.obrebex.app.model.Station;
import de.obrebex.app.model.Wagenklasse;
import de.obrebex.app.newreservation.CartypelistActivity;
import de.obrebex.app.newreservation.StationlistActivity;
import de.obrebex.app.ui.BitmapEdit;
import de.obrebex.app.ui.CambioTextView;
import de.obrebex.app.utility.AppRate;
import de.obrebex.app.utility.LocaleHelper;
import de.obrebex.app.utility.MapProvider;
import de.obrebex.app.utility.SecureStore;
import de.obrebex.app.utility.Utilities;
import de.obrebex.app.vac.OfflineInfoActivity;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.IconFactory;
import de.obrebex.app.webservice.RequestView;
import de.obrebex.app.webviews.mycambio.MyCambioWVActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * The activity is the click listener for the settings rows and the done button, and also the
 * RequestView receiver for its BuzeRequests, so both paths share the fields below.
 */
public class ProfileActivity extends CambioActivity implements OnClickListener, RequestView {
    /**
     * Off/on values sent to the backend as strings; "0" also serves as the empty id for vehicle
     * class and equipment slots.
     */
    private static final String AUS = "0";
    private static final String EIN = "1";
    private static final String TAG = "ProfileActivity";
    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on them, so each value
     * must stay distinct.
     */
    private static final int PICK_CARTYPE_REQUEST = 42;
    private static final int PICK_STATION1_REQUEST = 43;
    private static final int PICK_STATION2_REQUEST = 44;
    static final int PICK_LANGUAGE = 45;
    static final int PICK_KUNDENNR = 46;
    private static final int PICK_STDBUCH = 47;
    private static final int PICK_VERLAENG = 48;
    static final int PICK_AUSST1 = 49;
    private static final int PICK_AUSST2 = 50;
    private static final int PICK_AUSST3 = 51;
    private static final int PARKZONEINFO_REQUEST = 52;
    private static final int MEHRMINDERPREIS_REQUEST = 53;
    private static final int FREEFLOATINFO_REQUEST = 56;

    /**
     * Profile snapshot taken in onCreate; the screen reads its starting values from it, while
     * edits live in the fields below until onFertigClick sends them.
     */
    private UserProfile userProfile;
    /**
     * Stays null when the region has no MadaId or the download fails, which hides the
     * cancel-membership row.
     */
    private MadaProfile madaProfile;
    /**
     * Whether user-defined settings are unlocked; setErweitert restyles the rows from it and
     * onFertigClick sends it as SettingFix.
     */
    private boolean erweitert;
    private Wagenklasse wagenklasse;
    private Station station1;
    private Station station2;
    private Ausstattung ausst1;
    private Ausstattung ausst2;
    private Ausstattung ausst3;
    private Sprache sprache;
    private String kundenNr;
    private String tarif;
    private TextView tvTarif;
    private CheckBox preisInfoButton;
    private CheckBox freefloatButton;
    private CheckBox vcsButton;
    private CheckBox parkzoneButton;
    /**
     * Default booking length in whole hours, converted from and back to the profile's minutes in
     * setupBasicUI and onFertigClick.
     */
    private Integer stdBuchlaenge;
    /**
     * Early-extension duration in minutes, passed to and from the profile unchanged.
     */
    private Integer vorgVerlaengerung;
    private CheckBox startScreenCB;
    private LinearLayout dauerFestLayout;
    private LinearLayout autoPriceLayout;
    private TextView autoPriceLabel;
    private TextView tvShareLogs;
    private ImageView imgViewShareLogs;
    private CheckBox advSetCB;
    private CheckBox newBookingStartTypeCB;
    private CheckBox previewTypePreferedCB;
    private CambioTextView previewTypePreferedText;
    private View llDevHeader;
    private Spinner mapSpinner;
    private View llVShareLogs;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toolbar_profile);
        TextView navTitle = (TextView)findViewById(R.id.navbarTitle);
        navTitle.setText(getTranslation("toolbar_profile"));
        // unhide debug/pilot button
        ServerConfig.hiddenClicker(navTitle, this);
        userProfile = CambioApplication.getInstance().getUserProfile();

        // Check if Mada ProfileId is set
        if (userProfile.getRegion().getMadaId() != null) {
            // Passes onRequestFinished as a method reference, the same handler the other requests
            // reach by passing this.
            BuzeRequest request = new BuzeRequest(this::onRequestFinished);
            request.madaprofilget(userProfile.getRegion().getMadaId());
            request.execute();
        } else {
            setupBasicUI();
        }
    }

    /**
     * Builds the whole screen: sets translated labels, copies the profile's values into fields
     * through the setters, wires the listeners, and starts the language lookup whose reply fills
     * the language row. It must run after madaProfile has been resolved. Each run attaches
     * listeners again and starts another request, so it is meant to run once per activity.
     */
    private void setupBasicUI() {
        Button fertig = (Button)findViewById(R.id.navbarRightButton);
        fertig.setText(getTranslation("button_done"));
        fertig.setOnClickListener(this);

        // Back Button
        ImageButton backButton = (ImageButton)findViewById(R.id.navbarBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the dispatcher so it behaves like system back; no profile changes
                // are sent on this path.
                getOnBackPressedDispatcher().onBackPressed();
            }
        });

        TextView vornameLabel = (TextView)findViewById(R.id.vornameLabel);
        vornameLabel.setText(getTranslation("first_name"));
        TextView nachnameLabel = (TextView)findViewById(R.id.nachnameLabel);
        nachnameLabel.setText(getTranslation("last_name"));
        TextView spracheLabel = (TextView)findViewById(R.id.spracheLabel);
        spracheLabel.setText(getTranslation("language"));
        TextView tarifLabel = (TextView)findViewById(R.id.tarifLabel);
        tarifLabel.setText(getTranslation("tarif"));
        TextView kundennrLabel = (TextView)findViewById(R.id.kundennrLabel);
        kundennrLabel.setText(getTranslation("account_no"));
        TextView preisInfoLabel = (TextView)findViewById(R.id.preisInfoLabel);
        preisInfoLabel.setText(getTranslation("automatic_price_info"));
        TextView erweiterttLabel = (TextView)findViewById(R.id.erweitertHeader);
        erweiterttLabel.setText(getTranslation("extra_setting"));
        TextView bookchangeLabel = (TextView)findViewById(R.id.set_bookchange_label);
        bookchangeLabel.setText(getTranslation("favorit_change"));
        TextView wkLabel = (TextView)findViewById(R.id.bevWagenklasseHeader);
        wkLabel.setText(getTranslation("favorit_vehicle"));
        TextView stationLabel = (TextView)findViewById(R.id.stationHeader);
        stationLabel.setText(getTranslation("favorit_station"));
        TextView ausstLabel = (TextView)findViewById(R.id.ausstHeader);
        ausstLabel.setText(getTranslation("favorit_outfits"));
        TextView feedbackLabel1 = (TextView)findViewById(R.id.txtFeedbackStore);
        feedbackLabel1.setText(getTranslation("feedback_profile_title_appstore"));
        TextView feedbackLabel2 = (TextView)findViewById(R.id.txtFeedbackEmail);
        feedbackLabel2.setText(getTranslation("feedback_profile_title_email"));
        TextView catImprintLabel = (TextView)findViewById(R.id.txtimprint);
        catImprintLabel.setText(getTranslation("imprint"));
        TextView catPrivacyLabel = (TextView)findViewById(R.id.txtPrivacy);
        catPrivacyLabel.setText(getTranslation("privacy"));
        TextView preffered_type = findViewById(R.id.tv_newbookingtypepref);
        preffered_type.setText(getTranslation("map_view_preferred"));

        // setErweitert uses these views, so they must be assigned before it is called below.
        advSetCB = (CheckBox)findViewById(R.id.advSettingsCB);
        dauerFestLayout = (LinearLayout)findViewById(R.id.dauerFestLayout);
        autoPriceLayout = (LinearLayout)findViewById(R.id.autopricecell);
        autoPriceLabel = (TextView)findViewById(R.id.preisInfoLabel);
        tvTarif = (TextView)findViewById(R.id.tarif);

        String appVersion = CambioApplication.getInstance().getAppVersionForDebug();
        // Falls back to a fixed version string when the application provides none for display.
        if (appVersion == null) {
            appVersion = "6.2.20";
        }

        String sVersion = getTranslation("app_version");
        ((TextView)findViewById(R.id.lblAppVersion)).setText(sVersion + " " + appVersion);

        ((TextView)findViewById(R.id.vorname)).setText(userProfile.getFb().getFbVorname());
        ((TextView)findViewById(R.id.nachname)).setText(userProfile.getFb().getFbName());
        findViewById(R.id.sprachLayout).setOnClickListener(this);

        // The account-number row opens a picker only when the user has several account numbers;
        // otherwise its disclosure arrow is hidden and the row has no click listener.
        if (CambioApplication.getInstance().getUserProfile().getMehrfachKundenNr()) {
            findViewById(R.id.kundenNrLayout).setOnClickListener(this);
        } else {
            findViewById(R.id.kundenNrDisclosure).setVisibility(View.GONE);
        }

        // Both setters ignore null, so a missing account number or tariff leaves the layout's
        // default text.
        setKundenNr(userProfile.getKundenNr());
        setTarifLabel(userProfile.getTarif());

        preisInfoButton = (CheckBox)findViewById(R.id.preisinfoButton);
        preisInfoButton.setChecked(userProfile.getPreisInfo());
        // Only checking the box opens the warning screen. onActivityResult then sets the box from
        // that screen's result under MEHRMINDERPREIS_REQUEST, so it stays checked only on
        // RESULT_OK. Unchecking needs no confirmation.
        preisInfoButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Intent intent = new Intent(ProfileActivity.this, InfoActivity.class);
                    intent.putExtra("msgIcon", de.obrebex.app.R.drawable.ic_msg_check_warn);
                    intent.putExtra("AutomaticPriceInfoWarning", true);
                    intent.putExtra("Label", getTranslation("toolbar_profile"));
                    startActivityForResult(intent, MEHRMINDERPREIS_REQUEST);
                }
            }
        });
        // A tap anywhere on the row toggles the box and so fires the listener above;
        // changeCheckBoxRow makes the row non-clickable while user-defined mode is off.
        autoPriceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                preisInfoButton.toggle();
            }
        });

        LinearLayout ll;

        // The mode starts on only when the stored SettingFix equals "1"; any other value, null
        // included, starts it off.
        setErweitert("1".equals(userProfile.getSettingFix()));
        // Setting für erweert is clickable regardless of setErweitert
        ll = (LinearLayout)findViewById(R.id.benutzerdefLayout);
        ll.setClickable(true);
        // Each tap flips the mode and runs setErweitert again, which locks or unlocks all picker
        // rows together.
        ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setErweitert(!erweitert);
            }
        });

        // WagenId
        setWagenklasse(userProfile.getWk());

        // StationList
        if (userProfile.getStationListe().size() >= 2) {
            setStation2(userProfile.getStationListe().get(1));
        }
        if (userProfile.getStationListe().size() >= 1) {
            setStation1(userProfile.getStationListe().get(0));
        }

        // SprachId - Get our language
        BuzeRequest request = new BuzeRequest(this);
        // The LANGUAGEGET reply picks the entry matching the profile's SprachId. Until then
        // sprache stays null and the row keeps its layout text, so pressing done earlier sends no
        // SprachId.
        request.languageget(userProfile.getMaGru().getId());
        request.execute();

        // Ausstattungen
        if (userProfile.getAusstattungen().size() >= 3) {
            setAusst3(userProfile.getAusstattungen().get(2));
        } else {
            setAusst3(null);
        }
        if (userProfile.getAusstattungen().size() >= 2) {
            setAusst2(userProfile.getAusstattungen().get(1));
        } else {
            setAusst2(null);
        }
        if (userProfile.getAusstattungen().size() >= 1) {
            setAusst1(userProfile.getAusstattungen().get(0));
        } else {
            setAusst1(null);
        }

        // Buchungslänge
        setStdBuchlaenge(userProfile.getStandardDauer() / 60);

        // Vorzeitige Verl
        setVorgVerlaengerung(userProfile.getStandardVerlaengerung());

        // FeedbackButtons
        findViewById(R.id.feedbackStore).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AppRate.visitAppStore(ProfileActivity.this);
            }
        });
        findViewById(R.id.feedbackEmail).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProfileActivity.this, InfoActivity.class);
                intent.putExtra("rateInfo", true);
                startActivity(intent);
            }
        });

        // ProfileButtons
        findViewById(R.id.privacy).setOnClickListener(v -> openMadaProfileUrl(ProfileActivity.this, madaProfile, MadaProfilKeys.AppUrlPrivacy, false));
        findViewById(R.id.imprint).setOnClickListener(v -> openMadaProfileUrl(ProfileActivity.this, madaProfile, MadaProfilKeys.AppUrlImprint, false));

        View cellNewFb = findViewById(R.id.cellNewFb);
        ((TextView)findViewById(R.id.txtNewFb)).setText(getTranslation("login_btn_newFB"));
        // The new-account row is shown only when the profile carries a non-empty URL template.
        if (userProfile.getUrlnewFB() != null && !"".equals(userProfile.getUrlnewFB())) {
            cellNewFb.setVisibility(View.VISIBLE);
            cellNewFb.setOnClickListener(v -> {
                // Fills the template's placeholders: %1 becomes the region's MadaId, %2 its name
                // and %3 the current language code. The result opens in the in-app web view
                // together with a marker extra.
                String newFBurl = userProfile.getUrlnewFB()
                        .replace("%1", userProfile.getRegion().getMadaId())
                        .replace("%2", userProfile.getRegion().getName())
                        .replace("%3", LocaleHelper.getLanguage(ProfileActivity.this));

                Intent intent = new Intent(ProfileActivity.this, MyCambioWVActivity.class);
                intent.putExtra("URL", newFBurl);
                intent.putExtra("NEUERFB", "NEUERFBKNOWN");
                startActivity(intent);
            });
        } else {
            cellNewFb.setVisibility(View.GONE);
        }
        View cellCancelSubscription = findViewById(R.id.cellCancelSubscription);
        ((TextView)findViewById(R.id.txtCancelSb)).setText(getTranslation("cancel_membership"));
        cellCancelSubscription.setOnClickListener(v -> openMadaProfileUrl(ProfileActivity.this, madaProfile, MadaProfilKeys.AppUrlCancellation, true));
        // Hides the row and its separator when no Mada profile was loaded or it has no
        // cancellation URL.
        if (madaProfile == null || TextUtils.isEmpty(madaProfile.getAppUrlCancellation())) {
            cellCancelSubscription.setVisibility(View.GONE);
            findViewById(R.id.separator_cancelsbsc).setVisibility(View.GONE);
        }

        // Logout
        setLogoutView();
        setDevView();

        newBookingStartTypeCB = (CheckBox) findViewById(R.id.cb_newbookingtypepref);
        // The stored value is compared with "1", so a missing or different value shows the box
        // unchecked.
        newBookingStartTypeCB.setChecked(getSharedInfo(ProfileActivity.this,"NewBookingStartType").equals("1"));
        ((LinearLayout) findViewById(R.id.ll_newbookingtypepref)).setOnClickListener( preffered_booking_type_cb -> {
            newBookingStartTypeCB.toggle();
            if (newBookingStartTypeCB.isChecked()) {
                previewTypePreferedCB.setChecked(!newBookingStartTypeCB.isChecked());
            }
        });

        // The preview-type row is set up inside a try so that a failure here still leaves the rest
        // of the screen built; the row is made visible only after its views were found and filled.
        try {
            previewTypePreferedText = (CambioTextView) findViewById(R.id.tv_preview_type_pref);
            previewTypePreferedText.setText(getTranslation("xbooking_preferred"));
            previewTypePreferedCB = (CheckBox) findViewById(R.id.cb_preview_type_pref);
            previewTypePreferedCB.setChecked(getSharedInfo(ProfileActivity.this, "PreviewType").equals("1"));
            ll = (LinearLayout) findViewById(R.id.ll_preview_type_pref);
            ll.setVisibility(View.VISIBLE);
            ll.setOnClickListener(preview_type_pref_cb -> {
                previewTypePreferedCB.toggle();
                if (previewTypePreferedCB.isChecked()) {
                    newBookingStartTypeCB.setChecked(!previewTypePreferedCB.isChecked());
                }
            });
        } catch (Exception e) { /* preview type row is optional */ }
    }

    /**
     * Stores the mode, syncs the header checkbox, and restyles the price-info row and the eight
     * picker rows to match. The header label is set again on every call.
     */
    private void setErweitert(boolean value) {
        erweitert = value;
        advSetCB.setChecked(value);

        // CheckBoxes
        changeCheckBoxRow(autoPriceLayout, autoPriceLabel, preisInfoButton);

        updateClickableStatus((LinearLayout)findViewById(R.id.wkLayout));
        updateClickableStatus((LinearLayout)findViewById(R.id.station1Layout));
        updateClickableStatus((LinearLayout)findViewById(R.id.station2Layout));
        updateClickableStatus((LinearLayout)findViewById(R.id.stdBuchLayout));
        updateClickableStatus((LinearLayout)findViewById(R.id.vorgSchnellLayout));
        updateClickableStatus((LinearLayout)findViewById(R.id.ausst1Layout));
        updateClickableStatus((LinearLayout)findViewById(R.id.ausst2Layout));
        updateClickableStatus((LinearLayout)findViewById(R.id.ausst3Layout));

        TextView benutzerdefLabel = (TextView)findViewById(R.id.benutzerdef);
        benutzerdefLabel.setText(getTranslation("user_defined"));
    }

    /**
     * When on, the row gets the list selector background, becomes clickable and shows normal text
     * with a fully opaque box. When off, it gets a flat background, ignores taps, shows gray text
     * and hides the box.
     */
    private void changeCheckBoxRow(LinearLayout ll, TextView label, CheckBox cb) {
        if (erweitert) {
            int textColor = getResources().getColor(R.color.text_listitem);
            ll.setBackgroundResource(R.drawable.selector_list);
            ll.setClickable(true);
            label.setTextColor(textColor);
            cb.setVisibility(View.VISIBLE);
            cb.setAlpha((float)1.0);
        } else {
            int textColor = getResources().getColor(R.color.text_not_selectable);
            ll.setBackgroundResource(R.color.listuncheckbg);
            ll.setClickable(false);
            label.setTextColor(textColor);
            cb.setVisibility(View.INVISIBLE);
            cb.setAlpha((float)0.25);
        }
    }

    /**
     * Applies the lock state to one row: background, click handling and the text color of every
     * child TextView. When locked, child ImageViews are hidden except the vehicle-class icon,
     * which stays visible with a locked look. When unlocked, every child is shown. The
     * vehicle-class icon is looked up on the whole activity, so each of the eight calls sets its
     * locked look again.
     */
    private void updateClickableStatus(ViewGroup vg) {
        boolean erweitert = this.erweitert;
        int childCount = vg.getChildCount();
        ImageView ivIcon = (ImageView)findViewById(R.id.wkIcon);

        int textColor;

        if (erweitert) {
            vg.setBackgroundResource(R.drawable.selector_list);
            // The listener is attached only when unlocked; setClickable(false) below keeps an
            // earlier-attached listener from firing while locked.
            vg.setOnClickListener(this);
            textColor = getResources().getColor(R.color.text_listitem);
            BitmapEdit.setUnlocked(ivIcon);
        } else {
            vg.setBackgroundResource(R.color.listuncheckbg);
            textColor = getResources().getColor(R.color.text_not_selectable);
            BitmapEdit.setLocked(ivIcon);
        }
        vg.setClickable(erweitert);
        // Children that are not images are always made visible, so row text stays readable in both
        // states.
        for (int i = 0; i < childCount; i++) {
            View v = vg.getChildAt(i);
            if (v instanceof TextView)
                ((TextView)v).setTextColor(textColor);
            if (v instanceof ImageView) {
                if (erweitert) {
                    v.setVisibility(View.VISIBLE);
                } else {
                    if (v == ivIcon) {
                        v.setVisibility(View.VISIBLE);
                    } else {
                        v.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Maps the clicked view's id to a picker activity, a request code and extras. The done button
     * sends the profile instead and leaves intent null, so nothing starts. Other ids change
     * nothing.
     */
    public void onClick(View v) {
        Intent intent = null;
        int requestCode = 0;

        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.wkLayout:
                intent = new Intent(this, CartypelistActivity.class);
                // Get Region of station
                String regionId = station1 != null ? station1.getMadaId() : null;
                bundle.putString("MadaId", regionId != null ? regionId : CambioApplication.getMadaId());
                requestCode = PICK_CARTYPE_REQUEST;
                break;
            case R.id.station1Layout:
                intent = new Intent(this, StationlistActivity.class);
                // Both station rows open the same list with forProfile set; only the request code
                // tells onActivityResult which slot to fill.
                bundle.putBoolean("forProfile", true);
                requestCode = PICK_STATION1_REQUEST;
                break;
            case R.id.station2Layout:
                intent = new Intent(this, StationlistActivity.class);
                bundle.putBoolean("forProfile", true);
                requestCode = PICK_STATION2_REQUEST;
                break;
            case R.id.stdBuchLayout:
                intent = new Intent(this, ProfilePickTimeActivity.class);
                requestCode = PICK_STDBUCH;
                bundle.putInt("request", PICK_STDBUCH);
                // Unboxes the current value as the picker's starting value; setupBasicUI sets it
                // before any row can be tapped.
                bundle.putInt("value", stdBuchlaenge);
                break;
            case R.id.vorgSchnellLayout:
                intent = new Intent(this, ProfilePickTimeActivity.class);
                requestCode = PICK_VERLAENG;
                bundle.putInt("request", PICK_VERLAENG);
                bundle.putInt("value", vorgVerlaengerung);
                break;
            case R.id.sprachLayout:
                intent = new Intent(this, ProfilePickListActivity.class);
                bundle.putString("MaGruId", CambioApplication.getInstance().getUserProfile().getMaGru().getId());
                requestCode = PICK_LANGUAGE;
                bundle.putInt("request", PICK_LANGUAGE);
                break;
            case R.id.kundenNrLayout:
                intent = new Intent(this, ProfilePickListActivity.class);
                requestCode = PICK_KUNDENNR;
                bundle.putInt("request", PICK_KUNDENNR);
                break;
            case R.id.ausst1Layout:
                intent = new Intent(this, ProfilePickListActivity.class);
                bundle.putString("MadaId", CambioApplication.getMadaId());
                requestCode = PICK_AUSST1;
                bundle.putInt("request", PICK_AUSST1);
                break;
            case R.id.ausst2Layout:
                intent = new Intent(this, ProfilePickListActivity.class);
                bundle.putString("MadaId", CambioApplication.getMadaId());
                requestCode = PICK_AUSST2;
                bundle.putInt("request", PICK_AUSST1);
                break;
            case R.id.ausst3Layout:
                intent = new Intent(this, ProfilePickListActivity.class);
                bundle.putString("MadaId", CambioApplication.getMadaId());
                requestCode = PICK_AUSST3;
                bundle.putInt("request", PICK_AUSST1);
                break;
            case R.id.navbarRightButton:
                onFertigClick();
                break;
        }

        // The bundle is attached only when a picker starts; for the done button it is dropped.
        if (intent != null) {
            intent.putExtras(bundle);

            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * A null class leaves the wagenklasse field unchanged and shows a default icon with a "choose
     * again" text. At startup the field is still null then, so onFertigClick sends "0" as WagenId.
     */
    private void setWagenklasse(Wagenklasse wk) {
        LinearLayout ll = (LinearLayout)findViewById(R.id.wkLayout);

        if (wk != null) {
            wagenklasse = wk;
            ImageView iv = (ImageView)ll.findViewById(R.id.wkIcon);
            IconFactory.getInstance().displayIconById(wagenklasse.getIconName(), R.drawable.wk_01_0, iv);
            TextView tv = (TextView)ll.findViewById(R.id.wkName);
            tv.setText(wagenklasse.getBez());
        } else {
            // No wagenclass
            ImageView iv = (ImageView)ll.findViewById(R.id.wkIcon);
            IconFactory.getInstance().displayIconById("0000", R.drawable.wk_01_0, iv);
            TextView tv = (TextView)ll.findViewById(R.id.wkName);
            tv.setText(getTranslation("choose_again"));
        }
    }

    /**
     * Null is ignored, so the previous choice stays; otherwise the row shows the station's region
     * code and name.
     */
    private void setStation1(Station station) {
        if (station == null) {
            return;
        }
        station1 = station;
        LinearLayout ll = (LinearLayout)findViewById(R.id.station1Layout);
        TextView tv = (TextView)ll.findViewById(R.id.regioKz);
        tv.setText(station.getRegioKz());
        tv = (TextView)ll.findViewById(R.id.regioName);
        tv.setText(station.getName());
    }

    /**
     * Same as setStation1, but fills the second slot and its row.
     */
    private void setStation2(Station station) {
        if (station == null) {
            return;
        }
        station2 = station;
        LinearLayout ll = (LinearLayout)findViewById(R.id.station2Layout);
        TextView tv = (TextView)ll.findViewById(R.id.regioKz);
        tv.setText(station.getRegioKz());
        tv = (TextView)ll.findViewById(R.id.regioName);
        tv.setText(station.getName());
    }

    /**
     * Builds the label from a translated prefix, the number and the hour abbreviation; 3 gives the
     * prefix, then "3", then the abbreviation.
     */
    private void setStdBuchlaenge(int std) {
        stdBuchlaenge = std;
        String string = getTranslation("std_booking_time") + " " + Integer.toString(std) + " " + getTranslation("hour_abbr");

        TextView tv = (TextView)findViewById(R.id.stdBuch);
        tv.setText(string);
    }

    /**
     * Same pattern as setStdBuchlaenge, with the minute abbreviation.
     */
    private void setVorgVerlaengerung(int dauer) {
        vorgVerlaengerung = dauer;
        String string = getTranslation("extend_time") + " " + Integer.toString(dauer) + " " + getTranslation("minute_abbr");

        TextView tv = (TextView)findViewById(R.id.vorgVerl);
        tv.setText(string);
    }

    /**
     * Unlike the station setters, null clears the slot and shows the "no_equipment" text;
     * onFertigClick then sends "0" for it.
     */
    private void setAusst1(Ausstattung ausst) {
        ausst1 = ausst;
        if (ausst == null) {
            TextView tv = (TextView)findViewById(R.id.ausst1);
            tv.setText(getTranslation("no_equipment"));
            return;
        }
        TextView tv = (TextView)findViewById(R.id.ausst1);
        tv.setText(ausst1.getName());
    }

    private void setAusst2(Ausstattung ausst) {
        ausst2 = ausst;
        if (ausst == null) {
            TextView tv = (TextView)findViewById(R.id.ausst2);
            tv.setText(getTranslation("no_equipment"));
            return;
        }
        TextView tv = (TextView)findViewById(R.id.ausst2);
        tv.setText(ausst2.getName());
    }

    private void setAusst3(Ausstattung ausst) {
        ausst3 = ausst;
        if (ausst == null) {
            TextView tv = (TextView)findViewById(R.id.ausst3);
            tv.setText(getTranslation("no_equipment"));
            return;
        }
        TextView tv = (TextView)findViewById(R.id.ausst3);
        tv.setText(ausst3.getName());
    }

    /**
     * Expects a non-null language; it is called from the LANGUAGEGET reply and from the language
     * picker result.
     */
    private void setSprache(Sprache sp) {
        TextView tv = (TextView)findViewById(R.id.sprache);
        tv.setText(sp.getName());
        sprache = sp;
    }

    /**
     * Null is ignored, so the field keeps its last value; onRequestFinished later compares this
     * field with the saved profile's number.
     */
    private void setKundenNr(String kdnr) {
        if (kdnr == null) {
            return;
        }
        kundenNr = kdnr;
        TextView tv = (TextView)findViewById(R.id.kundenNr);
        tv.setText(kdnr);
    }

    private void setTarifLabel(String tarifName) {
        if (tarifName == null) {
            return;
        }
        tarif = tarifName;
        tvTarif.setText(tarifName);
    }

    /**
     * Collects the current fields into USERPROFILSET parameters and sends them; the screen stays
     * open until onRequestFinished handles the reply. Empty choices either become "0" (vehicle
     * class, equipment) or are left out of the map (stations, language, durations, start screen).
     */
    private void onFertigClick() {
        HashMap<String, String> pars = new HashMap<>();
        pars.put("PreisInfo", preisInfoButton.isChecked() ? EIN : AUS);
        // Fixed value that no control on this screen changes; Parkzone, FreeFloat and VCS below
        // are likewise always sent as on.
        pars.put("BuchAendDauerFest", AUS);

        if (sprache != null) {
            pars.put("SprachId", sprache.getItemId());
            // The language is applied to the app and its locale before the server replies, so it
            // changes even if the update then fails. The item id is parsed as an int to look up
            // the locale abbreviation.
            CambioApplication.getInstance().setLanguage(sprache);
            String abbreviation = LocaleHelper.getSprachKuerzel(Integer.parseInt(sprache.getItemId()));
            LocaleHelper.setLocale(this, abbreviation);
        }

        pars.put("SettingFix", erweitert ? EIN : AUS);
        pars.put("WagenId", wagenklasse != null ? wagenklasse.getWagenId() : AUS);
        String regioId;

        if (station1 != null) {
            regioId = station1.getMadaId();
            pars.put("StationMadaId1", regioId);
            pars.put("StationId1", station1.getId());
        }
        if (station2 != null) {
            regioId = station2.getMadaId();
            pars.put("StationMadaId2", regioId);
            pars.put("StationId2", station2.getId());
        }
        pars.put("AusstId1", ausst1 != null ? ausst1.getId() : AUS);
        pars.put("AusstId2", ausst2 != null ? ausst2.getId() : AUS);
        pars.put("AusstId3", ausst3 != null ? ausst3.getId() : AUS);
        if (stdBuchlaenge != null) {
            // Converts hours back to minutes: 3 is sent as "180".
            pars.put("StandardDauer", "" + stdBuchlaenge * 60);
        }
        if (vorgVerlaengerung != null) {
            pars.put("StandardVerlaengerung", vorgVerlaengerung.toString());
        }

        pars.put("Parkzone", EIN);
        pars.put("FreeFloat", EIN);
        pars.put("VCS", EIN);

        if (startScreenCB != null) {
            pars.put("StartScreen", startScreenCB.isChecked() ? EIN : AUS);
        }

        // These two preferences are saved locally through setSharedInfo before the request and are
        // not part of the server parameters.
        if (newBookingStartTypeCB != null) {
            setSharedInfo(ProfileActivity.this,"NewBookingStartType",newBookingStartTypeCB.isChecked()?"1":"0");
        }
        if (previewTypePreferedCB != null) {
            setSharedInfo(ProfileActivity.this,"PreviewType",previewTypePreferedCB.isChecked()?"1":"0");
        }
        // Set new User Profile
        BuzeRequest request = new BuzeRequest(this);
        request.userprofilset(pars);
        request.execute();
    }

    /**
     * The three info-screen codes set their checkbox from the result before the RESULT_OK check,
     * so backing out of the warning screen unchecks the price-info box. Picker results are applied
     * only on RESULT_OK; each is read from the returned extras under a fixed key and passed to the
     * matching setter.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PARKZONEINFO_REQUEST) {
            parkzoneButton.setChecked(resultCode == RESULT_OK);
        }
        if (requestCode == FREEFLOATINFO_REQUEST) {
            freefloatButton.setChecked(resultCode == RESULT_OK);
        }
        if (requestCode == MEHRMINDERPREIS_REQUEST) {
            preisInfoButton.setChecked(resultCode == RESULT_OK);
        }

        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PICK_CARTYPE_REQUEST) {
            setWagenklasse((Wagenklasse)data.getExtras().getSerializable("wagenklasse"));
        } else if (requestCode == PICK_STATION1_REQUEST) {
            setStation1((Station)data.getExtras().getSerializable("station"));
        } else if (requestCode == PICK_STATION2_REQUEST) {
            setStation2((Station)data.getExtras().getSerializable("station"));
        } else if (requestCode == PICK_LANGUAGE) {
            setSprache((Sprache)data.getExtras().getSerializable("sprache"));
        } else if (requestCode == PICK_KUNDENNR) {
            // The account picker returns the number and its tariff together, so both rows update
            // from one result.
            setKundenNr(data.getExtras().getString("kundenNr"));
            setTarifLabel(data.getExtras().getString("Tarif"));
        } else if (requestCode == PICK_STDBUCH) {
            // Both time pickers return "duration"; only the request code decides whether it means
            // hours or minutes.
            setStdBuchlaenge(data.getExtras().getInt("duration"));
        } else if (requestCode == PICK_VERLAENG) {
            setVorgVerlaengerung(data.getExtras().getInt("duration"));
        } else if (requestCode == PICK_AUSST1) {
            setAusst1((Ausstattung)data.getExtras().getSerializable("ausstattung"));
        } else if (requestCode == PICK_AUSST2) {
            setAusst2((Ausstattung)data.getExtras().getSerializable("ausstattung"));
        } else if (requestCode == PICK_AUSST3) {
            setAusst3((Ausstattung)data.getExtras().getSerializable("ausstattung"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches all request results by type. Results with a state other than 1 are ignored, and
     * the screen stays open, except that the screen is still built when the profile download fails.
     */
    public void onRequestFinished(BuzeResult result) {
        // Shows the entry whose item id equals the profile's SprachId; if several match, the last
        // one wins, and if none match, the row stays as it was.
        if (result.getState() == 1 && result.getType() == BuzeType.LANGUAGEGET) {
            List<Sprache> languages = result.getResultList();
            for (Sprache s : languages) {
                if (s.getItemId().equals(CambioApplication.getInstance().getUserProfile().getSprachId())) {
                    setSprache(s);
                }
            }
        }
        if (result.getState() == 1 && result.getType() == BuzeType.USERPROFILSET) {
            // Only the first entry is used; a null profile closes the screen with RESULT_CANCELED.
            UserProfile profile = (UserProfile)result.getResultList().get(0);
            if (profile != null) {
                CambioApplication.getInstance().setUserProfile(profile);

                // After storing the returned profile, compares the locally chosen account number
                // with the saved one. If they differ, a KUNDENNRSET request is sent and the screen
                // closes after that reply; otherwise it closes now with RESULT_OK.
                if (!kundenNr.equals(CambioApplication.getInstance().getUserProfile().getKundenNr())) {
                    // Update Set the kundenNr
                    BuzeRequest request = new BuzeRequest(this);
                    request.kundennrset(kundenNr);
                    request.execute();
                } else {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            } else {
                setResult(RESULT_CANCELED, new Intent());
                finish();
            }
        }
        if (result.getState() == 1 && result.getType() == BuzeType.KUNDENNRSET) {
            // The reply's first entry is a map whose "UserData" builds the profile that replaces
            // the application's profile before closing.
            HashMap<String, Object> map = (HashMap<String, Object>)result.getResultList().get(0);
            UserProfile profile = new UserProfile((HashMap<String, Object>)map.get("UserData"));
            CambioApplication.getInstance().setUserProfile(profile);
            setResult(RESULT_OK, new Intent());
            finish();
        }
        // Request Mada Profile is executed First on UI Initialisation
        if (result.getState() == 1 && result.getType() == BuzeType.MADAPROFILGET) {
            // Also stores the booking-preview and vehicle-document URLs through setSharedInfo
            // before building the screen.
            madaProfile = new MadaProfile(result.getResultList());
            setSharedInfo(ProfileActivity.this,"PreviewTypeURL",madaProfile.getBookingPreviewURL());
            setSharedInfo(ProfileActivity.this,"AppUrlVehicleDoc",madaProfile.getAppUrlVehicleDoc());
            setupBasicUI();
        } else if (result.getType() == BuzeType.MADAPROFILGET) {
            setupBasicUI();
        }
    }

    /**
     * A tap logs out through the application and starts the splash screen in a new task, clearing
     * the existing one. A long press instead deletes the secure shared preferences and the stored
     * MYC profile and shows a toast, without logging out.
     */
    private void setLogoutView() {
        View logoutView = findViewById(R.id.llLogout);
        TextView logoutTV = findViewById(R.id.txtLogoutAPP);
        logoutTV.setText(getTranslation("logout"));
        logoutView.setOnClickListener(v -> {
            CambioApplication.getInstance().logout();
            Intent intent = new Intent(ProfileActivity.this, SplashScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
        logoutView.setOnLongClickListener(v -> {
            SecureStore.deleteAllSecretSharedPrefs();
            SecureStore.deleteMYCProfile();
            Toast.makeText(this, "SHAREDPREFS DELETED", Toast.LENGTH_SHORT).show();
            return true;
        });
    }

    /**
     * The developer section is shown only when debugStage() is true or SecureStore's "DEBUG" flag
     * is set; otherwise its header, row and map selector are hidden. With logging on, the row
     * shares a zip of the logs; with logging off, it offers to turn logging on.
     * onExtWritePermission calls this again after a grant, which replaces the row's text, icon and
     * click listener.
     */
    private void setDevView(){
        llDevHeader = findViewById(R.id.devHeader);
        llVShareLogs = findViewById(R.id.devLayout);
        tvShareLogs = findViewById(R.id.devTxt);
        imgViewShareLogs = findViewById(R.id.devDisclosure);

        // Map Selector
        if (debugStage() || SecureStore.readESPb("DEBUG")) {
            includeMapProvider();
            // Share Logs
            if (getLoggingFlag("LOGGING")) {
                // The zip is written to the external cache, while the log folder it packs lies in
                // the internal cache.
                File zipFile = new File(getExternalCacheDir().getAbsolutePath(), "carsharing_log.zip");
                String zipPathName = zipFile.getPath();

                tvShareLogs.setText("Share Logs");
                imgViewShareLogs.setImageDrawable(ResourcesCompat.getDrawable(getResources(), de.obrebex.app.R.drawable.ic_baseline_share_24, null));
                llVShareLogs.setOnClickListener(v -> {
                    String folderName = new File(getCacheDir().getAbsolutePath(), "carsharing_log").getPath();

                    try {
                        Utilities.zipFolder(folderName, zipPathName);
                        Toast.makeText(this, "--- CS-Log Files zipped ---", Toast.LENGTH_LONG).show();

                        // The authority string must match a FileProvider declared for the app, or
                        // getUriForFile throws and the catch below handles it.
                        Uri zipURI = FileProvider.getUriForFile(Objects.requireNonNull(getApplicationContext()), "de.obrebex.app.provider", zipFile);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, zipURI);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setType("application/zip");

                        // Grant every app that can receive the share intent access to the zip file
                        List<ResolveInfo> resInfoList = this.getApplicationContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        // Each matching package also gets an explicit read and write grant for the
                        // URI, on top of the read flag set on the intent.
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            this.getApplicationContext().grantUriPermission(packageName, zipURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }

                        startActivity(Intent.createChooser(intent, "Share"));
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                });

                // A long press opens the offline info screen in offline mode, brought to front if
                // it already exists.
                llVShareLogs.setOnLongClickListener(v -> {
                    Intent intent = new Intent(ProfileActivity.this, OfflineInfoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("NoNetwork", "Error");
                    intent.putExtra("IS_OFFLINE_ACTIVITY",true);
                    ProfileActivity.this.startActivity(intent);
                    return true;
                });

            } else {

                tvShareLogs.setText("Enable Logs?");
                imgViewShareLogs.setImageDrawable(ResourcesCompat.getDrawable(getResources(), de.obrebex.app.R.drawable.ic_baseline_bug_report_24, null));

                llVShareLogs.setOnClickListener(v -> {
                    AlertDialog alertDialog = new AlertDialog.Builder(ProfileActivity.this).create();
                    alertDialog.setTitle("Activate Logging?");
                    alertDialog.setMessage("1. Grant upcoming write-permissions\n2. Close App (from System)\n3. Restart App");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "yes", (dialog, which) -> {
                        // On Android 11 and newer the permission step is skipped and logging is
                        // turned on directly through onExtWritePermission(true); older versions
                        // request write permission first. The dialog asks the user to restart the
                        // app afterwards.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            onExtWritePermission(true);
                        } else {
                            requestWriteDataPermission();
                        }
                    });

                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "no", (dialog, which) -> dialog.dismiss()
                    );

                    alertDialog.show();
                });
            }

        } else {
            llDevHeader.setVisibility(View.GONE);
            llVShareLogs.setVisibility(View.GONE);
            findViewById(R.id.mapselector).setVisibility(View.GONE);
        }
    }

    /**
     * Fills the spinner with the supported providers, preselects the current one by its index, and
     * writes each selection straight back through setCurrentMP, so the choice takes effect without
     * the done button.
     */
    private void includeMapProvider() {
        mapSpinner = (Spinner)findViewById(R.id.spinner);
        MapProvider mapProvider = new MapProvider();
        List<String> supportedProvider = mapProvider.getSupportedProvider();

        ArrayAdapter<String> aa = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, supportedProvider);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mapSpinner.setAdapter(aa);

        mapSpinner.setSelection(supportedProvider.indexOf(mapProvider.getCurrentMP()));

        mapSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String selectedItem = parent.getItemAtPosition(pos).toString();
                mapProvider.setCurrentMP(selectedItem);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void onExtWritePermission(boolean hasPermission) {
        super.onExtWritePermission(hasPermission);
        setLoggingFlag("LOGGING", hasPermission);
        if (hasPermission){
            setDevView();
        }
    }

    /**
     * Writes to the private "local_sh_prefs" file. apply() saves
     * asynchronously.
     */
    public static void setLocalSharedInfo(Context c, String key, String value)
    {
        SharedPreferences sharedPreferences = c.getSharedPreferences("local_sh_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }
    /**
     * Reads from the same "local_sh_prefs" file as setLocalSharedInfo; a missing key returns "0",
     * in line with the "0"/"1" flag values.
     */
    public static String getLocalSharedInfo(Context c, String key)
    {
        SharedPreferences sharedPreferences = c.getSharedPreferences("local_sh_prefs", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key,"0");
    }
}
