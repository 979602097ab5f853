package de.obrebex.app.profile.newpersonalisation;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.obrebex.app.R;
import de.obrebex.app.configuration.Constants;
import de.obrebex.app.model.Mandant;
import de.obrebex.app.model.MandantenGruppe;
import de.obrebex.app.model.Sprache;
import de.obrebex.app.profile.PersonalizationUserIdActivity;
import de.obrebex.app.profile.newpersonalisation.listadapter.RVMadaAdapter;
import de.obrebex.app.profile.newpersonalisation.listadapter.RVMagruAdapter;
import de.obrebex.app.utility.LocaleHelper;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.RequestView;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity to select the magru and regio before the user id is entered
 */
public class NewLoginSelectMagru extends NewPersonalisationActivity implements
        RequestView {

    /**
     * Tag used to label this activity's log output.
     */
    private final String TAG = NewLoginSelectMagru.class.getSimpleName();

    private String selectedMagruId;

    private RVMagruAdapter adapter;
    private RVMadaAdapter madaAdapter;

    private RecyclerView recyclerView;
    private ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_login_magru);

        setupActionBar(null, true);

        setupUi();

        // The result arrives in onRequestFinished, because this activity is passed as the
        // RequestView.
        BuzeRequest buzeRequest = new BuzeRequest(this);
        buzeRequest.magruget();
        buzeRequest.execute();

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The magru adapter is null when only one magru was found and its selection was
                // skipped, so back then finishes the activity.
                if (recyclerView.getAdapter() == madaAdapter && adapter != null) { // if a region list is showing, go back to magru list
                    recyclerView.setAdapter(adapter); // show magru list again
                } else { // if a magru list is showing, finish activity
                    finish();
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    // Setups /////////////////////////////////////////////////////////////////////////////////////

    /** Setup the ui of the activity */
    private void setupUi() {
        pb = findViewById(R.id.progressBar);
        updateUI(LocaleHelper.getLanguage(this));

        // magru and regio list
        recyclerView = findViewById(R.id.rv_magrus);
        setLayoutManager(recyclerView);
    }

    /**
     * Update the UI with new languages
     */
    private void updateUI(String languageKuerzel){
        Resources resources = LocaleHelper.setLocale(this, languageKuerzel).getResources();

        TextView lbl_title = findViewById(R.id.title);
        TextView lbl_subtext = findViewById(R.id.subtext);

        lbl_title.setText(resources.getString(R.string.lbl_choose_magru));
        lbl_subtext.setText(resources.getString(R.string.txt_choose_magru).replace("%1", getString(R.string.app_name)));
    }

    /**
     * Set the layout manager of recyclerview from the activity
     * @param recyclerView the recyclerview to set the layoutmanager on
     */
    private void setLayoutManager(RecyclerView recyclerView) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(
                recyclerView.getContext(),
                layoutManager.getOrientation());
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Update the recyclerview, either with magrus or regios, to set the data,
     * itemclicklistener and animate the changes
     */
    private void updateMagruView(final List magrus) {
        // The untyped result list is copied into a typed list; every element must be a
        // MandantenGruppe.
        ArrayList<MandantenGruppe> magruList = new ArrayList<>(magrus);
        adapter = new RVMagruAdapter(this, magruList);
        adapter.setClickListener((view, position) -> {
            pb.setVisibility(View.VISIBLE);
            // The language request for the tapped magru is sent when the fade-out animation
            // starts, not here.
            fadeOut(recyclerView, position);
            // Set in the click handler, so it is already set when the language result arrives;
            // requestMadaList reads this field.
            selectedMagruId = adapter.getItem(position).getId();
        });
        recyclerView.setAdapter(adapter);
    }
    /**
     * Shows the regio list for selectedMagruId; tapping a regio opens the user id screen.
     */
    private void updateRegioView(final List regios) {
        ArrayList<Mandant> regioList = new ArrayList<>(regios);
        madaAdapter = new RVMadaAdapter(this, regioList);
        madaAdapter.setClickListener((view, position) -> {
            // pass the data to next activity
            Intent nextIntent = new Intent(NewLoginSelectMagru.this, PersonalizationUserIdActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("MaGruId", selectedMagruId);
            bundle.putSerializable("Mandant", madaAdapter.getItem(position));
            bundle.putString("SprachId", String.valueOf(LocaleHelper.getSprachId(NewLoginSelectMagru.this)));
            nextIntent.putExtras(bundle);
            startActivity(nextIntent);
        });
        recyclerView.setAdapter(madaAdapter);
        // Hides the progress bar and makes the list visible again after fadeOut left it INVISIBLE.
        fadeIn(recyclerView);
    }

    // BuzeService requests ///////////////////////////////////////////////////////////////////////

    /***
     * Received results from BuzeService for magru or madaget requests
     * (or languageget) and send data to recyclerview
     */
    @Override
    public void onRequestFinished(BuzeResult result) {
        // Only results with state 1 are handled; any other state leaves the screen as it is.
        if (result.getState() == 1) {
            if (result.getType() == BuzeType.MAGRUGET) {
                List<MandantenGruppe> mMagrus =
                        filterMagrus(result.getResultList());
                // no magru is available, nothing to show
                if(mMagrus.size() == 0){
                }
                // is only one magru available, skip the magru selection to the regio list of the available magru
                else if (mMagrus.size() == 1) {
                    // With a single magru the language check is skipped and the regios are
                    // requested straight away.
                    selectedMagruId = mMagrus.get(0).getId();
                    requestMadaList();
                }
                // show the magru selection
                else {
                    updateMagruView(mMagrus);
                }
            } else if (result.getType() == BuzeType.MADAGET) {
                // is only one regio available, skip the regio selection to the next screen to enter userid
                if (result.getResultList().size() == 1) {
                    // pass the data to next activity
                    Intent nextIntent = new Intent(NewLoginSelectMagru.this, PersonalizationUserIdActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("MaGruId", selectedMagruId);
                    bundle.putSerializable("Mandant", (Mandant) result.getResultList().get(0));
                    bundle.putString("SprachId", String.valueOf(LocaleHelper.getSprachId(NewLoginSelectMagru.this)));
                    nextIntent.putExtras(bundle);
                    startActivity(nextIntent);
                    // Finished so that back on the next screen does not return to an auto-selected
                    // regio. An empty regio list falls through to the else branch and shows an
                    // empty list.
                    finish();
                }
                // show the regio selection
                else {
                    updateRegioView(result.getResultList());
                }
            } else if (result.getType() == BuzeType.LANGUAGEGET) {
                // The regios are only requested once the current language is known to be offered
                // for the magru; otherwise the user must pick a language first.
                if (isCurrentLangSupported(result.getResultList())) {
                    requestMadaList();
                }else{
                    showLangSelectDialog(result.getResultList());
                }
            }
        }
    }

    /**
     * sends BuzeRequest to get the available regios (mandanten)
     */
    private void requestMadaList() {
        // The same handler receives MADAGET and LANGUAGEGET results.
        BuzeRequest buzeRequest = new BuzeRequest(this::onRequestFinished);
        buzeRequest.madaget(selectedMagruId);
        buzeRequest.execute();
    }

    /**
     * checks the given languages for the current language tag
     */
    private boolean isCurrentLangSupported(List<Sprache> languages){
        int currLanguage = LocaleHelper.getSprachId(this);
        for (Sprache lang : languages) {
            // Item ids are strings, so the numeric language id is compared in its decimal text
            // form.
            if (lang.getItemId().equals(String.valueOf(currLanguage))) {
                return true;
            }
        }
        return false;
    }

    /**
     * shows a dialog to select the language,
     * if the current language isn't available at the current selected magru
     */
    private void showLangSelectDialog(List languageList){
        // The result list must be an ArrayList of Sprache, or this cast throws.
        ArrayList<Sprache> languages = (ArrayList<Sprache>)languageList;

        // convert arraylist to char Sequence
        ArrayList<CharSequence> languageNames = new ArrayList();
        for (int i = 0; i < languages.size(); i++) {
            languageNames.add(languages.get(i).getName());
        }
        CharSequence[] languageArray = languageNames.toArray(new CharSequence[languageNames.size()]);

        // create dialog
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle(R.string.language)
                .setItems(languageArray, (dialog, which) -> {
                    // The item id must be numeric, or parseInt throws.
                    int langId = Integer.parseInt(languages.get(which).getItemId());
                    String langKuerzel = LocaleHelper.getSprachKuerzel(langId);
                    LocaleHelper.setLocale(getBaseContext(), langKuerzel);
                    // Reloads the title and subtext from resources in the chosen language before
                    // the regios are requested.
                    updateUI(langKuerzel);
                    requestMadaList();
                })
                .setCancelable(false)
                .show();
    }

    // Helper /////////////////////////////////////////////////////////////////////////////////////

    /**
     * Filters the given magrus by the list in the Constants file: positive ids are the only
     * magrus kept, negative ids are the magrus removed.
     *
     * @param magruList all magrus
     * @return only the filtered magrus
     */
    protected static List<MandantenGruppe> filterMagrus(List<MandantenGruppe> magruList) {
        // An empty filter list means no filtering, and the input list itself is returned.
        if (Constants.LEGAL_MAGRU_LIST.length == 0) return magruList;

        final ArrayList<MandantenGruppe> filteredMagrus =
                new ArrayList<>(Constants.LEGAL_MAGRU_LIST.length);

        // The sign of the first entry decides the mode for the whole list. Example: {3, 7} keeps
        // only magrus 3 and 7, while {-3, -7} keeps all but 3 and 7. A first entry of 0 also
        // selects the exclude mode.
        if (Constants.LEGAL_MAGRU_LIST[0] > 0) {
            List<Integer> legalMaGrus = new ArrayList<>(Constants.LEGAL_MAGRU_LIST.length);
            for (int magruId : Constants.LEGAL_MAGRU_LIST) {
                legalMaGrus.add(magruId);
            }

            for (MandantenGruppe magru : magruList) {
                // The string id is parsed to an Integer; a non-numeric id throws
                // NumberFormatException.
                if (legalMaGrus.contains(Integer.valueOf(magru.getId()))) {
                    filteredMagrus.add(magru);
                }
            }

        } else {
            List<Integer> illegalMaGrus = new ArrayList<>(Constants.LEGAL_MAGRU_LIST.length);
            for (int magruId : Constants.LEGAL_MAGRU_LIST) {
                // XXX: handle negative values as illegal ids
                illegalMaGrus.add(-magruId);
            }

            for (MandantenGruppe magru : magruList) {
                if (!illegalMaGrus.contains(Integer.valueOf(magru.getId()))) {
                    filteredMagrus.add(magru);
                }
            }
        }

        return filteredMagrus;
    }

    /**
     * Make the view disappear smoothly
     * @param target target view that should disappear
     */
    private void fadeOut(final View target, final int position){
        // Fades out over 100 ms after a 100 ms delay and ends INVISIBLE, so the list keeps its
        // layout space.
        Animation a = new AlphaAnimation(1.00f, 0.00f);
        a.setInterpolator(new AccelerateInterpolator());
        a.setStartOffset(100L);
        a.setDuration(100L);
        AnimationSet as = new AnimationSet(false);
        as.addAnimation(a);
        as.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // get available languages from selected magru
                String selectedMagruId = adapter.getItem(position).getId();
                BuzeRequest buzeRequest = new BuzeRequest(NewLoginSelectMagru.this::onRequestFinished);
                buzeRequest.languageget(selectedMagruId);
                buzeRequest.execute();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                target.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        target.startAnimation(as);
    }

    /**
     * Make the view appear smoothly
     * @param target target view that should appear
     */
    private void fadeIn(final View target){
        pb.setVisibility(View.GONE);
        // Fades in over 250 ms after a 250 ms delay; the view becomes visible when the animation
        // starts.
        Animation a = new AlphaAnimation(0.00f, 1.00f);
        a.setInterpolator(new DecelerateInterpolator());
        a.setStartOffset(250L);
        a.setDuration(250L);
        AnimationSet as = new AnimationSet(false);
        as.addAnimation(a);
        as.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                target.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animation animation) {

            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        target.startAnimation(as);
    }
}
