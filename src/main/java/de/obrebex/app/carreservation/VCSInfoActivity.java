/*
 * Info screen shown before a VCS action of swipe type 1, 2 or 3, taken from the caller's "Type"
 * extra. It shows the booking's open or close message together with either a PIN field or a "do
 * not show again" check box. OK first opens the return instructions when the
 * ShowReturnInstructions flag is set; their result leads on to showVCSConfirm. showVCSConfirm
 * launches a confirmation activity through vcsInfoResultLauncher, and the callback passes that
 * result on to the caller. The static skip helpers keep a per-type flag in the "SkipVCSInfo"
 * preferences, which UebernahmeZustandDynamisch reads to bypass this screen.
 */
package de.obrebex.app.carreservation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.ReturnInstructionsActivity;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.configuration.UserProfile;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.Station;
import de.obrebex.app.utility.HtmlEntitiesFilter;
import de.obrebex.app.utility.RequestCodes;
import de.obrebex.app.utility.Utilities;

public class VCSInfoActivity extends CambioActivity {

    private Button btnOk, btnCancel;
    private TextView txtInfoMsg, txtTitle;
    private Station station;
    private Buchung buchung;
    private LinearLayout llPinView, llDoNotShowAgain;
    private CheckBox cbDontShowAgain;

    private int swipeType;

    private EditText pinEdit;
    /**
     * Taken from the "REQUEST_CODE" extra with 0 as the default. It is echoed back on cancel and
     * used as the confirmation's request code when it is not 0.
     */
    private int receivedCustomRequestCode;

    //Flags for return instructions
    private boolean showReturnInstructions = false;
    /**
     * doReturnCheck is forwarded to the confirmation, doReturnAck to the return instructions, and
     * returnToReturnInstructions changes what the back button does.
     */
    private boolean doReturnCheck = false;
    private boolean doReturnAck = false;
    private boolean returnToReturnInstructions = false;

    /**
     * Registered in onCreate so the launcher exists before the activity starts, as AndroidX
     * requires.
     */
    private ActivityResultLauncher<Intent> vcsInfoResultLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vcs_info_activity);

        vcsInfoResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                        Intent data = result.getData();
                        // If the returned data carries VCS_REQ_CODE, an OK result is passed on and
                        // this screen finishes. Otherwise a PINERR extra that is true or absent
                        // clears the PIN field for another try, and any other case is passed on.
                        // Results without that code are passed on unchanged.
                        if (data != null && data.getIntExtra("REQUEST_CODE", 0) == RequestCodes.VCS_REQ_CODE) {
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                setResult(result.getResultCode(), result.getData());
                                finish();
                            } else if (data.getBooleanExtra("PINERR", true)) {
                                // Looked up again because pinEdit is only assigned in the PIN
                                // branch of initView.
                                pinEdit = (EditText) findViewById(R.id.pinField);
                                pinEdit.getText().clear();
                            } else {
                                setResult(result.getResultCode(), data);
                                finish();
                            }
                        } else {
                            setResult(result.getResultCode(), data);
                            finish();
                        }
                });

        ImageButton navbarBack = (ImageButton) findViewById(R.id.navbarBackButton);
        navbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When opened from the return instructions, back cancels with
                // ShowReturnInstructions set so the caller can show them again. Otherwise normal
                // back handling applies.
                if (returnToReturnInstructions) {
                    Intent i = new Intent();
                    i.putExtra("ShowReturnInstructions", true);
                    VCSInfoActivity.this.setResult(Activity.RESULT_CANCELED, i);
                    finish();
                }
                else {
                    getOnBackPressedDispatcher().onBackPressed();
                }
            }
        });

        Bundle bndl = getIntent().getExtras();
        // Requires the starting intent to carry extras.
        receivedCustomRequestCode = bndl.getInt("REQUEST_CODE", 0);

        // Without a booking the screen shows an error dialog and closes.
        if (bndl.containsKey("Buchung")) {
            this.buchung = (Buchung) bndl.get("Buchung");
            this.station = buchung.getStation();
            this.swipeType = bndl.getInt("Type");

            if (bndl.containsKey("DoReturnCheck")) {
                this.doReturnCheck = bndl.getBoolean("DoReturnCheck");
            }

            txtInfoMsg = (TextView) findViewById(R.id.message);
            txtInfoMsg.setMovementMethod(new ScrollingMovementMethod());

            ImageView icon = (ImageView) findViewById(R.id.message_image);
            icon.setImageResource(R.drawable.ic_msg_check_warn);

            txtTitle = (TextView) findViewById(R.id.navbarTitle);

            Button navbarButton = (Button) findViewById(R.id.navbarRightButton);
            navbarButton.setVisibility(View.GONE);

            llPinView = (LinearLayout) findViewById(R.id.pinlayout);
            UserProfile userProfile = CambioApplication.getInstance().getUserProfile();
            boolean pinFree = userProfile.isPinFree();
            // A first visibility based on the profile's PIN-free flag; initView sets it again from
            // the booking's PIN flag and the swipe type alone.
            llPinView.setVisibility((pinFree || !this.buchung.isVCSPin() ? View.GONE : View.VISIBLE));

            llDoNotShowAgain = findViewById(R.id.llDoNotShowAgain);
            btnOk = findViewById(R.id.btnOk);
            btnCancel = findViewById(R.id.btnCancel);

            if (bndl.containsKey("ShowReturnInstructions")) {
                this.showReturnInstructions = bndl.getBoolean("ShowReturnInstructions");
            }
            if (bndl.containsKey("DoReturnAck")) {
                this.doReturnAck = bndl.getBoolean("DoReturnAck");
            }
            if (bndl.containsKey("ReturnToReturnInstructions")) {
                returnToReturnInstructions = bndl.getBoolean("ReturnToReturnInstructions");
            }

            // Must run last, because it uses the views, the booking and swipeType set above.
            initView();
        } else {
            Utilities.simpleInfoDialog(this, getTranslation("error"), getTranslation("error_msg"));
            finish();
        }
    }

    private void initView() {

        cbDontShowAgain = findViewById(R.id.cbDoNotShowAgain);

        // Sets the default title: types 1 and 2 get the standalone header, type 3 the Tresor
        // header, and other values keep the layout's title.
        switch (swipeType) {
            case 1:
                txtTitle.setText(getTranslation("vcs_header_standalone"));
                break;
            case 2:
                txtTitle.setText(getTranslation("vcs_header_standalone"));
                break;
            case 3:
                txtTitle.setText(getTranslation("vcs_header_tresor"));
                break;
            default:
                break;
        }

        // The same condition as in showNextIntent and showVCSConfirm. Without a PIN, or when
        // closing, the screen offers the skip check box instead of a PIN field.
        if (!this.buchung.isVCSPin() || this.swipeType == 2) {
            llPinView.setVisibility(View.GONE);
            llDoNotShowAgain.setVisibility(View.VISIBLE);

            TextView v = findViewById(R.id.lblDoNotShowAgain);
            v.setText(getTranslation("hint_neveragain"));
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the label toggles the check box as well.
                    cbDontShowAgain.toggle();
                }
            });

            switch (swipeType) {
                case 1:
                    btnOk.setText(getTranslation("vcs_confirm_standalone_button"));
                    txtInfoMsg.setText(HtmlEntitiesFilter.filter(this.buchung.getVcsOpenMsg()));
                    txtTitle.setText(getTranslation("button_config_vcsstart"));
                    break;
                case 2:
                    btnOk.setText(getTranslation("vcs_return_standalone"));
                    // Only type 2 offers a second button, which keeps the car instead of returning
                    // it.
                    btnCancel.setVisibility(View.VISIBLE);
                    btnCancel.setText(getTranslation("vcs_return_keepCar"));
                    txtInfoMsg.setText(HtmlEntitiesFilter.filter(this.buchung.getVcsCloseMsg()));
                    txtTitle.setText(getTranslation("button_config_vcsend"));
                    break;
                case 3:
                    btnOk.setText(getTranslation("vcs_confirm_tresor_button"));
                    txtInfoMsg.setText(HtmlEntitiesFilter.filter(this.buchung.getVcsOpenMsg()));
                    break;
                default:
                    break;
            }


        } else {
            llPinView.setVisibility(View.VISIBLE);
            llDoNotShowAgain.setVisibility(View.GONE);

            TextView vcsHeader = findViewById(R.id.pinLabel);
            vcsHeader.setText(getTranslation("pin"));
            pinEdit = findViewById(R.id.pinField);

            // OK stays disabled until the PIN field holds exactly 4 characters. For example, "123"
            // keeps it disabled, "1234" enables it, and deleting one character disables it again.
            btnOk.setEnabled(false);
            pinEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (pinEdit.getText().length() == 4) {
                        btnOk.setEnabled(true);
                    } else {
                        btnOk.setEnabled(false);
                    }
                }
            });

            switch (swipeType) {
                case 1:
                    btnOk.setText(getTranslation("vcs_confirm_standalone_button"));
                    txtInfoMsg.setText(HtmlEntitiesFilter.filter(buchung.getVcsOpenMsg()));
                    break;
                case 2:
                    break;
                case 3:
                    btnOk.setText(getTranslation("vcs_confirm_tresor_button"));
                    txtInfoMsg.setText(HtmlEntitiesFilter.filter(buchung.getVcsOpenMsg()));
                    break;
                default:
                    break;
            }
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With the flag set, the return instructions come first; their result in
                // onActivityResult then calls showVCSConfirm.
                if (showReturnInstructions) {
                    showReturnInstructions();
                }
                else {
                    showVCSConfirm();
                }

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel also stores the skip choice for this swipe type, then returns
                // RESULT_CANCELED with the caller's request code.
                setVCSSkipInfo(VCSInfoActivity.this, cbDontShowAgain.isChecked(), swipeType);

                Intent i = new Intent();
                i.putExtra("REQUEST_CODE", receivedCustomRequestCode);
                VCSInfoActivity.this.setResult(Activity.RESULT_CANCELED, i);
                VCSInfoActivity.this.finish();

            }
        });

    }

    /**
     * Started with REQ_SHOW_RETURN_INSTRUCTIONS so that onActivityResult can recognise the return.
     * The booking and mada ids go along as extras.
     */
    public void showReturnInstructions() {
        Intent i = new Intent(VCSInfoActivity.this, ReturnInstructionsActivity.class);
        if (doReturnAck) {
            i.putExtra("DoReturnAck", true);
        }
        i.putExtra("BuchId", this.buchung.getBuchid());
        i.putExtra("MadaId", this.buchung.getMadaid());
        startActivityForResult(i, RequestCodes.REQ_SHOW_RETURN_INSTRUCTIONS);
    }

    private void showVCSConfirm() {

        // The check box state is saved on each confirm, so confirming with it unchecked clears an
        // earlier skip choice for this type.
        setVCSSkipInfo(this, cbDontShowAgain.isChecked(), swipeType);

        String pin = null;

        // A PIN is needed only when the booking requires one and the swipe is not type 2.
        if (this.buchung.isVCSPin() && swipeType != 2) {
            pin = checkAndGetPin(true);
            // A result of PINERROR stops here without starting a confirmation.
            if (PINERROR.equals(pin)) {
                return;
            }
        }

        Intent i;

        // Type 2 goes to plain confirmation; types 1 and 3 go to the confirmation with rating.
        if (this.swipeType == 2) {
            i = new Intent(this, VCSConfirmActivity.class);
        }
        else {
            i = new Intent(this, VCSConfirmAndRatingActivity.class);
        }

        i.putExtra("Buchung", this.buchung);
        i.putExtra("Type", swipeType);

        if (doReturnCheck) {
            i.putExtra("DoReturnCheck", true);
        }

        // The "pin" extra is present only when a PIN was requested above.
        if (null != pin) {
            i.putExtra("pin", pin);
        }

        //Starten von VCSConfirm
        int requestCode = receivedCustomRequestCode != 0 ? receivedCustomRequestCode : RequestCodes.VCS_REQ_CODE;
        // A received code of 0 becomes VCS_REQ_CODE; any other received code is forwarded
        // unchanged, and the launcher callback checks it against VCS_REQ_CODE.
        i.putExtra("REQUEST_CODE", requestCode);
        vcsInfoResultLauncher.launch(i);
    }

    /**
     * Each swipe type has its own key, so type 1 is stored under "SkipVCSInfo1". apply saves the
     * change in the background.
     */
    public static void setVCSSkipInfo(Context context, boolean skip, int swipeType) {
        SharedPreferences preferences = context.getSharedPreferences("SkipVCSInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("SkipVCSInfo" + swipeType, skip);
        editor.apply();
    }

    /**
     * Returns false for a type whose choice was never stored.
     */
    public static boolean getVCSSkipInfo(Context context, int swipeType) {
        boolean skip = false;
        SharedPreferences preferences = context.getSharedPreferences("SkipVCSInfo", Context.MODE_PRIVATE);
        skip = preferences.getBoolean("SkipVCSInfo" + swipeType, false);
        return skip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request REQ_SHOW_RETURN_INSTRUCTIONS returns from the return instructions and proceeds to the confirmation
        // whatever the result was.
        if (requestCode == RequestCodes.REQ_SHOW_RETURN_INSTRUCTIONS) {
            showVCSConfirm();
        }
    }
}
