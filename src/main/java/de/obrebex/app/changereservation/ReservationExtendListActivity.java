/*
 * Lists the user's bookings that may be extended, loaded with buchungenget when the screen opens.
 * Tapping an entry remembers its position and requests that booking with buchunggetVG; a single
 * entry whose fbAbweich is null or "0" is selected automatically. The BUCHUNGGET reply goes to
 * setBooking, which opens ReservationExtendActivity or, for bookings that cannot be extended,
 * InfoActivity. A reply with state -1 closes the screen.
 */
package de.obrebex.app.changereservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import de.obrebex.app.InfoActivity;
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

public class ReservationExtendListActivity extends CambioActivity implements
        RequestView {

    /**
     * Position set by didSelect. The KUNDENNRSET branch uses it to index the "Buchungen" intent
     * extra, not the loaded list.
     */
    private int clickedPos;
    /**
     * Bookings from the last BUCHUNGENGET reply, cleared and rebuilt on each reply; backs both the
     * adapter and didSelect.
     */
    private List<Buchung> list = new ArrayList<Buchung>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fahrzeuguebernahme_list);

        TextView title = (TextView) findViewById(R.id.navbarTitle);
        Button rightButton = (Button) findViewById(R.id.navbarRightButton);
        final ImageButton backButton = (ImageButton) findViewById(R.id.navbarBackButton);

        title.setText(getTranslation("title_extend_booking"));
        rightButton.setVisibility(View.GONE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        BuzeRequest conn = new BuzeRequest(this);
        // The reply is handled in onRequestFinished as BUCHUNGENGET.
        conn.buchungenget("1", "0", "2");
        conn.execute();
    }

    @Override
    public void onRequestFinished(BuzeResult response) {

        // State -1 closes the screen whatever the request type.
        if (response.getState() == -1) {
            finish();
        } else if (response.getState() == 1
                && response.getType() == BuzeType.KUNDENNRSET) {

            List<HashMap<String, Object>> buchungen = (List<HashMap<String, Object>>) getIntent()
                    .getSerializableExtra("Buchungen");

            HashMap<String, Object> resultMap = buchungen.get(clickedPos);
            setBooking(resultMap);
        } else if (response.getType() == BuzeType.BUCHUNGENGET) {
            list.clear();
            ListView listview = (ListView) findViewById(R.id.list);

            List<HashMap<String, Object>> result = (List<HashMap<String, Object>>) response
                    .getResultList();

            for (HashMap<String, Object> resultMap : result) {
                Buchung buchung = new Buchung(resultMap);

                list.add(buchung);
            }
            CustomListAdapter adapter = new CustomListAdapter(this, list);
            listview.setAdapter(adapter);

            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {
                    didSelect(position);
                }
            });

            // With exactly one booking whose fbAbweich is null or "0", it is selected without a
            // tap.
            if (list.size() == 1) {
                String fbAbweich = list.get(0).getFbAbweich();
                if (fbAbweich == null || "0".equals(fbAbweich)) {
                    didSelect(0);
                }
            }

        } else if (response.getType() == BuzeType.BUCHUNGGET) {

            List<HashMap<String, Object>> result = response.getResultList();

            setBooking(result.get(0));

            // With a single booking this list adds nothing, so it closes after setBooking has
            // started the next screen.
            if (list.size() == 1) {
                finish();
            }
        }
    }

    private void setBooking(HashMap<String, Object> result) {
        Buchung buchung = new Buchung(result);

        // booking cannot be extended: show info instead
        if (buchung.isWagenoeffnungsBuchung() || !buchung.isEndTimeChangeable()) {
            Intent intent = new Intent(ReservationExtendListActivity.this,
                    InfoActivity.class);
            intent.putExtra("STATION", buchung.getStation().getStationsTyp());
            intent.putExtra("no_extend", true);
            startActivityForResult(intent, 89);
            return;
        }

        Intent intent = new Intent(ReservationExtendListActivity.this,
                ReservationExtendActivity.class);
        intent.putExtra("Buchung", buchung);
        startActivity(intent);
    }

    private void didSelect(int position) {

        // save the one thats clicked
        clickedPos = position;

        Buchung buchung = list.get(position);

        BuzeRequest conn = new BuzeRequest(this);
        conn.buchunggetVG(buchung.getFamaid(), buchung.getBuchid());
        conn.execute();
    }
}
