/*
 * Shows the damage record of the booked car in a WebView, logged in with a time-based one-time
 * code, and offers three buttons: no new damage, report damage, and damage already reported. The
 * first and third buttons set needtosend and save the questionnaire through setBoZustand. Once the
 * save succeeds, the "Type" extra decides what comes next: with no type, the rating screen opens,
 * and with "VCS", the screen returns a result and closes. The buttons are wired in updateButtons
 * only after a server reply arrives, so the questions they read are loaded by then.
 */
package de.obrebex.app.carreservation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.res.ResourcesCompat;

import com.bastiaanjansen.otp.TOTPGenerator;
import com.elvishew.xlog.XLog;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.configuration.ServerConfig;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.FrageNeu;
import de.obrebex.app.model.FragenGruppe;
import de.obrebex.app.model.MadaProfile;
import de.obrebex.app.ui.CambioWebview;
import de.obrebex.app.utility.LocaleHelper;
import de.obrebex.app.utility.RequestCodes;
import de.obrebex.app.utility.Utilities;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.RequestView;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class DamageViewActivity extends CambioDamageRatingActivity implements RequestView {

    private static String TAG = "DAMAGEVIEW";

    private CambioWebview damageWebView;
    /**
     * Holds the one-time code. It stays empty when generation fails, and loadUrl then refuses to
     * load the page.
     */
    private String genPW;
    /**
     * The vehicle id from the booking, or "" when no booking was passed in.
     */
    private String kfzId;
    /**
     * The page template from the profile. loadUrl fills its placeholders in place, so they are
     * gone after the first call.
     */
    private String dmgWVUrl;
    private String languageKrzl;
    private View btnNoDamage;
    private View btnCall;
    private View btnDamageReported;
    private View coordinatorLayout;

    /**
     * The request code the caller sent. It is returned in every result intent, so the caller can
     * match the answer to its request.
     */
    private int receivedCustomRequestCode;

    private MadaProfile madaProfile;

    /**
     * The "Type" extra. Null leads to the rating screen after a save, "VCS" returns at once, and
     * any other value does nothing after a save.
     */
    private String type;

    private ActivityResultLauncher<Intent> damageViewActivityLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_damageview);

        // The request code comes from the returned data, not from the launch. DAMAGE_VIEW_REQ_CODE
        // or ACT_RATING_CODE with RESULT_OK closes this screen. ACT_RATING_CODE cancelled clears
        // the questions before reloading, because loading appends to the list.
        damageViewActivityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Intent data = result.getData();
            if (data != null) {
                int requestCode = data.getIntExtra("REQUEST_CODE", 0);
                if (requestCode == RequestCodes.DAMAGE_VIEW_REQ_CODE && result.getResultCode() == Activity.RESULT_OK) {
                    finish();
                }
                if (requestCode == RequestCodes.ACT_RATING_CODE) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        finish();
                        return;
                    }
                    if (result.getResultCode() == Activity.RESULT_CANCELED) {
                        fragenListe.clear();
                        getBoZustand();
                    }
                }
            }
        });

        // The intent must carry extras, because they are read here without a null check.
        Bundle extras = getIntent().getExtras();
        type = extras.getString("Type");
        receivedCustomRequestCode = extras.getInt("REQUEST_CODE", 0);
        buchung = (Buchung) extras.getSerializable("Buchung");
        // Without a booking the user sees an error and no page loads. The later getBoZustand call
        // then returns without sending a request.
        if (buchung != null) {
            kfzId =  buchung.getRoId();
            madaProfile = CambioApplication.getInstance().getMadaProfile();
            if (madaProfile != null) {
                dmgWVUrl = madaProfile.getAppUrlDmgView();
            }
        } else {
            kfzId = "";
            Utilities.simpleInfoDialog(DamageViewActivity.this,getTranslation("error"), getTranslation("checklist_without_reservation"));
        }
        genPW = "";
        languageKrzl = LocaleHelper.getLanguage(DamageViewActivity.this);
        damageWebView = findViewById(R.id.damageWView);
        btnNoDamage = findViewById(R.id.btnNoNewDamage);
        btnCall = findViewById(R.id.btnCall);
        btnDamageReported = findViewById(R.id.btnDamageReported);
        coordinatorLayout = findViewById(R.id.coordinator);
        setupActionBar(getTranslation("button_config_damagecontrol"), true);

        // The code must exist before loadUrl runs, because loadUrl puts it into the URL.
        createCodeNow();
        if (buchung != null) {
            loadUrl();
        }
        getBoZustand();

        // Back first steps back through the WebView's history and leaves the screen only when
        // there is nothing left to go back to.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (damageWebView.canGoBack()) {
                    damageWebView.goBack();
                } else {
                    finish();
                }
            }
        };

        getOnBackPressedDispatcher().addCallback(DamageViewActivity.this, onBackPressedCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each button is a compound view with a textView and an imageView. Only the image acts on a
     * tap; tapping the text just marks it selected. This runs after every server reply, so the
     * listeners are set again each time.
     */
    private void updateButtons() {
        TextView textviewNoDamage = btnNoDamage.findViewById(R.id.textView);
        ImageView imageviewNoDamage = btnNoDamage.findViewById(R.id.imageView);
        textviewNoDamage.setText(getTranslation("btn_no_new_damage"));
        textviewNoDamage.setTextColor(getResources().getColor(R.color.primaryColor));
        textviewNoDamage.setOnClickListener(view -> {
            textviewNoDamage.setSelected(true);
        });
        imageviewNoDamage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_dv_nodamage, null));
        // A long press shows the text of question 3, which is the no-damage question.
        imageviewNoDamage.setOnLongClickListener(view -> {
            showInfoSnackbar(R.id.coordinator, getLongTextFromFragenGruppe(3));
            return true;
        });
        // needtosend with isDamage false makes setBoZustand send F3="1" and F4="0".
        imageviewNoDamage.setOnClickListener(view -> {
            needtosend = true;
            setDamageReported(false);
            setBoZustand();
        });

        TextView textviewCall = btnCall.findViewById(R.id.textView);
        ImageView imageviewCall = btnCall.findViewById(R.id.imageView);
        textviewCall.setText(getTranslation("report_damage"));
        textviewCall.setTextColor(getResources().getColor(R.color.primaryColor));
        textviewCall.setOnClickListener(view -> {
            textviewCall.setSelected(true);
        });

        // When the profile has a non-empty damage report URL, the button opens that web form
        // together with the booking. Otherwise it dials the number of question 4, or the profile's
        // call-center number if there is none.
        String urlDmgReport = madaProfile != null ? madaProfile.getAppUrlDmgReport() : null;
        boolean isURLFilled = urlDmgReport != null && !urlDmgReport.isEmpty();
        int callArrow = isURLFilled ? R.drawable.ic_report_dmg_web_button : R.drawable.ic_ktx_phone_01;
        imageviewCall.setImageDrawable(ResourcesCompat.getDrawable(getResources(), callArrow, null));
        imageviewCall.setOnClickListener(view -> {
            if (isURLFilled) {
                Intent intent = new Intent(DamageViewActivity.this, DamageReportWVActivity.class);
                intent.putExtra("URL", urlDmgReport);
                intent.putExtra("Buchung", buchung);
                startActivity(intent);
            } else {
                String callCenterTelNum = getCallCenterNumFromRequest();
                callTelnum(callCenterTelNum);
            }
        });

        TextView textviewDamageReported = btnDamageReported.findViewById(R.id.textView);
        ImageView imageviewDamageReported = btnDamageReported.findViewById(R.id.imageView);
        textviewDamageReported.setText(getTranslation("btn_new_damage_reported"));
        textviewDamageReported.setTextColor(getResources().getColor(R.color.primaryColor));
        textviewDamageReported.setOnClickListener(view -> {
            textviewDamageReported.setSelected(true);
        });
        imageviewDamageReported.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_dv_damagereported, null));
        imageviewDamageReported.setOnLongClickListener(view -> {
            showInfoSnackbar(R.id.coordinator, getLongTextFromFragenGruppe(4));
            return true;
        });
        // needtosend with isDamage true makes setBoZustand send F3="0" and F4="1".
        imageviewDamageReported.setOnClickListener(view -> {
            needtosend = true;
            setDamageReported(true);
            setBoZustand(true);
        });
    }

    /**
     * Sets the RESULT_OK result for this screen before opening the rating screen, so the result is
     * already in place if the launcher callback closes this screen later. The rating screen sends
     * receivedCustomRequestCode back, so the callback only acts when that code is
     * DAMAGE_VIEW_REQ_CODE or ACT_RATING_CODE.
     */
    private void startRatingActivity() {
        Intent intent = new Intent();
        intent.putExtra("DAMAGEREPORTED", isDamageReported());
        intent.putExtra("REQUEST_CODE", receivedCustomRequestCode);
        setResult(Activity.RESULT_OK, intent);
        Intent ratingIntent = new Intent(DamageViewActivity.this, DamageViewRatingActivity.class);
        ratingIntent.putExtra("Buchung", buchung);
        ratingIntent.putExtra("DAMAGEREPORTED", isDamageReported());
        ratingIntent.putExtra("REQUEST_CODE", receivedCustomRequestCode);
        damageViewActivityLauncher.launch(ratingIntent);
    }

    // generates the one-time password used to log in to the damage view web page
    private void createCodeNow() {
        // The connected server picks which secret is used. A server not listed leaves bytesecret
        // null and only shows a dialog; genPW stays empty.
        byte[] bytesecret = null;
        switch (ServerConfig.getConnectedToServer()) {
            case PREPEXT:
            case PREP:
            case TEST2:
            case DEV:
            case EMULATOR:
            case LOCAL:
                bytesecret = "TOTP_SECRET_TEST".getBytes(StandardCharsets.UTF_8);
                break;
            case BETA:
            case LIVE:
            case BETAINTERN:
                bytesecret ="TOTP_SECRET_LIVE".getBytes(StandardCharsets.UTF_8);
        }

        // The generator is built with the library's default settings, and now() returns the code
        // for the current time step.
        final TOTPGenerator totp;
        if (bytesecret != null) {
            totp = new TOTPGenerator.Builder(bytesecret).build();
        } else {
            Utilities.simpleInfoDialog(DamageViewActivity.this,"bytesecret is null", getTranslation("error_msg"));
            return;
        }

        // If now() throws an IllegalStateException, the error is logged and genPW stays empty, so
        // loadUrl shows a login error.
        try {
            this.genPW = totp.now();
        } catch (IllegalStateException e) {
            Log.e(TAG, "ERROR: " + e);
        }
    }

    /**
     * Checks run in a fixed order: first the code, then the vehicle id, then the template. Each
     * failed check shows its own dialog and stops.
     */
    private void loadUrl() {
        if (!genPW.isEmpty()) {
            if (kfzId == null || kfzId.isEmpty()) {
                Utilities.simpleInfoDialog(DamageViewActivity.this,getTranslation("error"), getTranslation("vehicle") + ":" + getTranslation("buzemsg-8"));
                return;
            }
            if (dmgWVUrl != null) {
                dmgWVUrl = dmgWVUrl.replace("https://", "https://cwcAndroid:" + genPW + "@");
                dmgWVUrl = dmgWVUrl.replace("l=%1", "l=" + languageKrzl);
                dmgWVUrl = dmgWVUrl.replace("kfzid=%2", "kfzid=" + kfzId);
                // The log line replaces the code with asterisks.
                XLog.i(dmgWVUrl.replace("cwcAndroid:" + genPW + "@", "cwcAndroid:***@"));
                damageWebView.loadUrl(dmgWVUrl);
            } else {
                Utilities.simpleInfoDialog(DamageViewActivity.this,getTranslation("error"), getTranslation("web_error") + ":" + getTranslation("vehicle_info"));
            }
        } else {
            Utilities.simpleInfoDialog(DamageViewActivity.this,getTranslation("error"), getTranslation("web_error") + ":" + getTranslation("login_error"));
        }
    }

    @Override
    public void onRequestFinished(BuzeResult result) {

        // The super call runs first, so a BOZUSTANDGET reply fills fragenListe before the buttons
        // that read it are wired. updateButtons runs for every reply, failed ones included.
        super.onRequestFinished(result);
        updateButtons();
        if (result.getState() == 1) {
            if (result.getType() == BuzeType.BUCHUNGGET){
                HashMap map = (HashMap) result.getResultList().get(0);
                // A BUCHUNGGET reply replaces the current booking with the one built from the
                // first result element.
                buchung = new Buchung(map);
            }
            else if (result.getType() == BuzeType.BOZUSTANDSET) {
                if (type == null) {
                    startRatingActivity();
                } else if (type.equals("VCS")) {
                    Intent intent = new Intent();
                    intent.putExtra("DAMAGEREPORTED", isDamageReported());
                    intent.putExtra("REQUEST_CODE", receivedCustomRequestCode);
                    intent.putExtra("SHOW_DAMAGE_CONFIRMATION_TOAST", true);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        } else if (result.getState() == -1) {
            // State -1 means the request failed, and the user sees an error dialog.
            Utilities.simpleInfoDialog(DamageViewActivity.this,getTranslation("error"), getTranslation("buzemsg-10"), true);
        }
    }
    /**
     * Returns the text of the first question with the given id, or "" if no question has it.
     * fragenListe must already be loaded.
     */
    private String getLongTextFromFragenGruppe(int frageId){
        for (FragenGruppe fragenGruppe : fragenListe) {
            for (FrageNeu frageNeu : fragenGruppe.getFrageListe()) {
                if (frageNeu.getFrageId() == frageId) {
                    return frageNeu.getText();
                }
            }
        }
        return "";
    }
}
