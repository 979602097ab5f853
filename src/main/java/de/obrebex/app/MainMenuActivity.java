/*
 * Acts as the app's home screen. On each resume, a registered user is logged in once through
 * BuzeRequest, and a Handler runnable then refreshes the booking status every few minutes. When
 * the user is not registered, the splash screen opens on the first pass and the activity finishes
 * on the next. Login results come back through onRequestFinished, which replays a deferred launch
 * URI once login succeeds. onNewIntent routes notification extras, app links, deep links and
 * launcher shortcut URIs, and the shortcuts built here point back at this activity with the bare
 * URIs that onNewIntent maps to screens.
 */
package de.obrebex.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;

import de.obrebex.app.carreservation.CambioKTXActivity;
import de.obrebex.app.carreservation.UebernahmeMapsActivity;
import de.obrebex.app.changereservation.ReservationDetailActivity;
import de.obrebex.app.changereservation.ReservationListActivity;
import de.obrebex.app.configuration.UserProfile;
import de.obrebex.app.newreservation.ExternalRequestSearchListActivity;
import de.obrebex.app.newreservation.FindFreeCarActivity;
import de.obrebex.app.newreservation.SearchListActivity;
import de.obrebex.app.toolbar.profile.ProfileActivity;
import de.obrebex.app.utility.AppLinkHelper;
import de.obrebex.app.utility.AppRate;
import de.obrebex.app.utility.Utilities;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.RequestView;
import de.obrebex.app.webviews.mycambio.MyCambioWVActivity;

import java.util.Arrays;

public class MainMenuActivity extends CambioKTXActivity implements RequestView {

    /**
     * Posts the refresh timer to the looper of the thread that creates the activity.
     */
    private Handler handler
            = new Handler();

    public static final String EXTERNAL_REQUEST = "EXREQ";

    /**
     * Compared against the result code, not the request code, in onActivityResult.
     */
    public static int PROFILE_NOW = 3;
    /**
     * Set when the launch intent carries a data URI, and cleared after the first successful login
     * so that the URI is handled only once.
     */
    private boolean startedByUri = false;
    /**
     * Ensures the splash screen is launched only once; a later unregistered resume finishes the
     * activity instead.
     */
    private boolean personalization = false;

    /**
     * Any result for this request code marks the free-float info as shown, so this instance does
     * not open it again.
     */
    public static int FREEFLOATINFO_REQUEST = 4;
    private boolean ffInfoHasBeenShown;
    private static final String TAG = "MainMenuActivity";


    /**
     * Reschedules itself after each status request, so the refresh repeats until the callbacks are
     * removed; a takt of 5 minutes gives a delay of 5 × 60000 = 300000 ms.
     */
    private Runnable timer = new Runnable() {
        @Override
        public void run() {

            requestBuchstatus();
            int aktualisierungsTakt = CambioApplication.getInstance().getUserProfile().getAktualisierungstakt();
            handler.postDelayed(this, (aktualisierungsTakt*60000));

        }
    };
    /**
     * Picks the title in order: the debug version string if one is set, then the user profile's
     * group name, then an empty string.
     */
    private void setLabels()
    {
        String appVersionForDebug = CambioApplication.getInstance().getAppVersionForDebug();
        if (appVersionForDebug != null)
        {
            TextView navbarTitle = findViewById(R.id.navbarTitle);
            navbarTitle.setText(appVersionForDebug);
        }
        else
        {
            UserProfile userProfile = CambioApplication.getInstance().getUserProfile();
            if (userProfile != null)
            {
                TextView navbarTitle = findViewById(R.id.navbarTitle);
                navbarTitle.setText(userProfile.getMaGru().getName());
            }
            else
            {
                TextView navbarTitle = findViewById(R.id.navbarTitle);
                navbarTitle.setText("");
            }
        }

        showKundenNrInToolbar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_menu_w_ktx);
        // Reset so that the first onResume after creation sends a login request.
        logged = false;
        // Back button without arrow
        ImageButton b = findViewById(R.id.navbarBackButton);
        b.setImageResource(R.drawable.ic_backbutton_noarrow);
        // Hide right toolbar button
        AppCompatButton pb = findViewById(R.id.navbarRightButton);
        // The button is still given an icon and a size below, even though it is hidden here.
        pb.setVisibility(View.GONE);
        // Set button size
        int buttonSize = Utilities.convertDpToPx(48);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        buttonParams.gravity = Gravity.CENTER_VERTICAL;
        // Add Bluetooth icon
        Drawable btIcon = AppCompatResources.getDrawable(this, android.R.drawable.stat_sys_data_bluetooth);
        pb.setCompoundDrawablesRelativeWithIntrinsicBounds(btIcon, null, null, null);
        pb.setCompoundDrawablePadding(0);
        pb.setLayoutParams(buttonParams);


        // Check if activity was started using external uri
        Intent intent = getIntent();
        // The URI is not acted on here; it waits until onRequestFinished sees a successful login.
        if (intent != null && intent.getData() != null)
            startedByUri = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any child returning PROFILE_NOW opens the profile screen, whatever its request code; in
        // that case the free-float branch is skipped.
        if (resultCode == PROFILE_NOW)
        { // If login is requested
            Intent i = new Intent(this, ProfileActivity.class);
            startActivity(i);
        }
        else if (requestCode == FREEFLOATINFO_REQUEST) {
            ffInfoHasBeenShown = true;
        }

        // Both keys must be present, and the boolean stored under DAMAGEREPORTED decides which
        // confirmation text is shown.
        if (data != null && data.getExtras() != null && data.getExtras().containsKey("DAMAGEREPORTED") && data.getExtras().containsKey("SHOW_DAMAGE_CONFIRMATION_TOAST"))
        {
            String text = "";
            if(data.getExtras().getBoolean("DAMAGEREPORTED")) {
                text = getTranslation("txt_confirmation_damage_reported");
            } else {
                text = getTranslation("txt_confirmation_no_damage");
            }
            showInfoSnackbar(R.id.coordinator, text);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        setupToolbar(this);

        // Show app rating popup if due
        AppRate.appRateCheck(this);

        // Login or show profile activity
        if (CambioApplication.getInstance().isRegistered()) {

            // The first resume sends the login, and the result arrives in onRequestFinished; later
            // resumes only refresh the launcher shortcuts.
            if (!logged) {
                BuzeRequest request = new BuzeRequest(this);
                request.login();
                request.execute();
            } else {
                initializeAppShortCuts(this);
            }
            if (CambioApplication.getInstance().getUserProfile() != null) {
                int aktualisierungsTakt = CambioApplication.getInstance().getUserProfile().getAktualisierungstakt();
                // Removing the callback first keeps repeated resumes from stacking timers; the
                // first refresh then runs one full interval later.
                handler.removeCallbacks(timer);
                handler.postDelayed(timer, (aktualisierungsTakt*60000));
            }
            // Clear stored app version string
            CambioApplication.getInstance().setAppVersionForDebug();
            // Clear equipment list
            CambioApplication.getInstance().setAusstattungen(null);
            // Clear current station
            CambioApplication.getInstance().currentStation = null;

            // A notification alarm opens the reservation detail and clears the extras so it does
            // not fire again on the next resume. App-link data is only logged here, and any other
            // extras send the task to the background.
            if(getIntent().getExtras() != null) {
                if(getIntent().getExtras().containsKey("notificationAlarm")) {
                    Intent applinkIntendedAction = new Intent(MainMenuActivity.this, ReservationDetailActivity.class);
                    applinkIntendedAction.putExtra("notificationAlarm", true);
                    startActivity(applinkIntendedAction);
                    getIntent().replaceExtras((Bundle) null);
                } else if(getIntent().getData() != null && getIntent().getData().toString().contains("applink")) {
                    Log.i("TMP", "DATA onResume: "+getIntent().getData());
                } else {
                    moveTaskToBack(true);
                }
            }

            // Shown at most once per activity instance, because ffInfoHasBeenShown is set when the
            // info screen returns.
            if (CambioApplication.getInstance().getUserProfile() != null &&
                    CambioApplication.getInstance().getUserProfile().isNeedToShowFreeFloatInfo() && !ffInfoHasBeenShown) {
                Intent i = new Intent(this, InfoActivity.class);
                i.putExtra(InfoActivity.MSG_ICON, R.drawable.ic_msg_check_warn);
                i.putExtra("freefloatInfo", true);
                i.putExtra("Label", getTranslation("book_service"));
                startActivityForResult(i, FREEFLOATINFO_REQUEST);
            }
        } else {
            // With no registration, the first pass opens the splash screen; when the user comes
            // back still unregistered, the activity closes.
            if (!personalization) {
                Intent i = new Intent(this, SplashScreenActivity.class);
                personalization = true;
                startActivity(i);
            } else {
                finish();
            }
        }


    }

    @Override
    protected void onPause() {
        // The timer stops while the activity is not in the foreground; onResume posts it again.
        handler.removeCallbacks(timer);
        super.onPause();
    }

    @Override
    protected void onStop() {
        handler.removeCallbacks(timer);
        super.onStop();
    }


    @Override
    public void finish() {
        // A logout is sent only for registered users, and always before the activity closes.
        if (CambioApplication.getInstance().isRegistered()) {
            // Logout
            BuzeRequest request = new BuzeRequest(this);
            request.logout();
            request.execute();
        }
        super.finish();
    }

    @Override
    public void onRequestFinished(BuzeResult result) {
        // A null result skips the base handling, but the labels are still refreshed below.
        if (result != null) {
            super.onRequestFinished(result);
            // After successful login, handle a pending external uri
            if (result.getType() == BuzeType.LOGIN && result.getState() == 1) {
                if (startedByUri) {
                    startedByUri = false;
                    // Replays the original launch intent now that the session exists, so its deep
                    // link is routed like a new intent.
                    onNewIntent(getIntent());
                }
            } else if (result.getType() == BuzeType.LOGIN && result.getState() == -2) {
                updateMainMenuButtons(null);
            }
        }

        setLabels();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle extras = intent.getExtras();
        Uri uri = intent.getData();

        // Notification extras take precedence over everything else; the serialized booking is
        // forwarded unchanged.
        if (extras != null && extras.containsKey("comeFromNotification")) {
            Intent applinkIntendedAction = new Intent(MainMenuActivity.this, UebernahmeMapsActivity.class);
            applinkIntendedAction.putExtra("Buchung",intent.getSerializableExtra("Buchung"));
            startActivity(applinkIntendedAction);
            return;
        }

        if (uri != null && uri.getPath().contains("applink")) {
            Log.i("APPLINK", "URI Path: "+uri.getPath());
            AppLinkHelper applinkHelper = new AppLinkHelper(this);
            applinkHelper.handleAppLinkIntent(intent);
            // When the app link fails, the resume logic is run again directly.
            if (applinkHelper.applinkContainsError()) {
                onResume();
            }
        } else {

        // Alarm notification
        if(extras != null && extras.containsKey("notificationAlarm")) {
            Intent applinkIntendedAction = new Intent(MainMenuActivity.this, ReservationDetailActivity.class);
            applinkIntendedAction.putExtra("notificationAlarm", true);
            startActivity(applinkIntendedAction);
        } else if(uri != null) {
            try {
                // A shortcut URI such as "sc_nb" has no scheme, so its scheme-specific part is the
                // whole string, which the switch below matches.
                String schemeSpecificPart = uri.getSchemeSpecificPart();


                int shortcutID = 0;
                // Check for deep links
                if (schemeSpecificPart.startsWith("//neuebuchung"))
                {
                    schemeSpecificPart = schemeSpecificPart.toLowerCase();
                    // For example, "//neuebuchung?Station=7" is lowercased and becomes
                    // "station=7"; with no '?', indexOf returns -1 and the whole string is kept.
                    String reqData = schemeSpecificPart.substring(schemeSpecificPart.indexOf('?') + 1);

                    Intent i = new Intent(this, ExternalRequestSearchListActivity.class);
                    i.putExtra(EXTERNAL_REQUEST, reqData);
                    i.setAction(intent.getAction());
                    startActivity(i);
                    return;
                } else if (schemeSpecificPart.startsWith("//mycambio"))
                {
                    // For example, with a main URL of "base/?k=v" and a part of "//mycambio/page",
                    // the result is "base/page?k=v"; a page that already has a query gets "&k=v"
                    // instead. A main URL without '?' makes substring throw, which the catch below
                    // absorbs.
                    String myCambioUrlMain = CambioApplication.getInstance().getUserProfile().getAppUrlMyCambio();

                    // uri format: //mycambio/<page>
                    String perspective = schemeSpecificPart.replace("//mycambio/", "");
                    String acc = (perspective.contains("?")) ? "&" : "?";

                    int queryStart = myCambioUrlMain.lastIndexOf("?");
                    String reqData = myCambioUrlMain.substring(queryStart + 1);
                    String newUrl = myCambioUrlMain.substring(0, queryStart).concat(perspective).concat(acc + reqData);

                    Intent i = new Intent(this, MyCambioWVActivity.class);
                    i.putExtra("PYMNT", true);
                    i.putExtra("URL", newUrl);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }


                // The mycambio branch does not return, so it falls into this switch, matches no
                // case and leaves shortcutID at -1.
                switch (schemeSpecificPart) {
                    case "sc_nb":
                        // New booking
                        shortcutID = 0;
                        break;
                    case "sc_ffc":
                        shortcutID = 1;
                        break;
                    case "sc_rl":
                        shortcutID = 2;
                        break;
                    case "sc_myc":
                        shortcutID = 3;
                        break;
                    default:
                        shortcutID = -1;
                        break;
                }
                // -1, for unknown or deep-link URIs, starts nothing.
                if(shortcutID == 0 ) {
                    //Go directly to the station list activity
                    Intent i = new Intent(this, SearchListActivity.class);
                    startActivity(i);
                } else {
                    switch (shortcutID) {
                        case 1:
                            Intent freeCarIntent = new Intent(this, FindFreeCarActivity.class);
                            startActivity(freeCarIntent);
                            break;
                        case 2:
                            Intent reservationListIntent = new Intent(this, ReservationListActivity.class);
                            reservationListIntent.putExtra("tb", true);
                            startActivity(reservationListIntent);
                            break;
                        case 3:
                            Intent myCambioIntent = new Intent(this, MyCambioWVActivity.class);
                            // The My-cambio shortcut opens the profile's about link, not the
                            // myCambio app URL.
                            myCambioIntent.putExtra("URL", CambioApplication.getInstance().getUserProfile().getAboutLink());
                            myCambioIntent.putExtra("TBTYPE", true);
                            myCambioIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(myCambioIntent);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                // Ignore malformed uri
            }
        }
        }
    }

    /**
     * Each of the four shortcuts launches this activity with ACTION_MAIN, CLEAR_TOP and a bare URI
     * (sc_nb, sc_ffc, sc_rl, sc_myc) that onNewIntent maps to a screen. The shortcuts are
     * published only while logged is true; otherwise all dynamic shortcuts are removed.
     */
    private void initializeAppShortCuts(Context context) {
        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);

        ShortcutInfo shortcut1 = new ShortcutInfo.Builder(this, "sc_id_nb")
                .setShortLabel(getTranslation("menu_new_booking"))
                .setLongLabel(getTranslation("menu_new_booking"))
                .setIcon(Icon.createWithResource(this, R.drawable.ic_add_sc))
                .setIntent(new Intent(Intent.ACTION_MAIN,
                        Uri.parse("sc_nb"), context, MainMenuActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                .build();

        ShortcutInfo shortcut2 = new ShortcutInfo.Builder(this, "sc_id_ffc")
                .setShortLabel(getTranslation("menu_available_car"))
                .setLongLabel(getTranslation("menu_available_car"))
                .setIcon(Icon.createWithResource(this, R.drawable.ic_newbook_map_sc))
                .setIntent(new Intent(Intent.ACTION_MAIN,
                        Uri.parse("sc_ffc"), context, MainMenuActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                .build();


        ShortcutInfo shortcut3 = new ShortcutInfo.Builder(this, "sc_id_rl")
                .setShortLabel(getTranslation("menu_my_booking"))
                .setLongLabel(getTranslation("menu_my_booking"))
                .setIcon(Icon.createWithResource(this, R.drawable.ic_list1_tb_sc))
                .setIntent(new Intent(Intent.ACTION_MAIN,
                        Uri.parse("sc_rl"), context, MainMenuActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                .build();


        ShortcutInfo shortcut4 = new ShortcutInfo.Builder(this, "sc_id_myc")
                .setShortLabel(getCorrectMyCambioTitle())
                .setLongLabel(getCorrectMyCambioTitle())
                .setIcon(Icon.createWithResource(this, R.drawable.ic_profile_tb_sc))
                .setIntent(new Intent(Intent.ACTION_MAIN,
                        Uri.parse("sc_myc"), context, MainMenuActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                .build();

        if (logged) {
            shortcutManager.setDynamicShortcuts(Arrays.asList(shortcut1, shortcut2, shortcut3, shortcut4));
        } else {
            shortcutManager.removeAllDynamicShortcuts();
        }

    }

}
