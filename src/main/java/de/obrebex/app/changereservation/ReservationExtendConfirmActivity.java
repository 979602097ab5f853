/*
 * Shows the service's message for a pending booking change. For confirmType BUCHBEST or book_ok it
 * lets the user confirm with an optional PIN; for any other type it offers a call button instead.
 * Confirming sends buchaendernconfirm with the ids from the "Buchung" string map. A successful
 * reply sets RESULT_OK, then the booking list is reloaded and saved in the application before the
 * screen finishes. Cancel and back finish without setting a result, so the caller receives
 * RESULT_CANCELED.
 */
package de.obrebex.app.changereservation;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.util.Pair;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.utility.HtmlEntitiesFilter;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.RequestView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReservationExtendConfirmActivity extends CambioActivity implements
        RequestView {

    /**
     * Of the call and OK buttons, exactly one is made visible, depending on confirmType.
     */
    private Button confirmButtonCall;
    private Button confirmButtonOk;
    private Button confirmButtonCancel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_confirm);

        CambioApplication app = CambioApplication.getInstance();

        final Bundle params = getIntent().getExtras();

        // set navbar
        TextView txt = (TextView) findViewById(R.id.navbarTitle);
        txt.setText(app.getTranslatedString("menu_extend_booking"));

        ImageButton btn = (ImageButton) findViewById(R.id.navbarBackButton);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        View navbarRightButton = findViewById(R.id.navbarRightButton);
        navbarRightButton.setVisibility(View.GONE);

        // decide type of confirmation activity
        String confirmType = params.getString("confirmType");

        // A missing confirmType becomes " " so the equals checks cannot fail on null, and it falls
        // through to the call-button branch.
        if (confirmType == null) {
            confirmType = " ";
        }

        // init views
        TextView message = (TextView) findViewById(R.id.message);
        confirmButtonCancel = (Button) findViewById(R.id.button3);
        confirmButtonOk = (Button) findViewById(R.id.changeButton);
        confirmButtonCall = (Button) findViewById(R.id.button1);

        confirmButtonCancel.setVisibility(View.VISIBLE);
        confirmButtonCancel.setText(getTranslation("cancel"));
        confirmButtonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Map built by the caller with FamaId, BuchId, VorgangId and BuzeMsg.
        HashMap<String, String> buchung = (HashMap<String, String>) params
                .getSerializable("Buchung");

        // Ok Button
        if (confirmType.equals("BUCHBEST") || confirmType.equals("book_ok")) {

            // The message passes through HtmlEntitiesFilter in both branches before display.
            message.setText(HtmlEntitiesFilter.filter(buchung
                    .get("BuzeMsg")));

            // anzeigen Bestätigen Button
            confirmButtonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmExtend();
                }
            });
            confirmButtonOk.setText(getTranslation("ok"));
            confirmButtonOk.setVisibility(View.VISIBLE);
            confirmButtonCall.setVisibility(View.GONE);

        } else {
            // Buchung nicht geklappt, Anruf erlauben
            message.setText(HtmlEntitiesFilter.filter(buchung
                    .get("BuzeMsg")));

            confirmButtonOk.setVisibility(View.GONE);

            confirmButtonCall.setVisibility(View.VISIBLE);
            confirmButtonCall.setText(getTranslation("call_bookservice"));
            addPhoneAbility(confirmButtonCall, null);
        }

        // set pin label visibility
        setPinVisible(!app.getUserProfile().isPinFree());

    }

    private void confirmExtend() {
        // PINERROR means the PIN input was rejected and nothing is sent; a null PIN means the pin
        // parameter is left out of the request.
        String pin = checkAndGetPin();

        // PINERROR means the PIN input was rejected, so nothing is sent.
        if (PINERROR.equals(pin))
            return;

        // The ids are read again from the intent extras, the same map used in onCreate.
        HashMap<String, String> buchung = (HashMap<String, String>) getIntent()
                .getExtras().getSerializable("Buchung");

        String famaId = buchung.get("FamaId");
        String buchId = buchung.get("BuchId");
        String vorgangId = buchung.get("VorgangId");

        List<Pair<String, String>> parameters = new ArrayList<>(5);
        parameters.add(new Pair<>("FamaId", famaId));
        parameters.add(new Pair<>("BuchId", buchId));
        parameters.add(new Pair<>("VorgangId", vorgangId));

        if (pin != null) {
            parameters.add(new Pair<>("pin", pin));
        }

        BuzeRequest conn = new BuzeRequest(this);
        conn.buchaendernconfirm(parameters);
        conn.execute();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestFinished(BuzeResult response) {

        // Only state 1 is handled here; any other reply leaves the screen open.
        if (response.getState() == 1) {
            if (response.getType() == BuzeType.BUCHAENDERNCONFIRM) {

                HashMap<String, String> result = (HashMap<String, String>) response
                        .getResultList().get(0);

                // RESULT_OK requires a non-null first result, but the booking list is reloaded
                // either way.
                if (result != null) {
                    setResult(RESULT_OK);
                }

                // The list is refreshed before finishing, so the application's saved bookings show
                // the changed end.
                reqBuchungsListe();

            } else if (response.getType() == BuzeType.BUCHUNGENGET) {

                // update booking list
                List<HashMap<String, Object>> buchungen = response
                        .getResultList();
                CambioApplication.getInstance().saveBookingList(buchungen);

                finish();
            }
        }
    }

    private void reqBuchungsListe() {
        // request current list of bookings
        BuzeRequest conn = new BuzeRequest(this);
        // The reply arrives as BUCHUNGENGET, which saves the list and closes this screen.
        conn.buchungenget("0", "0", null);
        conn.execute();
    }
}
