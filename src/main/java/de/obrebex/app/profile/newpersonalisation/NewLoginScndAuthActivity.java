/*
 * Runs the second-factor screen: the user types the one-time code and the server verifies it.
 * Confirm sends the code with the current UserTfa token, and the answer replaces the stored
 * UserTfa. A DENY state shows an error dialog; any other state either returns RESULT_OK to a
 * calling screen or goes to the parent class. A 30-second countdown locks the resend button, which
 * requests a new code with the login access token. The shared flag tokenTriedAgain makes the next
 * init answer show a notice and restart the countdown.
 */
package de.obrebex.app.profile.newpersonalisation;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.profile.newpersonalisation.loginservicemodels.LoginResponse;
import de.obrebex.app.profile.newpersonalisation.loginservicemodels.TFAState;
import de.obrebex.app.profile.newpersonalisation.loginservicemodels.TFAType;
import de.obrebex.app.profile.newpersonalisation.loginservicemodels.UserTfa;
import de.obrebex.app.utility.Utilities;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;

import java.util.Objects;

/**
 * Diese Klasse enthält den Screen der
 * diejenige Bestätigung eines OTP Tokens enthält.
 */
public class NewLoginScndAuthActivity extends NewPersonalisationActivity {
    private TextView textBody;
    private TextInputLayout et2FACode;
    private MaterialButton btnConfirm,
            btnSendNewCode;
    private final String TAG = "NewLoginScndAuthActivity";

    /**
     * Countdown that locks the resend button. It is created in setupUi and must exist before
     * countDownOnResendButton is first called.
     */
    private CountDownTimer btnCDT;

    /**
     * Set once a new code has been requested. From then on, each USERTFAINIT answer shows the
     * "code sent" notice and restarts the countdown; nothing in this class sets it back to false.
     */
    private boolean tokenTriedAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_login_2ndauth);
        setupActionBar(null,true);

        // Read before setupUi, whose resend handler uses this profile's login response.
        createdLocalProfile = CambioApplication.getInstance().getLocalProfile();

        setupUi();
    }

    /**
     * Diese Methode verbindet die Objekte im Layout mit den Objekten im Code
     * und initialisiert diese
     */
    private void setupUi() {
        textBody = findViewById(R.id.subtext);

        et2FACode = findViewById(R.id.scndauth_text_input);
        if(et2FACode.getEditText()!= null){
            // A null transformation method shows the code as plain characters instead of masked
            // ones.
            et2FACode.getEditText().setTransformationMethod(null);
        }

        btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(view -> {
            // With no stored UserTfa the click does nothing, since the verify call needs its
            // token.
            UserTfa tfa = getUserProfileTFA();
            if(tfa != null){
                userTFAVerify(tfa.getBuzeToken(), String.valueOf(et2FACode.getEditText().getText()));
            }
        });


        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The button is on only while the code has at least 4 characters: 3 characters
                // disable it, while 4 or 6 enable it.
                btnConfirm.setEnabled(charSequence.length()>=4);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        et2FACode.getEditText().addTextChangedListener(textWatcher);

        // Any editor action presses confirm when it is enabled. Returning false lets the default
        // handling of the action run as well.
        et2FACode.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            if(btnConfirm.isEnabled()) btnConfirm.performClick();
        return false;
        });

        btnSendNewCode = findViewById(R.id.btn_resend);
        btnSendNewCode.setEnabled(false);

        // Counts 30 s in 1 s steps, and onTick shows whole seconds rounded up. With 29500 ms left,
        // 29500/1000 = 29, plus 1 gives "30 s". onFinish restores the label and enables the
        // button.
        btnCDT = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                String countdownText = millisUntilFinished / 1000 + 1 + " s";
                btnSendNewCode.setText(countdownText);
            }

            public void onFinish() {
                btnSendNewCode.setText(getString(R.string.btn_2fa_resend));
                btnSendNewCode.setEnabled(true);
            }
        };

        // Starts the first countdown, so a new code can be requested only after 30 s.
        countDownOnResendButton(BTN_STATE_RESET);

        btnSendNewCode.setOnClickListener(view -> {
            tokenTriedAgain = true;
            // Without a stored login response the click does nothing, and the button stays
            // enabled.
            LoginResponse loginResponse = createdLocalProfile.getLoginResponse();
            if(loginResponse != null){
                userTFAInit("UserProfilInit", loginResponse.getAccessToken(), null);

                // While the request runs, the button is disabled with a waiting label and
                // re-enabled after one minute by a main-thread handler. A successful init answer
                // also restarts the countdown, which rewrites the label every second.
                btnSendNewCode.setEnabled(false);
                btnSendNewCode.setText(getString(R.string.btn_2fa_resend_wait));
                new Handler(Looper.getMainLooper()).postDelayed(
                        () -> {
                            btnSendNewCode.setEnabled(true);
                            btnSendNewCode.setText(getString(R.string.btn_2fa_resend));
                        }, DateUtils.MINUTE_IN_MILLIS);
            }
        });
        updateUI();
    }

    /**
     * Commands for countDownOnResendButton. Reset starts the countdown, ready cancels it and
     * enables the button, error cancels it and leaves the button disabled, and sended restarts it
     * from 30 s.
     */
    private static final int BTN_STATE_RESET = 0;
    private static final int BTN_STATE_READY = 1;
    private static final int BTN_STATE_ERROR = 2;
    private static final int BTN_STATE_SENDED = 3;

    private void countDownOnResendButton(int state){
        // Values other than these four constants do nothing.
        switch (state){
            case BTN_STATE_RESET:
                btnCDT.start();
                break;
            case BTN_STATE_READY:
                btnCDT.cancel();
                btnSendNewCode.setText(getString(R.string.btn_2fa_resend));
                btnSendNewCode.setEnabled(true);
                break;
            case BTN_STATE_ERROR:
                btnCDT.cancel();
                btnSendNewCode.setText(getString(R.string.btn_2fa_resend));
                btnSendNewCode.setEnabled(false);
                break;
            case BTN_STATE_SENDED:
                btnCDT.cancel();
                btnCDT.start();
                break;
        }
    }

    /**
     * Shows the content text of the stored UserTfa. Any exception, such as no UserTfa being stored
     * yet, is caught and leaves the body empty.
     */
    private void updateUI() {
        String content;
        try {
            content = getUserProfileTFA().getContent();
        } catch (Exception e) {
            e.printStackTrace();
            content = "";
        }

        textBody.setText(content);

    }

    @Override
    public void onRequestFinished(BuzeResult result) {
        if (result.getState() == 1) {
            if (result.getType() == BuzeType.USERTFAINIT) {
                // The new UserTfa from the first result entry replaces the stored one, so later
                // verify calls use its token.
                setUserProfileTFA(new UserTfa(result.getResultList().get(0)));

                if(tokenTriedAgain){
                    Utilities.simpleInfoDialog(this, null, getString(R.string.txt_2fa_auth));
                    countDownOnResendButton(BTN_STATE_SENDED);
                }
            } else if (result.getType() == BuzeType.USERTFAVERIFY) {
                setUserProfileTFA(new UserTfa(result.getResultList().get(0)));
                // The entered code is cleared after every verify answer, whether accepted or
                // denied.
                Objects.requireNonNull(et2FACode.getEditText()).getEditableText().clear();
                if(getUserProfileTFA().getState() == TFAState.DENY){
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.error);
                    alertDialog.setMessage(getUserProfileTFA().getErrorMsgContent());
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, CambioApplication.getInstance().getTranslatedString("ok"), (dialogInterface, which) -> {
                        if (getCallingActivity() != null) {
                            // The customer-number path asks for a new code from its own screen.
                            finish();
                            return;
                        }
                        // With no calling screen, a new code is requested at once with the login
                        // access token. The flag then makes its answer show the notice and restart
                        // the countdown.
                        userTFAInit("UserProfilInit", createdLocalProfile.getLoginResponse().getAccessToken(), null);
                        tokenTriedAgain = true;
                    });
                    alertDialog.show();
                } else {
                    // Any state other than DENY unlocks the resend button at once.
                    countDownOnResendButton(BTN_STATE_READY);
                    if (getCallingActivity() != null && getUserProfileTFA().getType() == TFAType.NONE) {
                        // The customer-number path started this screen for a result and sets up
                        // the profile with its own region.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // Without a calling screen, or with a type other than NONE, the parent
                        // class handles the verified result.
                        super.onRequestFinished(result);
                    }
                }
            } else {
                // Other result types, and any state other than 1 below, go to the parent class
                // unchanged.
                super.onRequestFinished(result);
            }
        } else {
            super.onRequestFinished(result);
        }
    }
}
