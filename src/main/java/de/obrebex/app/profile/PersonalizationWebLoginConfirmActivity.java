/*
 * Asks for a four-digit PIN to confirm a web login and sends a user-profile initialisation request
 * built from the extras passed by the login screen. onCreate reads the app's profile, fills in a
 * welcome text with the user's names and wires the views through setLabels, but only when extras
 * are present. A valid PIN on the confirm button triggers buzeLogin; its answer comes back through
 * onRequestFinished. Depending on the response type, onRequestFinished opens either the
 * person-identification screen or the confirmation screen. A profile-confirm answer triggers a
 * follow-up login request. An optional geodata checkbox asks for location permission and sets the
 * "GeoDaten" flag in the request.
 */
package de.obrebex.app.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.configuration.MYCProfile;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;

import java.util.HashMap;

/**
 * Asks for the PIN to confirm a web login and starts the user profile initialisation.
 * Started from {@link PersonalizationWVActivity}.
 */

public class PersonalizationWebLoginConfirmActivity extends PersonalizationActivity implements
        View.OnClickListener {

    private MYCProfile mycP;
    private static final String TAG = PersonalizationWebLoginConfirmActivity.class.getSimpleName();

    private Button btnConfirm;
    private String welcomeTxt;
    private EditText pinEdit;
    private CheckBox cbGeodata;
    private Bundle bundleExtras;
    /**
     * The request parameters from the last buzeLogin call, kept so onRequestFinished can pass them
     * on as "UserParams".
     */
    private HashMap<String, String> params;
    private boolean useGeoData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.vcs_info_activity);
        bundleExtras = getIntent().getExtras();

        // Without extras nothing is wired up: no labels, no click listener and no back callback.
        if (bundleExtras != null && !bundleExtras.isEmpty()) {
            mycP = CambioApplication.getInstance().getMycProfile();
            String lastName = mycP.getFamilyName();
            String firstName = mycP.getGivenName();
            welcomeTxt = getTranslation("myc_login_welcome_msg");
            // Placeholders are replaced in order. For example, "Welcome %1 %2" with Anna and Berg
            // becomes "Welcome Anna Berg".
            welcomeTxt = welcomeTxt.replaceAll("%1", firstName);
            welcomeTxt = welcomeTxt.replaceAll("%2", lastName);
            // setLabels assigns btnConfirm, so it must run before the listener is attached on the
            // next line.
            setLabels();

            btnConfirm.setOnClickListener(this);

            // Back sets RESULT_CANCELED and then disables itself before re-dispatching, so the
            // default handling closes the activity instead of calling this callback again.
            OnBackPressedCallback callback =
                new OnBackPressedCallback(true /* enabled by default */) {
                    @Override
                    public void handleOnBackPressed() {
                        setResult(RESULT_CANCELED);
                        // disable this callback so the dispatcher falls through to the default back handling
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                    }
                };

            getOnBackPressedDispatcher().addCallback(this, callback);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setHiddenByUserAction();
    }

    private void setLabels() {

        Button rightLabelBtn = findViewById(R.id.navbarRightButton);
        TextView title = findViewById(R.id.navbarTitle);

        rightLabelBtn.setVisibility(View.INVISIBLE);
        title.setVisibility(View.VISIBLE);


        ImageButton back = findViewById(R.id.navbarBackButton);
        back.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });

        findViewById(R.id.llDoNotShowAgain);

        TextView tvNoDataPrivacy = findViewById(R.id.lblDoNotShowAgain);
        // cbGeodata is only assigned further down, but this lambda runs on a click, after
        // setLabels has finished.
        tvNoDataPrivacy.setOnClickListener(v -> cbGeodata.toggle() );
        tvNoDataPrivacy.setText(CambioApplication.getInstance().getTranslatedString("use_geo_data"));

        cbGeodata = findViewById(R.id.cbDoNotShowAgain);
        // Only checking the box asks for permission. onGeodataPermission then sets the box to the
        // outcome, so a denied request unchecks it again.
        cbGeodata.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                requestGeodataPermission();
            }
        });


        TextView content = findViewById(R.id.message);
        content.setText(welcomeTxt);

        pinEdit = findViewById(R.id.pinField);

        title.setText(CambioApplication.getInstance().getTranslatedString("profiling"));
        TextView pinLabel = findViewById(R.id.pinLabel);
        pinLabel.setText(CambioApplication.getInstance().getTranslatedString("pin"));

        btnConfirm = findViewById(R.id.btnOk);
        btnConfirm.setText(CambioApplication.getInstance().getTranslatedString("login"));

        // The PIN field starts empty each time the labels are set up.
        pinEdit.getText().clear();
    }

    @Override
    public void onClick(View view) {

        // The login is sent only for a valid PIN. RESULT_RESET_PERSO is set right away, before the
        // server answers.
        if (validateTextFields()) {

            buzeLogin(bundleExtras);
            super.setResult(RESULT_RESET_PERSO);
        }
    }

    private boolean validateTextFields() {
        String pinStr = checkAndGetPin();

        // checkAndGetPin signals failure with PINERROR.
        if (PINERROR.equals(pinStr)) {
            return false;
        }

        // A PIN must be exactly four characters. For example, "123" shows the hint and blocks
        // sending, while "1234" passes.
        if (pinEdit.length() != 4) {
            pinEdit.setError(getTranslation("pin_error_hint"));
            return false;
        }

        return true;

    }

    private void buzeLogin(Bundle myBundle) {

        params = new HashMap<>();
        // The flag values "2" and "1" are sent as fixed strings. MadaId, RegionId and SprachId
        // come from the extras, and the customer number comes from the app's profile.
        params.put("AppTyp", "2");
        params.put("MadaId", myBundle.getString("MadaId"));
        params.put("RegionId", myBundle.getString("RegionId"));
        params.put("KundenNr", mycP.getCustomerNumber());
        params.put("Pin", pinEdit.getText().toString());
        // GeoDaten is "1" when the box is checked and "0" otherwise.
        if (cbGeodata.isChecked())
            params.put("GeoDaten", "1");
        else
            params.put("GeoDaten", "0");
        params.put("SprachId", myBundle.getString("SprachId"));
        params.put("LoginTyp", "1");

        BuzeRequest buze = new BuzeRequest(this);
        buze.userprofilinit(params);
        buze.execute();
    }

    @Override
    public void onRequestFinished(BuzeResult result) {
        // Only states 1 and -1 are handled. Any other state leaves the screen unchanged.
        if (result.getState() == 1) {
            setResult(RESULT_RESET_PERSO);

            if (result.getType() == BuzeType.USERPROFILINIT) {

                // The first entry of the result list holds the response map, and its "Type" value
                // chooses the next screen. Any type other than IDENTIFY or DATA does nothing.
                HashMap<String, Object> response = (HashMap) result.getResultList().get(0);

                if (response != null) {

                    // IDENTIFY passes the request parameters, the "RegioKz" extra and the text
                    // under "BuzeMsg" → "Content" to the person-identification screen.
                    if ("IDENTIFY".equals(response.get("Type"))) {
                        checkLocationUpdates(cbGeodata);
                        Intent i = new Intent(PersonalizationWebLoginConfirmActivity.this,
                            PersonalizationPersonActivity.class);

                        final Bundle bundle = new Bundle();
                        bundle.putSerializable("UserParams", params);
                        bundle.putString("RegioKz", bundleExtras.getString("RegioKz"));

                        HashMap<String, Object> hm = (HashMap) response.get("BuzeMsg");
                        String confirmationText = (String) hm.get("Content");

                        bundle.putString("BuzeMsg", confirmationText);
                        i.putExtras(bundle);

                        setHiddenByUserAction();
                        startActivityForResult(i, 1);
                    } else if ("DATA".equals(response.get("Type"))) {
                        checkLocationUpdates(cbGeodata);

                        HashMap<String, Object> userData = (HashMap) response.get("UserData");
                        String userId = (String) userData.get("UserId");
                        CambioApplication.getInstance().setUserId(userId);
                        Intent i = new Intent(PersonalizationWebLoginConfirmActivity.this,
                            PersonalizationConfirmationActivity.class);
                        String confirmationText = (String) response.get("Content");
                        i.putExtra("PesonalizationText", confirmationText);
                        setHiddenByUserAction();
                        startActivityForResult(i, 1);
                    }
                } else {
                    setHiddenByUserAction();
                }

            }
            // Checked independently of the USERPROFILINIT branch above; a profile-confirm answer
            // sends a login request.
            if (result.getType() == BuzeType.USERPROFILCONFIRM) {
                BuzeRequest loginRequest = new BuzeRequest(this);
                loginRequest.login();
                loginRequest.execute();
            }
        } else if (result.getState() == -1) {
            // On failure the PIN field is marked with a warning border and cleared, so the user
            // must enter the PIN again.
            pinEdit.setBackground(getResources().getDrawable(R.drawable.warnborder));
            pinEdit.setText("");
        }
    }

    @Override
    public void onGeodataPermission(boolean granted) {
        cbGeodata.setChecked(granted);
    }

}
