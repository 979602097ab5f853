/*
 * Lets the user move an existing booking to another station. onCreate reads the booking map from
 * the intent and requests the station list; onRequestFinished fills the list with the returned
 * section headings (Strings) and Stations and marks the station already booked. A tap in the list
 * or a station chosen on the map screen sets newSelectedStation, and updateUI enables the confirm
 * button only when it differs from the booked station; the confirm click sends a change request
 * whose reply goes to handleChangeRequest. The search header filters through ChangeStationAdapter,
 * whose filter also rewrites _filtereddata and filtered, so updateUI indexes the same list the
 * adapter shows.
 */
package de.obrebex.app.changereservation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.util.Pair;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.Station;
import de.obrebex.app.newreservation.StationMapActivity;
import de.obrebex.app.ui.Fonts;
import de.obrebex.app.utility.MapConverter;
import de.obrebex.app.utility.Utilities;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReservationChangeStation extends ReservationChangeActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * List the adapter currently shows: the same object as data while no search text is set,
     * otherwise the filter's Station-only result; only the adapter's filter replaces it.
     */
    private List<Object> _filtereddata;
    /**
     * True while a non-empty search text is applied; updateUI then finds the booked station by
     * object in _filtereddata instead of using its data index.
     */
    private boolean filtered;
    private ChangeStationAdapter mStationAdapter;
    /**
     * Full server list of section heading Strings and Station objects in display order; null until
     * the station-list request succeeds.
     */
    private List<Object> data;
    private ListView mStationListView;
    private Button confirmButton;

    private HashMap buchung;
    private Buchung buchungObj;
    /**
     * True only when the chosen station's id differs from the booking's station id; it decides
     * whether confirm is enabled.
     */
    private boolean changesMade;
    private Station preSelectedStation;
    private Station newSelectedStation;
    /**
     * Index into data of the station the server flagged as selected, set in onRequestFinished.
     */
    private int preSelectedRow = 1;
    /**
     * Row of the user's choice: a ListView position (one more than the data index because of the
     * search header) when set by a tap, but a data index when set from the map result; updateUI's
     * isIndex flag says which.
     */
    private int newSelectedRow = -1;
    /**
     * Request code that identifies the map screen's result in onActivityResult.
     */
    private final int REQUEST_CODE_MAP = 30;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling on the map closes this screen as well, while a chosen station is looked up by
        // id in the unfiltered data.
        if (requestCode == REQUEST_CODE_MAP) {
            if (resultCode == RESULT_CANCELED) {
                finish();
                return;
            }
            if (resultCode == RESULT_OK) {
                String id = data.getStringExtra("StationId");
                for (int i = 0; i < this.data.size(); i++) {
                    Object o = this.data.get(i);
                    if (o instanceof Station) {
                        if (id.equals(((Station) o).getId())) {
                            newSelectedStation = ((Station) o);
                            newSelectedRow = i;
                            // Choosing the booked station again on the map leaves changesMade
                            // false, so updateUI falls back to the booked row and keeps confirm
                            // disabled.
                            changesMade = !(newSelectedStation.getId()).equals(buchungObj.getStation().getId());
                            // isIndex is true because i indexes data, not the ListView; the search
                            // text was cleared when the map opened, which reset _filtereddata to
                            // data, so i addresses it too.
                            updateUI(true, true);

                            mStationAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reservation_change);

        // The booking arrives as a serialized map; the raw map is kept for the change request and
        // handleChangeRequest, and wrapped in Buchung for id lookups.
        buchung = (HashMap) getIntent().getExtras().getSerializable("Buchung");

        buchungObj = new Buchung(buchung);
        String famaId = buchungObj.getFamaid();
        String buchId = buchungObj.getBuchid();
        confirmButton = (Button) findViewById(R.id.changeButton);
        confirmButton.setText(getTranslation("change_booking"));

        confirmButton.setOnClickListener(this);
        // changesMade is still false here, so confirm starts disabled until a different station is
        // chosen.
        confirmButton.setEnabled(changesMade);

        mStationListView = (ListView) findViewById(R.id.reservationTbl);
        mStationListView.setOnItemClickListener(this);
        View sv = getLayoutInflater().inflate(R.layout.searchfield, null);
        // The search field occupies list position 0, shifting every adapter row down by one in
        // onItemClick positions and in setSelection.
        mStationListView.addHeaderView(sv);
        final EditText edittext = (EditText) sv.findViewById(R.id.searchfield);
        edittext.setHint(getTranslation("find"));
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The adapter exists only once the station list has arrived, so typing before that
                // filters nothing.
                if (mStationAdapter != null) {
                    mStationAdapter.getFilter().filter(s.toString());
                }


            }
        });
        TextView navTile = (TextView) findViewById(R.id.navbarTitle);
        navTile.setText(getTranslation("change_station"));

        Button rightButton = (Button) findViewById(R.id.navbarRightButton);
        // showing map
        if (CambioApplication.supportsGoogleMaps()) {
            rightButton.setText(getTranslation("map"));
            rightButton.setOnClickListener(v -> {
                Intent i = new Intent(ReservationChangeStation.this, StationMapActivity.class);
                i.putExtra("FamaId", buchungObj.getFamaid());
                i.putExtra("BuchId", buchungObj.getBuchid());
                // The map screen receives the booking ids, a zoom of 14 and, once the booked
                // station is known, its coordinates as centre.
                i.putExtra("request", "change_station");
                i.putExtra("zoom", "14");
                if (preSelectedStation != null) {
                    i.putExtra("centLat", preSelectedStation.getLatitude());
                    i.putExtra("centLon",preSelectedStation.getLongitude() );

                }
                startActivityForResult(i, REQUEST_CODE_MAP);
                // Clearing the text fires onTextChanged with an empty string, which resets the
                // filter to the full list before the map result is handled.
                edittext.getText().clear();
            });
        } else {
            rightButton.setVisibility(View.GONE);
        }
        // ||======== Back Button ========|| //
        ImageButton backButton = (ImageButton) findViewById(R.id.navbarBackButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        BuzeRequest request = new BuzeRequest(this);

        // The reply comes back through onRequestFinished with type BUCHSTATIONGET.
        request.buchstationget(famaId, buchId);
        request.execute();
    }

    @Override
    public void onRequestFinished(BuzeResult result) {
        // State 1 is handled per request type; state 0 returns to the reservation list, clearing
        // the activities above it, and -1 closes this screen.
        if (result.getState() == 1) {

            if (result.getType() == BuzeType.BUCHSTATIONGET) {
                List l = result.getResultList();
                // Without a list there is nothing to choose from, so the user is sent back to the
                // reservation list.
                if (l == null) {
                    Intent i = new Intent(this, ReservationListActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    return;
                } else {
                    data = l;
                    // Both fields and the adapter's two lists start out as the same list object.
                    _filtereddata = data;
                }
                mStationAdapter = new ChangeStationAdapter(this, data);
                mStationListView.setAdapter(mStationAdapter);
                // Finds the first Station the server flagged as selected, i.e. the booked one, and
                // scrolls to it; if none is flagged, preSelectedStation stays null and the map
                // opens without a centre.
                for (int i = 0; i < data.size(); i++) {
                    Object o = data.get(i);
                    if (o instanceof Station) {
                        if (((Station) o).isSelected()) {
                            preSelectedRow = i;
                            preSelectedStation = ((Station) o);

                            newSelectedStation = preSelectedStation;
                            mStationAdapter.getItemViewType(i);
                            // changesMade is false here, so updateUI highlights the row at
                            // preSelectedRow and keeps confirm disabled.
                            updateUI(true);
                            break;
                        }
                    }
                }

            } else if (result.getType() == BuzeType.BUCHAENDERNREQUEST) {

                handleChangeRequest(buchung, result);
            }
        } else if (result.getState() == 0) {
            Intent i = new Intent(this, ReservationListActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else if (result.getState() == -1) {
            finish();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // A tapped view whose tag is not a Station, such as a section heading, makes the cast or
        // getId throw; the exception is only logged and the previous choice stays.
        try {
            Station tapped = ((Station) v.getTag());
            changesMade = !(tapped.getId()).equals(buchungObj.getStation().getId());
            newSelectedStation = tapped;
            // position counts the search header, so it is one more than the index in
            // _filtereddata; updateUI subtracts the one because isIndex is false.
            newSelectedRow = position;
            updateUI();
            mStationAdapter.notifyDataSetChanged();
            Utilities.hideKeyboard(this);
        } catch (Exception e) {
            Log.i("TMP", "Exc e: " + e);
        }
    }

    private void updateUI(boolean scroll) {
        updateUI(false, scroll);

    }

    private void updateUI() {
        updateUI(false);


    }

    // isIndex: newSelectedRow is a data index rather than a list position behind the search header
    private void updateUI(boolean isIndex, boolean scroll) {
        int n;

        // Without a change the booked station is highlighted again: while filtered it is found by
        // identity in the visible list, otherwise preSelectedRow is used. Example: preSelectedRow
        // 3 and no filter give n = 3, and the list scrolls to position 4, the header taking
        // position 0.
        if (!changesMade) {
            n = filtered ? _filtereddata.indexOf(preSelectedStation) : preSelectedRow;
            confirmButton.setEnabled(false);
            ((Station) _filtereddata.get(n)).setSelected(true);
        } else {

            // Example: a tap at list position 5 gives index 4 in _filtereddata; a map choice at
            // data index 4 passes isIndex true and also gives 4.
            n = newSelectedRow;
            int index = isIndex ? n : n - 1;
            confirmButton.setEnabled(true);
            ((Station) _filtereddata.get(index)).setSelected(true);
        }
        mStationAdapter.notifyDataSetChanged();
        if (scroll) {
            final int j = n;
            // Posted so the scroll runs after the list has laid out the changed data; the one
            // added skips the search header.
            mStationListView.post(() -> mStationListView.setSelection(j + 1));
        }
    }

    @Override
    public void onClick(View v) {

        // Only the confirm button reaches this listener as a Button; the info icons in station
        // rows arrive as ImageViews.
        if (v instanceof Button) {
            HashMap params = buchung;
            String famaId = MapConverter.getString(params, "FamaId");
            String buchId = MapConverter.getString(params, "BuchId");

            // Mode ST marks a station change; FamaId and BuchId are read from the raw booking map.
            List<Pair<String, String>> p = new ArrayList<Pair<String, String>>(4);
            p.add(new Pair<String, String>("Mode", "ST"));
            p.add(new Pair<String, String>("StationId", newSelectedStation.getId()));
            p.add(new Pair<String, String>("FamaId", famaId));
            p.add(new Pair<String, String>("BuchId", buchId));

            BuzeRequest request = new BuzeRequest(this);
            request.buchaendernrequest(p);
            request.execute();
        } else if (v instanceof ImageView) {
            // The info icon carries the same Station tag as its row, set in getView.
            Station station = ((Station) v.getTag());

            Intent i = new Intent(ReservationChangeStation.this, StationAndWKInfoSlideActivity.class);
            i.putExtra("ItemId", station.getId());
            i.putExtra("MadaId", station.getMadaId());
            i.putExtra("request", "stationinfo");

            startActivity(i);


        }
    }


    /**
     * Adapter over mixed rows of String headings and Stations. Its filter swaps filteredData and,
     * through the outer fields, _filtereddata and filtered, while originalData stays the full
     * list.
     */
    class ChangeStationAdapter extends BaseAdapter implements Filterable {
        private List filteredData, originalData;
        private ChangeStationAdapter.ItemFilter mFilter;
        private LayoutInflater mInflater;

        public ChangeStationAdapter(Context context, List data) {
            this.filteredData = data;
            this.originalData = data;
            mFilter = new ChangeStationAdapter.ItemFilter();
            mInflater = LayoutInflater.from(context);

        }

        public int getCount() {
            return filteredData.size();
        }

        public Object getItem(int i) {
            return filteredData.get(i);
        }

        public long getItemId(int position) {
            // Every row reports id 0; rows are told apart by position and tag instead.
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Strings are headings (type 0); anything else is treated as a Station (type 1).
            Object o = filteredData.get(position);
            if (o instanceof String) {
                return 0;
            } else {
                return 1;
            }
        }

        public View getView(int position, View view, ViewGroup parent) {
            View v = view;
            ImageView disclosure;
            Object o = filteredData.get(position);

            switch (getItemViewType(position)) {
                case 0:
                    if (v == null) {
                        // Recycled views of this type were made non-clickable when first inflated,
                        // so the else branch only refreshes the label.
                        v = getLayoutInflater().inflate(R.layout.stadtteil, null);
                        TextView tv = (TextView) v.findViewById(R.id.stadtteilLabel);
                        tv.setText((String) o);
                        v.setClickable(false);
                    } else {
                        TextView tv = (TextView) v.findViewById(R.id.stadtteilLabel);
                        tv.setText((String) o);
                    }
                    break;

                case 1:
                    if (v == null) {
                        v = getLayoutInflater().inflate(R.layout.layout_mandant, null);
                        disclosure = (ImageView) v.findViewById(R.id.disclosure);

                        disclosure.setImageResource(R.drawable.ic_info_24);
                        disclosure.setOnClickListener(ReservationChangeStation.this);
                    } else {
                        disclosure = (ImageView) v.findViewById(R.id.disclosure);
                    }
                    Station s = (Station) o;
                    // Both the row and its info icon carry the Station, which onItemClick and
                    // onClick read back.
                    v.setTag(s);
                    disclosure.setTag(s);
                    TextView km = (TextView) v.findViewById(R.id.regioKz);
                    km.setText(s.getRegioKz());

                    TextView tn = (TextView) v.findViewById(R.id.regioName);
                    tn.setText(s.getName());
                    disclosure.setOnClickListener(ReservationChangeStation.this);
                    // Compared by reference, so the highlight follows the exact object from data
                    // that was chosen.
                    if (s == newSelectedStation) {
                        tn.setTypeface(Fonts.fontBold);
                        v.setBackgroundColor(getResources().getColor(R.color.primaryColorWithAlpha));

                    } else {
                        tn.setTypeface(Fonts.fontRegular);
                        v.setBackgroundColor(Color.TRANSPARENT);
                    }


                    break;
            }
            return v;
        }


        public Filter getFilter() {
            return mFilter;
        }

        private class ItemFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Runs on the filter's worker thread. Matching is a case-insensitive substring
                // test on station names, and headings are never kept, so a filtered list holds
                // only Stations. Example: the text "mitte" keeps a station named "Bahnhof Mitte".
                String filterString = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();
                final List originalList = originalData;
                int count = originalList.size();
                final ArrayList nlist = new ArrayList(count);


                for (int i = 0; i < count; i++) {
                    if (originalList.get(i) instanceof Station) {
                        String filterableString = ((Station) originalList.get(i)).getName();
                        if (filterableString.toLowerCase().contains(filterString)) {
                            nlist.add(originalList.get(i));
                        }
                    }
                }
                results.values = nlist;
                results.count = nlist.size();
                return results;

            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // An empty search restores the full list with headings and clears filtered;
                // otherwise the match list becomes both the adapter's and the activity's visible
                // list.
                if (constraint.equals("")) {
                    filtered = false;
                    filteredData = originalData;
                    _filtereddata = originalData;
                } else {
                    filtered = true;
                    filteredData = (List) results.values;
                    _filtereddata = filteredData;

                }
                notifyDataSetChanged();
            }

        }

        /**
         * Returns the inflater built from the constructor's context; getView uses this one rather
         * than the activity's.
         */
        public LayoutInflater getLayoutInflater() {
            return mInflater;
        }

        public void setLayoutInflater(LayoutInflater layoutInflater) {
            mInflater = layoutInflater;
        }


    }

}
