/*
 * Shows the alternative bookings offered when a reservation is changed and lets the user pick one.
 * onCreate reads the suggestion result, the original booking map and the request parameters from
 * the intent extras. It turns each suggestion into a Buchung and stores the list both in a field
 * and on the application instance. It then fills the read-only header with the original booking's
 * region, vehicle class and times, and createList adds one row per suggestion. Tapping a row
 * starts ReservationSlidePagerActivity with that row's index, which matches the suggestion's
 * position in the stored list.
 */
package de.obrebex.app.changereservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.model.Buchdauer;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.newreservation.ReservationSlidePagerActivity;
import de.obrebex.app.utility.MapConverter;
import de.obrebex.app.webservice.IconFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReservationSuggestionListActivity extends CambioActivity{

    /**
     * Raw list that holds only the Buchung objects built in onCreate, in server order; createList
     * casts each entry back to Buchung.
     */
    private List vorschlagList;
    /**
     * Original booking as a nested map; it feeds the header and is passed on unchanged when a
     * suggestion is tapped.
     */
    private HashMap<String, Object> buchung;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_searchlist);

        View filterOptions = findViewById(R.id.newFilterOptions);
        filterOptions.setVisibility(View.GONE);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The starting intent must carry the "Vorschlagsliste", "Buchung" and "parameters" extras,
        // because the result and the parameters are dereferenced below without a null check.
        HashMap<String, Object> vorschlagResult = (HashMap<String, Object>) extras.getSerializable("Vorschlagsliste");
        buchung = ((HashMap<String, Object>) extras.getSerializable("Buchung"));
        @SuppressWarnings("unchecked")
		HashMap<String, Object> parameters = (HashMap<String, Object>) extras.getSerializable("parameters");

        List temp = (List) vorschlagResult.get("list");

        // mehrere Vorschläge kommen als Liste unter dem Namen "list",
        // ein einzelner Vorschlag dagegen unter dem Namen "Vorschlag"
        if (temp == null) {
            // Wraps the single suggestion so the loop below handles both answer shapes alike; for
            // example {"Vorschlag": m} becomes [m].
            temp = new ArrayList(1);
            temp.add(vorschlagResult.get("Vorschlag"));
        }

        // Typed copy of the raw list, sized in advance to match it.
        List<Buchung> vorschlagListe = new ArrayList<Buchung>(temp.size());
        // every suggested station gets the MadaId from the request parameters
        String madaId = (String) parameters.get("MadaId");

        for (int i = 0; i < temp.size(); i++) {
            HashMap<String, Object> buchungsHashMap = (HashMap<String, Object>) temp.get(i);
            Buchung b = new Buchung(buchungsHashMap);
            b.getStation().setMadaId(madaId);
            vorschlagListe.add(b);
        }

        this.vorschlagList = vorschlagListe;

        // Publishes the same Buchung objects on the application instance, so a position sent with
        // a click can be looked up there in the same order.
        CambioApplication.getInstance().buchvorschlaege = vorschlagListe;

        Button rightButton = (Button) findViewById(R.id.navbarRightButton);
        rightButton.setVisibility(View.INVISIBLE);
        TextView titleText = (TextView) findViewById(R.id.navbarTitle);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(CambioApplication.getInstance().getTranslatedString("change_booking"));

        ImageButton backButton = (ImageButton) findViewById(R.id.navbarBackButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The layout is shared with the new-search screen, so the toolbar, search button, filter
        // options and disclosure arrows are hidden to make the header display-only.
        findViewById(R.id.toolbar).setVisibility(View.GONE);
        Button searchBtn = (Button) findViewById(R.id.searchBtn);
        searchBtn.setVisibility(View.GONE);

        TextView regioTV = (TextView) findViewById(R.id.regioKz);
        TextView regioNameTV = (TextView) findViewById(R.id.regioName);
        // MapConverter walks the nested maps BO, Station, RegioKz; the header always shows the
        // original booking's data, not a suggestion's.
        String regioKz = MapConverter.getString(buchung,"BO" ,"Station", "RegioKz");
        String regioName = MapConverter.getString(buchung,"BO", "Station", "Bez");
        regioTV.setText(regioKz);
        regioNameTV.setText(regioName);

        View mandantLayout = findViewById(R.id.newMandant);
        ImageView mandantArrow = (ImageView) mandantLayout.findViewById(R.id.disclosure);
        mandantArrow.setVisibility(View.INVISIBLE);

        TextView wkNameTV = (TextView) findViewById(R.id.wkName);
        ImageView wkIconIV = (ImageView) findViewById(R.id.wkIcon);
        String wk = MapConverter.getString(buchung,"BO" ,"WK", "Bez");
        String iconId = MapConverter.getString(buchung,"BO","WK", "WkIcon");
        wkNameTV.setText(wk);
        IconFactory.getInstance().displayIconById(iconId, R.drawable.wk_01_0, wkIconIV);

        View newWagen = findViewById(R.id.newWagenklasse);
        ImageView wagenArrow = (ImageView) newWagen.findViewById(R.id.disclosure);
        wagenArrow.setVisibility(View.INVISIBLE);

        TextView start = (TextView) findViewById(R.id.startText);
        TextView end = (TextView) findViewById(R.id.endText);
        TextView std = (TextView) findViewById(R.id.stundenText);
        TextView tage = (TextView) findViewById(R.id.tageText);
        start.setText(CambioApplication.getInstance().getTranslatedString("label_start"));
        end.setText(CambioApplication.getInstance().getTranslatedString("label_end"));
        std.setText(CambioApplication.getInstance().getTranslatedString("hour_sum"));
        tage.setText(CambioApplication.getInstance().getTranslatedString("day_sum"));

        View newTime = findViewById(R.id.newTime);
        ImageView timeArrow = (ImageView) newTime.findViewById(R.id.disclosure);
        timeArrow.setVisibility(View.INVISIBLE);

        // Must run after setContentView, since it looks up the time views in the inflated layout.
        setDateTimeTexts();

        createList();
    }

    /**
     * Fills the start and end times and the duration from the optional "buchdauer" extra; when
     * that extra is missing the fields keep their layout text. The time block is made unclickable
     * so tapping it does nothing here.
     */
    private void setDateTimeTexts(){
        Buchdauer buchdauer = (Buchdauer) getIntent().getExtras().getSerializable("buchdauer");

        final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        linearLayout.setClickable(false);

        if (buchdauer != null){
            final TextView startDay = (TextView) findViewById(R.id.startDay);
            final TextView endDay = (TextView) findViewById(R.id.endDay);
            startDay.setText(buchdauer.getStartDayOfWeek());
            endDay.setText(buchdauer.getEndDayOfWeek());
        }

        final TextView startZeit = (TextView) findViewById(R.id.startDateTime);
        final TextView endZeit = (TextView) findViewById(R.id.endDateTime);
        final TextView dauerStunden = (TextView) findViewById(R.id.dauerStunden);
        final TextView dauerTage = (TextView) findViewById(R.id.dauerTage);

        if (buchdauer != null) {
            startZeit.setText(buchdauer.getTranslatedStartDate());
            endZeit.setText(buchdauer.getTranslatedEndDate());
            // Appending "" turns the number into text; passing a bare int to setText would be read
            // as a string resource id.
            dauerTage.setText(buchdauer.getDurationDays() + "");
            dauerStunden.setText(buchdauer.getFormattedDurationHours());
        }
    }

    /**
     * Builds one row per suggestion in list order and tags each row with its index.
     */
    private void createList() {
        TextView header = (TextView) findViewById(R.id.searchHeader);
        header.setText(CambioApplication.getInstance().getTranslatedString("possible_results"));

        LinearLayout ll = (LinearLayout) findViewById(R.id.searchList);
        for (int i = 0; i < vorschlagList.size(); i++) {
            Buchung vorschlag = (Buchung) vorschlagList.get(i);
            View vorschlagView = createVorschlagView(vorschlag);
            // The index stored as the tag is read back in the click listener; for example, the
            // third suggestion gets tag 2 and is sent as buchPosition 2.
            vorschlagView.setTag(i);
            ll.addView(vorschlagView);
        }
    }

    private View createVorschlagView(Buchung vorschlag) {
        // Inflated with no parent, so the root's layout parameters are dropped and addView in
        // createList applies the LinearLayout defaults.
        View vorschlagView = getLayoutInflater().inflate(R.layout.layout_buchung, null);

        ImageView wkIconImageView = (ImageView) vorschlagView.findViewById(R.id.wkIcon);
        ImageView uhr = (ImageView) vorschlagView.findViewById(R.id.clock);
        TextView station = (TextView) vorschlagView.findViewById(R.id.buchStation);

        // A station flagged OK gets one colour selector and any other station gets the other; both
        // are loaded as a ColorStateList so the text colour can follow the row's state.
        int colorId = vorschlag.isStationOK() ? R.color.selector_sugglist_ok : R.color.selector_sugglist_ng;

        IconFactory.displayWK(vorschlag, wkIconImageView);
        station.setText(vorschlag.getStation().getName());
        station.setTextColor(AppCompatResources.getColorStateList(this, colorId));
        IconFactory.displayUhr(vorschlag, uhr);

        vorschlagView.setClickable(true);
        vorschlagView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag is set only after this method returns, so it must be read at click time.
                Integer buchPosition = (Integer) v.getTag();

                Intent intent = getIntent();
                @SuppressWarnings("unchecked")
				HashMap<String, Object> parameters = (HashMap<String, Object>) intent.getSerializableExtra("parameters");


                Intent pagerIntent = new Intent(ReservationSuggestionListActivity.this, ReservationSlidePagerActivity.class);
                // isResChange marks the change-reservation flow; the original booking map goes
                // along under "Buchung".
                pagerIntent.putExtra("isResChange", true);
                pagerIntent.putExtra("buchPosition", buchPosition);
                pagerIntent.putExtra("parameters", parameters);
                pagerIntent.putExtra("Buchung", buchung);
                startActivity(pagerIntent);
            }
        });

        return vorschlagView;
    }

}
