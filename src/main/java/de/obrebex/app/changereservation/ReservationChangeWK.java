/*
 * Lets the user switch the car class of an existing booking. onCreate requests the car classes;
 * onRequestFinished unpacks the returned rows and takes the row flagged "Sel" as both the booked
 * and the current choice. ChangeWKListener handles row taps, which move the "Sel" flag and enable
 * confirm only when the choice differs from the booked row, info-icon taps, and the confirm click,
 * which sends a change request. Both requests report to onRequestFinished, so requestName records
 * which one was sent last to decide how the result is read.
 */
package de.obrebex.app.changereservation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.util.Pair;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.ui.Fonts;
import de.obrebex.app.utility.MapConverter;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.IconFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReservationChangeWK extends ReservationChangeActivity {

    /**
     * Tags for the outstanding request, compared in onRequestFinished; the values only need to
     * differ from each other.
     */
    private final int WAGENGET = 30;
    private final int WAGENCHANGE = 40;
    private int requestName;
    /**
     * Row maps with keys such as "Sel", "Content", "IconId", "IconIdSel" and "ItemId"; set only
     * when the car-class request succeeds.
     */
    private List data;
    HashMap<String, Object> buchung;
    /**
     * Both rows stay 0 when no row is flagged "Sel" with "1".
     */
    private int preSelectedRow;
    private int newSelectedRow;
    private View.OnClickListener listener;
    private ListView lv;
    private Button confirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reservation_change);
        Bundle extras = getIntent().getExtras();
        buchung = (HashMap<String, Object>) extras.getSerializable("Buchung");
        String famaId = MapConverter.getString(buchung, "FamaId");
        String buchId = MapConverter.getString(buchung, "BuchId");

        BuzeRequest request = new BuzeRequest(this);

        request.buchwagenget(famaId, buchId);
        // requestName is set before execute so the reply is matched to the car-class request.
        requestName = WAGENGET;
        request.execute();
        // One listener serves the confirm button, every row and every info icon, telling them
        // apart by view class.
        listener = new ChangeWKListener();

        // ||===== HEADER AND BUTTONBAR =======||
        TextView tv = (TextView) findViewById(R.id.navbarTitle);
        tv.setText(CambioApplication.getInstance().getTranslatedString("change_auto"));
        ImageButton ib = (ImageButton) findViewById(R.id.navbarBackButton);
        ib.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button b = (Button) findViewById(R.id.navbarRightButton);
        b.setVisibility(View.GONE);

        confirmButton = (Button) findViewById(R.id.changeButton);
        confirmButton.setText(CambioApplication.getInstance().getTranslatedString("change_booking"));
        confirmButton.setOnClickListener(listener);
        // Stays disabled until a row other than the booked one is chosen.
        confirmButton.setEnabled(false);

        lv = (ListView) findViewById(R.id.reservationTbl);
    }

    @Override
    public void onRequestFinished(BuzeResult result) {
        if (result.getState() == 1) {

            switch (requestName) {

                case WAGENGET:
                    List l = result.getResultList();

                    // Extract WagenList from the nested data structure returned
                    // by BUZE.
                    HashMap tMap = (HashMap) l.get(0);
                    // The rows sit in the first element's "list" entry; if either level is missing
                    // no adapter is set and the list stays empty.
                    if(tMap != null) {
                        List f = MapConverter.getList(tMap, "list");
                        if(f != null) {
                            data = f;
                            lv.setAdapter(new ChangeWKAdapter());

                            // sets the selected wagenklasse row if there is any
                            for (int i = 0; i < data.size(); i++) {
                                // "Sel" holds the string "1" for the booked class; the first such
                                // row becomes both preSelectedRow and newSelectedRow.
                                String sel = (String) ((HashMap) data.get(i)).get("Sel");
                                if (sel != null && sel.equals("1")) {
                                    preSelectedRow = i;
                                    newSelectedRow = i;
                                    break;
                                }
                            }
                        }
                    }
                    break;
                case WAGENCHANGE:
                    // Reached only after the confirm click switched requestName to WAGENCHANGE.
                    handleChangeRequest(buchung, result);
                    break;
                // Any other tag closes the screen.
                default:
                    finish();
                    break;
            }
        } else if (result.getState() == 0) {
            // State 0 returns to the reservation list, clearing the activities above it; -1 just
            // closes this screen.
            Intent i = new Intent(this, ReservationListActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else if (result.getState() == -1) {
            finish();
        }

    }

    /**
     * Caches one row's views; row is rewritten on each bind, so a recycled view reports the index
     * it currently shows.
     */
    class ViewHolder {
        TextView wkName;
        ImageView disclosure;
        ImageView wkIcon;
        int row;
    }

    class ChangeWKAdapter extends BaseAdapter {
        LayoutInflater inflater = getLayoutInflater();

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }


        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            HashMap wk = (HashMap) data.get(row);
            ViewHolder holder;
            if (convertView == null) {
                inflater.inflate(R.layout.layout_wagenklasse, null);
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.layout_wagenklasse, null);
                holder.wkIcon = (ImageView) convertView.findViewById(R.id.wkIcon);
                holder.wkName = (TextView) convertView.findViewById(R.id.wkName);
                holder.disclosure = (ImageView) convertView.findViewById(R.id.disclosure);
                holder.disclosure.setTag(row);
                holder.disclosure.setOnClickListener(listener);
                // Rows get their own click listener instead of a ListView item listener;
                // ChangeWKListener recognises them by their ViewHolder tag.
                convertView.setOnClickListener(listener);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.wkName.setText(MapConverter.getString(wk, "Content"));

            // The chosen row shows the IconIdSel icon, bold text and the highlight colour; other
            // rows show IconId on a transparent background, each with its own fallback drawable.
            if (row != newSelectedRow) {
                holder.wkName.setTypeface(Fonts.fontRegular);
                String iconId = (String) wk.get("IconId");
                holder.wkIcon.setTag(iconId);
                IconFactory.getInstance().displayIconById(iconId, R.drawable.wk_01_0, holder.wkIcon);
                convertView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                String iconId = (String) wk.get("IconIdSel");
                holder.wkIcon.setTag(iconId);
                IconFactory.getInstance().displayIconById(iconId, R.drawable.wk_01_2, holder.wkIcon);
                holder.wkName.setTypeface(Fonts.fontBold);
                convertView.setBackgroundColor(getResources().getColor(R.color.primaryColorWithAlpha));
            }
            holder.row = row;
            holder.disclosure.setImageResource(R.drawable.ic_info_24);
            holder.disclosure.setOnClickListener(listener);
            // The Integer row index on the icon tells the info branch which row map to open.
            holder.disclosure.setTag(row);
            return convertView;
        }
    }

    class ChangeWKListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Listen for Confirm-Button
            if (v instanceof Button) {
                HashMap params = buchung;
                String famaId = MapConverter.getString(params, "FamaId");
                String buchId = MapConverter.getString(params, "BuchId");
                // The car id is the "ItemId" of the row currently chosen, not of the booked one.
                String wagenId = (String) ((HashMap) data.get(newSelectedRow)).get("ItemId");

                List<Pair<String, String>> p = new ArrayList<>(3);
                p.add(new Pair<>("Mode", "WK"));
                p.add(new Pair<>("WagenId", wagenId));
                p.add(new Pair<>("FamaId", famaId));
                p.add(new Pair<>("BuchId", buchId));

                BuzeRequest request = new BuzeRequest(ReservationChangeWK.this);
                request.buchaendernrequest(p);
                // Switched before execute so the reply is passed to handleChangeRequest.
                requestName = WAGENCHANGE;
                request.execute();
            }
            // Listen for Info-Button
            else if (v instanceof ImageView) {
                // The tag is the row index set in getView.
                int n = (Integer) ((ImageView) v).getTag();

                HashMap o = (HashMap) data.get(n);

                Intent i = new Intent(ReservationChangeWK.this, StationAndWKInfoSlideActivity.class);
                i.putExtra("ItemId", (String) o.get("ItemId"));
                // MadaId is taken from the booking map, not from the row.
                i.putExtra("MadaId", (String) buchung.get("MadaId"));
                i.putExtra("request", "wageninfo");

                startActivity(i);

            }
            // Listen for Cell-Selection
            else {
                // A plain row tap: the "Sel" flag moves from the previous choice to the tapped
                // row.
                ViewHolder holder = (ViewHolder) v.getTag();
                ((HashMap) data.get(newSelectedRow)).put("Sel", "0");
                ((HashMap) data.get(holder.row)).put("Sel", "1");
                // Redrawing all rows moves the highlight, and confirm is enabled only when the
                // choice differs from preSelectedRow. Example: with row 2 booked, tapping row 4
                // enables confirm and tapping row 2 again disables it.
                newSelectedRow = holder.row;
                ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();

                // If changes enable confirm button
                confirmButton.setEnabled(newSelectedRow != preSelectedRow);
            }
        }


    }
}
