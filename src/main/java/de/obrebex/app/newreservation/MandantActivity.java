/*
 * Lists the clients of the group given by "MaGruId", fetched with a stationget request, and lets
 * the user open one in ChooseStationActivity. The vehicle, profile and desired-duration extras are
 * passed through unchanged to that chooser. Its station and madacheck come back through
 * onActivityResult, which stores them and finishes. The overridden finish returns RESULT_OK with
 * the station (and madacheck if present), or RESULT_CANCELED when no station was chosen, so the
 * back button also ends up cancelling.
 */
package de.obrebex.app.newreservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.model.Buchdauer;
import de.obrebex.app.model.Madacheck;
import de.obrebex.app.model.Mandant;
import de.obrebex.app.model.Station;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.RequestView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MandantActivity extends CambioActivity implements RequestView {

    /**
     * One row per client, built by createHashMap; the adapter reads its "RegioKz" and "Name" keys.
     */
    private ArrayList<HashMap<String, String>> madaList = new ArrayList<HashMap<String, String>>();
    private Station station = null;
    private ListView lv;
    private boolean forProfile = false;
    private Madacheck madacheck;

    private String orgMadaId;

    private String wagenId;

    private Buchdauer buchdauer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_choosestation);

        Bundle extras = this.getIntent().getExtras();

        String maGruId = extras.getString("MaGruId");

        String maGruName = extras.getString("MaGruName");

        this.orgMadaId = extras.getString("orgMadaId");

        this.wagenId = extras.getString("wagenId");

        this.forProfile = extras.getBoolean("forProfile");

        this.buchdauer = (Buchdauer) extras.getSerializable("wunschDauer");

        TextView navbarTitle = this.findViewById(R.id.navbarTitle);

        navbarTitle.setText(maGruName);

        Button navbarRightBtn = this.findViewById(R.id.navbarRightButton);

        navbarRightBtn.setVisibility(View.GONE);

        ImageButton navbarBackBtn = this.findViewById(R.id.navbarBackButton);

        navbarBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MandantActivity.this.finish();
            }
        });

        BuzeRequest req = new BuzeRequest(this);

        req.stationget(maGruId);

        req.execute();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result is treated as a station choice; the only child started here uses request
        // code 99.
        if (resultCode == RESULT_OK) {
            // a station has been chosen
            this.station = (Station) data.getExtras().getSerializable("station");

            this.madacheck = (Madacheck) data.getExtras().getSerializable("madacheck");

            this.finish();
        }
    }

    @Override
    public void finish() {

        Intent returnIntent = new Intent();

        if (this.station != null) {
            Bundle b = new Bundle();

            b.putSerializable("station", this.station);

            if (this.madacheck != null)
                b.putSerializable("madacheck", this.madacheck);

            returnIntent.putExtras(b);

            this.setResult(RESULT_OK, returnIntent);

        } else {
            this.setResult(RESULT_CANCELED, returnIntent);
        }
        super.finish();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestFinished(BuzeResult buzeResult) {
        // Only a state of 1 fills the list; any other state leaves the screen without a list
        // adapter.
        if (buzeResult.getState() == 1) {

            List<Mandant> mandants = (List<Mandant>) buzeResult.getResultList();

            if (mandants != null) {
                for (Mandant mandant : mandants) {
                    this.madaList.add(mandant.createHashMap());
                }
            }

            lv = findViewById(R.id.listView);

            // Maps the "RegioKz" and "Name" keys onto the regioKz and regioName views of each row.
            SimpleAdapter adapter = new SimpleAdapter(MandantActivity.this, madaList, R.layout.layout_mandant, new String[]{"RegioKz", "Name"}, new int[]{R.id.regioKz, R.id.regioName});

            lv.setAdapter(adapter);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> adapter, final View view, final int pos,
                                        final long id) {
                    @SuppressWarnings("unchecked")
                    HashMap<String, String> mandant = (HashMap<String, String>) MandantActivity.this.lv.getItemAtPosition(pos);

                    // Rebuilds the client object from the row's map to read its id, region, name
                    // and map zoom.
                    Mandant mandantObject = new Mandant((HashMap) mandant);

                    Intent myIntent = new Intent(MandantActivity.this, ChooseStationActivity.class);

                    Bundle extras = new Bundle();

                    extras.putString("MadaId", mandantObject.getItemId());

                    extras.putString("RegionId", mandantObject.getRegionId());

                    extras.putString("MadaName", mandantObject.getName());

                    extras.putString("zoom", mandantObject.getMapZoom());

                    extras.putString("orgMadaId", MandantActivity.this.orgMadaId);

                    extras.putString("wagenId", MandantActivity.this.wagenId);

                    extras.putBoolean("forProfile", MandantActivity.this.forProfile);

                    extras.putSerializable("wunschDauer", MandantActivity.this.buchdauer);

                    myIntent.putExtras(extras);

                    // The chooser's result arrives in onActivityResult, which ends this screen
                    // once a station was picked.
                    MandantActivity.this.startActivityForResult(myIntent, 99);

                }
            });

        }

    }

}
