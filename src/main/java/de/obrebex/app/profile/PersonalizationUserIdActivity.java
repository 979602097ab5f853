/*
 * Signs a user in to a client, either with a customer number and a four-digit PIN or, on a
 * no-customer path, without typed credentials, through a chain of asynchronous web requests whose
 * results all come back to onRequestFinished. onCreate reads the client, language id and group id
 * from the intent extras, requests the client profile and binds the views, and onResume applies
 * the translated labels. On the customer path a confirm click sends a TFA init. Its result either
 * opens a personal-details dialog that resends the TFA init, starts a second-factor screen, or
 * goes straight to the profile init. The profile init result then leads to an identification
 * screen or a confirmation screen. When reqForNoCust is set, both steps use a stored timestamp
 * instead of typed input and the chain goes on through profile confirm and login to a no-customer
 * screen.
 */
package de.obrebex.app.profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.InfoActivity;
import de.obrebex.app.R;
import de.obrebex.app.configuration.UserProfile;
import de.obrebex.app.model.MadaProfilKeys;
import de.obrebex.app.model.MadaProfile;
import de.obrebex.app.model.Mandant;
import de.obrebex.app.profile.newpersonalisation.NewLoginActivity;
import de.obrebex.app.profile.newpersonalisation.NewLoginConfirmUserActivity;
import de.obrebex.app.profile.newpersonalisation.NewLoginScndAuthActivity;
import de.obrebex.app.profile.newpersonalisation.NewPersonalisationActivity;
import de.obrebex.app.profile.newpersonalisation.loginservicemodels.TFAState;
import de.obrebex.app.profile.newpersonalisation.loginservicemodels.TFAType;
import de.obrebex.app.profile.newpersonalisation.loginservicemodels.UserTfa;
import de.obrebex.app.utility.LocaleHelper;
import de.obrebex.app.utility.SecureStore;
import de.obrebex.app.utility.Utilities;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webviews.mycambio.MyCambioWVActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Login Activity
 */

public class PersonalizationUserIdActivity extends PersonalizationActivity implements View.OnClickListener {

    private static final String TAG = "PersonalizationUserIdActivity";

    private Button btnConfirm;
    private Button btnNoCustomer;
    private Button btnBecomeCustomer;
    private Button btnShowKDPINFields;
    private Button btnRegisterPrivate;
    private Button btnRegisterCompany;
    private Button btnValidate;
    private Button btnNewFb;
    private TextView txtInfoNoCustTitle;
    private TextView txtInfoDefaultLoginTitle;
    private TextView lblChooseType;
    private TextInputEditText editKundenNr;
    private TextInputEditText editPin;
    private View viewRegisterTypeSelect;
    private View grayingOverlay;
    private View viewValidate;
    private View viewNewFb;
    /**
     * Parameters of the last profile init request, kept as a field so the IDENTIFY branch of
     * onRequestFinished can hand them to the person screen.
     */
    private HashMap<String, String> params;

    private Mandant mandant;
    /**
     * Client profile, set only when the MADAPROFILGET result arrives, so it stays null until then;
     * the click handlers read it at click time.
     */
    private MadaProfile mp;
    /**
     * Result of the latest TFA init; callDefaultLogin reads its access token from it, so it must
     * be set before that method runs.
     */
    private UserTfa userTfa;
    private String sprachId;
    private String magruId;

    /**
     * Set in setLabels when the client has a usable sign-in URL; showKdNrPINField reveals the
     * input block with animation only when this is true.
     */
    private boolean hasCWLogin = false;

    private TextView txtInfoValidate;
    private TextView txtInfoNewFb;
    /**
     * Switches callUserTfa, callDefaultLogin and onRequestFinished to the no-customer path;
     * onResume sets it back to false each time the screen returns.
     */
    private boolean reqForNoCust = false;

    /**
     * Set Labels from Language ID
     */
    private void setLabels() {

        btnConfirm.setText(getTranslation("login_kdrn_btn_login"));

        btnNoCustomer.setText(getTranslation("login_btn_no_customer_infos"));
        btnBecomeCustomer.setText(getTranslation("login_btn_become_customer"));
        txtInfoNoCustTitle.setText(getTranslation("no_customer_question"));
        txtInfoDefaultLoginTitle.setText(getTranslation("login_kdnr_info_title"));
        btnShowKDPINFields.setText(getTranslation("login_kdnr_btn"));
        lblChooseType.setText(getTranslation("register_for_text"));
        btnRegisterPrivate.setText(getTranslation("register_private"));
        btnRegisterCompany.setText(getTranslation("register_company"));

        // The sign-in URL counts only when it is non-null, non-empty and does not contain "dummy";
        // this is the only place the flag is set to true.
        if (mandant.getUrlAnmelden(sprachId) != null && !mandant.getUrlAnmelden(sprachId).equals("")
                && !mandant.getUrlAnmelden(sprachId).contains("dummy"))
            hasCWLogin = true;
        // wenn validate url vorhanden ist dann muss der View angezeigt werden wenn nicht soll er ausgeblendet sein
        if (mandant.getUrlValidieren() == null || "".equals(mandant.getUrlValidieren())) {
            // Without a validate URL the whole validate block is hidden and its labels are left
            // unset.
            viewValidate.setVisibility(View.GONE);
        } else {
            txtInfoValidate.setText(getTranslation("login_validate_title"));
            btnValidate.setText(getTranslation("login_btn_validate"));
        }

        // Without a newFB URL its block is hidden as well, the same way as the validate block.
        if (mandant.getUrlnewFB() == null || "".equals(mandant.getUrlnewFB())) {
            viewNewFb.setVisibility(View.GONE);
        } else {
            txtInfoNewFb.setText(getTranslation("login_newFBInfo"));
            // Unlike the other labels, this text comes from the string resources and not from
            // getTranslation.
            btnNewFb.setText(getString(R.string.login_btn_newFB));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the locale chosen through LocaleHelper applies to this
        // screen's resources.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_login_userid);
        // Without extras, mandant, sprachId and magruId keep their null values.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mandant = (Mandant) b.getSerializable("Mandant");
            sprachId = b.getString("SprachId");
            magruId = b.getString("MaGruId");
        }

        // get mada profile
        if (mandant != null) {
            // Fetches the client profile asynchronously; the result arrives in onRequestFinished
            // as MADAPROFILGET and fills mp.
            BuzeRequest buzeRequest = new BuzeRequest(this::onRequestFinished);
            buzeRequest.madaprofilget(mandant.getItemId());
            buzeRequest.execute();
        }
        setupActionBar(mandant.getName(), true);
        editKundenNr = findViewById(R.id.editKundenNr);
        editPin = findViewById(R.id.editPIN);

        btnConfirm = findViewById(R.id.btnUserinit);
        btnNoCustomer = findViewById(R.id.btnNoCustomer);
        btnBecomeCustomer = findViewById(R.id.btnNoCustomerRegisterNow);
        txtInfoNoCustTitle = findViewById(R.id.txtInfoFirstLine);
        txtInfoDefaultLoginTitle = findViewById(R.id.txtInfoKdnrPIN);

        btnShowKDPINFields = findViewById(R.id.btnShowKDPINFields);
        btnShowKDPINFields.setOnClickListener(this);
        viewRegisterTypeSelect = findViewById(R.id.buttonswitch);
        lblChooseType = findViewById(R.id.topPanel);
        grayingOverlay = findViewById(R.id.grayingOverlay);
        grayingOverlay.setOnClickListener(this);

        btnRegisterPrivate = findViewById(R.id.btnRegisterPrivate);
        btnRegisterCompany = findViewById(R.id.btnRegisterCompany);
        btnRegisterPrivate.setOnClickListener(this);
        btnRegisterCompany.setOnClickListener(this);

        // Sets the raw input type so the customer number field gets a phone-style keypad.
        editKundenNr.setRawInputType(InputType.TYPE_CLASS_PHONE);
        btnConfirm.setOnClickListener(this);
        // These handlers pass whatever mp holds when the button is tapped, which depends on
        // whether the profile request has finished.
        btnNoCustomer.setOnClickListener(v -> {
            openMadaProfileUrl(this, mp, MadaProfilKeys.AppUrlWebsite, false);
        });
        btnBecomeCustomer.setOnClickListener(v -> {
            openMadaProfileUrl(this, mp, MadaProfilKeys.AppUrlNewCustomer, false);
        });

        TextView txtViewImpressum = findViewById(R.id.txtViewImpressum);
        // ORs the underline flag into the existing paint flags so the other flags are kept.
        txtViewImpressum.setPaintFlags(txtViewImpressum.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtViewImpressum.setOnClickListener(v -> openMadaProfileUrl(this, mp, MadaProfilKeys.AppUrlImprint, false));

        viewValidate = findViewById(R.id.validateSet);
        txtInfoValidate = findViewById(R.id.txtInfoValidate);
        btnValidate = findViewById(R.id.btnValidate);
        btnValidate.setOnClickListener(v -> openUrlInCustomTab(this, mandant.getUrlValidieren()));

        viewNewFb = findViewById(R.id.newFBSet);
        txtInfoNewFb = findViewById(R.id.txtInfonewFB);
        btnNewFb = findViewById(R.id.btnNewFB);
        btnNewFb.setOnClickListener(v -> {
            // The URL template's placeholders are filled in order: %1 with the client item id, %2
            // with the region id and %3 with the app language. For example ".../%1/%2/%3" with
            // item 7, region 3 and "de" becomes ".../7/3/de".
            String url = mandant.getUrlnewFB();
            String itemId = mandant.getItemId();
            String lang = LocaleHelper.getLanguage(this);
            String regionId = mandant.getRegionId();
            url = url.replace("%1", itemId);
            url = url.replace("%2", regionId);
            url = url.replace("%3", lang);
            Uri uri = Uri.parse(url);
            Log.i("TST", "newFBURL:" + url);
            // Opens the URL in the in-app web view, with an extra marker, rather than in an
            // external browser.
            Intent newIntent = new Intent(this, MyCambioWVActivity.class);
            newIntent.putExtra("URL", uri.toString());
            newIntent.putExtra("NEUERFB", "NEUERFBUNKNOWN");
            startActivity(newIntent);
        });
    }

    /**
     * Returns a timestamp stored once in the "KeinKunde" preferences. The first call formats the
     * current time as yyyy-MM-dd HH:mm:ss and adds a quoted literal Z, stores it and returns it.
     * Every later call returns the stored string, so the value stays the same across launches.
     */
    private String noCustomerTimestamp() {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("KeinKunde", Context.MODE_PRIVATE);
        if (!prefs.contains("TS")) {
            DateTime dt = new DateTime();
            String pattern = "yyyy-MM-dd HH:mm:ss'Z'";
            String res = dt.toString(DateTimeFormat.forPattern(pattern));
            SharedPreferences.Editor e = prefs.edit();
            e.putString("TS", res);
            // apply writes in the background; the freshly built string is returned directly, so
            // the caller does not wait for the write.
            e.apply();
            return res;
        } else {
            return prefs.getString("TS", "null");
        }
    }

    /**
     * Resume Activity and reset all necessary variables and set labels
     */
    @Override
    public void onResume() {
        super.onResume();
        // Sets the customer path again on every return to this screen. The labels are applied here
        // after the views were bound in onCreate, so they are set again whenever the screen comes
        // back.
        reqForNoCust = false;
        setLabels();
    }

    @Override
    public void onClick(View view) {
        // Handles clicks by comparing the view with the fields bound in onCreate; only the views
        // that were given this activity as listener arrive here.
        if (view == btnShowKDPINFields) {
            showKdNrPINField(true);
        } else if (view == btnConfirm) {
            // Login starts with the TFA init, not with the profile init; the profile init follows
            // later from onRequestFinished.
            callUserTfa();
        } else if (view == grayingOverlay) {
            // Fades the overlay out after a 100 ms offset and slides the register-type panel down.
            // Both views are set to GONE right away, and the started animations only play over
            // them.
            Animation animGray = new AlphaAnimation(1.0f, 0.0f);
            animGray.setInterpolator(new AccelerateInterpolator());
            animGray.setStartOffset(100);
            animGray.setDuration(100);

            AnimationSet overlayAnimation = new AnimationSet(false);
            overlayAnimation.addAnimation(animGray);

            Animation slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_down);

            viewRegisterTypeSelect.startAnimation(slideDownAnimation);
            grayingOverlay.startAnimation(overlayAnimation);

            viewRegisterTypeSelect.setVisibility(View.GONE);
            grayingOverlay.setVisibility(View.GONE);
        } else if (view == btnRegisterPrivate) {
            Intent intent = new Intent(this, PersonalizationNoCustomerDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("Mandant", mandant);
            bundle.putString("Type", "Privatkunde");
            // magruId arrives as a string extra; parseInt throws if it is null or not numeric.
            bundle.putInt("MaGruId", Integer.parseInt(magruId));
            intent.putExtras(bundle);
            startActivity(intent);
            // A simulated overlay click closes the register-type panel with the same animation as
            // a real tap on the overlay.
            grayingOverlay.performClick();
        } else if (view == btnRegisterCompany) {
            String lang = CambioApplication.getInstance().getLanguage();
            String baseUrl = calcNkkBaseUrl(Integer.parseInt(magruId));
            // Builds base + "becomecustomer/ext/" + lang/itemId/regionId/2. For example, language
            // "de", item 7 and region 3 give base + "becomecustomer/ext/de/7/3/2". The page opens
            // through ACTION_VIEW, outside the app.
            String url = baseUrl +"becomecustomer/ext/" + lang + "/" + mandant.getItemId() + "/" + mandant.getRegionId() + "/2";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            grayingOverlay.performClick();
        }
    }

    /**
     * Runs the profile init with no extra fields.
     */
    private void callDefaultLogin() {
        callDefaultLogin(null);
    }

    /**
     * Sends the profile init with the access token from the current userTfa and the client's
     * region id. The no-customer path skips field validation and sends only these two parameters.
     * The customer path validates the fields first, then adds any extra fields and the language
     * id. The map is kept in params for later use.
     */
    private void callDefaultLogin(HashMap<String, String> additionalInfos) {
        if (reqForNoCust) {
            params = new HashMap<>();
            params.put("AccessToken", userTfa.getBuzeToken());
            params.put("RegionId", mandant.getRegionId());
            BuzeRequest buzeRequest = new BuzeRequest(this);
            buzeRequest.userprofilinitNew(params);
            buzeRequest.execute();
        } else {
            if (validateTextFields()) {
                params = new HashMap<>();
                params.put("AccessToken", userTfa.getBuzeToken());
                params.put("RegionId", mandant.getRegionId());
                // Extra entries could replace AccessToken or RegionId if they use the same key,
                // but SprachId is put after them and so always holds the screen's language id.
                if (additionalInfos != null)
                    params.putAll(additionalInfos);
                params.put("SprachId", sprachId);

                if (additionalInfos != null)
                    params.putAll(additionalInfos);
                params.put("SprachId", sprachId);

                BuzeRequest buzeRequest = new BuzeRequest(this);
                buzeRequest.userprofilinitNew(params);
                buzeRequest.execute();
            }
        }
    }

    /**
     * Starts the TFA init without personal details; the details dialog calls the other overload.
     */
    private void callUserTfa() {
        callUserTfa(null);
    }

    /**
     * Builds the TFA string as itemId-customerNumber-PIN; for example item 7, number 12345 and PIN
     * 0000 give "7-12345-0000". The no-customer path replaces the number with a fixed value and
     * the PIN with the stored timestamp, and sends no extra fields. The answer comes back as
     * USERTFAINIT.
     */
    private void callUserTfa(HashMap<String, String> additionalInfos) {
        if (reqForNoCust) {
            String userTFA = mandant.getItemId() + "-" + "33333" + "-" + noCustomerTimestamp();
            BuzeRequest buzeRequest = new BuzeRequest(this);
            buzeRequest.userTFAInit("UserProfilInitKp", userTFA, null);
            buzeRequest.execute();
        } else {
            if (validateTextFields()) {
                String userTFA = mandant.getItemId() + "-" + editKundenNr.getText().toString() + "-" + editPin.getText().toString();
                BuzeRequest buzeRequest = new BuzeRequest(this);
                buzeRequest.userTFAInit("UserProfilInitKp", userTFA, additionalInfos);
                buzeRequest.execute();
            }
        }
    }

    /**
     * With animate set, slides the input block in from the bottom over 250 ms, fades the show
     * button out when the slide starts and scrolls to the bottom when it ends. Without animate, it
     * shows the block and hides the button at once.
     */
    private void showKdNrPINField(boolean animate) {
        final ViewGroup transitionsContainer = findViewById(R.id.rlContractDataInput);
        final NestedScrollView sView = findViewById(R.id.scrollViewLogin);
        ViewGroup tableLayout = findViewById(R.id.tblUserData);

        if (animate) {
            Transition.TransitionListener transitionListener = new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(final Transition transition) {
                    hideKdNrPINButton(true);
                }

                @Override
                public void onTransitionEnd(final Transition transition) {
                    sView.fullScroll(NestedScrollView.FOCUS_DOWN);
                }

                @Override
                public void onTransitionCancel(final Transition transition) {

                }

                @Override
                public void onTransitionPause(final Transition transition) {

                }

                @Override
                public void onTransitionResume(final Transition transition) {

                }
            };
            Transition nextTransition = new Slide(Gravity.BOTTOM);
            nextTransition.setDuration(250);
            nextTransition.addTarget(transitionsContainer);
            nextTransition.addListener(transitionListener);

            // beginDelayedTransition has to run before the visibility change, otherwise the change
            // would not be animated.
            TransitionManager.beginDelayedTransition(tableLayout, nextTransition);
            // The block becomes visible only when hasCWLogin is true; otherwise it is set to GONE.
            transitionsContainer.setVisibility(hasCWLogin ? View.VISIBLE : View.GONE);
        } else {
            transitionsContainer.setVisibility(View.VISIBLE);
            hideKdNrPINButton(false);
        }
    }

    private void hideKdNrPINButton(boolean animate) {
        View showButton = findViewById(R.id.btnShowKDPINFields);
        ViewGroup tableLayout = findViewById(R.id.tblUserData);
        if (animate) {
            // The 50 ms fade starts inside the 250 ms slide that triggered it, from the slide's
            // start listener.
            Transition nextTransition = new Fade();
            nextTransition.setDuration(50);
            nextTransition.addTarget(showButton);

            TransitionManager.beginDelayedTransition(tableLayout, nextTransition);
        }
        // The button is hidden in both cases; the transition only animates this change when
        // animate is true.
        showButton.setVisibility(View.GONE);
    }

    /**
     * toggleSoftInput opens the keyboard when it is closed and closes it when it is open.
     */
    public void openKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Accepts a customer number of 1 to 8 characters and a PIN of exactly 4. For example, a
     * 9-character number fails the first check, and a 5-character number with a 3-digit PIN fails
     * the second. An error is shown only on the first field that fails.
     */
    public boolean validateTextFields() {
        editPin.setError(null);
        if (editKundenNr.length() > 8 || editKundenNr.length() == 0) {
            editKundenNr.setError(getTranslation("kdnr_error_hint"));
            return false;
        } else if (editPin.length() != 4) {
            editPin.setError(getTranslation("pin_error_hint"));
            return false;
        }
        return true;
    }

    @Override
    public void onRequestFinished(BuzeResult buzeResult) {
        if (buzeResult.getState() == 1) {
            if (buzeResult.getType() == BuzeType.USERPROFILINIT) {
                // Only the first entry of the result list is read.
                HashMap<String, Object> result = (HashMap<String, Object>) buzeResult.getResultList().get(0);
                if (result != null) {
                    if (reqForNoCust) {
                        // No-customer path: stores the user id and sends the profile confirm,
                        // whose result then starts the login.
                        if ("DATA".equals(result.get("Type"))) {
                            HashMap<String, String> userData = (HashMap<String, String>) result.get("UserData");
                            CambioApplication.getInstance().setUserId(userData.get("UserId"));
                            BuzeRequest buzeRequest = new BuzeRequest(this);
                            buzeRequest.userprofilconfirm();
                            buzeRequest.execute();
                        }
                    } else {
                        // The server asks for identification: the request parameters, the region
                        // code and the message content go to the person screen with request code
                        // 1.
                        if ("IDENTIFY".equals(result.get("Type"))) {
                            Intent intent = new Intent(this, PersonalizationPersonActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("UserParams", params);
                            bundle.putString("RegioKz", mandant.getRegioKz());
                            bundle.putString("BuzeMsg", ((HashMap<String, String>) result.get("BuzeMsg")).get("Content"));
                            intent.putExtras(bundle);
                            setHiddenByUserAction();
                            startActivityForResult(intent, 1);
                        } else if ("DATA".equals(result.get("Type"))) {
                            HashMap<String, String> userData = (HashMap<String, String>) result.get("UserData");
                            CambioApplication.getInstance().setUserId(userData.get("UserId"));
                            Intent intent = new Intent(this, NewLoginConfirmUserActivity.class);
                            intent.putExtra("PesonalizationText", (String) result.get("Content"));
                            setHiddenByUserAction();
                            startActivityForResult(intent, 1);
                        }
                    }
                } else {
                    setHiddenByUserAction();
                }
            }
            if (buzeResult.getType() == BuzeType.USERTFAINIT) {
                if (reqForNoCust) {
                    userTfa = new UserTfa(buzeResult.getResultList().get(0));
                    // DENY or ERROR shows the server's error text; any other state goes on to the
                    // profile init.
                    if (userTfa.getState() == TFAState.DENY || userTfa.getState() == TFAState.ERROR) {
                        Utilities.simpleInfoDialog(this, getString(R.string.error), userTfa.getErrorMsgContent());
                    } else {
                        callDefaultLogin();
                    }
                } else {
                    userTfa = new UserTfa(buzeResult.getResultList().get(0));
                    // Checked in this order: the IDENTIFY state first, then the SMS type, then the
                    // NONE type; anything else falls through to the error dialog.
                    if (userTfa.getState() == TFAState.IDENTIFY) {
                        // Asks for first name, last name and birth date. OK resends the TFA init
                        // with these as extra fields, so the dialog can open again if the server
                        // again answers IDENTIFY.
                        AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.RateDialogStyle);
                        LayoutInflater inflater = LayoutInflater.from(this);
                        @SuppressLint("InflateParams")
                        View dialog_view = inflater.inflate(R.layout.new_login_persodetails_dialog, null);
                        TextView content = dialog_view.findViewById(R.id.txtContent);
                        TextInputLayout tilFirstname = dialog_view.findViewById(R.id.tilFirstname);
                        TextInputLayout tilLastname = dialog_view.findViewById(R.id.tilLastname);
                        DatePicker datePicker = dialog_view.findViewById(R.id.editDate);
                        content.setText(userTfa.getContent());
                        alert.setView(dialog_view);
                        alert.setCancelable(false)
                                .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                                    datePicker.clearFocus();
                                    HashMap<String, String> additionalInfos = new HashMap<>();
                                    additionalInfos.put("Vorname", Objects.requireNonNull(tilFirstname.getEditText()).getText().toString());
                                    additionalInfos.put("Nachname", Objects.requireNonNull(tilLastname.getEditText()).getText().toString());
                                    additionalInfos.put("GebDatum", getDateFromDatePicker(datePicker));
                                    callUserTfa(additionalInfos);
                                })
                                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
                        AlertDialog dialog = alert.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();

                        // OK stays disabled until both name fields hold text; it must be looked up
                        // after show, once the dialog's buttons exist.
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                        // Reset before the watchers are attached, because these flags are fields
                        // shared by every dialog this screen opens.
                        firstFilled = false;
                        secondFilled = false;

                        // Each field gets its own watcher; the watcher tells the two fields apart
                        // by comparing the Editable it receives.
                        Objects.requireNonNull(tilFirstname.getEditText()).addTextChangedListener(validateNameWatcher(dialog, tilFirstname, tilLastname));
                        Objects.requireNonNull(tilLastname.getEditText()).addTextChangedListener(validateNameWatcher(dialog, tilFirstname, tilLastname));

                    } else if (userTfa.getType() == TFAType.SMS) {
                        // The TFA result reaches the second-factor screen through a static setter,
                        // not through intent extras.
                        NewPersonalisationActivity.setUserProfileTFA(userTfa);
                        setHiddenByUserAction();
                        // A verified code comes back as RESULT_OK (request code 2) and goes on as
                        // with TFA type NONE.
                        startActivityForResult(new Intent(this, NewLoginScndAuthActivity.class), 2);
                    } else if (userTfa.getType() == TFAType.NONE) {
                        callDefaultLogin();
                    } else {
                        // Fallback for any other type, showing the server's error text. With
                        // ERROR, OK restarts the login screen in a new task and clears the current
                        // one. With DENY, OK only closes the dialog. Other states get a dialog
                        // without buttons.
                        AlertDialog dialog = new AlertDialog.Builder(this).create();
                        dialog.setTitle(getString(R.string.error));
                        dialog.setMessage(userTfa.getErrorMsgContent());
                        switch (userTfa.getState()) {
                            case ERROR:
                                dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), (dialogInterface, which) -> {
                                    Intent i = new Intent(this, NewLoginActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(i);
                                });
                                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), (dialogInterface, which) -> dialogInterface.dismiss());
                                break;
                            case DENY:
                                dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), (dialogInterface, which) -> dialogInterface.dismiss());
                                break;
                        }
                        dialog.show();
                    }
                }
            }

            // The confirm result starts the login; in this code, only the no-customer branch sends
            // a profile confirm.
            if (buzeResult.getType() == BuzeType.USERPROFILCONFIRM) {
                BuzeRequest buzeRequest = new BuzeRequest(this);
                buzeRequest.login();
                buzeRequest.execute();
            }

            if (buzeResult.getType() == BuzeType.LOGIN) {
                // The first result map becomes the user profile, which is stored in the
                // application object and passed on.
                UserProfile userProfile = new UserProfile((HashMap) buzeResult.getResultList().get(0));
                CambioApplication.getInstance().setUserProfile(userProfile);
                Intent intent = new Intent(this, PersonalizationNoCustomerActivity.class);
                // Passes on the extras this screen was started with, with the language id, group
                // id, client and profile set on top.
                Bundle b = getIntent().getExtras();
                b.putString("SprachId", sprachId);
                b.putString("MaGruId", magruId);
                b.putSerializable("Mandant", mandant);
                b.putSerializable("UserProfile", userProfile);
                intent.putExtras(b);
                setHiddenByUserAction();
                startActivity(intent);

                // Show an additional info screen for German language and MaGruId 2
                if (CambioApplication.getInstance().getLanguage().equals("de") && magruId.equals("2")) {
                    Intent infoIntent = new Intent(this, InfoActivity.class);
                    infoIntent.putExtra("msgIcon", R.drawable.ic_msg_check_warn);
                    infoIntent.putExtra("lang_error_de-be", true);
                    infoIntent.putExtra("Label", getTranslation("info"));
                    startActivity(infoIntent);
                }
            }

            if (buzeResult.getType() == BuzeType.MADAPROFILGET) {
                // The whole result list goes into the profile, while the other branches read only
                // the first entry.
                mp = new MadaProfile(buzeResult.getResultList());
            }

        } else if (buzeResult.getState() != 1) {
            if (buzeResult.getType() == BuzeType.USERPROFILINIT) {
                // After a failed profile init the PIN is cleared so it has to be entered again;
                // the customer number is kept.
                Objects.requireNonNull(editPin.getText()).clear();
                setHiddenByUserAction();
            }
        }
    }

    /**
     * DatePicker and Calendar both count months from zero, so the month passes through unchanged.
     * Calendar.getInstance keeps the current time of day, and only the date part is replaced
     * before the shared server formatter turns it into text.
     */
    public static String getDateFromDatePicker(DatePicker datePicker) {
        int day = datePicker.getDayOfMonth();
        int month = datePicker.getMonth();
        int year = datePicker.getYear();
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day);
        return Utilities.getServerDateFormatter().format(cal.getTime());
    }

    /**
     * Whether each name field of the details dialog holds at least one character; both watchers
     * share these flags, and they are reset each time the dialog opens.
     */
    boolean firstFilled = false;
    boolean secondFilled = false;

    /**
     * Watcher for one name field of the details dialog; the same dialog and field pair is passed
     * to both instances.
     */
    private TextWatcher validateNameWatcher(AlertDialog dialog, TextInputLayout tilFirst, TextInputLayout tilSecond) {

        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Compares by reference with each field's Editable to find which of the two fields
                // changed.
                if (s == Objects.requireNonNull(tilFirst.getEditText()).getEditableText()) {
                    firstFilled = s.length() >= 1;
                } else if (s == Objects.requireNonNull(tilSecond.getEditText()).getEditableText()) {
                    secondFilled = s.length() >= 1;
                }
                // OK is enabled only when both flags are true; for example, filling the first name
                // and then clearing the last name leaves it disabled.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(firstFilled && secondFilled);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns early so this result never reaches the base class.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            callDefaultLogin();
            return;
        }
        // Request code 111 is handled like this. RESULT_OK or RESULT_RESET_PERSO is passed up as
        // RESULT_RESET_PERSO and this screen closes. Any other result closes this screen with
        // RESULT_RESET_PERSO only if the user is registered. Otherwise the MYC keys are deleted
        // and the login screen stays open.
        if (requestCode == 111) {
            if (resultCode != RESULT_OK && resultCode != RESULT_RESET_PERSO) {
                if (!CambioApplication.getInstance().isRegistered()) {
                    SecureStore.deleteAllMYCKeys();
                    return;
                }
                this.setResult(RESULT_RESET_PERSO);
                finish();
                // In this branch the base class also receives the result, unlike the RESULT_OK and
                // RESULT_RESET_PERSO branch below.
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            this.setResult(RESULT_RESET_PERSO);
            finish();
            return;
        }
        // Request code 1 from the person and confirmation screens, and request code 2 without
        // RESULT_OK, go on to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
