/*
 * Lets the user pick a region for the mandator and then starts profile initialisation on the
 * server. On creation it reads the local profile, hides the PIN field and requests the mandator's
 * regions (MADAGET) for the mandator ID of the profile's relation. If exactly one region comes
 * back, it is taken at once. Otherwise a region dropdown is shown, and picking an entry enables
 * the confirm button. Confirming sends the region and the token of the stored UserTfa as a
 * USERPROFILINIT request. Its answer decides whether the identification screen or the user
 * confirmation screen opens next.
 */
package de.obrebex.app.profile.newpersonalisation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.model.Mandant;
import de.obrebex.app.profile.PersonalizationPersonActivity;
import de.obrebex.app.utility.Utilities;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.volley.IResult;
import de.obrebex.app.webservice.volley.VolleyRequestType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class NewLoginEnterPinActivity extends NewPersonalisationActivity implements IResult {

    /**
     * Log tag for failed results. It holds the second-auth screen's name, so log lines from both
     * screens carry the same tag.
     */
    private final String TAG = "NewLoginScndAuthActivity";

    private TextInputLayout etPin, tilRegionId;
    private MaterialButton btnConfirm;

    private TextView txtRegioId;
    private AutoCompleteTextView atvRegionId;
    /**
     * Parameters of the last profile-init request, kept so the IDENTIFY answer can hand the same
     * map to the next screen. It is null until callDefaultLogin has run with a region selected.
     */
    private HashMap<String, String> userinitparams;
    /**
     * Region chosen either automatically, when MADAGET returns a single result, or from the
     * dropdown. callDefaultLogin refuses to send while it is null.
     */
    private Mandant selectedMandant;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_login_userpin);
        setupActionBar(null,true);

        // Must be set before setupUi, which reads the mandator ID and names from this profile's
        // relation.
        createdLocalProfile = CambioApplication.getInstance().getLocalProfile();

        setupUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupUi() {

        btnConfirm = findViewById(R.id.btn_confirm);
        // Stays disabled until a region is picked from the dropdown; with a single region the
        // login starts without it.
        btnConfirm.setEnabled(false);
        btnConfirm.setOnClickListener(view -> callDefaultLogin());

        etPin = findViewById(R.id.til_pin);
        atvRegionId = findViewById(R.id.actv_regioid);
        tilRegionId = findViewById(R.id.til_regionid);
        txtRegioId = findViewById(R.id.txtregio);
        
        // The PIN field is hidden, so this screen works only with the region choice.
        etPin.setVisibility(View.GONE);

        BuzeRequest buzeRequest = new BuzeRequest(this);
        // The answer arrives in onRequestFinished as a MADAGET result and decides between
        // automatic login and the dropdown.
        buzeRequest.madaget(createdLocalProfile.getRelation().getMandatorID());
        buzeRequest.execute();

        updateUI();
    }


    /**
     * Sends the profile-init request for the selected region, using the RegionId and the
     * AccessToken taken from the current UserTfa. With no region yet, an error dialog asks the
     * user to check the input instead.
     */
    private void callDefaultLogin() {
        if(selectedMandant!=null){
            // A fresh map is built on every call, so a repeated confirm replaces the map that the
            // IDENTIFY branch forwards.
            userinitparams = new HashMap<>();
            userinitparams.put("RegionId", selectedMandant.getRegionId());
            userinitparams.put("AccessToken", getUserProfileTFA().getBuzeToken());

            BuzeRequest buzeRequest = new BuzeRequest(this);
            buzeRequest.userprofilinitNew(userinitparams);
            buzeRequest.execute();
        }else{
            Utilities.simpleInfoDialog(this, getString(R.string.error), getString(R.string.check_input));
        }
    }

    public boolean validatePINField() {
        if (etPin.getEditText().getText() != null &&
                !etPin.getEditText().getText().toString().equals("")) {

        } else {
            etPin.getEditText().setError(getString(R.string.pin_error_hint));
            etPin.setBoxStrokeColor(getResources().getColor(R.color.secondaryColor));
            return true;
        }
        return true;
    }


    /**
     * Wires the PIN field. The confirm button is on while the text has 4 or more characters, the
     * keyboard is hidden when it reaches exactly 4, and the Done key starts the login. For
     * example, typing a fifth character keeps the button on but does not hide the keyboard again.
     */
    private void fieldValidation() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length()>=4){
                    btnConfirm.setEnabled(true);
                } else {
                    btnConfirm.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length()==4){
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // requireNonNull throws if no view has focus at that moment.
                    imm.hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        };
        Objects.requireNonNull(etPin.getEditText()).addTextChangedListener(textWatcher);

        etPin.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                callDefaultLogin();
                // Returning true consumes the Done action, so the keyboard does not handle it as
                // well.
                return true;
            }
            return false;
        });
    }

    /**
     * Posts its work to the UI thread, so it may be called from any thread. It fills the body text
     * with the relation's parent name and titles the action bar with the app name plus the
     * mandator name.
     */
    private void updateUI() {
        runOnUiThread(() -> {
            String bodyText = getResources().getString(R.string.txt_pin_body, createdLocalProfile.getRelation().getParentName());
            TextView body = (TextView) findViewById(R.id.subtext);
            body.setText(bodyText);

            setupActionBar(getString(R.string.app_name)+" "+createdLocalProfile.getRelation().getMandatorName(),true);


        });
    }

    /**
     * Handles both request kinds this screen sends. Only results with state 1 are acted on; any
     * other state is just logged with its result list.
     */
    @Override
    public void onRequestFinished(BuzeResult result) {
        if (result.getState() == 1) {
            if (result.getType() == BuzeType.USERPROFILINIT) {
                // The profile-init answer is read from the first list entry as a map with a Type
                // key; an empty result list would throw here.
                HashMap resultMap = (HashMap) result.getResultList().get(0);
                if (resultMap != null) {
                    // IDENTIFY opens the person identification screen, passing the original
                    // request parameters and the Content of the nested BuzeMsg map.
                    if ("IDENTIFY".equals(resultMap.get("Type"))) {
                        Intent intent = new Intent(this, PersonalizationPersonActivity.class);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("UserParams", userinitparams);
                        HashMap<String, String> contentMap = (HashMap<String, String>) resultMap.get("BuzeMsg");
                        bundle.putString("BuzeMsg", contentMap.get("Content"));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    else if ("DATA".equals(resultMap.get("Type"))) {
                        HashMap userDataMap = (HashMap) resultMap.get("UserData");
                        CambioApplication.getInstance().setUserId((String) userDataMap.get("UserId"));
                        Intent intent = new Intent(this, NewLoginConfirmUserActivity.class);
                        intent.putExtra("PesonalizationText", (String) resultMap.get("Content"));
                        startActivity(intent);
                    }
                    // Runs for any non-null answer map, so this screen also closes when Type is
                    // neither IDENTIFY nor DATA.
                    finish();
                }
            }else if(result.getType() == BuzeType.MADAGET){
                List mandants = result.getResultList();

                    // With exactly one region there is nothing to choose. It is selected and the
                    // profile-init request is sent right away, and the return skips the dropdown
                    // setup below.
                    if(mandants.size()==1){
                        selectedMandant = (Mandant) mandants.get(0);
                        callDefaultLogin();
                        return;
                    }

                    // With zero or several regions the region input and its label are shown. With
                    // zero entries the dropdown stays empty and confirm stays disabled.
                    tilRegionId.setVisibility(View.VISIBLE);
                    txtRegioId.setVisibility(View.VISIBLE);

                    // Copied into a typed list for the adapter, which displays each Mandant
                    // through its string form.
                    List<Mandant> manList = new ArrayList<>(mandants);

                    ArrayAdapter<Mandant> adapter = new ArrayAdapter<Mandant>(this, android.R.layout.simple_dropdown_item_1line, manList);

                    atvRegionId.setOnItemClickListener((parent, view, position, id) -> {
                        selectedMandant = (Mandant)parent.getAdapter().getItem(position);

                        // A selected region alone enables the button; the hidden PIN field is
                        // not needed.
                        if(selectedMandant!=null){
                            btnConfirm.setEnabled(true);
                        }
                    });

                    // With a threshold of 1, suggestions appear after the first typed character.
                    atvRegionId.setThreshold(1); //will start working from first character

                    atvRegionId.setAdapter(adapter); //the adapter
            }

        } else {
            Log.i(TAG, "BUZERESULT ERROR: " + result.getResultList().toString());
        }
    }

    /**
     * Both Volley callbacks are passed straight to the parent class.
     */
    @Override
    public void notifySuccess(VolleyRequestType requestType, JSONObject response) {
        super.notifySuccess(requestType, response);
    }

    @Override
    public void notifyError(VolleyRequestType requestType, VolleyError error) {
        super.notifyError(requestType, error);
    }
}
