/*
 * Shows a warning message passed in the intent extras and lets the user either leave with a
 * canceled result or switch the same screen into a reply mode. In reply mode both buttons get new
 * text and listeners, an answer field appears, and the send button is enabled only while the text
 * has at least 10 characters. Sending passes the booking id and answer to a BuzeRequest with this
 * activity as callback. onRequestFinished then finishes with RESULT_OK for state 1 and
 * RESULT_CANCELED for any other state. Views and buchId are kept in fields so switchToRefuseView
 * and sendAnswer can reach them after onCreate.
 */
package de.obrebex.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.RequestView;

public class ReturnCheckProblemActivity extends CambioActivity implements RequestView {

    /**
     * Both buttons are bound twice: once in onCreate and again in switchToRefuseView, whose
     * setOnClickListener calls replace the first listeners.
     */
    private Button okBtn;
    private Button refuseBtn;
    /**
     * Read from the "BuchId" extra in onCreate and sent with the answer in sendAnswer.
     */
    private String buchId;
    private TextView message;
    /**
     * Stays null until switchToRefuseView runs; sendAnswer reads it, and it is reachable only
     * through okBtn after that switch.
     */
    private EditText answerText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.message_layout);

        ImageView image=(ImageView)findViewById(R.id.message_image);
        image.setImageResource(R.drawable.ic_msg_check_warn);

        /*
         * Set Navbar
         */
        TextView navbar = (TextView) findViewById(R.id.navbarTitle);
        navbar.setText(getTranslation("return_instruction"));

        View rightNavbarButon = findViewById(R.id.navbarRightButton);
        rightNavbarButon.setVisibility(View.GONE);

        /*
         * Back button in Navbar
         */
        ImageButton backButton = (ImageButton) findViewById(R.id.navbarBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The back button and okBtn in its first state both return RESULT_CANCELED, so the
                // caller cannot tell them apart.
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });

        okBtn=(Button)findViewById(R.id.button1);
        okBtn.setVisibility(View.VISIBLE);
        okBtn.setText(getTranslation("evpz_change_location"));
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });

        refuseBtn=(Button)findViewById(R.id.button2);
        refuseBtn.setText(getTranslation("evpz_stay_here"));
        refuseBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switchToRefuseView();
            }
        });

        // The extras must be present, since MsgCode and BuchId are both read from them without a
        // null check; MsgCode is shown unchanged as the message text.
        Bundle extras = getIntent().getExtras();

        String msgCode = extras.getString("MsgCode");

        message = (TextView) findViewById(R.id.message);
        message.setText(msgCode);

        buchId = extras.getString("BuchId");

        // Lets the window shrink when the soft keyboard opens, so the answer field shown later and
        // the buttons below it stay reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Rebuilds the current screen in place instead of starting another activity: it changes the
     * message, rebinds both buttons and reveals the answer field.
     */
    private void switchToRefuseView() {

        message.setText(getTranslation("evpz_stay_here_reason"));

        okBtn.setText(getTranslation("button_config_vcsend"));
        // Send starts disabled; only the TextWatcher below enables it.
        okBtn.setEnabled(false);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAnswer();
            }
        });

        refuseBtn.setText(getTranslation("cancel"));
        refuseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });

        answerText = (EditText) findViewById(R.id.message_answer);
        answerText.setVisibility(View.VISIBLE);

        answerText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // Checks the full current text after every edit, so typing 9 characters keeps send
                // disabled, the 10th enables it, and deleting back to 9 disables it again.
                if (answerText.getText().length() >= 10 ) {
                    okBtn.setEnabled(true);
                } else {
                    okBtn.setEnabled(false);
                }
            }

            public void  beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void  onTextChanged(CharSequence s, int start, int before, int count) {

            }

        });

        /* ohne Verzögerung mit fullScroll ist sonst das neu einfügen nachfolgenden
        * Elemente nicht berücksichtigt so dass der Scrollview nicht ganz nach unten scrollt.
        */
        final ScrollView messageScrollView = (ScrollView) findViewById(R.id.messages_scroll_view);
        messageScrollView.post(new Runnable() {
            @Override
            public void run() {
                messageScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Only reachable through the enabled send button, so the answer sent has at least 10
     * characters; the result arrives later in onRequestFinished.
     */
    private void sendAnswer() {
        // Create request object and set callback (this-activity as argument)
        BuzeRequest request = new BuzeRequest(this);

        // Set webservice-name and parameter
        request.finishReturnInstructions(buchId,answerText.getText().toString());

        // execute the request
        request.execute();
    }

    @Override
    public void onRequestFinished(BuzeResult result) {

        Intent intent = new Intent();
        // Any state other than 1, such as 0 or -1, ends the screen with RESULT_CANCELED and shows
        // no error here.
        if (result.getState() == 1) {
            setResult(RESULT_OK, intent);
            finish();
        } else {
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }
}
