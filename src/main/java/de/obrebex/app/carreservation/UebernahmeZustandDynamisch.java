/*
 * Shows the damage-control questions for a booking and, when the user profile and booking allow
 * it, a slider that opens or closes the car. onCreate reads famaId, buchId and a serialized
 * booking map from the intent extras. For bookings that are not Wagenoeffnungs bookings it
 * requests the questions; onRequestFinished then builds one input row per question and records it
 * in fragen, which the done button sends back. A successful BOZUSTANDSET result finishes the
 * screen. initVCSSeekbar shows either the Tresor slider or the standalone slider, and a completed
 * swipe moves on to VCSInfoActivity or VCSConfirmActivity through showNextIntent.
 */
package de.obrebex.app.carreservation;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.configuration.UserProfile;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.FrageNeu;
import de.obrebex.app.model.FragenGruppe;
import de.obrebex.app.ui.CambioSeekBar;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.RequestView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Zustand der Schadcontrol im Übernahme-Ablauf
 */

public class UebernahmeZustandDynamisch extends CambioActivity implements RequestView {

	/**
	 * Read from the "KtxMenu" extra; it picks the header text, and when true the VCS slider stays
	 * hidden.
	 */
	boolean fromKtxMenu = false;
	private String famaId = "";
	private String buchId = "";
	private LinearLayout content = null;
	
	private Buchung buchung;
	private HashMap<String, Object> buchungsMap;
	/**
	 * Questions in display order, each holding its input view. sendAnswers reads them back and
	 * skips any whose input is neither a RatingBar nor a CheckBox.
	 */
	private final ArrayList<FrageNeu> fragen = new ArrayList<>();

	private CambioSeekBar vcsSeekBarTresor, vcsSeekBarStandalone;

	private TextView txtOpenTresor;
	private TextView txtCloseCar, txtOpenCar;

	/**
	 * Releasing a slider at 90 or more counts as a full swipe to the right; the standalone slider
	 * also treats 10 or less as a full swipe to the left. The snap animations target 0, 50 and
	 * 100.
	 */
	private final int seekbarUnlockRange = 90;
	private final int seekBarLockRange = 10;

	/**
	 * Set only when initVCSSeekbar shows a slider, so onResume resets the sliders only in that
	 * case.
	 */
	private boolean vcsViewEnabled = false;
	
	static {
		// Lets AppCompat inflate vector drawables from resources; it runs once when the class
		// loads, before any instance sets slider drawables.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	/**
	 * Accepts either a "list" entry holding several group maps, each rendered in order, or a
	 * single "FrageGruppe" map. A map with neither key adds nothing.
	 */
	public void fillFragenFromRequest(HashMap<String, Object> rs) {
		if (rs.containsKey("list")) {
			for (Map.Entry<String, Object> rsMapEntry : rs.entrySet()) {
				if (rsMapEntry.getKey().equals("list")) {
					for (Map<String, Object> rsFGruppe : (List<Map<String, Object>>) rsMapEntry.getValue()) {
						fillFragenGruppe(rsFGruppe);
					}
				}
			}
		}
		else if (rs.containsKey("FrageGruppe")) {
			fillFragenGruppe((Map<String, Object>) rs.get("FrageGruppe"));
		}
	}

	/**
	 * A header with the group's text, then one row per question: stars for type 1, a check box
	 * for type 3, each showing the previous answer.
	 */
	private void fillFragenGruppe(Map<String, Object> outerFragenGruppe) {
		FragenGruppe gruppe = new FragenGruppe((HashMap<String, Object>) outerFragenGruppe);
		generateHeaderView(gruppe.getTitle());
		for (FrageNeu frage : gruppe.getFrageListe()) {
			if (frage.getAntworttyp() == 1) {
				View v = getLayoutInflater().inflate(R.layout.layout_zustand_sterne, null);
				((TextView) v.findViewById(R.id.zustandSterneText)).setText(frage.getText());
				RatingBar bar = v.findViewById(R.id.zustandSterneWert);
				// Prefills the stars with the previous answer, so an unchanged screen resends the
				// old value.
				bar.setRating(frage.getAlteAntwort());
				// Keeping the view on the question lets sendAnswers read the current value when
				// done is pressed.
				frage.setEingabe(bar);
				content.addView(v);
			} else if (frage.getAntworttyp() == 3) {
				View v = getLayoutInflater().inflate(R.layout.layout_zustand_checkbox, null);
				((TextView) v.findViewById(R.id.zustandCheckboxText)).setText(frage.getText());
				CheckBox box = v.findViewById(R.id.zustandCheckboxWert);
				// Only a previous answer of exactly 1 shows as checked; any other value starts
				// unchecked.
				box.setChecked(frage.getAlteAntwort() == 1);
				frage.setEingabe(box);
				content.addView(v);
			}
			fragen.add(frage);
		}
	}

	/** Sends every shown answer as F&lt;FrageId&gt;; the answer closes the screen. */
	private void sendAnswers() {
		HashMap<String, String> map = new HashMap<>();
		map.put("famaid", famaId);
		map.put("buchid", buchId);
		for (FrageNeu frage : fragen) {
			if (frage.getEingabe() instanceof RatingBar) {
				// The rating is truncated to an int, so 3.5 stars is sent as "3".
				map.put("F" + frage.getFrageId(), String.valueOf((int) ((RatingBar) frage.getEingabe()).getRating()));
			} else if (frage.getEingabe() instanceof CheckBox) {
				map.put("F" + frage.getFrageId(), ((CheckBox) frage.getEingabe()).isChecked() ? "1" : "0");
			}
		}
		// The request reports back to onRequestFinished as BOZUSTANDSET, which closes the screen.
		BuzeRequest request = new BuzeRequest(this);
		request.bozustandset(map);
		request.execute();
	}

	private void generateHeaderView(String text) {
		TextView v = (TextView) getLayoutInflater().inflate(
				R.layout.layout_zustand_header, null);
		v.setText(text);
		v.setBackgroundColor(getResources().getColor(R.color.light_gray));
		content.addView(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fahrzeuguebernahme_zustand);
		content = findViewById(R.id.uebernahmeZustandContent);

		// Requires the starting intent to carry extras with famaId, buchId and a "Buchung" map.
		Bundle extras = this.getIntent().getExtras();
		famaId = extras.getString("famaId");
		buchId = extras.getString("buchId");
		buchungsMap = (HashMap<String, Object>) extras.getSerializable("Buchung");

		// The booking is built only from a non-empty map; the calls on buchung below and in
		// initVCSSeekbar rely on it.
		if (buchungsMap != null && !buchungsMap.isEmpty()) {
			this.buchung = new Buchung(buchungsMap);
		}

		fromKtxMenu = extras.getBoolean("KtxMenu");

		TextView txtHeader = (TextView) findViewById(R.id.navbarTitle);
		Button navbarButton = (Button) findViewById(R.id.navbarRightButton);

		// A Wagenoeffnungs booking hides the done button and fetches no questions, so it shows
		// only the header and the slider area.
		if (buchung.isWagenoeffnungsBuchung()) {
			navbarButton.setVisibility(View.GONE);
			String vcsHeader = buchung.getStation().isTresor() ? getTranslation("vcs_header_tresor") : getTranslation("vcs_header_standalone");
			txtHeader.setText(vcsHeader);
		}
		else {
			navbarButton.setText(CambioApplication.getInstance().getTranslatedString("button_done"));
			navbarButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendAnswers();
				}
			});
			txtHeader.setText(getTranslation( (fromKtxMenu ? "button_config_damagecontrol" : "menu_take_car") ));
			// The answer arrives in onRequestFinished as BOZUSTANDGET and fills the question list.
			BuzeRequest mRequest = new BuzeRequest(this);
			mRequest.bozustandget(famaId, buchId);
			mRequest.execute();
		}

		ImageButton backButton = (ImageButton) findViewById(R.id.navbarBackButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UebernahmeZustandDynamisch.this.finish();
			}
		});

		vcsSeekBarTresor = (CambioSeekBar) findViewById(R.id.seekBarTresor);
		vcsSeekBarStandalone = (CambioSeekBar) findViewById(R.id.seekBarStandalone);

		// Must run after fromKtxMenu and buchung are set, because both decide whether a slider is
		// shown.
		initVCSSeekbar();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from the next screen puts the Tresor slider back to its left start and the
		// standalone slider back to its neutral middle.
		if (vcsViewEnabled) {
			vcsSeekBarTresor.setProgress(0);
			vcsSeekBarStandalone.setProgress(50);
		}
	}

	private void initVCSSeekbar() {
		
		
		/*START vcs code*/
		UserProfile userProfile = CambioApplication.getInstance().getUserProfile();
		View vcsSBLayoutStandalone = findViewById(R.id.vcsSBLayoutStandalone);
		View vcsSBLayoutTresor = findViewById(R.id.vcsSBLayoutTresor);
		TextView vcsHeader = findViewById(R.id.vcsHeader);

		// A slider appears only outside the KTX menu, when both profile flags are set and the
		// booking is a VCS booking.
		if ( !fromKtxMenu && userProfile.isVcsMandant()
				&& userProfile.isVCS() && buchung.isVcs()) {

			this.vcsViewEnabled = true;

			if (buchung.getStation().isTresor()) {
				vcsSBLayoutStandalone.setVisibility(View.GONE);
				vcsHeader.setText(getTranslation("title_walkup"));
				txtOpenTresor = findViewById(R.id.txtOpenTresor);
				txtOpenTresor.setText(getTranslation("vcs_header_tresor"));

				vcsSeekBarTresor.setProgressDrawable(AppCompatResources.getDrawable(this, R.drawable.vcs_layout_slider_bg_tresor));
				vcsSeekBarTresor.setThumb(AppCompatResources.getDrawable(this, R.drawable.vcs_svg_thumb_01));
				vcsSeekBarTresor.setThumbOffset(0);
				vcsSeekBarTresor.setSplitTrack(false);
				vcsSeekBarTresor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        // The label fades as the thumb moves right; with a max of 100, progress 25
                        // gives alpha 0.75 and progress 100 gives 0.
                        txtOpenTresor.setAlpha(((float) (seekBar.getMax() - seekBar.getProgress())) / seekBar.getMax());
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // A release at 90 or more snaps to 100 in 100 ms and continues with swipe
                        // type 3. Any shorter release snaps back to 0.
                        if (seekBar.getProgress() >= seekbarUnlockRange) {
                            ObjectAnimator anim = ObjectAnimator.ofInt(seekBar, "progress", 100);
                            anim.setDuration(100);
                            anim.start();
                            showNextIntent(3);
                        } else if (seekBar.getProgress() < seekbarUnlockRange) {
                            ObjectAnimator anim = ObjectAnimator.ofInt(seekBar, "progress", 0);
                            anim.setDuration(100);
                            anim.start();
                        }
                    }
                });

			} else {
				vcsSBLayoutTresor.setVisibility(View.GONE);

				vcsHeader.setText(getTranslation("vcs_header_standalone"));
				txtCloseCar = findViewById(R.id.txtClose);
				txtCloseCar.setText(getTranslation("vcs_txt_close_car"));
				txtOpenCar = findViewById(R.id.txtOpen);
				txtOpenCar.setText(getTranslation("vcs_txt_open_car"));

				vcsSeekBarStandalone.setProgressDrawable(AppCompatResources.getDrawable(this, R.drawable.vcs_layout_slider_bg_standalone));
				vcsSeekBarStandalone.setThumb(AppCompatResources.getDrawable(this, R.drawable.vcs_svg_thumb_02));
				vcsSeekBarStandalone.setThumbOffset(0);
				vcsSeekBarStandalone.setSplitTrack(false);
				vcsSeekBarStandalone.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        // Left of the middle, the close label fades toward the left end; progress
                        // 20 of 100 gives alpha 0.2. Right of the middle, the open label fades
                        // toward the right; 80 gives 0.2. From 49 to 51 both labels are fully
                        // shown.
                        if (progress < 49) {
                            txtCloseCar.setAlpha(((float) seekBar.getProgress()) / seekBar.getMax());
                        } else if (progress > 51) {
                            txtOpenCar.setAlpha(((float) (seekBar.getMax() - seekBar.getProgress())) / seekBar.getMax());
                        } else {
                            txtCloseCar.setAlpha(1);
                            txtOpenCar.setAlpha(1);
                        }

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // A release at 90 or more continues with type 1, and 10 or less continues
                        // with type 2. Anything in between snaps back to the middle at 50.
                        if (seekBar.getProgress() >= seekbarUnlockRange) {
                            ObjectAnimator anim = ObjectAnimator.ofInt(seekBar, "progress", 100);
                            anim.setDuration(100);
                            anim.start();
                            showNextIntent(1);
                        } else if (seekBar.getProgress() <= seekBarLockRange) {
                            ObjectAnimator anim = ObjectAnimator.ofInt(seekBar, "progress", 0);
                            anim.setDuration(100);
                            anim.start();
                            showNextIntent(2);
                        } else {
                            ObjectAnimator anim = ObjectAnimator.ofInt(seekBar, "progress", 50);
                            anim.setDuration(100);
                            anim.start();
                        }

                    }
                });

			}

		} else {
			Log.i("TMP", "FromKtxMenu: " + fromKtxMenu);
			vcsHeader.setVisibility(View.GONE);
			vcsSBLayoutStandalone.setVisibility(View.GONE);
			vcsSBLayoutTresor.setVisibility(View.GONE);
		}
		/*END vcs code*/
	}


	/**
	 * Goes straight to confirmation only if the user chose to skip the info screen for this swipe
	 * type, and either the booking needs no PIN or the swipe is type 2. Otherwise VCSInfoActivity
	 * is shown. Both activities are started without expecting a result.
	 */
	private void showNextIntent(int swipeType) {

		if (  (!buchung.isVCSPin() || swipeType == 2) && VCSInfoActivity.getVCSSkipInfo(this, swipeType)) {
			Intent i = new Intent(this, VCSConfirmActivity.class);
			i.putExtra("Buchung", this.buchung);
			i.putExtra("Type", swipeType);
			startActivity(i);
		}
		else {
			Intent i = new Intent(this, VCSInfoActivity.class);
			i.putExtra("Buchung", this.buchung);
			i.putExtra("Type", swipeType);
			startActivity(i);
		}
	}

	@Override
	public void onRequestFinished(BuzeResult result) {
		// Only results with state 1 are handled; any other state leaves the screen as it is.
		if (result.getState() == 1) {
			if (result.getType() == BuzeType.BOZUSTANDGET) {
				// The first element of the result list is the response map holding the question
				// groups.
				HashMap<String, Object> rs = (HashMap<String, Object>) result
						.getResultList().get(0);
				this.fillFragenFromRequest(rs);
				TextView introTextView = findViewById(R.id.uebernahmeZustandIntro);
				// The intro text is hidden once the questions are in place.
				introTextView.setVisibility(View.GONE);
			}
			if (result.getType() == BuzeType.BOZUSTANDSET) {
				this.finish();
			}
		}
	}

}
