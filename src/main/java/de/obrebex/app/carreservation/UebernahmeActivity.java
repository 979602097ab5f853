/*
 * Lists the user's current bookings and leads into the take-over flow for the one the user picks.
 * Each time the screen resumes it requests the booking list. onRequestFinished handles both that
 * list and the detail response for one booking, which didSelect requests, telling the two apart by
 * result type. The list keeps only bookings that are active or that start or end today. The shared
 * list field links the two phases: didSelect reads it by position and the detail branch checks its
 * size. With exactly one booking shown and no deviation flag, details are fetched at once and this
 * screen closes after forwarding.
 */
package de.obrebex.app.carreservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.MainMenuActivity;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.CustomListAdapter;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.RequestView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class UebernahmeActivity extends CambioActivity implements RequestView {

	/**
	 * Bookings shown in the ListView. It is cleared and rebuilt on every list response and indexed
	 * by tap position in didSelect.
	 */
	private List<Buchung> list = new ArrayList<Buchung>();

	private static final String TAG = UebernahmeMenuActivity.class.getSimpleName();
	/**
	 * True only when the starting intent carries MainMenu=true. It picks the classic menu screen
	 * in the detail branch and the back-button variant below.
	 */
	private boolean startedFromClassicMainMenu;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(de.obrebex.app.R.layout.fahrzeuguebernahme_list);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if(extras.containsKey("MainMenu")) startedFromClassicMainMenu = getIntent().getBooleanExtra("MainMenu", false);
		}
		TextView title = (TextView) findViewById(de.obrebex.app.R.id.navbarTitle);
		Button rightButton = (Button) findViewById(de.obrebex.app.R.id.navbarRightButton);
		ImageButton backButton = (ImageButton) findViewById(de.obrebex.app.R.id.navbarBackButton);
		if (startedFromClassicMainMenu) {
			backButton.setOnClickListener(v -> finish());
		} else {
			backButton.setImageResource(de.obrebex.app.R.drawable.ic_backbutton_noarrow);
			backButton.setOnClickListener(null);
		}

		title.setText(getTranslation("header_current_booking"));
		rightButton.setVisibility(View.GONE);
		// Set after the branch above, this listener replaces the one chosen there in both cases.
		// Pressing back therefore always clears the activities above the main menu and shows it.
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(UebernahmeActivity.this, MainMenuActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}

	/**
	 * Runs on every return to the foreground, so the list is fetched again each time. The answer
	 * arrives in onRequestFinished.
	 */
	protected void onResume() {
		super.onResume();

		BuzeRequest req = new BuzeRequest(this);
		req.buchungenget("1", "0", "1");
		req.execute();
	}

	public void onRequestFinished(BuzeResult result) {
		Intent intent;
		// Any state other than 1, for either request type, closes the screen without showing or
		// forwarding anything.
		if (result.getState() != 1) {
			finish();
			return;
		}


		if (result.getType() == BuzeType.BUCHUNGENGET) {
			List<HashMap<String, Object>> buchungen = result.getResultList();
			list.clear();

			// The raw maps are stored app-wide before filtering, so the saved list holds every
			// returned booking, not only those displayed.
			CambioApplication.getInstance().saveBookingList(buchungen);
			
			Buchung buchung;
			
			
			Calendar heute = Calendar.getInstance();
			Calendar buchungsdatum = Calendar.getInstance();
			Calendar buchungsdatumBis = Calendar.getInstance();
			int differenzDatum;
			int differenzDatumBis;
			for (HashMap<String, Object> map : buchungen) {
				
				buchung = new Buchung(map);//Buchungsobjekt erstellen
				//Vergleichen: Buchungsdatum mit heutigem Datum
				buchungsdatum.setTime(buchung.getBuchdauer().getStartDate());
				// A day-of-year difference of zero alone would also match the same day in another
				// year, hence the YEAR checks below. For example, day 45 of this year against day
				// 45 of last year gives 0 but fails the year test.
				differenzDatum = heute.get(Calendar.DAY_OF_YEAR) - buchungsdatum.get(Calendar.DAY_OF_YEAR);
				//Vergleichen: Buchungsdatum Ende mit heutigem Datum
				buchungsdatumBis.setTime(buchung.getBuchdauer().getEndDate());
				differenzDatumBis = heute.get(Calendar.DAY_OF_YEAR) - buchungsdatumBis.get(Calendar.DAY_OF_YEAR);
				//Wenn Buchung aktiv, oder heute beginnt oder heute endet -> anzeigen
				if(buchung.isAktiv() || ( (differenzDatum == 0 && heute.get(Calendar.YEAR) == buchungsdatum.get(Calendar.YEAR)) ||  (differenzDatumBis == 0 && heute.get(Calendar.YEAR) == buchungsdatumBis.get(Calendar.YEAR)))) {
					// A booking that is active, or whose start or end falls on today's calendar
					// date, is kept. Bookings lying wholly on other days are dropped.
					list.add(buchung);
				}
			}
			ListView lv = (ListView) findViewById(de.obrebex.app.R.id.list);
			CustomListAdapter adapter = new CustomListAdapter(this, list);
			lv.setAdapter(adapter);

				// A tap only starts the detail request. Navigation happens later, when the
				// BUCHUNGGET response arrives.
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						didSelect(position);
					}
				});


				// Auto-selects only when exactly one booking remains and its FBAbweich is null or
				// "0". Any other value leaves the choice to the user.
				if (list.size() == 1) {
					String fbAbweich = list.get(0).getFbAbweich();
					if (fbAbweich != null) {
						if (!"0".equals(fbAbweich)) {
							//Buchung Abweichung => nicht automatisch auswählen
							return;
						}
					}
					didSelect(0);
				}



		} else if (result.getType() == BuzeType.BUCHUNGGET) {

			List<HashMap<String, Object>> buchungen = result.getResultList();
			// The detail response is treated as a single-entry list, and only its first map is
			// used and forwarded.
			HashMap<String, Object> buchung = buchungen.get(0);

			Buchung oBuchung = new Buchung(buchung);

			// Walk-up bookings go to the map screen; the others go to the classic or the newer
			// menu, depending on how this screen was started.
			if (oBuchung.isWalkupSituation()) {
				intent = new Intent(this, UebernahmeMapsActivity.class);
			} else {
				if(startedFromClassicMainMenu) {
					intent = new Intent(this, UebernahmeMenuActivity_classic.class);
				} else {
					intent = new Intent(this, UebernahmeMenuActivity.class);
				}
			}

			intent.putExtra("Buchung", buchung);
			startActivity(intent);
			// With a single booking there is no choice to return to, so this screen closes after
			// starting the next one. With several bookings it stays open for another pick.
			if (list.size() == 1) finish();
		}

	}


	/**
	 * Takes the booking at the tapped position and requests its full details by FamaId and BuchId.
	 * The result comes back to onRequestFinished as BUCHUNGGET.
	 */
	private void didSelect(int pos){
		Buchung selectedBuchung = list.get(pos);
		
		BuzeRequest req;
		// Buchget abrufen für Detail Informationen!
		req = new BuzeRequest(UebernahmeActivity.this);
		String famaid = selectedBuchung.getFamaid();
		String buchid = selectedBuchung.getBuchid();
		req.buchungget(famaid, buchid);
		req.execute();
	}

}
