/*
 * Shows the Tankkarte list from the "Tankkarten" extra in a RecyclerView with dividers, under a
 * title icon chosen by the "EAutoTyp" extra. onCreate reads the extras, setupUi sets the icon and,
 * only when the list is present, attaches the layout manager and then the adapter.
 */
package de.obrebex.app.carreservation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.model.Tankkarte;
import de.obrebex.app.ui.RVTankPINAdapter;

import java.util.ArrayList;

public class TankPinDetail extends CambioActivity {

    private final String TAG = "TankPinDetail";
    private ArrayList<Tankkarte> tankkarten;
    private RVTankPINAdapter adapter;
    private RecyclerView recyclerView;
    private boolean eAutoTyp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tankpin_details);
        String title = getTranslation("fuel_label");
        setupActionBar(title, true);
        Bundle bundle = getIntent().getExtras();
        tankkarten = (ArrayList<Tankkarte>) bundle.get("Tankkarten");
        // Only the exact string "1" selects the electric icon; a missing or non-string value gives
        // the fuel icon.
        eAutoTyp = "1".equals(bundle.get("EAutoTyp"));
        setupUi();
    }

    private void setupUi() {
        AppCompatImageView iconView = findViewById(R.id.icon_title);
        int icon = eAutoTyp ? R.drawable.ic_zapfsaeule_02_electric : R.drawable.ic_zapfsaeule_03_fuel;
        iconView.setImageResource(icon);

        // Without the extra, the RecyclerView gets neither a layout manager nor an adapter and
        // stays empty.
        if (tankkarten != null) {
            recyclerView = findViewById(R.id.rv_tankkarten);
            setLayoutManager(recyclerView);
        }
    }

    private void setLayoutManager(@NonNull RecyclerView rView) {
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        // The divider follows the layout manager's orientation, which is vertical by default.
        DividerItemDecoration dItemDecoration = new DividerItemDecoration(rView.getContext(), llManager.getOrientation());
        rView.addItemDecoration(dItemDecoration);
        rView.setLayoutManager(llManager);
        updateTankPinList();
    }

    private void updateTankPinList() {
        // Needs recyclerView assigned first, which setupUi does before this is reached.
        adapter = new RVTankPINAdapter(this, tankkarten);
        recyclerView.setAdapter(adapter);
    }
}
