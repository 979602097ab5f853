/*
 * Drives a chained login in which each server reply starts the next request and the results build
 * up in the inherited createdLocalProfile, which onResume replaces with a fresh LocalProfile. The
 * login button sends an OAuth password grant, and notifySuccess then branches on the request type:
 * OAUTH leads to getLogin, and LOGIN leads either to the password-change dialog or to
 * getRelations. GETRELATIONS either hands off to NewLoginSelectRelation or continues with
 * putOAuth, PUTRELATION leads to getRelation, and GETRELATION stores the profile application-wide
 * and calls userTFAInit. The input fields and buttons are locked while a request runs and unlocked
 * on any reply. A language change recreates the activity, either after the language picker returns
 * RESULT_OK or when onResume finds a different language id.
 */
package de.obrebex.app.profile.newpersonalisation;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.VolleyError;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.configuration.Constants;
import de.obrebex.app.configuration.ServerConfig;
import de.obrebex.app.profile.newpersonalisation.loginservicemodels.LoginInformation;
import de.obrebex.app.profile.newpersonalisation.loginservicemodels.LoginRelations;
import de.obrebex.app.profile.newpersonalisation.loginservicemodels.LoginResponse;
import de.obrebex.app.profile.newpersonalisation.loginservicemodels.Relation;
import de.obrebex.app.utility.LocaleHelper;
import de.obrebex.app.utility.Utilities;
import de.obrebex.app.webservice.volley.IResult;
import de.obrebex.app.webservice.volley.VolleyRequestType;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewLoginActivity extends NewPersonalisationActivity implements IResult {

    /**
     * Log tag, used only when the superclass error handling throws inside notifyError.
     */
    private final String TAG = "NewLoginActivity";

    // UI Views
    private MaterialButton btnLogin;
    private MaterialButton btnMore;
    private MaterialButton btnForgot;
    private MaterialButton btnLang;
    private TextView noAccountTextView;
    private AutoCompleteTextView etUsername;
    private TextInputEditText etPassword;
    private ProgressBar progressBar;
    private TextInputLayout tilUsr, tilPW;

    /**
     * usrOK and pwOK are written by the two watchers in fieldValidation, and the login button is
     * enabled only while both are true.
     */
    boolean usrOK = false;
    boolean pwOK = false;
    boolean newPW1FilledCorrect = false;
    boolean newPW2FilledCorrect = false;

    private TextView txtDialogView;

    /**
     * Language id saved in onPause. It stays 0 until the first pause, so updateView skips its
     * language comparison on the first resume.
     */
    private int lastLanguageId;
    /**
     * Request code that onActivityResult matches to recognise the return from the language picker.
     */
    final int RQST_CODE_CHANGE_LANGUAGE = 399;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_login);
        setupActionBar();
        setupUI();
        fieldValidation();
    }

    @Override
    protected void onPause() {
        // Saved before leaving so that the next onResume can tell whether the language was changed
        // elsewhere.
        lastLanguageId = LocaleHelper.getSprachId(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        // A fresh profile on every resume means a login run interrupted by leaving the screen
        // starts again from OAUTH.
        clearResponses();
        updateView();
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from the language picker recreates the activity, so backing out of the
        // picker leaves the screen untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == RQST_CODE_CHANGE_LANGUAGE) {
                recreate();
            }
        }
    }

    /** Private Methods **/

    private void setupUI() {

        // button objects
        tilUsr = findViewById(R.id.username_text_input);
        tilPW = findViewById(R.id.pw_text_input);
        etUsername = findViewById(R.id.editTextUserName);
        tilUsr.setEndIconMode(TextInputLayout.END_ICON_NONE);
        etPassword = findViewById(R.id.editTextPassword);
        progressBar = findViewById(R.id.progressBar);

        btnLang = findViewById(R.id.navbarRightButton);
        btnLang.setVisibility(View.VISIBLE);
        btnLang.setIconResource(R.drawable.ic_language_24);
        btnLang.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        // The language button's label is the current language, so it updates after a recreate.
        btnLang.setText(LocaleHelper.getLanguage(this));
        btnLang.setOnClickListener(v -> {
            Intent intent = new Intent(NewLoginActivity.this, NewLoginSelectLanguageActivity.class);
            startActivityForResult(intent, RQST_CODE_CHANGE_LANGUAGE);
        });

        btnLogin = findViewById(R.id.loginButton);
        // Stays disabled until the watchers see a non-empty username and a password of at least
        // six characters.
        btnLogin.setEnabled(false);
        noAccountTextView = findViewById(R.id.text_view_no_account);
        noAccountTextView.setText(getTranslation("lbl_other_topics_desc"));
        btnMore = findViewById(R.id.btn_more);
        btnMore.setOnClickListener(v -> {
            Intent intent = new Intent(NewLoginActivity.this, NewLoginSelectMagru.class);
            startActivity(intent);
        });
        btnForgot = findViewById(R.id.btn_forgot_data);
        btnForgot.setOnClickListener(v -> launchForgotURL());
        btnLogin.setOnClickListener(v -> {
            // Blocking before the request stops a second submit. notifySuccess or notifyError
            // unblocks the UI when a reply arrives.
            blockUI();
            postOAuth(getPostParamsForOAuthTypePW());
        });
    }

    /**
     * Recreates the activity if the language changed and refreshes the localized texts
     */
    private void updateView() {

        // For example, paused with id 1 and resumed with id 2, the activity is recreated. With a
        // saved id of 0 the check is skipped.
        if (lastLanguageId != 0 && lastLanguageId != LocaleHelper.getSprachId(this)) {
            recreate();
        }
        Resources resources = getBaseContext().getResources();
        btnLogin.setText(resources.getString(R.string.login));
        btnMore.setText(resources.getString(R.string.btn_login_other_topics));
        btnForgot.setText(resources.getString(R.string.lbl_lost_credentials));
        tilUsr.setHint(resources.getString(R.string.lbl_username));
        tilPW.setHint(resources.getString(R.string.lbl_password));
    }

    /**
     * Validates the input and enables the login button only if both credentials are given
     */
    private void fieldValidation() {
        TextWatcher usrWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any single character counts as a valid username.
                if (s.length() > 0)
                    usrOK = true;
                else
                    usrOK = false;
                btnLogin.setEnabled(pwOK && usrOK);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };
        TextWatcher pwWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Six characters is the minimum. For example, "abc12" (5 characters) keeps the
                // button disabled and "abc123" enables it.
                if (s.length() >= 6)
                    pwOK = true;
                else
                    pwOK = false;
                btnLogin.setEnabled(usrOK && pwOK);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };
        etUsername.addTextChangedListener(usrWatcher);
        etPassword.addTextChangedListener(pwWatcher);

        // A key-down of Enter in the password field logs in only when the button is enabled. That
        // event is consumed either way, and every other key event is passed on.
        etPassword.setOnKeyListener((v, keyCode, event) -> {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                if (btnLogin.isEnabled()) {
                    btnLogin.performClick();
                }
                return true;
            }
            return false;
        });
    }

    private void blockUI() {
        progressBar.setVisibility(View.VISIBLE);
        etUsername.setEnabled(false);
        etPassword.setEnabled(false);
        btnLogin.setEnabled(false);
        // A text scale of 0 hides the button label while the progress bar shows, and unblockUI
        // restores it to 1.
        btnLogin.setTextScaleX(0f);
        btnMore.setEnabled(false);
    }
    private void unblockUI() {
        progressBar.setVisibility(View.GONE);
        etUsername.setEnabled(true);
        etPassword.setEnabled(true);
        btnLogin.setEnabled(true);
        btnLogin.setTextScaleX(1f);
        btnMore.setEnabled(true);
    }

    /**
     * Gets the parameters for the OAuth password grant
     */
    private Map<String, String> getPostParamsForOAuthTypePW() {
        // Form fields for the password grant, with the username and password read from the inputs
        // at click time and culture taken from LocaleHelper.
        Map<String, String> params = new HashMap<>();
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("client_secret", "YOUR_CLIENT_SECRET");
        params.put("culture", LocaleHelper.getAcceptLanguage());
        params.put("grant_type", "password");
        params.put("password", etPassword.getText().toString());
        params.put("username", etUsername.getText().toString());
        return params;
    }

    /**
     * Opens the recovery URL of the configured server system
     */
    private void launchForgotURL() {
        String url;

        // The checks run in order (dev, prep, beta, test2), the first match wins, and the live URL
        // is used when none match.
        if (ServerConfig.isDev()) {
            url = "https://dev.auth.example/cwgui/cwlogin/recover.html";
        } else if (ServerConfig.isPrep()) {
            url = "https://prep.auth.example/cwgui/cwlogin/recover.html";
        } else if (ServerConfig.isBeta()) {
            url = Constants.LOGIN_FORGOT_BETA;
        } else if (ServerConfig.isTest2()) {
            url = "https://test2.auth.example/cwgui/cwlogin/recover.html";
        } else {
            url = Constants.LOGIN_FORGOT_LIVE;
        }

        // Appends the language as query parameter l. This assumes the chosen base URL has no query
        // string yet.
        url = url.concat("?l=" + LocaleHelper.getAcceptLanguage());
        openUrlInCustomTab(this, url);
    }

    private void clearResponses() {
        createdLocalProfile = new LocalProfile();
    }

    /**
     * Interface method that processes a successful Request
     *
     * @param requestType {@code VolleyRequestType} enum indicating the successful Request
     * @param response {@code JSONObject} with the response data
     */
    @Override
    public void notifySuccess(VolleyRequestType requestType, JSONObject response) {

        // Unblocks on every reply, including those that start the next chained request, so the
        // inputs are briefly active between steps.
        unblockUI();

        if(requestType == VolleyRequestType.OAUTH) {

            // The OAUTH reply gives the first LoginResponse, which the following calls build on.
            LoginResponse loginResponse = new LoginResponse(response);
            createdLocalProfile.setLoginResponse(loginResponse);
            // Call next service
            getLogin();

        } else if (requestType == VolleyRequestType.LOGIN) {
            try {
                // Reads the "data" object. On a JSONException the trace is printed and the chain
                // stops here.
                LoginInformation loginInformation = new LoginInformation(response.getJSONObject("data"));
                createdLocalProfile.setLoginInformation(loginInformation);

                // When a change is required the chain stops at the dialog. After a LOGINSECRET
                // success the password field is cleared, so the user logs in again with the new
                // password.
                if (loginInformation.isPasswordChangeRequired()) {
                    showPWChangeDialog();
                } else {
                    // Call next service
                    getRelations();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestType == VolleyRequestType.GETRELATIONS) {
            // Can be 1 up to n (profiles for this users)
            LoginRelations loginRelations = new LoginRelations(response);
            createdLocalProfile.setLoginRelations(loginRelations);

            /**
             * If only 1 profile is linked for this user - dont show selection activity for profiles
             * because the only one is automatically selected
             */
            if (loginRelations.getLRelationsData().getLength() > 1) {
                // The profile is stored application-wide before handing off, and the login name
                // travels as extra "LOGINNAME" to the selection screen.
                CambioApplication.getInstance().setLocalProfile(createdLocalProfile);
                Intent intent = new Intent(this, NewLoginSelectRelation.class);
                intent.putExtra("LOGINNAME", etUsername.getText().toString());
                startActivity(intent);
            } else {
                createdLocalProfile.setRelation(loginRelations.getLRelationsData().getRelations().get(0));
                putOAuth(loginRelations.getLRelationsData().getRelations().get(0).getRelationID());
            }
        } else if (requestType == VolleyRequestType.PUTRELATION) {
            // The PUTRELATION reply replaces the LoginResponse from OAUTH in the profile before
            // getRelation is called.
            LoginResponse loginResponse = new LoginResponse(response);
            createdLocalProfile.setLoginResponse(loginResponse);
            getRelation();
        } else if (requestType == VolleyRequestType.GETRELATION) {

            Relation relation = null;
            try {
                JSONObject jsonObject = response.getJSONObject("data");
                JSONArray jsonArray = jsonObject.getJSONArray("items");
                // Each pass overwrites relation, so it ends as the last entry of "items". An empty
                // array leaves it null.
                for (int i = 0; i < jsonArray.length(); i++) {
                    relation = new Relation(jsonArray.getJSONObject(i));
                }

                createdLocalProfile.setRelation(relation);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even when parsing failed above, passing the access token of the latest stored
            // LoginResponse to userTFAInit.
            CambioApplication.getInstance().setLocalProfile(createdLocalProfile);
            userTFAInit("UserProfilInit", createdLocalProfile.getLoginResponse().getAccessToken(), null);
        } else if (requestType == VolleyRequestType.LOGINSECRET) {
            try {
                // Success is read from header.metaInformation.success. A false value or missing
                // keys show no dialog.
                JSONObject jsonObject = (JSONObject) response.get("header");
                jsonObject = jsonObject.getJSONObject("metaInformation");

                if (jsonObject.getBoolean("success")) {
                    Utilities.simpleInfoDialog(this,
                            getString(R.string.login_new_pw_success_title),
                            getString(R.string.login_new_pw_success_body));
                    etPassword.setText("");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The superclass sees every reply type after the handling above.
        super.notifySuccess(requestType, response);
    }

    /**
     * Interface method that processes a responded error
     *
     * @param requestType {@code VolleyRequestType} enum indicating which request failed
     * @param error {@code VolleyError} with the particular Volley error
     */
    @Override
    public void notifyError(VolleyRequestType requestType, VolleyError error) {
        unblockUI();
        progressBar.setVisibility(View.GONE);
        // An exception from the superclass handling is logged rather than propagated.
        try {
            super.notifyError(requestType, error);
        } catch (Exception e) {
            Log.e(TAG, "Error on notifyError", e);
        }
    }

    /**
     * One shared rule for the three dialog fields. The positive button is enabled only when both
     * new passwords pass Utilities.isValidPassword, match each other, and the current password is
     * not empty.
     */
    private TextWatcher validateNewPasswordWatcher(AlertDialog dialog, TextInputLayout tilCurrPW, TextInputLayout tilPW1, TextInputLayout tilPW2) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {

                // All three fields are read on every change, whichever field fired, so the rule
                // always sees their current state.
                String txtNew1 = Objects.requireNonNull(tilPW1.getEditText()).getEditableText().toString();
                String txtNew2 = Objects.requireNonNull(tilPW2.getEditText()).getEditableText().toString();
                String txtCurr = Objects.requireNonNull(tilCurrPW.getEditText()).getEditableText().toString();

                if (Utilities.isValidPassword(txtNew1) && Utilities.isValidPassword(txtNew2)) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(txtNew1.equals(txtNew2) && !txtCurr.isEmpty());
                } else {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                }
            }
        };
    }

    /**
     * Shows a dialog to the user to change their password if needed.
     * */
    private void showPWChangeDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.RateDialogStyle);

        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.new_login_change_pw_dialog, null);

        // Textviews
        txtDialogView = dialogView.findViewById(R.id.txtContent);

        // Inputfields
        TextInputLayout tilLoginName = dialogView.findViewById(R.id.til_username);
        TextInputLayout tilCurrPw = dialogView.findViewById(R.id.til_current_pw);
        TextInputLayout tilPw1 = dialogView.findViewById(R.id.til_new_pw_1);
        TextInputLayout tilPw2 = dialogView.findViewById(R.id.til_new_pw_2);

        // Assign values from layout
        txtDialogView.setText(getString(R.string.txt_change_pw));
        // Prefills the login name from LoginInformation. The three calls below make the field
        // read-only.
        Objects.requireNonNull(tilLoginName.getEditText()).setText(createdLocalProfile.getLoginInformation().getLoginName());
        tilLoginName.getEditText().setFocusable(false);
        tilLoginName.getEditText().setClickable(false);
        tilLoginName.getEditText().setCursorVisible(false);
        // Each start icon toggles its field's helper text on and off.
        tilCurrPw.setStartIconOnClickListener(v -> {
            if (!tilCurrPw.isHelperTextEnabled()) {
                tilCurrPw.setHelperText(getString(R.string.lbl_current_pw_info));
                tilCurrPw.setHelperTextEnabled(true);
            } else {
                tilCurrPw.setHelperText(null);
                tilCurrPw.setHelperTextEnabled(false);
            }
        });
        tilPw1.setStartIconOnClickListener(v -> {
            if (!tilPw1.isHelperTextEnabled()) {
                tilPw1.setHelperText(getString(R.string.lbl_new_pw_info));
                tilPw1.setHelperTextEnabled(true);
            } else {
                tilPw1.setHelperText(null);
                tilPw1.setHelperTextEnabled(false);
            }
        });
        tilPw2.setStartIconOnClickListener(v -> {
            if (!tilPw2.isHelperTextEnabled()) {
                tilPw2.setHelperText(getString(R.string.lbl_new_pw_repeat_info));
                tilPw2.setHelperTextEnabled(true);
            } else {
                tilPw2.setHelperText(null);
                tilPw2.setHelperTextEnabled(false);
            }
        });

        alertDialogBuilder.setView(dialogView);

        // With cancellation off, only the two buttons close the dialog.
        alertDialogBuilder.setCancelable(false).setPositiveButton(getString(R.string.btn_confirm_pw_change), (dialog, which) -> {

            Map<String, String> postParams = new HashMap<>();
            // The new password is taken from the repeat field, which the watcher has already
            // required to equal the first one.
            postParams.put("password", Objects.requireNonNull(tilPw2.getEditText()).getText().toString());
            postParams.put("oldPassword", Objects.requireNonNull(tilCurrPw.getEditText()).getText().toString());
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("data", new JSONObject(postParams));
                // Request body shape: {"data": {"password", "oldPassword"}, "storageUID"}. Its
                // reply arrives in notifySuccess as LOGINSECRET.
                jsonObject.put("storageUID", createdLocalProfile.getLoginInformation().getStorageUID());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            blockUI();
            putLoginSecret(jsonObject);
        }).setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());

        // Dialog built and shown
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.create();
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The positive button is disabled right after showing, so it stays off until the watchers
        // added next approve the input.
        alertDialog.show();

        // Disable positive button initially
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

        // Adding the TextWatchers for the EditTexts on the dialogBox that enable the positive button if all three EditText fields meet various conditions
        Objects.requireNonNull(tilCurrPw.getEditText()).addTextChangedListener(validateNewPasswordWatcher(alertDialog, tilCurrPw, tilPw1, tilPw2));
        // Each field gets its own watcher instance, but all of them check the same three fields.
        Objects.requireNonNull(tilPw1.getEditText()).addTextChangedListener(validateNewPasswordWatcher(alertDialog, tilCurrPw, tilPw1, tilPw2));
        Objects.requireNonNull(tilPw2.getEditText()).addTextChangedListener(validateNewPasswordWatcher(alertDialog, tilCurrPw, tilPw1, tilPw2));
    }
}
