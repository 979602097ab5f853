/*
 * Lists the gate groups of the booking passed in as "Buchung" in a RecyclerView, under the
 * station's name. Tapping the name opens the station info screen. The adapter is given this
 * activity together with the booking, and a successful GATEGROUPOPEN reply shows the server's
 * message in a dialog.
 */
package de.obrebex.app.carreservation;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.changereservation.StationAndWKInfoSlideActivity;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.GateGroup;
import de.obrebex.app.ui.GateGroupAdapter;
import de.obrebex.app.utility.MapConverter;
import de.obrebex.app.utility.Utilities;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.RequestView;

import java.util.ArrayList;
import java.util.HashMap;

public class GateGroupActivity extends CambioActivity implements RequestView {
    private final String TAG = GateGroupActivity.class.getSimpleName();
    private Buchung buchung;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_gatepin_details);
        setupActionBar(getTranslation("header_gates"), true);

        // The intent must carry extras with a booking, because neither is checked for null.
        Bundle extras = getIntent().getExtras();
        buchung = (Buchung) extras.get("Buchung");
        ArrayList<GateGroup> gateGroups = buchung.getGateGroups();

        TextView txt_stationinfoheader = findViewById(R.id.txt_stationinfoheader);
        txt_stationinfoheader.setText(buchung.getStation().getLongName());
        txt_stationinfoheader.setOnClickListener(view -> {
            Intent stationIntent = new Intent(getApplicationContext(), StationAndWKInfoSlideActivity.class);
            stationIntent.putExtra("ItemId", buchung.getStation().getId());
            stationIntent.putExtra("MadaId", buchung.getMadaid());
            stationIntent.putExtra("request", "stationinfo");
            startActivity(stationIntent);
        });

        fillList(gateGroups);
    }

    public void fillList(ArrayList<GateGroup> gateGroupList) {
        RecyclerView recyclerView = findViewById(R.id.rv_gategroups); // initialize recycler view
        // The title reads txt_gates when the booking has KTX buttons and its ACCESS button is
        // highlighted, and txt_gates_outside otherwise. A null gate list is shown as an empty one.
        boolean doorAccessIsPossible = buchung.getKtxButtons() != null;
        String title = doorAccessIsPossible && buchung.getSingleKtxButton(this, "ACCESS").isHighlighted() ? getTranslation("txt_gates") : getTranslation("txt_gates_outside");
        GateGroupAdapter adapter = new GateGroupAdapter(title, gateGroupList != null ? gateGroupList : new ArrayList<>(), this, buchung);

        recyclerView.setAdapter(adapter);
        // Each call adds one more divider decoration. onCreate calls this once.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onRequestFinished(BuzeResult result) {
        if (result != null) {
            // The message is read from BuzeMsg/Content of the first result element before the type
            // is checked, so every non-null reply needs at least one element. Only a successful
            // GATEGROUPOPEN reply shows a dialog.
            HashMap map = (HashMap) result.getResultList().get(0);
            String message = MapConverter.getString(map, "BuzeMsg", "Content");
            if (result.getType() == BuzeType.GATEGROUPOPEN && result.getState() == 1) {
                Utilities.simpleInfoDialog(GateGroupActivity.this, getTranslation("ok"), message, true);
            }
        }
    }
}
