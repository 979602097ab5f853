/*
 * Lets the user edit a copy of the map filter through three radio groups (vehicles, stations,
 * times) and hand it back to the calling screen. onCreate reads the user profile flags and intent
 * extras and takes the filter from the intent, or otherwise clones the application's filter. It
 * then calls initLabels, which shows or hides rows, sets translated texts and checks the radios
 * that match the filter, and then setTextAlsoClickable, which makes each label act like its radio
 * button. onCheckedChanged writes each choice into newFilter. OK returns that filter as the
 * result, and Back cancels without returning data.
 */
package de.obrebex.app.toolbar.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.configuration.UserProfile;
import de.obrebex.app.ui.Fonts;

import java.util.Objects;

/**
 * Serves as the click listener for the option labels and as the checked-change listener for all
 * three radio groups, so both kinds of input end up in the one onCheckedChanged handler.
 */
public class FilterActivity extends CambioActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    // MARK: Objekt-Variablen

    private CambioApplication.Filter newFilter = null;
    /**
     * View references filled by initLabels; they stay null until it runs, so setTextAlsoClickable
     * and onCheckedChanged depend on initLabels having been called first.
     */
    private TextView toolbarFilterWkHeader = null;
    private TextView toolbarFilterWkAlterTxt = null;
    private RadioButton toolbarFilterWkAlterBtn = null;
    private TextView toolbarFilterWkWishedTxt = null;
    private RadioButton toolbarFilterWkWishedBtn = null;
    private TextView toolbarFilterStationenHeader = null;
    private TextView toolbarFilterStationenNoFilterTxt = null;
    private RadioButton toolbarFilterStationenNoFilterBtn = null;
    private TextView toolbarFilterFesteStationenTxt = null;
    private RadioButton toolbarFilterFesteStationenBtn = null;
    private TextView toolbarFilterStationenWishedTxt = null;
    private RadioButton toolbarFilterStationenWishedBtn = null;
    private View toolbarFilterFesteStationenTxtSeperator = null;
    private View toolbarFilterFesteStationenBtnSeperator = null;
    private TextView toolbarFilterFreeFloatTxt = null;
    private RadioButton toolbarFilterFreeFloatBtn = null;
    private View toolbarFilterFreeFloatTxtSeperator = null;
    private View toolbarFilterFreeFloatBtnSeperator = null;
    private TextView toolbarFilterZeitenHeader = null;
    private TextView toolbarFilterZeitenAlterTxt = null;
    private RadioButton toolbarFilterZeitenAlterBtn = null;
    private TextView toolbarFilterZeitenWishedTxt = null;
    private RadioButton toolbarFilterZeitenWishedBtn = null;
    /**
     * Taken from the user profile in onCreate before initLabels runs; together with
     * isFreeFloatAktiv it decides whether the fixed-stations row and the free-float row are shown.
     */
    private boolean isParkzoneAktiv = false;
    private boolean isFreeFloatAktiv = false;
    /**
     * Read from the "ZeitOK" intent extra and false when the extra is absent, which keeps the
     * free-float row hidden.
     */
    private boolean isTimeFFCompatible = false;
    /**
     * Intent extra key; when true, initLabels hides the time section and the fixed-stations row
     * and resets the no-filter label text.
     */
    private static final String REDUCE_FILTER = "showFilterForMap";

    // MARK: Objekt-Methoden

    public void initLabels() {
        // Source of every translated label text in this method.
        CambioApplication ca = CambioApplication.getInstance();

        toolbarFilterWkHeader = (TextView) findViewById(R.id.toolbarFilterWkHeader);
        toolbarFilterWkAlterTxt = (TextView) findViewById(R.id.toolbarFilterWkAlterTxt);
        toolbarFilterWkAlterBtn = (RadioButton) findViewById(R.id.toolbarFilterWkAlterBtn);
        toolbarFilterWkWishedTxt = (TextView) findViewById(R.id.toolbarFilterWkWishedTxt);
        toolbarFilterWkWishedBtn = (RadioButton) findViewById(R.id.toolbarFilterWkWishedBtn);
        toolbarFilterStationenHeader = (TextView) findViewById(R.id.toolbarFilterStationenHeader);
        toolbarFilterStationenNoFilterTxt = (TextView) findViewById(R.id.toolbarFilterStationenNoFilterTxt);
        // With park zones active the no-filter option reads "filter_2_all"; the REDUCE_FILTER
        // branch below may overwrite this with "filter_2_text1".
        toolbarFilterStationenNoFilterTxt.setText(ca.getTranslatedString(isParkzoneAktiv ? "filter_2_all" : "filter_2_text1"));

        toolbarFilterStationenNoFilterBtn = (RadioButton) findViewById(R.id.toolbarFilterStationenNoFilterBtn);
        toolbarFilterFesteStationenTxt = (TextView) findViewById(R.id.toolbarFilterFesteStationenTxt);
        toolbarFilterFesteStationenBtn = (RadioButton) findViewById(R.id.toolbarFilterFesteStationenBtn);
        toolbarFilterFesteStationenTxtSeperator = findViewById(R.id.toolbarFilterFesteStationenTxtSeperator);
        toolbarFilterStationenWishedTxt = (TextView) findViewById(R.id.toolbarFilterStationenWishedTxt);
        toolbarFilterStationenWishedBtn = (RadioButton) findViewById(R.id.toolbarFilterStationenWishedBtn);
        toolbarFilterFesteStationenBtnSeperator = findViewById(R.id.toolbarFilterFesteStationenBtnSeperator);
        toolbarFilterFreeFloatTxt = (TextView) findViewById(R.id.toolbarFilterFreeFloatTxt);
        toolbarFilterFreeFloatBtn = (RadioButton) findViewById(R.id.toolbarFilterFreeFloatBtn);
        toolbarFilterFreeFloatTxtSeperator = findViewById(R.id.toolbarFilterFreeFloatTxtSeperator);
        toolbarFilterFreeFloatBtnSeperator = findViewById(R.id.toolbarFilterFreeFloatBtnSeperator);

        toolbarFilterZeitenHeader = (TextView) findViewById(R.id.toolbarFilterZeitenHeader);
        toolbarFilterZeitenAlterTxt = (TextView) findViewById(R.id.toolbarFilterZeitenAlterTxt);
        toolbarFilterZeitenWishedTxt = (TextView) findViewById(R.id.toolbarFilterZeitenWishedTxt);
        toolbarFilterZeitenAlterBtn = (RadioButton) findViewById(R.id.toolbarFilterZeitenAlterBtn);
        toolbarFilterZeitenWishedBtn = (RadioButton) findViewById(R.id.toolbarFilterZeitenWishedBtn);

        // The fixed-stations row and its two separators are shown when at least one of park zone
        // or free float is active, e.g. parkzone=false, freeFloat=true gives VISIBLE.
        if (!isParkzoneAktiv && !isFreeFloatAktiv) {
            toolbarFilterFesteStationenTxt.setVisibility(View.GONE);
            toolbarFilterFesteStationenBtn.setVisibility(View.GONE);
            toolbarFilterFesteStationenTxtSeperator.setVisibility(View.GONE);
            toolbarFilterFesteStationenBtnSeperator.setVisibility(View.GONE);
        } else {
            toolbarFilterFesteStationenTxt.setVisibility(View.VISIBLE);
            toolbarFilterFesteStationenBtn.setVisibility(View.VISIBLE);
            toolbarFilterFesteStationenTxtSeperator.setVisibility(View.VISIBLE);
            toolbarFilterFesteStationenBtnSeperator.setVisibility(View.VISIBLE);
        }

        // The free-float row needs both conditions; freeFloat=true with ZeitOK missing still hides
        // it.
        if (!isFreeFloatAktiv || !isTimeFFCompatible) {
            toolbarFilterFreeFloatTxt.setVisibility(View.GONE);
            toolbarFilterFreeFloatBtn.setVisibility(View.GONE);
            toolbarFilterFreeFloatTxtSeperator.setVisibility(View.GONE);
            toolbarFilterFreeFloatBtnSeperator.setVisibility(View.GONE);
        } else {
            toolbarFilterFreeFloatTxt.setVisibility(View.VISIBLE);
            toolbarFilterFreeFloatBtn.setVisibility(View.VISIBLE);
            toolbarFilterFreeFloatTxtSeperator.setVisibility(View.VISIBLE);
            toolbarFilterFreeFloatBtnSeperator.setVisibility(View.VISIBLE);

        }

        // Runs after the visibility rules above, so it can hide the fixed-stations row even when
        // those rules made it visible.
        if (getIntent().getBooleanExtra(REDUCE_FILTER, false)) {
            toolbarFilterZeitenHeader.setVisibility(View.GONE);
            findViewById(R.id.filterTimeCells).setVisibility(View.GONE);
            toolbarFilterStationenNoFilterTxt.setText(ca.getTranslatedString("filter_2_text1"));
            toolbarFilterFesteStationenTxt.setVisibility(View.GONE);
            toolbarFilterFesteStationenBtn.setVisibility(View.GONE);
            toolbarFilterFesteStationenTxtSeperator.setVisibility(View.GONE);
            toolbarFilterFesteStationenBtnSeperator.setVisibility(View.GONE);
        }

        // The free-car mode hides the times and the wished-stations option; the whole station
        // section also disappears when neither park zone nor free float is active, since only the
        // no-filter option would remain.
        if (getIntent().getBooleanExtra("showFilterForFreeCar", false)) {
            toolbarFilterZeitenHeader.setVisibility(View.GONE);
            findViewById(R.id.filterTimeCells).setVisibility(View.GONE);
            toolbarFilterStationenWishedTxt.setVisibility(View.GONE);
            toolbarFilterStationenWishedBtn.setVisibility(View.GONE);
            if (!isParkzoneAktiv && !isFreeFloatAktiv) {
                toolbarFilterStationenHeader.setVisibility(View.GONE);
                findViewById(R.id.filterStationCells).setVisibility(View.GONE);
            }

        }

        // Texts are set even on hidden views, so a view hidden here still shows the right label if
        // it is made visible again.
        toolbarFilterWkHeader.setText(ca.getTranslatedString("filter_vehicles"));
        toolbarFilterWkAlterTxt.setText(ca.getTranslatedString("filter_1_text1"));
        toolbarFilterWkWishedTxt.setText(ca.getTranslatedString("filter_1_text2"));
        toolbarFilterStationenHeader.setText(ca.getTranslatedString("filter_stations"));
        toolbarFilterStationenWishedTxt.setText(ca.getTranslatedString("filter_2_text2"));
        toolbarFilterFesteStationenTxt.setText(ca.getTranslatedString("filter_2_fixed"));
        toolbarFilterZeitenHeader.setText(ca.getTranslatedString("filter_time"));
        toolbarFilterZeitenAlterTxt.setText(ca.getTranslatedString("filter_3_text1"));
        toolbarFilterZeitenWishedTxt.setText(ca.getTranslatedString("filter_3_text2"));
        toolbarFilterFreeFloatTxt.setText(ca.getTranslatedString("filter_2_freefloat"));

        // Needs newFilter to be non-null, which onCreate ensures before calling this method; the
        // bold label marks the selected option of each group.
        if (newFilter.onWk()) {
            toolbarFilterWkWishedTxt.setTypeface(Fonts.fontBold);
            toolbarFilterWkWishedBtn.setChecked(true);
        } else {
            toolbarFilterWkAlterTxt.setTypeface(Fonts.fontBold);
            toolbarFilterWkAlterBtn.setChecked(true);
        }

        // Only one station radio is checked, in the fixed order stations type, station, free
        // float, no filter; for example a filter where both onStation and onFreeFloat are true
        // checks the wished-stations row.
        if (newFilter.onStationsTyp()) {
            toolbarFilterFesteStationenTxt.setTypeface(Fonts.fontBold);
            toolbarFilterFesteStationenBtn.setChecked(true);
        } else if (newFilter.onStation()) {
            toolbarFilterStationenWishedTxt.setTypeface(Fonts.fontBold);
            toolbarFilterStationenWishedBtn.setChecked(true);
        } else if (newFilter.onFreeFloat()) {
            toolbarFilterFreeFloatTxt.setTypeface(Fonts.fontBold);
            toolbarFilterFreeFloatBtn.setChecked(true);
        } else {
            toolbarFilterStationenNoFilterTxt.setTypeface(Fonts.fontBold);
            toolbarFilterStationenNoFilterBtn.setChecked(true);
        }

        if (newFilter.onZeit()) {
            toolbarFilterZeitenWishedTxt.setTypeface(Fonts.fontBold);
            toolbarFilterZeitenWishedBtn.setChecked(true);
        } else {
            toolbarFilterZeitenAlterTxt.setTypeface(Fonts.fontBold);
            toolbarFilterZeitenAlterBtn.setChecked(true);
        }

        // All three section headers get the same background color from resources.
        int color = this.getResources().getColor(R.color.light_gray);

        toolbarFilterStationenHeader.setBackgroundColor(color);
        toolbarFilterWkHeader.setBackgroundColor(color);
        toolbarFilterZeitenHeader.setBackgroundColor(color);
        // The listeners are attached only after the initial radios are checked, so those
        // setChecked calls don't run onCheckedChanged and don't rewrite newFilter.
        RadioGroup groupWk = (RadioGroup) findViewById(R.id.groupAlternativeWk);
        RadioGroup groupStation = (RadioGroup) findViewById(R.id.groupAlternativeStation);
        RadioGroup groupTime = (RadioGroup) findViewById(R.id.groupAlternativeTime);
        groupWk.setOnCheckedChangeListener(this);
        groupStation.setOnCheckedChangeListener(this);
        groupTime.setOnCheckedChangeListener(this);

    }

    // MARK: Interface-Methoden

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Dispatches on checkedId alone and ignores which group fired, so the view IDs must stay
        // distinct across groups. The vehicle and time branches each set one boolean and swap the
        // bold label between the two options.
        if (checkedId == R.id.toolbarFilterWkWishedBtn) {
            newFilter.setWk(true);
            toolbarFilterWkAlterTxt.setTypeface(Fonts.fontRegular);
            toolbarFilterWkWishedTxt.setTypeface(Fonts.fontBold);

        } else if (checkedId == R.id.toolbarFilterWkAlterBtn) {
            newFilter.setWk(false);
            toolbarFilterWkAlterTxt.setTypeface(Fonts.fontBold);
            toolbarFilterWkWishedTxt.setTypeface(Fonts.fontRegular);

        } else if (checkedId == R.id.toolbarFilterStationenNoFilterBtn) {
            toolbarFilterStationenNoFilterTxt.setTypeface(Fonts.fontBold);
            toolbarFilterFesteStationenTxt.setTypeface(Fonts.fontRegular);
            toolbarFilterStationenWishedTxt.setTypeface(Fonts.fontRegular);
            toolbarFilterFreeFloatTxt.setTypeface(Fonts.fontRegular);
            newFilter.setStationen(false);
            newFilter.setStationsTyp(false);
            newFilter.setFreeFloat(false);

        } else if (checkedId == R.id.toolbarFilterFesteStationenBtn) {
            toolbarFilterStationenNoFilterTxt.setTypeface(Fonts.fontRegular);
            toolbarFilterFesteStationenTxt.setTypeface(Fonts.fontBold);
            toolbarFilterStationenWishedTxt.setTypeface(Fonts.fontRegular);
            toolbarFilterFreeFloatTxt.setTypeface(Fonts.fontRegular);
            newFilter.setStationsTyp(true);
            newFilter.setStationen(false);
            newFilter.setFreeFloat(false);

        } else if (checkedId == R.id.toolbarFilterStationenWishedBtn) {
            toolbarFilterStationenNoFilterTxt.setTypeface(Fonts.fontRegular);
            toolbarFilterFesteStationenTxt.setTypeface(Fonts.fontRegular);
            toolbarFilterStationenWishedTxt.setTypeface(Fonts.fontBold);
            toolbarFilterFreeFloatTxt.setTypeface(Fonts.fontRegular);
            newFilter.setStationsTyp(false);
            newFilter.setStationen(true);
            newFilter.setFreeFloat(false);

        } else if (checkedId == R.id.toolbarFilterFreeFloatBtn) {
            toolbarFilterStationenNoFilterTxt.setTypeface(Fonts.fontRegular);
            toolbarFilterFesteStationenTxt.setTypeface(Fonts.fontRegular);
            toolbarFilterStationenWishedTxt.setTypeface(Fonts.fontRegular);
            toolbarFilterFreeFloatTxt.setTypeface(Fonts.fontBold);
            newFilter.setStationsTyp(false);
            newFilter.setStationen(false);
            newFilter.setFreeFloat(true);

        } else if (checkedId == R.id.toolbarFilterZeitenAlterBtn) {
            // Time group: the alternative option clears setZeiten and the wished option sets it.
            newFilter.setZeiten(false);
            toolbarFilterZeitenWishedTxt.setTypeface(Fonts.fontRegular);
            toolbarFilterZeitenAlterTxt.setTypeface(Fonts.fontBold);

        } else if (checkedId == R.id.toolbarFilterZeitenWishedBtn) {
            newFilter.setZeiten(true);
            toolbarFilterZeitenWishedTxt.setTypeface(Fonts.fontBold);
            toolbarFilterZeitenAlterTxt.setTypeface(Fonts.fontRegular);

        }
    }

    // MARK: Vererbte Methoden

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call in this method or in initLabels.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_filter);

        UserProfile userProfile = CambioApplication.getInstance()
                .getUserProfile();
        // These flags must be read before initLabels, which uses them to decide visibility and the
        // no-filter label text.
        isParkzoneAktiv = userProfile.isParkZone();
        isFreeFloatAktiv = userProfile.isFreeFloat();

        isTimeFFCompatible = getIntent().getBooleanExtra("ZeitOK", false);

        // The navigation bar views come from the same layout; the title and the OK button get
        // translated texts.
        TextView navbarTitle = (TextView) findViewById(R.id.navbarTitle);
        ImageButton navbarBack = (ImageButton) findViewById(R.id.navbarBackButton);
        Button navbarOK = (Button) findViewById(R.id.navbarRightButton);

        navbarTitle.setText(CambioApplication.getInstance().getTranslatedString(
                "toolbar_filter"));
        navbarOK.setText(CambioApplication.getInstance().getTranslatedString(
                "button_done"));
        // A filter passed in the intent is edited directly. Without one, the application's filter
        // is cloned so that edits go to the clone rather than the application's object.
        // requireNonNull throws a NullPointerException if the application has no filter.
        newFilter = (CambioApplication.Filter) getIntent().getSerializableExtra("filter");
        if (newFilter == null) {
            newFilter = Objects.requireNonNull(CambioApplication.getInstance().filter).clone();
        }
        // The order matters: setTextAlsoClickable uses the label and button fields that initLabels
        // fills.
        this.initLabels();
        this.setTextAlsoClickable();

        navbarBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back returns RESULT_CANCELED without an intent, so the edits in newFilter are
                // discarded.
                FilterActivity.this.setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        navbarOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The edited filter is returned under the same "filter" key that onCreate reads,
                // so a caller can pass the result back in unchanged.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("filter", newFilter);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });

    }

    /**
     * Stores each label's radio button as the label's tag and registers this activity as the
     * label's click listener, so tapping the text selects the option just as tapping the button
     * does.
     */
    private void setTextAlsoClickable() {

        toolbarFilterWkAlterTxt.setTag(toolbarFilterWkAlterBtn);
        toolbarFilterWkAlterTxt.setOnClickListener(this);

        toolbarFilterWkWishedTxt.setTag(toolbarFilterWkWishedBtn);
        toolbarFilterWkWishedTxt.setOnClickListener(this);

        toolbarFilterStationenNoFilterTxt.setTag(toolbarFilterStationenNoFilterBtn);
        toolbarFilterStationenNoFilterTxt.setOnClickListener(this);

        toolbarFilterStationenWishedTxt.setTag(toolbarFilterStationenWishedBtn);
        toolbarFilterStationenWishedTxt.setOnClickListener(this);

        toolbarFilterFesteStationenTxt.setTag(toolbarFilterFesteStationenBtn);
        toolbarFilterFesteStationenTxt.setOnClickListener(this);

        toolbarFilterZeitenAlterTxt.setTag(toolbarFilterZeitenAlterBtn);
        toolbarFilterZeitenAlterTxt.setOnClickListener(this);

        toolbarFilterZeitenWishedTxt.setTag(toolbarFilterZeitenWishedBtn);
        toolbarFilterZeitenWishedTxt.setOnClickListener(this);

        toolbarFilterFreeFloatTxt.setTag(toolbarFilterFreeFloatBtn);
        toolbarFilterFreeFloatTxt.setOnClickListener(this);
    }

    /**
     * Only the labels wired in setTextAlsoClickable use this listener, and each carries a
     * RadioButton tag, so the cast holds for them.
     */
    @Override
    public void onClick(View v) {
        RadioButton btn = (RadioButton) v.getTag();
        // Checking the button makes its RadioGroup call onCheckedChanged, which updates newFilter
        // and the fonts; this method does neither itself.
        btn.setChecked(true);
    }
}
