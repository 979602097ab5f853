/*
 * Builds one button per MandantenGruppe from the MAGRU_LISTE intent extra. Each button is labelled
 * with the group name, tagged with the group and given a flag icon chosen by the group id. A tap
 * hands the tagged group to the inherited getLanguages. The navbar is hidden, and its back button
 * is hidden again in onStart; the title can show the app version when a debug version string is
 * available.
 */
package de.obrebex.app.profile;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.model.MandantenGruppe;
import de.obrebex.app.utility.Utilities;

import java.util.List;

/**
 * Personalisierung - Land
 */

public class PersonalizationCountryActivity extends PersonalizationActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalization_country);
        findViewById(R.id.navbarRightButton).setVisibility(View.INVISIBLE);
        findViewById(R.id.navbarTitle).setVisibility(View.INVISIBLE);
        findViewById(R.id.navbar).setVisibility(View.INVISIBLE);

        LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.buttonLayout);
        LayoutInflater inflater = getLayoutInflater();
        // A single LayoutParams instance with 8 dp top and bottom margins is reused for every
        // button row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, Utilities.convertDpToPx(8), 0, Utilities.convertDpToPx(8));

        // A missing MAGRU_LISTE extra makes the loop throw a NullPointerException.
        List<MandantenGruppe> maGrus = (List<MandantenGruppe>) getIntent().getSerializableExtra(MAGRU_LISTE);
        for (MandantenGruppe maGru : maGrus) {
            View layout = inflater.inflate(R.layout.layout_magru, null);
            Button button = (Button) layout.findViewById(R.id.magruButton);
            button.setText(maGru.getName());
            button.setOnClickListener(this);
            button.setTag(maGru);

            // This looks up the same magruButton as above, so the flag is drawn on the group
            // button itself.
            Button flagButton = (Button) layout.findViewById(R.id.magruButton);
            String maGruId = maGru.getId();
            // Ids are compared as strings: "1", "2", "4" and "12" get flag_de, flag_be, flag_ir
            // and flag_lu; any other id, for example "3", falls through to flag_empty.
            if ("1".equals(maGruId)) {
                setFlagButton(flagButton, ContextCompat.getDrawable(this, R.drawable.flag_de));
            } else {
                if ("2".equals(maGruId)) {
                    setFlagButton(flagButton, ContextCompat.getDrawable(this, R.drawable.flag_be));
                } else {
                    if ("4".equals(maGruId)) {
                        setFlagButton(flagButton, ContextCompat.getDrawable(this, R.drawable.flag_ir));
                    } else {
                        if ("12".equals(maGruId)) {
                            setFlagButton(flagButton, ContextCompat.getDrawable(this, R.drawable.flag_lu));
                        } else {
                            setFlagButton(flagButton, ContextCompat.getDrawable(this, R.drawable.flag_empty));
                        }
                    }
                }
            }

            buttonLayout.addView(layout, layoutParams);
        }

        //Debug Software-Version im Titel anzeigen
        String version = CambioApplication.getInstance().getAppVersionForDebug();
        // The title is filled only when getAppVersionForDebug returns a value; otherwise it stays
        // invisible as set above.
        if (version != null) {
            TextView navbarTitle = (TextView) findViewById(R.id.navbarTitle);
            navbarTitle.setVisibility(View.VISIBLE);
            navbarTitle.setText(version);
        }
    }

    @Override
    protected void onStart() {
        // This runs in onStart rather than onCreate, after super.onStart, so the back button is
        // hidden again each time the activity becomes visible.
        super.onStart();
        findViewById(R.id.navbarBackButton).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        setHiddenByUserAction();
        MandantenGruppe maGru = (MandantenGruppe) view.getTag();
        super.getLanguages(maGru);
    }

    private void setFlagButton(Button flagButton, Drawable flag) {
        // The flag sits left of the label at its intrinsic size, with padding taken from dimension
        // resources and the content aligned left and centred vertically.
        flagButton.setCompoundDrawablesWithIntrinsicBounds(flag, null, null, null);
        flagButton.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.margin_horizontal_between_elements));
        flagButton.setPadding((int) getResources().getDimension(R.dimen.margin_left_content), 0, (int) getResources().getDimension(R.dimen.margin_left_content), 0);
        flagButton.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
    }
}
