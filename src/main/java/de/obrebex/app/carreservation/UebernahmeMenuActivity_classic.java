/*
 * Shows one booking, passed in as the Buchung intent extra, and offers take-over, route and call
 * actions for it. onCreate builds a Buchung and a Buchdauer from the map, arms a timer for ten
 * seconds after the point 15 minutes before the booking start, and fills the views.
 * fillViewWithData ends in updateButtons, which enables the take-over button only from that point
 * on. When the timer fires, requestBuchung fetches the booking again, and onRequestFinished
 * replaces the map and object and redraws. A deviating booking (FBAbweich "2") also triggers a
 * customer request whose answer replaces the app's user profile.
 */
package de.obrebex.app.carreservation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.InfoActivity;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.changereservation.ReservationDetailActivity;
import de.obrebex.app.changereservation.StationAndWKInfoSlideActivity;
import de.obrebex.app.configuration.UserProfile;
import de.obrebex.app.model.Buchdauer;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.utility.MapConverter;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.IconFactory;
import de.obrebex.app.webservice.RequestView;

import java.util.Calendar;
import java.util.HashMap;

/*
 * Activity Menu nach der Fahrzeugübernahme (Entsperren, Routing... etc.)
 */
public class UebernahmeMenuActivity_classic extends CambioActivity implements RequestView {
	private static final String TAG = UebernahmeMenuActivity.class.getName();
	private Button uebernahmeMenuZustand;
	private Button uebernahmeMenuStation;
	private Button uebernahmeMenuAnruf;
	/**
	 * Raw booking map taken from the intent and replaced by each successful BUCHUNGGET response.
	 * Click listeners read this field at click time, so they see the latest map.
	 */
	private HashMap<String, Object> buchung;
	/**
	 * Set only as a side effect of getCheckTime and read by updateButtons. getCheckTime must
	 * therefore run before the first fillViewWithData.
	 */
	private Calendar buchungBegin;
	private Handler handler;
	/**
	 * Refresh task for the timer. It is posted in onCreate and onResume and removed in onPause and
	 * after a successful refresh.
	 */
	private Runnable runnable;
	private Buchdauer dauer;
	private Buchung buchungObj;
	/**
	 * True when the map's BOFix is "1". The view then shows the booked object's own name and plate
	 * instead of the car class name.
	 */
	private boolean boFix = false;

	private CambioApplication cambioApp;

	@Override
	public void onCreate(Bundle icicle) {
			super.onCreate(icicle);

			setContentView(de.obrebex.app.R.layout.fahrzeuguebernahme_menu_classic);
			cambioApp = CambioApplication.getInstance();

			@SuppressWarnings("unchecked")
			HashMap<String, Object> oBuchung = (HashMap<String, Object>) getIntent().getSerializableExtra("Buchung");
			buchung = oBuchung;

			// View setup, listeners and the timer are all created only for a non-empty booking
			// map.
			if(buchung != null && !buchung.isEmpty()){
			buchungObj = new Buchung(buchung);
			boFix = "1".equals(buchung.get("BOFix"));
			
			uebernahmeMenuZustand = (Button) this.findViewById(de.obrebex.app.R.id.uebernahmeMenuZustand);
			uebernahmeMenuStation = (Button) this.findViewById(de.obrebex.app.R.id.uebernahmeMenuStation);


			// abweichende Buchung => FBAbweich = 2
			// auf Kunde nachladen
			if("2".equals(buchung.get("FBAbweich"))){
				// The reply arrives in onRequestFinished as KUNDENNRSET.
				BuzeRequest kundennrRequest = new BuzeRequest(this);
				kundennrRequest.kundennrset((String)buchung.get("KundenNr"));
				kundennrRequest.execute();	
			}

			TextView navTitle = (TextView) findViewById(de.obrebex.app.R.id.navbarTitle);
			Button navRightButton = (Button) findViewById(de.obrebex.app.R.id.navbarRightButton);
			ImageButton backButton = (ImageButton) findViewById(de.obrebex.app.R.id.navbarBackButton);
			
			// Vehicle-opening bookings get a safe or standalone title depending on the station;
			// all others get the current-booking header.
			if (buchungObj.isWagenoeffnungsBuchung()){
				String label = "";
				if (buchungObj.getStation().isTresor()){
					label = cambioApp.getTranslatedString("vcs_header_tresor");
				} else {
					label = cambioApp.getTranslatedString("vcs_header_standalone");
				}
				navTitle.setText(label);
			}else{
				navTitle.setText(getTranslation("header_current_booking"));				
			}
			navRightButton.setVisibility(View.GONE);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			

			uebernahmeMenuAnruf = (Button) this.findViewById(de.obrebex.app.R.id.uebernahmeMenuAnruf);
			addPhoneAbility(uebernahmeMenuAnruf, null);

			// Walk-up bookings open the map screen; the others open the dynamic condition screen.
			// Both receive BuchId, FamaId and the whole booking map.
			View.OnClickListener zustandClickListener = new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Prüfe auf abweichende Fahrzeugbuchung (walkup)

					Intent intent = null;

					if (buchungObj.isWalkupSituation()) { // Walkup Situation
						intent = new Intent(UebernahmeMenuActivity_classic.this, UebernahmeMapsActivity.class);

					} else {
						intent = new Intent(UebernahmeMenuActivity_classic.this, UebernahmeZustandDynamisch.class);
					}

					intent.putExtra("buchId", (String)buchung.get("BuchId"));
					intent.putExtra("famaId", (String)buchung.get("FamaId"));
					intent.putExtra("Buchung", buchung);

					startActivity(intent);
				}
			};
			// Fahrzeugübernahme
			uebernahmeMenuZustand.setOnClickListener(zustandClickListener);





			//Ermittle Datum für Checkzeit im onResume
			String datumVon = MapConverter.getString(buchung, "DatumVon", "Content");
			String zeitVon = MapConverter.getString(buchung, "ZeitVon", "Content");
			//Ermittle Datum für Anzeige im Header
			String anzeigeDatumVon = datumVon;
			String anzeigeZeitVon = zeitVon;
			String datumBis = MapConverter.getString(buchung, "DatumBis", "Content");
			String zeitBis = MapConverter.getString(buchung, "ZeitBis", "Content");
			//Speichere Dauer in Buchdauer
			dauer = new Buchdauer(anzeigeDatumVon, anzeigeZeitVon, datumBis, zeitBis);


			// Created on the main thread, so the runnable and its request are started there.
			handler = new Handler();
			runnable = new Runnable(){
				public void run(){
					requestBuchung();
				}
			};
			// For a 10:00 start at 9:30 the delay is 910000 ms, so the refresh runs at 9:45:10.
			handler.postDelayed(runnable, getCheckTime());

			// Must follow getCheckTime, because updateButtons needs buchungBegin.
			fillViewWithData();
		}
	}
	
	protected void onResume(){
		super.onResume();
		// Recomputes the delay from the current time, so after a pause the timer again targets ten
		// seconds past the start minus 15 minutes. It also refreshes buchungBegin.
		handler.postDelayed(runnable, getCheckTime());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Drops a pending refresh so no request is sent while the screen is not in the foreground.
		handler.removeCallbacks(runnable);
	}

	/**
	 * Runs once from onCreate and again after each refresh. It re-reads every text from the
	 * current map and registers the click listeners again.
	 */
	public void fillViewWithData()  {
		TextView regionKennzeichen		= (TextView) findViewById(de.obrebex.app.R.id.regioKz);
		TextView regionName				= (TextView) findViewById(de.obrebex.app.R.id.regioName);
		TextView wagenName				= (TextView) findViewById(de.obrebex.app.R.id.wkName);
		TextView wagenKennzeichenText	= (TextView) findViewById(de.obrebex.app.R.id.wkSubText);

		TextView startText				= (TextView) findViewById(de.obrebex.app.R.id.startText); 
		TextView endText				= (TextView) findViewById(de.obrebex.app.R.id.endText); 
		TextView dateStart				= (TextView) findViewById(de.obrebex.app.R.id.startDay); 
		TextView timeStart				= (TextView) findViewById(de.obrebex.app.R.id.startDateTime); 
		TextView dateEnd				= (TextView) findViewById(de.obrebex.app.R.id.endDay); 
		TextView timeEnd				= (TextView) findViewById(de.obrebex.app.R.id.endDateTime); 
		TextView stundenText			= (TextView) findViewById(de.obrebex.app.R.id.stundenText); 
		TextView tageText				= (TextView) findViewById(de.obrebex.app.R.id.tageText);
		TextView stunden         		= (TextView) findViewById(de.obrebex.app.R.id.dauerStunden); 
		TextView tage            		= (TextView) findViewById(de.obrebex.app.R.id.dauerTage); 

		ImageView wagenIcon 	 		= (ImageView) findViewById(de.obrebex.app.R.id.wkIcon);
		LinearLayout stationInfoLayout  = (LinearLayout) findViewById(de.obrebex.app.R.id.newMandant);
		ImageView stationInfoIcon 	 	= (ImageView) stationInfoLayout.findViewById(de.obrebex.app.R.id.disclosure);
		stationInfoIcon.setImageResource(de.obrebex.app.R.drawable.ic_info_24);
		stationInfoIcon.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {

				// Read when the icon is clicked, so a refreshed map supplies the station id.
				String stationItemId = MapConverter.getString(buchung, "BO", "Station", "StationId");
				String stationMadaId = MapConverter.getString(buchung, "MadaId");

				Intent intent = new Intent(getApplicationContext(), StationAndWKInfoSlideActivity.class);
				intent.putExtra("ItemId", stationItemId);
				intent.putExtra("MadaId", stationMadaId);
				intent.putExtra("request", "stationinfo"); 
				startActivity(intent);

			}
		});

		LinearLayout wagenInfoLayout  = (LinearLayout) findViewById(de.obrebex.app.R.id.newWagenklasse);
		ImageView wagenInfoIcon  = (ImageView) wagenInfoLayout.findViewById(de.obrebex.app.R.id.disclosure);
		wagenInfoIcon.setImageResource(de.obrebex.app.R.drawable.ic_info_24); 
		wagenInfoIcon.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {

				String wkId = MapConverter.getString(buchung, "BO", "WK", "WagenId");
				String wkMadaId = MapConverter.getString(buchung, "MadaId");

				Intent intent = new Intent(getApplicationContext(), StationAndWKInfoSlideActivity.class);
				intent.putExtra("ItemId", wkId);
				intent.putExtra("MadaId", wkMadaId);
				intent.putExtra("request", "wageninfo");  
				startActivity(intent);

			}
		});

		View newTime = (View) findViewById(de.obrebex.app.R.id.newTime);
		View newTimeInfoIcon = newTime.findViewById(de.obrebex.app.R.id.disclosure);
		// The time block keeps its layout slot but shows no info icon.
		newTimeInfoIcon.setVisibility(View.INVISIBLE);



		// Internationalize All Views
		// ##### TEXTS #######  	
		startText.setText(cambioApp.getTranslatedString("label_start"));
		endText.setText(cambioApp.getTranslatedString("label_end"));
		// ##### VALUES ############
		regionKennzeichen.setText(MapConverter.getString(buchung, "BO", "Station", "RegioKz") );
		regionName.setText(MapConverter.getString(buchung, "BO", "Station", "Bez"));		
		wagenName.setText(MapConverter.getString(buchung, "BO", "WK", "Bez"));
		dateStart.setText(MapConverter.getString(buchung, "DatumVon", "Kurz"));
		dateEnd.setText(MapConverter.getString(buchung, "DatumBis", "Kurz")); 
		String wagenIconTxt = MapConverter.getString(buchung, "BO", "WK", "WkIcon");  
		IconFactory.getInstance().displayIconById(wagenIconTxt,  de.obrebex.app.R.drawable.wk_01_0, wagenIcon);
		timeStart.setText(dauer.getTranslatedStartDate());
		timeEnd.setText(dauer.getTranslatedEndDate()); 

		stundenText.setText(cambioApp.getTranslatedString("hour_sum"));
		tageText.setText(cambioApp.getTranslatedString("day_sum"));
		stunden.setText(dauer.getFormattedDurationHours());
		tage.setText(""+dauer.getDurationDays()); 
		
		// Runs after the class name was set above and overwrites it with the booked object's name,
		// then shows its plate.
		if(boFix){
			wagenName.setText(MapConverter.getString(buchung, "BO", "Bez"));
			wagenKennzeichenText.setText(MapConverter.getString(buchung, "BO", "Kennzeichen"));
			wagenKennzeichenText.setVisibility(View.VISIBLE);
		}
		
		// Open-ended bookings hide the duration, the end block, the time icon and the spacer,
		// since no end applies.
		if (buchungObj.isOpenEnd()) {
			newTime.findViewById(de.obrebex.app.R.id.DauerBlock).setVisibility(View.GONE);
			newTime.findViewById(de.obrebex.app.R.id.disclosure).setVisibility(View.GONE);
			newTime.findViewById(de.obrebex.app.R.id.endBlock).setVisibility(View.GONE);
			newTime.findViewById(de.obrebex.app.R.id.centerSpacer).setVisibility(View.GONE); 

		}


		// Comes last because it relies on buchungObj and buchungBegin being current.
		updateButtons();
	}

	
	/**
	 * Sets the button labels and enabled states from buchungObj, the current time and map flags.
	 * It also attaches the station button listener when the map allows changes.
	 */
	private void updateButtons(){
		if (buchungObj.isWagenoeffnungsBuchung()){
			if (!buchungObj.isVcs()){
				uebernahmeMenuZustand.setEnabled(false);
			}
			if (buchungObj.getStation().isTresor()){
				this.uebernahmeMenuZustand.setText(cambioApp.getTranslatedString("vcs_header_tresor"));
			}else{
				this.uebernahmeMenuZustand.setText(cambioApp.getTranslatedString("vcs_header_standalone"));
			}
		}else{
			this.uebernahmeMenuZustand.setText(cambioApp.getTranslatedString("menu_take_car"));
		}
		uebernahmeMenuAnruf.setText(cambioApp.getTranslatedString("call_bookservice"));


		Calendar jetzt = Calendar.getInstance();
		long now = jetzt.getTimeInMillis();
		// Start minus 15 minutes in milliseconds, for example 9:45 for a 10:00 start. The station
		// listener captures this value together with now, so its branch depends on the time of
		// this call, not the time of the click.
		long checkTime = buchungBegin.getTimeInMillis() - 900000; // 15*60*1000 Millisekunden
		
		
		// Take-over is enabled only after start minus 15 minutes, and never for a vehicle-opening
		// booking without VCS. For a 10:00 start it is disabled until 9:45.
		Calendar checkNow = buchungObj.getBuchdauer().getStartCalendar();
		checkNow.add(Calendar.MINUTE, -15);
		if(jetzt.after(checkNow) && !(buchungObj.isWagenoeffnungsBuchung() && !buchungObj.isVcs()))
			uebernahmeMenuZustand.setEnabled(true);
		else
			uebernahmeMenuZustand.setEnabled(false);
		
		
		HashMap<String, Object> bo = (HashMap<String, Object>) buchung.get("BO");
		HashMap<String, Object> station = bo != null ? (HashMap<String, Object>) bo.get("Station") : null;
		// StationsTyp "1" selects routing to the car. A missing BO or Station map falls back to
		// station routing.
		final boolean routeToCar = station != null && "1".equals(station.get("StationsTyp"));
		if(routeToCar) {
			uebernahmeMenuStation.setText(this.getTranslation("route_to_car"));
		} else {
			uebernahmeMenuStation.setText(this.getTranslation("find_station"));
		}

		// With AendStorno "0" the station button is disabled and no listener is attached here.
		if("0".equals(buchung.get("AendStorno"))){
			uebernahmeMenuStation.setEnabled(false);
		} else {

			uebernahmeMenuStation.setOnClickListener(v -> {       //Starte Stationsroute / Routen zum Auto
                if (routeToCar) {
                    // Within the 15-minute window this opens the map screen and closes this menu.
                    // Before it, an info screen with a warning icon is shown instead.
                    if (checkTime <= now) {
                        Intent intent = new Intent(UebernahmeMenuActivity_classic.this, UebernahmeMapsActivity.class);
                        intent.putExtra("Buchung", buchung);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(UebernahmeMenuActivity_classic.this, InfoActivity.class);
                        intent.putExtra(InfoActivity.MSG_ICON, de.obrebex.app.R.drawable.ic_msg_check_warn);
                        intent.putExtra("NoLocationYet", true);
                        intent.putExtra("Label", getTranslation("book_service"));
                        startActivity(intent);
                    }
                } else {
                    ReservationDetailActivity.routeToStation(UebernahmeMenuActivity_classic.this, buchung);
                }
            });

		}
	}

	/**
	 * Returns the timer delay and, as a side effect, sets buchungBegin to the booking start that
	 * updateButtons reads.
	 */
	private long getCheckTime(){
		//Ermittle Buchungsbeginndatum
		//Es kann zu einem Startdatum vor dem Heutigen kommen, wenn nach Mitternacht gebucht wird.
		//In dem Fall muss der Timer sofort auslösen und die Uebergabe starten
		buchungBegin = Calendar.getInstance();

		buchungBegin.setTime(dauer.getStartDate());
		// Start minus 15 minutes, minus now, plus ten seconds. A start already past, as after a
		// post-midnight booking, gives a negative delay, so the posted refresh runs right away.
		return buchungBegin.getTimeInMillis() - 900000 - Calendar.getInstance().getTimeInMillis() + 10000; //+10 Sekunden
	}
	
	/**
	 * Fetches the same booking again by FamaId and BuchId. The answer is handled as BUCHUNGGET in
	 * onRequestFinished.
	 */
	private void requestBuchung(){
		BuzeRequest buchungGet = new BuzeRequest(this);
		buchungGet.buchungget((String)buchung.get("FamaId"), (String)buchung.get("BuchId"));
		buchungGet.execute();	
	}

	public void onRequestFinished(BuzeResult result) {
		// Only a successful detail response updates the screen; failures leave the current view
		// unchanged.
		if (result.getState() == 1 && result.getType() == BuzeType.BUCHUNGGET) {
			// Buchungsupdate
			@SuppressWarnings("unchecked")
			HashMap<String, Object> buchungNeu = (HashMap<String, Object>) result.getResultList().get(0);
			buchung = buchungNeu;
			if(buchung != null && !buchung.isEmpty())
			buchungObj = new Buchung(buchung);
			fillViewWithData();
			// Cancels any pending refresh. Afterwards the timer runs again only when onResume
			// re-posts it.
			handler.removeCallbacks(runnable);
		}
		// Answer to the customer request sent for deviating bookings in onCreate.
		if (result.getState() == 1 && result.getType() == BuzeType.KUNDENNRSET) {
			// Kunde nachgeladen
			HashMap<String, Object> map = (HashMap<String, Object>) result.getResultList().get(0);
			HashMap<String, Object> userDataMap = (HashMap<String, Object>) map.get("UserData");
			// The UserData part of the first result entry becomes the app-wide user profile.
			CambioApplication.getInstance().setUserProfile(new UserProfile(userDataMap));			
		}
	}
}
