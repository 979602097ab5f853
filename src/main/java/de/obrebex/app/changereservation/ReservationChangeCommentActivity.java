/*
 * Lets the user edit the comment of a booking and send it as a change request. initView reads the
 * booking map from the "Buchung" extra and fills the input with the existing Kommentar. onClick
 * checks the PIN and sends FamaId, BuchId, the comment, mode "KO" and an optional pin through
 * BuzeRequest. The answer arrives in onRequestFinished. On success it stores any pin-free data on
 * the user profile and opens the detail screen for the booking returned by the server. The buchung
 * field is set in onCreate, so it must run before any click.
 */
package de.obrebex.app.changereservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.util.Pair;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.ui.CambioEditText;
import de.obrebex.app.utility.HtmlEntitiesFilter;
import de.obrebex.app.utility.MapConverter;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.RequestView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReservationChangeCommentActivity extends CambioActivity implements
        View.OnClickListener, RequestView {

    private CambioEditText commentInput;

    /**
     * Raw map taken from the "Buchung" extra. onClick reads FamaId and BuchId from it to identify
     * the booking being changed.
     */
    private HashMap buchung;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_comment);
        initView();
    }

    private void initView() {
        CambioApplication app = CambioApplication.getInstance();
        Bundle extras = getIntent().getExtras();
        buchung = (HashMap) extras.getSerializable("Buchung");

        TextView titleText = (TextView) findViewById(R.id.navbarTitle);
        titleText.setText(app.getTranslatedString("change_comment"));
        Button btn_info = (Button) findViewById(R.id.navbarRightButton);
        // The right navbar button is hidden because this screen has no info action.
        btn_info.setVisibility(Button.INVISIBLE);
        ImageButton backBtn = (ImageButton) findViewById(R.id.navbarBackButton);
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        TextView notiz = (TextView) findViewById(R.id.notiz);
        // The note view from the shared layout is not used here.
        notiz.setVisibility(TextView.GONE);

        commentInput = (CambioEditText) findViewById(R.id.commentInput);
        final String comment = MapConverter.getString(buchung,
                "Kommentar", "Content");
        // The input is prefilled only when the booking already has a comment. The text is passed
        // through HtmlEntitiesFilter first, so entity-encoded server text is shown in readable
        // form.
        if (comment != null) {
            commentInput.setText(HtmlEntitiesFilter.filter(comment));
        }
        TextView pinLabel = ((TextView) findViewById(R.id.pinLabel));
        pinLabel.setText(app.getTranslatedString("pin"));
        initPinVisible();
        Button changeBtn = (Button) findViewById(R.id.changeButton);
        changeBtn.setText(app.getTranslatedString("change_billingcomment"));
        changeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A result of PINERROR stops the send. A null PIN means no pin parameter is added.
        String pin = checkAndGetPin();
        if (PINERROR.equals(pin)) {
            return;
        }
        String familienId = MapConverter.getString(buchung, "FamaId");
        String buchungsId = MapConverter.getString(buchung, "BuchId");
        String comment = commentInput.getText().toString();

        // The parameters are sent in insertion order: the booking ids, the comment if present, the
        // fixed mode and then the pin if present.
        List<Pair<String, String>> params = new ArrayList<>(5);
        params.add(new Pair<>("FamaId", familienId));
        params.add(new Pair<>("BuchId", buchungsId));
        if (comment != null) {
            params.add(new Pair<>("Kommentar", comment));
        }
        params.add(new Pair<>("mode", "KO"));
        if (pin != null) {
            params.add(new Pair<>("pin", pin));
        }

        // The request reports back to this activity as its RequestView, so the answer is handled
        // in onRequestFinished.
        BuzeRequest req = new BuzeRequest(this);
        req.buchaendernrequest(params);
        req.execute();
    }

    @SuppressWarnings({"unchecked"})
    public void onRequestFinished(BuzeResult result) {
        if (result.getState() == 1) {
            HashMap map = (HashMap) result.getResultList().get(0);

            // Pin-free data is stored only when both PinFree and PinExpire are present. A partial
            // answer leaves the profile unchanged.
            String pinFree = MapConverter.getString(map, "PinFree");
            String pinFreeUntil = MapConverter.getString(map, "PinExpire");
            if (pinFree != null && pinFreeUntil != null) {
                CambioApplication.getInstance().getUserProfile().setPinFree(pinFreeUntil, pinFree);
            }

            Intent intent = new Intent(this, ReservationDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The ids are taken from the nested Buchungen/Buchung map in the response, not from
            // the booking that was sent.
            String familienId = MapConverter.getString(map,
                    "Buchungen", "Buchung", "FamaId");
            String buchungsId = MapConverter.getString(map,
                    "Buchungen", "Buchung", "BuchId");
            intent.putExtra("FamaId", familienId);
            intent.putExtra("BuchId", buchungsId);
            startActivity(intent);
        } else if (result.getState() == 0) {
            // State 0 goes back to the booking list. CLEAR_TOP drops the change screens stacked
            // above it.
            Intent intent = new Intent(this, ReservationListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (result.getState() == -1) {
            // State -1 simply closes this screen and leaves the user on the previous one.
            finish();
        }
    }

}
