/*
 * Lets the user pick one entry from a server-loaded list of languages, customer numbers or
 * equipment, chosen by the int "request" extra, and returns it to the caller as an activity
 * result. onCreate starts the matching BuzeRequest and binds the ListView to the items list.
 * onRequestFinished refills that list from the result, sets the title and notifies the adapter. A
 * tap packs the chosen row into result extras whose keys depend on the request code, then
 * finishes; the back button finishes with RESULT_CANCELED.
 */
package de.obrebex.app.toolbar.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.model.Ausstattung;
import de.obrebex.app.model.Sprache;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.RequestView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProfilePickListActivity extends CambioActivity implements RequestView {
    /**
     * Request codes the caller puts in the "request" extra. They also decide which result extras
     * come back.
     */
    public static final int PICK_LANGUAGE = 45;
    public static final int PICK_KUNDENNR = 46;
    public static final int PICK_AUSSTATTUNG = 49;

    private TextView navbarTitle;
    /**
     * Rows shared with the SimpleAdapter. Only "text" is displayed; "id" and "Tarif" are carried
     * along for the result.
     */
    private ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
    /**
     * Stays 0 when there are no extras, so no code matches and nothing is loaded.
     */
    private int request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalization_city);

        /* Navigation Bar */
        ImageButton navbarbackButton = findViewById(R.id.navbarBackButton);
        Button navbarRightButton = findViewById(R.id.navbarRightButton);
        navbarTitle = findViewById(R.id.navbarTitle);
        navbarbackButton.setVisibility(View.VISIBLE);
        navbarRightButton.setVisibility(View.GONE);
        navbarTitle.setVisibility(android.view.View.VISIBLE);

        navbarbackButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent data = new Intent();
                        setResult(RESULT_CANCELED, data);
                        finish();
                    }
                }
        );

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            request = extras.getInt("request");
        }
        if (request == PICK_LANGUAGE) {
            // extras is non-null here, because request is only nonzero after it was read from
            // extras.
            String maGruId = extras.getString("MaGruId");
            BuzeRequest buze = new BuzeRequest(this);
            buze.languageget(maGruId);
            buze.execute();
        } else if (request == PICK_KUNDENNR) {
            BuzeRequest buze = new BuzeRequest(this);
            buze.kundennrget();
            buze.execute();
        } else if (request == PICK_AUSSTATTUNG) {
            String madaId = extras.getString("MadaId");
            BuzeRequest buze = new BuzeRequest(this);
            buze.ausstattget(madaId);
            buze.execute();
        }

        final ListView listView = findViewById(R.id.list);
        // The adapter keeps this list reference, so onRequestFinished can change items in place
        // and then only needs notifyDataSetChanged.
        listView.setAdapter(new SimpleAdapter(this,
                items,
                R.layout.layout_text,
                new String[]{"text"},
                new int[]{R.id.text}
        ));
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        @SuppressWarnings("unchecked")
                        HashMap<String, String> o = (HashMap<String, String>) listView.getItemAtPosition(position);

                        Intent data = new Intent();

                        if (request == PICK_LANGUAGE) {
                            Bundle bundle = new Bundle();
                            // The Sprache is built from the row map holding "text" and "id".
                            Sprache sprache = new Sprache((HashMap) o);
                            bundle.putSerializable("sprache", sprache);
                            data.putExtras(bundle);
                            setResult(RESULT_OK, data);
                        } else if (request == PICK_KUNDENNR) {
                            Bundle bundle = new Bundle();
                            // Returns the displayed number as kundenNr together with its tariff.
                            String kundennr = o.get("text");
                            bundle.putString("Tarif", o.get("Tarif"));
                            bundle.putString("kundenNr", kundennr);
                            data.putExtras(bundle);
                            setResult(RESULT_OK, data);
                        } else if (request == PICK_AUSSTATTUNG) {
                            Bundle bundle = new Bundle();
                            // The NO_EQUIPMENT row still gives RESULT_OK but adds no "ausstattung"
                            // extra, so the caller must read its absence as no equipment.
                            if(!"NO_EQUIPMENT".equals(o.get("id"))) {
                                bundle.putSerializable("ausstattung", new Ausstattung(o.get("id"), o.get("text")));
                            }
                            data.putExtras(bundle);
                            setResult(RESULT_OK, data);
                        } else {
                            setResult(RESULT_CANCELED, data);
                        }

                        finish();
                    }
                }
        );
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestFinished(BuzeResult result) {
        // Cleared first so each result replaces the rows; a result with another state or type
        // leaves the list empty.
        items.clear();

        // State 1 is taken as success.
        if (result.getState() == 1
                && result.getType() == BuzeType.LANGUAGEGET) {
            List<Sprache> spracheListe = (List<Sprache>) result.getResultList();
            HashMap<String, String> item;
            for (Sprache s : spracheListe) {
                item = new HashMap<String, String>();
                item.put("text", s.getName());
                item.put("id", s.getItemId());
                items.add(item);
            }
            navbarTitle.setText(CambioApplication.getInstance().getTranslatedString("language"));
        }

        if (result.getState() == 1
                && result.getType() == BuzeType.KUNDENNRGET) {
            List<HashMap<String, String>> kundennrList = (List<HashMap<String, String>>) result.getResultList();
            HashMap<String, String> item;
            for (HashMap<String, String> s : kundennrList) {
                item = new HashMap<String, String>();
                item.put("text", s.get("Content"));
                // A missing or empty tariff becomes "???" so the returned "Tarif" extra has a
                // value.
                if(s.get("Tarif")==null || "".equals(s.get("Tarif"))) {
                    item.put("Tarif", "???");
                } else {
                    item.put("Tarif", s.get("Tarif"));
                }
                items.add(item);
            }
            navbarTitle.setText(CambioApplication.getInstance().getTranslatedString("account_no"));
        }

        if (result.getState() == 1
                && result.getType() == BuzeType.AUSSTATTGET) {
            List<Ausstattung> ausstattungList = (List<Ausstattung>) result.getResultList();
            // The no-equipment sentinel row comes first, at position 0, ahead of the server
            // entries.
            HashMap<String, String> item = new HashMap<String, String>();
            item.put("text", CambioApplication.getInstance().getTranslatedString("no_equipment"));
            item.put("id", "NO_EQUIPMENT");
            items.add(item);

            for (Ausstattung a : ausstattungList) {
                item = new HashMap<String, String>();
                item.put("text", a.getName());
                item.put("id", a.getId());
                items.add(item);
            }
            navbarTitle.setText(CambioApplication.getInstance().getTranslatedString("add_outfit"));
        }

        // The adapter is fetched back from the view because no field holds it.
        final ListView listView = findViewById(R.id.list);
        ((SimpleAdapter) listView.getAdapter()).notifyDataSetChanged();
    }
}
