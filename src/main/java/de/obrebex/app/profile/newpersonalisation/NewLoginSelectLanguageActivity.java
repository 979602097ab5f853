/*
 * Lets the user pick the app language from the supported languages, shown in a vertical list with
 * dividers. Tapping an entry applies that language through LocaleHelper, redraws the title and
 * subtext in it, and closes the screen with RESULT_OK. Both Volley callbacks of IResult are left
 * empty.
 */
package de.obrebex.app.profile.newpersonalisation;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.android.material.button.MaterialButton;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.profile.newpersonalisation.listadapter.RVLanguageAdapter;
import de.obrebex.app.utility.LocaleHelper;
import de.obrebex.app.webservice.volley.IResult;
import de.obrebex.app.webservice.volley.VolleyRequestType;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class NewLoginSelectLanguageActivity extends NewPersonalisationActivity
        implements IResult, RVLanguageAdapter.ItemClickListener {

    private final String TAG = "NewLoginSelectLanguageActivity";

    private MaterialButton btnCancel;
    private TextView title, subtext;

    private RVLanguageAdapter adapter;
    private List<String> languageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_login_language);
        setupActionBar(null, true);

        setupUi();
    }

    private void setupUi() {
        title = findViewById(R.id.title);
        subtext = findViewById(R.id.subtext);

        // Arrays.asList gives a fixed-size list backed by the supported-language array, and its
        // order is the display order.
        languageList = Arrays.asList(CambioApplication.getInstance().getSupportedLanguages());

        RecyclerView recyclerView = findViewById(R.id.rv_languages);
        RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(this);
        // The divider follows the layout manager's orientation, which is vertical for a default
        // LinearLayoutManager.
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(),
                ((LinearLayoutManager)recyclerViewLayoutManager).getOrientation()));
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        adapter = new RVLanguageAdapter(this,languageList);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        // Shows the texts in the currently stored language before any choice is made.
        updateView();
    }

    private void updateView(){
        updateView(LocaleHelper.getLanguage(getApplicationContext()));
    }
    /**
     * Applies lang through LocaleHelper and reads the strings from the resources of the context it
     * returns rather than from the activity's own, so both texts appear in lang.
     */
    private void updateView(String lang) {
        Resources res = LocaleHelper.setLocale(this, lang).getResources();

        title.setText(res.getString(R.string.language));
        subtext.setText(res.getString(R.string.txt_language_select));


    }

    @Override
    public void onItemClick(View view, int position) {
        // The entry at the tapped position is the language code handed to setLocale.
        String lang = adapter.getItem(position);

        updateView(lang);
        // RESULT_OK is returned right after the locale is applied, and the screen closes with no
        // further confirmation.
        this.setResult(Activity.RESULT_OK);
        this.finish();
    }

    @Override
    public void notifySuccess(VolleyRequestType requestType, JSONObject response) {

    }

    @Override
    public void notifyError(VolleyRequestType requestType, VolleyError error) {
    }
}
