/*
 * Lets the user pick a new booked range for an electric-vehicle booking on a wheel and sends it as
 * a change request. onCreate rebuilds the booking from the "Buchung" map in the intent and reads
 * the maximum range, the step and the currently booked range from it. initPicker then fills the
 * wheel with step multiples up to the maximum. The wheel listener keeps currentRW in line with the
 * selection, and the change button sends it with mode "RW"; the result goes, with the original
 * booking map, to the inherited handleChangeRequest.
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
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.WheelStringArrayAdapter;
import de.obrebex.app.utility.HtmlEntitiesFilter;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 Lets the user change the booked range of an e-mobile booking.
 */
public class ReservationChangeRW extends ReservationChangeActivity {

    private Buchung buchung;

    private WheelView picker;
    /**
     * Maximum range, step width and selected range, all in the picker's unit; currentRW is the
     * value the change button sends.
     */
    private int maxRW;
    private int schritt;
    private int currentRW;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_range);

        Intent startingIntent = getIntent();
        Bundle buchungBundle = startingIntent.getExtras();

        @SuppressWarnings("unchecked")
        HashMap<String, Object> bookingparams = (HashMap<String, Object>)buchungBundle.getSerializable("Buchung");
        // Built from the serialized map under "Buchung"; onRequestFinished reads that same map
        // again.
        buchung = new Buchung(bookingparams);

        TextView title = findViewById(R.id.navbarTitle);
        title.setText(CambioApplication.getInstance().getTranslatedString("change_emobile_range"));

        Button navbarRightButton = findViewById(R.id.navbarRightButton);
        navbarRightButton.setVisibility(View.INVISIBLE);

        ImageButton navbarBackButton = findViewById(R.id.navbarBackButton);
        navbarBackButton.setVisibility(View.VISIBLE);
        navbarBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        Button button = findViewById(R.id.changeButton);
        button.setText(CambioApplication.getInstance().getTranslatedString("change_emobile_range"));
        button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                List<Pair<String, String>> params = new ArrayList<Pair<String, String>>(4);
                String famaId = buchung.getFamaid();
                String buchid = buchung.getBuchid();
                params.add(new Pair<String, String>("FamaId", famaId));
                params.add(new Pair<String, String>("BuchId", buchid));
                params.add(new Pair<String, String>("mode", "RW"));
                // The selected range goes out as a plain decimal string, e.g. "25".
                params.add(new Pair<String, String>("EAutoRW", ""+currentRW));

                BuzeRequest request = new BuzeRequest(ReservationChangeRW.this);
                request.buchaendernrequest(params);
                request.execute();
            }
        });

        String msg = buchung.getEAutoMsg();
        TextView textview = findViewById(R.id.message);
        textview.setText(HtmlEntitiesFilter.filter(msg));

        String max = buchung.getEAutoMaxRW();
        String step = buchung.getEAutoRWSchritte();
        String currRw = buchung.getReichweiteGebucht();
        // The three values arrive as strings; if any fails to parse, all three fall back together
        // to step 5, maximum 60 and current 5, which gives twelve entries with the first one
        // selected.
        try
        {
            schritt = Integer.parseInt(step);
            maxRW = Integer.parseInt(max);
            currentRW = Integer.parseInt(currRw);
        }
        catch (NumberFormatException nfe)
        {
            // return parameter are broken ...
            schritt = 5;
            maxRW = 60;
            currentRW = 5;
        }

        // create picker and adapter
        picker = findViewById(R.id.rangePicker);

        initPicker();
    }


    public void onRequestFinished(BuzeResult result) {
        Intent intent = getIntent();
        Bundle buchungBundle = intent.getExtras();

        @SuppressWarnings("unchecked")
        HashMap<String, Object> bookingparams = (HashMap<String, Object>)buchungBundle.getSerializable("Buchung");

        handleChangeRequest(bookingparams, result);
    }


    private void initPicker() {
        String unit = CambioApplication.getInstance().getTranslatedString("distance_km");
        // Integer division drops a partial last step: a maximum of 62 with step 5 gives 12
        // entries, labelled 5 to 60.
        int numValues = maxRW/schritt;
        String[] values = new String[numValues];
        for (int i = 0; i < values.length; i++) {
            // "%d" for Int, "%s" for String
            values[i] = String.format("%d %s", (i+1) * schritt, unit);
        }
        // Picker-Adapter
        WheelStringArrayAdapter adapter = new WheelStringArrayAdapter(this, values, 0);

        adapter.setHighLighting(false);

        picker.setViewAdapter(adapter);
        picker.setCyclic(false);
        // A range maps to index range/step minus one, e.g. 25 with step 5 is index 4; a range that
        // is not a multiple of the step selects the lower entry, e.g. 27 also gives index 4, while
        // currentRW keeps 27 until the wheel moves.
        picker.setCurrentItem(currentRW/schritt-1);

        final OnWheelChangedListener pickerListener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                WheelStringArrayAdapter ad = (WheelStringArrayAdapter) picker.getViewAdapter();
                // Inverse of the index mapping in initPicker: index 4 with step 5 gives 25.
                currentRW = (picker.getCurrentItem()+1)*schritt;
            }
        };

        picker.addChangingListener(pickerListener);
    }

}
