/*
 * Lists the Sprache entries from the SPRACH_LISTE intent extra as buttons under a title taken from
 * the MandantenGruppe in the MAGRU extra. Each button is tagged with its Sprache, and a tap passes
 * that Sprache to the inherited getCities after setHiddenByUserAction.
 */
package de.obrebex.app.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.obrebex.app.R;
import de.obrebex.app.model.MandantenGruppe;
import de.obrebex.app.model.Sprache;
import de.obrebex.app.utility.Utilities;

import java.util.List;

/**
 * Personalisierung - Sprache
 */

public class PersonalizationLanguageActivity extends PersonalizationActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalization_language);
        MandantenGruppe maGru = (MandantenGruppe) getIntent().getSerializableExtra(MAGRU);

        findViewById(R.id.navbarRightButton).setVisibility(View.GONE);
        TextView navbarTitle = (TextView) findViewById(R.id.navbarTitle);
        navbarTitle.setVisibility(View.VISIBLE);
        // A missing MAGRU extra leaves maGru null, and this call then throws a
        // NullPointerException.
        navbarTitle.setText(maGru.getName());

        LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.buttonLayout);
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, Utilities.convertDpToPx(8), 0, Utilities.convertDpToPx(8));

        // A missing SPRACH_LISTE extra makes the loop throw a NullPointerException.
        List<Sprache> languages = (List<Sprache>) getIntent().getSerializableExtra(SPRACH_LISTE);
        for (Sprache language : languages) {
            // Language rows reuse the group-button layout, with a fixed 300 dp width converted to
            // pixels and the same shared 8 dp margins.
            View layout = inflater.inflate(R.layout.layout_magru, null);
            Button button = (Button) layout.findViewById(R.id.magruButton);
            button.setText(language.getName());
            button.setWidth(Utilities.convertDpToPx(300));
            button.setOnClickListener(this);
            button.setTag(language);
            buttonLayout.addView(layout, layoutParams);
        }
    }

    @Override
    public void onClick(View view) {
        setHiddenByUserAction();
        // The Sprache is read from the button's tag, which was set when the button was built, so
        // no index lookup is needed.
        Sprache sprache = (Sprache) view.getTag();
        super.getCities(sprache);
    }
}
