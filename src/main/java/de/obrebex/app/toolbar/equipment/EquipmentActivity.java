/*
 * Shows the application's Ausstattung items as a checkable list and writes the user's choice back
 * to the application object. onResume either starts a BuzeRequest, whose reply arrives in
 * onRequestFinished and becomes the list through prepairDatasourceForTable, or builds the list at
 * once from the stored items. The Done button stores the items and returns RESULT_OK, and the back
 * button returns RESULT_CANCELED. The static USED flag decides whether checks are seeded from the
 * user profile or taken from the last stored choice.
 */
package de.obrebex.app.toolbar.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.model.Ausstattung;
import de.obrebex.app.model.AusstattungListAdapter;
import de.obrebex.app.model.AusstattungListAdapter.AusstattungViewHolder;
import de.obrebex.app.model.Station;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.RequestView;

import java.util.ArrayList;
import java.util.List;

public class EquipmentActivity extends CambioActivity implements OnClickListener, RequestView {

    private CambioApplication cambioApp;

    /**
     * Static, so it outlives one screen: the Done button sets it to true and only setUSED clears
     * it. While it is false, checks are seeded from the user profile by name. While it is true,
     * the stored list's own enabled states are shown.
     */
    private static boolean USED = false;

    private TextView navbarTitle;
    private Button navbarRightButton;

    private ArrayAdapter<Ausstattung> listAdapter = null;
    private List<Ausstattung> items = null;
    private ListView listView;
    /**
     * 1 marks a first load of the list and 2 a refresh of an existing list. onRequestFinished uses
     * it to choose how to store the reply.
     */
    private int requestTarget;

    private void setLabels() {
        this.navbarTitle.setText(CambioApplication.getInstance()
                .getTranslatedString("toolbar_equipment"));
        this.navbarRightButton.setText(CambioApplication.getInstance()
                .getTranslatedString("button_done"));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.cambioApp = CambioApplication.getInstance();
        setContentView(R.layout.toolbar_equipment);

        ImageButton navbarBackButton = (ImageButton) findViewById(R.id.navbarBackButton);
        this.navbarRightButton = (Button) findViewById(R.id.navbarRightButton);
        this.navbarTitle = (TextView) findViewById(R.id.navbarTitle);

        navbarBackButton.setVisibility(View.VISIBLE);
        this.navbarRightButton.setVisibility(View.VISIBLE);
        this.navbarTitle.setVisibility(View.VISIBLE);

        navbarBackButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent();
                EquipmentActivity.this.setResult(RESULT_CANCELED, resultIntent);
                EquipmentActivity.this.finish();

            }
        });

        this.navbarRightButton.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        this.setLabels();

        this.listView = (ListView) findViewById(R.id.listView);

        // Klick in List abfangen
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Toggles the model item and sets the row's checkbox to match at once, so the
                // adapter is not rebuilt for a single click.
                Ausstattung listItem = listAdapter.getItem(i);
                listItem.toggleChecked();
                AusstattungViewHolder viewHolder = (AusstattungViewHolder) view
                        .getTag();
                viewHolder.getCheckBox().setChecked(listItem.isEnabled());
            }
        });

        // Three cases: no stored list starts a load (target 1), a stored list with the renew flag
        // set starts a refresh (target 2), and otherwise the list is built at once from a clone of
        // the stored items.
        if (this.cambioApp.getAusstattungen() == null
                || this.cambioApp.getAusstattungen().size() == 0) {
            BuzeRequest buzeRequest = new BuzeRequest(this);
            // get(0) runs only when no currentStation is set, so the profile must then hold at
            // least one station.
            Station station = this.cambioApp.currentStation;

            if (station == null) {
                station = this.cambioApp.getUserProfile().getStationListe().get(0);
            }

            buzeRequest.ausstattget(station.getMadaId());
            this.requestTarget = 1;
            buzeRequest.execute();
        } else {
            if (this.cambioApp.isRenewAusst()) {
                BuzeRequest buzeRequest = new BuzeRequest(this);
                Station station = this.cambioApp.currentStation;

                if (station == null) {
                    station = this.cambioApp.getUserProfile().getStationListe().get(0);
                }

                buzeRequest.ausstattget(station.getMadaId());
                this.requestTarget = 2;
                buzeRequest.execute();
            } else {

                this.items = CambioApplication.getInstance().getAusstattungenClone();

                // Unless a choice was already made, every item is first unchecked and then checked
                // if the profile has an item of the same name. For example, stored A, B and C with
                // profile B shows only B checked.
                if (!USED) {
                    List<Ausstattung> userAusstattungen = CambioApplication.getInstance()
                            .getUserProfile().getAusstattungen();
                    for (Ausstattung ausstattung : this.items) {
                        ausstattung.setEnabled(false);
                        for (Ausstattung userAusstattung : userAusstattungen) {
                            if (userAusstattung.getName().equals(ausstattung.getName())) {
                                ausstattung.setEnabled(true);
                                break;
                            }
                        }
                    }
                }

                this.listAdapter = new AusstattungListAdapter(EquipmentActivity.this, this.items);
                this.listView.setAdapter(this.listAdapter);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // No list has been loaded yet, so there is nothing to store and the screen stays open.
        if (this.items == null) {
            return;
        }
        USED = true;

        // Auswahl an die Anwendung weitergeben
        for (int i = 0; i < this.items.size(); i++) {
            if (this.listAdapter.getItem(i).isEnabled()) {
                this.items.get(i).setEnabled(true);
            }
        }
        CambioApplication.getInstance().setAusstattungen(this.items);
        setResult(RESULT_OK, new Intent());
        EquipmentActivity.this.finish();
    }

    public static void setUSED(boolean used) {
        USED = used;
    }

    public static boolean isUSED() {
        return USED;
    }

    /**
     * Before any choice, each stored item is cloned and set enabled when the profile has one of
     * the same name, and items without a match are not unchecked here. After a choice, the result
     * of getAusstattungenClone is shown as returned. With no stored list and USED false, items
     * keeps its earlier value.
     */
    private void prepairDatasourceForTable() {
        if (!USED) {
            List<Ausstattung> sourceItems = this.cambioApp.getAusstattungen();
            if (sourceItems != null) {
                this.items = new ArrayList<Ausstattung>(sourceItems.size());
                for (Ausstattung a : sourceItems) {
                    Ausstattung ausstattung = a.clone();
                    List<Ausstattung> userAusstattungen = this.cambioApp.getUserProfile()
                            .getAusstattungen();

                    for (Ausstattung userAusstattung : userAusstattungen) {
                        if (userAusstattung.getName().equals(ausstattung.getName())) {
                            ausstattung.setEnabled(true);
                        }
                    }

                    this.items.add(ausstattung);
                }
            }
        } else {
            this.items = this.cambioApp.getAusstattungenClone();
        }
        this.listAdapter = new AusstattungListAdapter(EquipmentActivity.this, this.items);
        this.listView.setAdapter(this.listAdapter);
    }

    @Override
    public void onRequestFinished(BuzeResult result) {

        // A first load replaces the stored list with the reply as received.
        if (this.requestTarget == 1 && result.getState() == 1) {
            this.items = new ArrayList<Ausstattung>();
            this.cambioApp.setAusstattungen(result.getResultList());
        }

        // A refresh keeps earlier checks by name. For example, an old list with X checked and a
        // new list of X and Y gives X checked and Y as received. The renew flag is then cleared,
        // so the next resume uses the stored list.
        if (this.requestTarget == 2 && result.getState() == 1) {
            List<Ausstattung> newList = result.getResultList();

            List<Ausstattung> oldList = this.cambioApp.getAusstattungen();
            for (Ausstattung ausstattungNew : newList) {
                for (Ausstattung ausstattungOld : oldList) {
                    if (ausstattungNew.getName().equals(ausstattungOld.getName())
                            && ausstattungOld.isEnabled()) {
                        ausstattungNew.setEnabled(true);
                        break;
                    }
                }
            }

            this.cambioApp.setAusstattungen(newList);
            this.cambioApp.setRenewAusst(false);
        }
        // Also runs when the request failed (state other than 1), so the list is rebuilt from
        // whatever is stored.
        this.prepairDatasourceForTable();
    }
}
