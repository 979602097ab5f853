/*
 * Fetches the user's bookings, lists them, and turns a chosen booking into a detail request whose
 * answer opens ReturnCarMapsActivity. Both requests are built with this activity as their view,
 * and their answers come back through onRequestFinished, which branches on the result type. The
 * field selected links the two steps: didSelect sets it before the detail request goes out, and
 * the detail branch reads its active flag, so that branch relies on didSelect having run first.
 * When exactly one booking is active and its FbAbweich is null or "0", that booking is chosen
 * without a tap.
 */
package de.obrebex.app.carreservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import de.obrebex.app.MainMenuActivity;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.CustomListAdapter;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.RequestView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReturnCarActivity extends CambioActivity implements RequestView {

    /**
     * Bookings in server order; the list view's positions index straight into this list, and its
     * size decides whether this screen closes after the detail screen opens.
     */
    private List<Buchung> list = new ArrayList<>();
    /**
     * Set by didSelect and null until then.
     */
    private Buchung selected = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fahrzeuguebernahme_list);
        TextView titleBar            = findViewById(R.id.navbarTitle);
        Button rightBarButton         = findViewById(R.id.navbarRightButton);
        ImageButton leftBarButton = findViewById(R.id.navbarBackButton);

        titleBar.setText(getTranslation("title_return_car"));
        rightBarButton.setVisibility(View.GONE);
        leftBarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP closes the activities above an existing main menu instead of stacking
                // a new one on top.
                Intent in = new Intent(ReturnCarActivity.this, MainMenuActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
            }
        });

        BuzeRequest request = new BuzeRequest(this);
        request.buchungenget("1","0", "3");
        request.execute();
    }

    @Override
    public void onRequestFinished(BuzeResult result){

        // Any state other than 1 closes the screen before the type is looked at, for the list
        // request and the detail request alike.
        if (result.getState() != 1){
            finish();
            return;
        }

        if (result.getType() == BuzeType.BUCHUNGENGET) {

            int activeCount = 0;
            Buchung onlyActiveBooking = null;
            // parse list of response objects
            for (HashMap<String, Object> result_map : (List<HashMap<String, Object>>) result.getResultList()) {

                Buchung booking = new Buchung(result_map);

                list.add(booking);
                // Example: A inactive, B active, C inactive gives activeCount 1 and
                // onlyActiveBooking B; with two active bookings the later one is kept, but the
                // count of 2 blocks the shortcut.
                if(booking.isAktiv()) {
                    activeCount++;
                    onlyActiveBooking = booking;
                }
            }

            // create list view
            ListView listView = (ListView)findViewById(R.id.list);
            ListAdapter listAdapter = new CustomListAdapter(this, list);
            listView.setAdapter(listAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    didSelect(list.get(position));
                }

            });

            // if there is exactly one active booking we can skip the selection view
            if(activeCount == 1) {

                String fbAbweich = onlyActiveBooking.getFbAbweich();
                // Any other FbAbweich value, such as "2", leaves the list on screen so the user
                // picks by hand.
                if (fbAbweich == null || "0".equals(fbAbweich)  ) {
                    didSelect(onlyActiveBooking);
                }
            }
        }

        else if (result.getType() == BuzeType.BUCHUNGGET){

            HashMap<String, Object> buchung = (HashMap<String, Object>) result.getResultList().get(0);
            // The flag comes from the list entry saved by didSelect, not from the detail map, and
            // is passed on as the "Aktiv" extra.
            boolean aktiv = selected.isAktiv();

            Intent i = new Intent(this, ReturnCarMapsActivity.class);
            i.putExtra("Buchung", buchung);
            i.putExtra("Aktiv", aktiv);
            startActivity(i);

            // With a single booking the list offers no choice, so it is closed and back navigation
            // skips it; with more bookings it stays open for another pick.
            if(list.size() == 1) {
                finish();
            }
        }
    }

    /**
     * Both the list item click and the one-active shortcut end here: the booking is stored, then
     * its details are requested by FamaId and BuchId.
     */
    private void didSelect(Buchung b) {
        selected = b;
        BuzeRequest request = new BuzeRequest(this);
        request.buchunggetVG(b.getFamaid(), b.getBuchid());
        request.execute();
    }
}
