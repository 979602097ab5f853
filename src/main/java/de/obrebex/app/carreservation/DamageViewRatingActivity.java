/*
 * Asks the user to rate the car's cleanliness with one star bar for each question in group 1,
 * after loading the questionnaire for the booking it was given. A change to any bar starts a
 * single ten-second timer, and when the timer runs out all bars are saved together through
 * setBoZustand. The confirm button cancels any timer still waiting and saves at once. Only a save
 * started by that button closes the screen, returning RESULT_OK with the caller's request code.
 */
package de.obrebex.app.carreservation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;

import de.obrebex.app.R;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.FrageNeu;
import de.obrebex.app.model.FragenGruppe;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.RequestView;

public class DamageViewRatingActivity extends CambioDamageRatingActivity implements RequestView {

    private LinearLayout content;
    private CoordinatorLayout coordinatorL;
    private int receivedCustomRequestCode;
    /**
     * A Handler created without arguments posts to the looper of the thread that creates it, here
     * the main thread.
     */
    private final Handler handler = new Handler();
    /**
     * True while a delayed save is waiting, so at most one save is waiting at any time.
     */
    private boolean handlerRunning;
    /**
     * Set only by the confirm button. It makes the next successful save close the screen instead
     * of showing a snackbar.
     */
    private boolean finishOnClick;
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setBoZustand();
            handlerRunning = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_damageviewrating);
        content = findViewById(R.id.llayout_content);
        coordinatorL = findViewById(R.id.coordinator);
        receivedCustomRequestCode = getIntent().getExtras().getInt("REQUEST_CODE", 0);
        buchung = (Buchung) getIntent().getSerializableExtra("Buchung");
        setDamageReported(getIntent().getBooleanExtra("DAMAGEREPORTED", false));

        getBoZustand();

        // The message matches the damage choice made on the previous screen.
        showInfoSnackbar(R.id.coordinator, isDamageReported() ? getTranslation("txt_confirmation_damage_reported") : getTranslation("txt_confirmation_no_damage"));
        setupActionBar(getTranslation("button_config_damagecontrol"), true);

        MaterialButton confirmButton = findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(view -> {
            finishOnClick = true;
            handler.removeCallbacks(runnable);
            handlerRunning = false;
            setBoZustand();
        });
    }

    /**
     * Adds a row for each question in group 1 and binds that row's RatingBar to its question, so
     * setBoZustand reads the current stars. A stored old answer fills the bar in advance. Every
     * call adds rows again, and it runs after every successful load.
     */
    private void updateUi() {
        TextView textCleanliness = findViewById(R.id.txt_rate_cleanliness);
        textCleanliness.setText(getTranslation("txt_rate_cleanliness"));
        for (FragenGruppe fragenGruppe : fragenListe) {
            for (FrageNeu frageNeu : fragenGruppe.getFrageListe()) {
                if (fragenGruppe.getFrageGruppenId() == 1) {
                    View sterneFrage = getLayoutInflater().inflate(R.layout.layout_zustand_sterne, null);
                    TextView textView = sterneFrage.findViewById(R.id.zustandSterneText);
                    textView.setText(frageNeu.getText());
                    RatingBar sterneWert = sterneFrage.findViewById(R.id.zustandSterneWert);
                    frageNeu.setEingabe(sterneWert);
                    if (frageNeu.getAlteAntwort() != 0) {
                        sterneWert.setRating(frageNeu.getAlteAntwort());
                    }
                    // Only the first change starts the timer. Later changes are picked up by the
                    // same save, because the runnable reads the bars' values when it runs.
                    sterneWert.setOnRatingBarChangeListener((ratingBar, v, b) -> {
                        if (!handlerRunning) {
                            handler.postDelayed(runnable, 10000);
                            handlerRunning = true;
                        }
                    });
                    if (sterneFrage != null) {
                        content.addView(sterneFrage);
                    }
                }
            }
        }
    }

    @Override
    public void onRequestFinished(BuzeResult result) {
        // Replies that failed are ignored. The super handler runs only for loads, so a save reply
        // does not add groups to the list.
        if (result.getState() == 1) {
            if (result.getType() == BuzeType.BOZUSTANDSET) {
                if (finishOnClick) {
                    Intent intent = new Intent();
                    intent.putExtra("REQUEST_CODE", receivedCustomRequestCode);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    showInfoSnackbar(R.id.coordinator, getTranslation("txt_confirmation_rating_saved"));
                }
            } else if (result.getType() == BuzeType.BOZUSTANDGET) {
                super.onRequestFinished(result);
                updateUi();
            }
        }
    }
}
