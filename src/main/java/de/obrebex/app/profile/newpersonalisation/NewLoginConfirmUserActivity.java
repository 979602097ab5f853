/*
 * Shows a confirmation screen whose body text comes from the extra "PesonalizationText", or from a
 * default string when there are no extras. Confirming sends a user-profile confirmation through
 * BuzeRequest with this activity as the callback. A successful USERPROFILCONFIRM result marks the
 * app as registered and restarts on the main menu, and any other failed result is only logged.
 */
package de.obrebex.app.profile.newpersonalisation;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.MainMenuActivity;
import de.obrebex.app.R;
import de.obrebex.app.model.Nachricht;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.RequestView;

public class NewLoginConfirmUserActivity extends NewPersonalisationActivity implements RequestView {

    // Internal constants
    private final String TAG = "NewLoginConfirmUserActivity";

    // Views
    private MaterialButton btnCancel;
    private MaterialButton btnConfirm;
    private TextView title;
    private TextView body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_login_userconfirm);
        setupActionBar(null, true);
        setupUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupUi() {

        btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(v -> finish());
        title = findViewById(R.id.title);
        body = findViewById(R.id.subtext);
        btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setText(R.string.agree);
        // Each click builds and executes a new request, because the button stays enabled while a
        // request runs.
        btnConfirm.setOnClickListener(v -> {
            BuzeRequest buzeRequest = new BuzeRequest(this);
            buzeRequest.userprofilconfirm();
            buzeRequest.execute();
        });

        Bundle bundle = getIntent().getExtras();
        // Extras that lack the key give null text rather than the default string.
        updateUI(new Nachricht(bundle != null ? bundle.getString("PesonalizationText") : getResources().getString(R.string.buzemsg_3)));
    }

    private void updateUI(Nachricht msg) {
        Resources resources = getResources();
        title.setText(resources.getString(R.string.profiling));

        if (msg != null) {
            body.setText(msg.getText());
        }
    }

    @Override
    public void onRequestFinished(BuzeResult result) {

        // Results with state 1 but another type are ignored.
        if(result.getState() == 1) {
            // State OK
            if(result.getType() == BuzeType.USERPROFILCONFIRM) {
                CambioApplication.getInstance().setRegistered(true);
                Intent intent = new Intent(NewLoginConfirmUserActivity.this, MainMenuActivity.class);
                // Clearing the task means Back from the main menu cannot return into the login
                // screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        } else {
            // Error occurred, only logged
            Log.i(TAG, "BUZERESULT ERROR: " + result.getResultList().toString());
        }
    }
}
