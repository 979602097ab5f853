/*
 * Shows the return instruction for a booking, taken from the extras when both summary and
 * description are passed, otherwise fetched from the web service by booking id. setTextField shows
 * the description when DoReturnAck is set and the summary otherwise. On confirm, an
 * acknowledgement request with the booking id and preferred location id is sent if acknowledgement
 * is requested or the instructions changed; the activity then finishes with RESULT_OK without
 * waiting for that request. A fetch that fails with state -1 on a technical booking shows an info
 * text, and confirm then only cancels. Any other failed fetch cancels at once.
 */
package de.obrebex.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.model.ReturnInstruction;
import de.obrebex.app.ui.CambioTextView;
import de.obrebex.app.utility.HtmlEntitiesFilter;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.RequestView;

/**
 *
 * Diese Activity holt sich die Rückgabeanweisung ab, und zeigt sie dem Nutzer an.
 *
 */
public class ReturnInstructionsActivity extends CambioActivity implements RequestView {

    private String buchId;
    private String madaId;
    private Button buttonConfirm;
    private ReturnInstruction returnInstruction;
    private String summary;
    private String description;
    /**
     * Comes from the extras or the fetched instruction and stays 0 if neither sets it; it is sent
     * as text, so 0 becomes "0".
     */
    private int preferredStandortId;
    private TextView navbarTitle;
    private CambioTextView textField;

    /**
     * Selects the description over the summary in setTextField and forces the acknowledgement
     * request on confirm.
     */
    private boolean doReturnAck = false;

    /**
     * Set from the extras and overwritten by the fetched instruction; either way it can force the
     * acknowledgement on confirm.
     */
    private boolean returnInstructionsChanged = false;
    
    private boolean isTechnicalBooking = false;

    /**
     * Set only in onRequestFinished, for a state -1 fetch on a technical booking; it makes confirm
     * cancel instead of acknowledging.
     */
    private boolean returnInstructionsMissing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.message_layout);

        ImageView image = (ImageView) findViewById(R.id.message_image);
        image.setImageResource(R.drawable.ic_msg_check_warn);

        /*
         * Back button in Navbar
         */
        ImageButton backButton = (ImageButton) findViewById(R.id.navbarBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        Button rightNavbarButton = (Button) findViewById(R.id.navbarRightButton);
        rightNavbarButton.setVisibility(View.INVISIBLE);

        navbarTitle = (TextView) findViewById(R.id.navbarTitle);
        navbarTitle.setVisibility(View.VISIBLE);

        navbarTitle.setText(getTranslation("return_instruction"));

        textField = (CambioTextView) findViewById(R.id.message);

        Bundle extras = getIntent().getExtras();

        buchId = extras.getString("BuchId");
        madaId = extras.getString("MadaId");
        // Each of these extras is optional; a missing key leaves the field default: null strings,
        // false flags, 0 for the location id.
        if (extras.containsKey("ReturnInstructionsDescription")) {
            description = extras.getString("ReturnInstructionsDescription");
        }
        if (extras.containsKey("ReturnInstructionsSummary")) {
            summary = extras.getString("ReturnInstructionsSummary");
        }
        if (extras.containsKey("ReturnInstructionsChanged")) {
            returnInstructionsChanged = extras.getBoolean("ReturnInstructionsChanged");
        }
        if (extras.containsKey("DoReturnAck")) {
            doReturnAck = extras.getBoolean("DoReturnAck");
        }
        if (extras.containsKey("PreferredStandortId")) {
            preferredStandortId = extras.getInt("PreferredStandortId");
        }
        if (extras.containsKey("IsTechnicalBooking")) {
            isTechnicalBooking = extras.getBoolean("IsTechnicalBooking");
        }

        buttonConfirm = (Button) findViewById(R.id.button2);
        buttonConfirm.setText(getTranslation("ok"));
        buttonConfirm.setEnabled(true);
        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A technical booking without instructions cancels without acknowledging.
                // Otherwise confirm always returns RESULT_OK, sending the acknowledgement first
                // when needed.
                if (isTechnicalBooking && returnInstructionsMissing) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    if (doReturnAck || returnInstructionsChanged) {
                        BuzeRequest request = new BuzeRequest(ReturnInstructionsActivity.this);
                        request.ackReturnInstructions(buchId, String.valueOf(preferredStandortId));
                        request.execute();
                    }
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
        );

        // Both texts are needed to skip the fetch; if only one was passed, the fetch runs and
        // overwrites both.
        if (summary != null && description != null) {
            setTextField();
        } else {
            BuzeRequest request = new BuzeRequest(this);
            request.getReturnInstructions(buchId);
            request.execute();
        }
    }
    
    @Override
    public void onRequestFinished(BuzeResult result) {

        // On success only the GETRETURNINSTRUCTIONS type is handled, so a successful
        // acknowledgement response changes nothing here.
        if (result.getState() == 1) {
            BuzeType type = result.getType();
            if (type == BuzeType.GETRETURNINSTRUCTIONS) {
                // Uses the first entry of the result list, so a successful fetch must return at
                // least one instruction.
                returnInstruction = (ReturnInstruction) result.getResultList().get(0);
                // Both texts pass through HtmlEntitiesFilter before display; texts from the extras
                // are shown unfiltered.
                summary = HtmlEntitiesFilter.filter(returnInstruction.getSummary());

                description = HtmlEntitiesFilter.filter(returnInstruction.getDescription());
                preferredStandortId = returnInstruction.getPreferredStandortId();
                setTextField();
                // Set after the text is shown, so it does not affect the displayed text, only
                // whether confirm sends the acknowledgement.
                returnInstructionsChanged = returnInstruction.getReturnInstructionChanged();
            }
        } else {
            if (result.getState() == -1 && isTechnicalBooking) {
                returnInstructionsMissing = true;
                textField.setText(getTranslation("evpz_info_technical_booking"));
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    private void setTextField() {
        if (doReturnAck) {
            textField.setText(description);
        } else {
            textField.setText(summary);
        }
    }

}
