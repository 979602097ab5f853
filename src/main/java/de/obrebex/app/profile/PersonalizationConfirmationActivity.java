/*
 * Shows a confirmation text passed in the intent and lets the user agree or cancel. Agree sends a
 * userprofilconfirm BuzeRequest with this activity as its RequestView. When that request succeeds,
 * onRequestFinished marks the app as registered, sets RESULT_RESET_PERSO and finishes. Cancel
 * finishes straight away with the same result code.
 */
package de.obrebex.app.profile;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.model.Nachricht;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.RequestView;

public class PersonalizationConfirmationActivity extends CambioActivity implements RequestView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalization_confirmation);

        TextView navbarTitle = (TextView) findViewById(R.id.navbarTitle);
        navbarTitle.setText(getTranslation("profiling"));
        findViewById(R.id.navbarRightButton).setVisibility(View.GONE);

        ImageButton btn = ((ImageButton) findViewById(R.id.navbarBackButton));
        btn.setImageResource(R.drawable.ic_backbutton_noarrow);

        Button agreeButton = (Button) findViewById(R.id.error_message_btn_ok);
        Button cancelButton = (Button) findViewById(R.id.error_message_btn_cancel);
        Button phoneButton = (Button) findViewById(R.id.error_msg_anruf_btn);

        TextView popupText = (TextView) findViewById(R.id.message);
        // The scrolling movement method lets a long confirmation text scroll inside the TextView.
        popupText.setMovementMethod(new ScrollingMovementMethod());

        agreeButton.setText(CambioApplication.getInstance().getTranslatedString("agree"));
        cancelButton.setText(CambioApplication.getInstance().getTranslatedString("cancel"));
        // Only agree and cancel are offered; the call button of this layout is hidden.
        phoneButton.setVisibility(View.GONE);

        // The extras are read without a null check; if the intent carries none, the getString call
        // below throws a NullPointerException.
        Bundle bundle = getIntent().getExtras();

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuzeRequest req = new BuzeRequest(PersonalizationConfirmationActivity.this);
                req.userprofilconfirm();
                req.execute();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel returns the same RESULT_RESET_PERSO as a successful confirm, so the caller
                // cannot tell the two apart by code.
                setResult(PersonalizationActivity.RESULT_RESET_PERSO);
                finish();
            }
        });

        // The text comes from the "PesonalizationText" extra, is wrapped in a Nachricht, and the
        // Nachricht's getText is what gets displayed.
        Nachricht nachricht = new Nachricht(bundle.getString("PesonalizationText"));

        popupText.setText(nachricht.getText());
    }

    @Override
    public void onRequestFinished(BuzeResult result) {

        // Any other state or request type is ignored, which leaves the screen open with no result
        // set.
        if (result.getState() == 1) {
            if (result.getType() == BuzeType.USERPROFILCONFIRM) {
                CambioApplication.getInstance().setRegistered(true);
                setResult(PersonalizationActivity.RESULT_RESET_PERSO);
                finish();
            }
        }
    }
}
