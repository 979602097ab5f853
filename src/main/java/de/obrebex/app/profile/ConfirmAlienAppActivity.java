/*
 * Collects an account number, a password entered twice and a PIN to confirm linking the user's
 * account with a partner app's user, and sends them to the web service. The partner data comes
 * either from an external request string (EXREQ) parsed into parameters, or from explicit extras
 * that also select between a blocked and a change message. On success the application object
 * relogs and the screen closes. alienTnnr can be replaced through the account picker before
 * submitting.
 */
package de.obrebex.app.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.util.Pair;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.toolbar.profile.ProfilePickListActivity;
import de.obrebex.app.utility.Utilities;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.RequestView;

import java.util.ArrayList;
import java.util.Map;

public class ConfirmAlienAppActivity extends CambioActivity implements RequestView, View.OnClickListener
{
    /**
     * Partner-side user id, sent as "partneruserid".
     */
    private String alienUserId;
    /**
     * Account number sent as KundenNr. It starts from the profile or an extra and is replaced by a
     * pick from ProfilePickListActivity.
     */
    private String alienTnnr;

    /**
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.confirm_alienapp);

        String msgKey = "alien_msg_register";
        String relationName;
        String title;

        // On the EXREQ path only "partner" is required. Without it the activity closes before any
        // view is filled.
        String extReq = getIntent().getStringExtra("EXREQ");
        if (extReq != null)
        {
            Map<String, String> params = Utilities.splitHttpParams(extReq);
            relationName = params.get("partner");
            if (relationName == null)
            {
                finish();
                return;
            }
            alienUserId = params.get("userid");
            alienTnnr = CambioApplication.getInstance().getUserProfile().getKundenNr();
            // The title is the name of the user's MandantenGruppe, and the message key stays at
            // its register default.
            title = CambioApplication.getInstance().getUserProfile().getMaGru().getName();
        }
        else
        {
            alienUserId = getIntent().getStringExtra("partneruserid");

            boolean blocked = getIntent().getBooleanExtra("blocked", false);

            relationName = getIntent().getStringExtra("partner");
            // The blocked flag chooses between the two message keys. Both have %1 replaced by the
            // partner name below.
            msgKey = blocked ? "alien_msg_blocked" : "alien_msg_change";
            alienTnnr = getIntent().getStringExtra("account_no");

            // All three values are required on this path. Otherwise the activity closes before any
            // view is filled.
            if (alienTnnr == null || relationName == null || alienUserId == null)
            {
                finish();
                return;
            }
            title = relationName;
        }

        ((TextView) findViewById(R.id.navbarTitle)).setText(title);

        ((TextView) findViewById(R.id.confirmText))
                .setText(getTranslation(msgKey).replace("%1", relationName));

        ((TextView) findViewById(R.id.tnnrLabel)).setText(getTranslation("account_no"));
        ((TextView) findViewById(R.id.pwdLabel)).setText(getTranslation("alien_pwd"));
        ((TextView) findViewById(R.id.pwdLabel2)).setText(getTranslation("alien_pwd2"));
        ((TextView) findViewById(R.id.pinLabel)).setText(getTranslation("pin"));

        ((TextView) findViewById(R.id.btnDone)).setText(getTranslation("alien_btn_change"));
        // The field is prefilled with alienTnnr. The picker opens only when the profile reports
        // several account numbers; a null from getMehrfachKundenNr counts as false through
        // Boolean.TRUE.equals.
        EditText tnnrView = (EditText) findViewById(R.id.tnnrField);
        tnnrView.setText(alienTnnr);
        if (Boolean.TRUE.equals(CambioApplication.getInstance().getUserProfile().getMehrfachKundenNr()))
        {
            tnnrView.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(ConfirmAlienAppActivity.this,
                            ProfilePickListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("request", ProfilePickListActivity.PICK_KUNDENNR);
                    intent.putExtras(bundle);
                    // PICK_KUNDENNR is sent both as the request code and as the "request" extra.
                    // onActivityResult matches it on the request code.
                    startActivityForResult(intent, ProfilePickListActivity.PICK_KUNDENNR);
                }
            });
        }
        else
        {
            tnnrView.setClickable(false);
        }
        ImageButton button = (ImageButton) findViewById(R.id.navbarBackButton);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        findViewById(R.id.navbarRightButton).setVisibility(View.GONE);

        findViewById(R.id.btnDone).setOnClickListener(this);

    }

    /**
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A missing or empty kundenNr from the picker keeps the current account number and field
        // text.
        if (resultCode == RESULT_OK && requestCode == ProfilePickListActivity.PICK_KUNDENNR)
        {
            String tnnr = data.getStringExtra("kundenNr");
            if (tnnr != null && tnnr.length() > 0)
            {
                alienTnnr = tnnr;
                ((EditText) findViewById(R.id.tnnrField)).setText(alienTnnr);
            }
        }
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view)
    {
        String pin = checkAndGetPin();
        // checkAndGetPin signals a failure as PINERROR, which stops the submission; null means no
        // PIN is needed.
        if (!PINERROR.equals(pin))
        {
            // Both password fields are trimmed, so surrounding spaces are neither checked nor
            // sent.
            final String pwd1 = ((EditText) findViewById(R.id.pwdField)).getText().toString().trim();

            // a non-empty password needs at least 7 characters and must not contain the pin
            if (pwd1.length() > 0 && pwd1.length() < 7 || pin != null && pwd1.contains(pin))
            {
                // Because && binds tighter than ||, either condition rejects. With PIN 1234,
                // "ab1234cd" is rejected even though it has 8 characters.
                Toast.makeText(this, getTranslation("alien_pwd_error"), Toast.LENGTH_LONG).show();
                return;
            }

            final String pwd2 = ((EditText) findViewById(R.id.pwdField2)).getText().toString().trim();

            if (!pwd1.equals(pwd2))
            {
                Toast.makeText(this, getTranslation("alien_pwd_differ"), Toast.LENGTH_LONG).show();
                return;
            }

            // The PIN pair is added even when pin is null, which is the case when no PIN is
            // needed.
            ArrayList<Pair<String, String>> params = new ArrayList<>(5);

            params.add(new Pair<>("partneruserid", alienUserId));
            params.add(new Pair<>("KundenNr", alienTnnr));
            params.add(new Pair<>("password", pwd1));
            params.add(new Pair<>("pin", pin));

            BuzeRequest request = new BuzeRequest(this);
            request.confirmAlienApp(params);
            request.execute();
        }
    }

    /**
     * @see de.obrebex.app.webservice.RequestView#onRequestFinished(de.obrebex.app.webservice.BuzeResult)
     */
    @Override
    public void onRequestFinished(BuzeResult buzeResult)
    {
        // Only state 1 relogs and closes. Other states keep the form open with its input.
        if (buzeResult.getState() == 1)
        {

            CambioApplication.getInstance().relog();

            finish();
        }
    }
}
