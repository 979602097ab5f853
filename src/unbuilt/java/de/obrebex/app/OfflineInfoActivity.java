/*
 * Stands in while the app is offline. It shows either the upcoming booking from the locally saved
 * booking list or, when there is none, a plain network-error message. While the activity is
 * resumed, a runnable rechecks connectivity every 3000 ms and requests the booking list from the
 * server whenever a network is available. A BUCHUNGENGET reply with state 1 saves the new list and
 * closes the activity, as does an error reply with message code -3; other replies leave it open
 * and polling goes on. onCreate picks the layout from whether a booking exists, and initialiseView
 * fills the views of that layout.
 */
package de.obrebex.app;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.obrebex.app.R;
import de.obrebex.app.changereservation.ReservationDetailActivity;
import de.obrebex.app.configuration.ServerConfig;
import de.obrebex.app.model.Buchdauer;
import de.obrebex.app.model.Station;
import de.obrebex.app.utility.MapConverter;
import de.obrebex.app.utility.MapRouteDelegate;
import de.obrebex.app.utility.Utilities;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.IconFactory;
import de.obrebex.app.webservice.RequestView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class OfflineInfoActivity extends CambioActivity implements RequestView {

	private final String TAG = OfflineInfoActivity.class.getSimpleName();
	
	public static boolean connected = false;
	/**
	 * Time the booking list was saved, taken from the first element of the app's saved object; it
	 * stays null when nothing was saved.
	 */
	private Calendar savedCal = null;
	
	private Handler handler;
	private Runnable runnable;
	
	/**
	 * Polling interval, used both for the first run after onResume and between later runs.
	 */
	private int delayMillis = 3000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		CambioApplication app = CambioApplication.getInstance();
		Object[] savedObject = null;
		
		// Saved data is read only for registered users; otherwise booking stays null and the
		// message layout is used.
		if (app.isRegistered()) {
			savedObject = app.getSavedObject();
		}
		
		HashMap<String, Object> booking = null;
		
		if (savedObject != null) {
			savedCal = (Calendar) savedObject[0];
			booking = CambioApplication.getInstance().getUpcomingBookingFromSavedList();
		}
		
		// The two layouts carry different view ids, so initialiseView must get this same booking
		// to look up the ids that exist.
		if (booking == null) {
			setContentView(R.layout.message_layout);
		}
		else {
			setContentView(R.layout.reservation_offline_info);
		}
		
		initialiseView(booking);
		
		// The handler is created in onCreate and so runs on the main thread. The runnable re-posts
		// itself after each check, forming a loop that onPause and onDestroy stop by removing its
		// callbacks.
		handler = new Handler();
		runnable = new Runnable() {
			@Override
			public void run() {
				checkConnectivity();
				handler.postDelayed(this, delayMillis);
			}
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(runnable);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause, which removes pending runs, so polling happens only while the
		// activity is in the foreground.
		handler.postDelayed(runnable, delayMillis);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(runnable);
	}
	
	private void initialiseView(HashMap<String, Object> booking) {
		
		// navbar title
		TextView title = findViewById(R.id.navbarTitle);
		ServerConfig.hiddenClicker(title, OfflineInfoActivity.this);
		
		Button navbarRightButton = findViewById(R.id.navbarRightButton);
		navbarRightButton.setVisibility(View.GONE);
		
		ImageButton backbutton = findViewById(R.id.navbarBackButton);
		backbutton.setImageResource(R.drawable.ic_backbutton_noarrow);
		
		title.setText(CambioApplication.getInstance().getTranslatedString("title_offline"));
		
		// message text
		TextView message = findViewById(R.id.message);
		
		ProgressBar loadindicator = findViewById(R.id.progressBar);
		// The spinner is tinted orange and shown in both layouts while polling runs.
		int orange = getResources().getColor(R.color.cambioorange);
		loadindicator.getIndeterminateDrawable().setColorFilter(orange, PorterDuff.Mode.SRC_IN);
		loadindicator.setVisibility(View.VISIBLE);
		
		if (booking != null) {
			
			message.setText(getTranslation("offline_info"));
			TextView lastSaved = findViewById(R.id.txtLastSave);
			
			TextView deviationsTxt = findViewById(R.id.txtDeviation);
			deviationsTxt.setText(getTranslation("deviations_offline_booking"));
			
			// build the text for last save
			
			
			String lastChanged 		= getTranslation("last_saved_offline_booking");
			// Date and time patterns are looked up as translated strings rather than fixed in
			// code.
			DateFormat sdfD			= new SimpleDateFormat(getTranslation("date_format_date")); 
			SimpleDateFormat sdfT	= new SimpleDateFormat(getTranslation("date_format_time"));
			String s_time 			= sdfT.format(savedCal.getTime());
			String s_date 			= "";
			
			// The difference in calendar days, also across a year change, picks a relative label: 0
			// gives today, 1 gives yesterday and -1 gives tomorrow. Any other difference shows the
			// formatted date. Example: saved yesterday, so the label is yesterday.
			switch ((int) java.time.temporal.ChronoUnit.DAYS.between(savedCal.toInstant().atZone(java.time.ZoneId.systemDefault()).toLocalDate(), java.time.LocalDate.now())) {
				case 0:  s_date = getTranslation("today"); 		break;
				case 1:  s_date = getTranslation("yesterday"); 	break;
				case -1: s_date = getTranslation("tomorrow"); 	break;
				default: s_date = sdfD.format(savedCal.getTime()); 
			}
			
			// dateAt marks where the appended date begins, and the bold span runs from there to
			// the end, so the label stays plain. Example: a 12-character label followed by a date
			// and a time makes index 12 onward bold.
			int dateAt = lastChanged.length();
			SpannableStringBuilder sb = new SpannableStringBuilder(lastChanged);
			sb.append(s_date).append(" - ").append(s_time);
			sb.setSpan(new StyleSpan(Typeface.BOLD), dateAt, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			lastSaved.setText(sb);
			
			TextView stationTypKuerzelTextView	= findViewById(R.id.stationTypKuerzel);
			TextView regionKenzeichenTextView	= findViewById(R.id.regioKz);
			TextView regionNameTextView			= findViewById(R.id.regioName);
			TextView carclassTextView			= findViewById(R.id.wkName);
			TextView startTextView				= findViewById(R.id.startText);
			TextView endTextView				= findViewById(R.id.endText);
			TextView startDayTextView			= findViewById(R.id.startDay);
			TextView startDateTimeTextView		= findViewById(R.id.startDateTime);
			TextView endDayTextView				= findViewById(R.id.endDay);
			TextView endDateTimeTextView		= findViewById(R.id.endDateTime);
			TextView stundenTextView			= findViewById(R.id.stundenText);
			TextView tageTextView				= findViewById(R.id.tageText);
			TextView dauerStundenTextView		= findViewById(R.id.dauerStunden);
			TextView dauerTageTextView			= findViewById(R.id.dauerTage);
			ImageView wagenklassenIcon			= findViewById(R.id.wkIcon);
			
			startTextView.setText(getTranslation("label_start"));
			endTextView.setText(getTranslation("label_end"));
			
			// BO holds the nested Station and WK maps. MapConverter.getString reads nested keys
			// along the given path from the top-level booking map.
			HashMap bo = (HashMap)booking.get("BO");
			Station station = new Station((HashMap)bo.get("Station"));
			Utilities.showStationsTypKuerzel(stationTypKuerzelTextView, station);
			regionKenzeichenTextView.setText(MapConverter.getString(booking, "BO", "Station", "RegioKz"));
			regionNameTextView.setText(MapConverter.getString(booking, "BO", "Station", "Bez"));
			carclassTextView.setText(MapConverter.getString(booking, "BO", "WK", "Bez"));
			startDayTextView.setText(MapConverter.getString(booking, "DatumVon", "Kurz"));
			endDayTextView.setText(MapConverter.getString(booking, "DatumBis", "Kurz"));
			
			String startDate = MapConverter.getString(booking, "DatumVon", "Content");
			String startTime = MapConverter.getString(booking, "ZeitVon",  "Content");
			String endDate   = MapConverter.getString(booking, "DatumBis", "Content");
			String endTime   = MapConverter.getString(booking, "ZeitBis",  "Content");
			
			String iconName = MapConverter.getString(booking, "BO", "WK", "WkIcon");
			IconFactory.getInstance().displayIconById(iconName, R.drawable.wk_01_0, wagenklassenIcon);
			
			// Dates and times are read as strings from the Content entries and combined into a
			// Buchdauer. That object supplies the translated start and end and the duration in
			// hours and days.
			Buchdauer dauer = new Buchdauer(startDate, startTime, endDate, endTime);
			startDateTimeTextView.setText(dauer.getTranslatedStartDate());
			endDateTimeTextView.setText(dauer.getTranslatedEndDate());
			stundenTextView.setText(CambioApplication.getInstance().getTranslatedString("hour_sum"));
			tageTextView.setText(CambioApplication.getInstance().getTranslatedString("day_sum"));
			dauerStundenTextView.setText(dauer.getFormattedDurationHours());
			dauerTageTextView.setText(dauer.getDurationDays() + "");
			
			LinearLayout station_group	= findViewById(R.id.newMandant);
			LinearLayout prices_group	= findViewById(R.id.newWagenklasse);
			LinearLayout time_group		= findViewById(R.id.newTime);
			
			ImageView icon_station = station_group.findViewById(R.id.disclosure);
			ImageView icon_prices  = prices_group.findViewById(R.id.disclosure);
			ImageView icon_time    = time_group.findViewById(R.id.disclosure);
			
			// No click listeners are attached to the station, car class or time rows here, and
			// their disclosure arrows are hidden.
			icon_time.setVisibility(View.GONE);
			icon_station.setVisibility(View.GONE);
			icon_prices.setVisibility(View.GONE);
			
			Button callNow = findViewById(R.id.btnCall);
			callNow.setText(getTranslation("call_bookservice"));
			addPhoneAbility(callNow, null);
			
			Button btnShowStation = findViewById(R.id.btnFindStation);
			// The label depends on a WalkUpStart key, while the click handler below chooses its
			// action by station type instead.
			if(booking.containsKey("WalkUpStart")) {
				btnShowStation.setText(getTranslation("route_to_car"));
			} else {
				btnShowStation.setText(getTranslation("find_station"));
			}
			
			// Routing depends on the geo-data setting in the user profile; without it the button
			// stays visible but disabled.
			if (CambioApplication.getInstance().getUserProfile().getGeoDaten()) {
				btnShowStation.setOnClickListener(v -> {
					HashMap bo1 = (HashMap) booking.get("BO");
					if (bo1 != null) {
						HashMap _station = (HashMap)bo1.get("Station");
						// For station type 1, the route goes to the Walkup BPLat/BPLong
						// coordinates when present; otherwise an info screen opens with the
						// NoLocationYet flag. Every other type is routed to the station through
						// ReservationDetailActivity. A missing BO map makes the click do nothing.
						if (_station.get("StationsTyp").equals("1")) {
							HashMap walkup = (HashMap)bo1.get("Walkup");
							if (walkup != null)
								MapRouteDelegate.show(OfflineInfoActivity.this, (String)walkup.get("BPLat"), (String)walkup.get("BPLong") );
							else {
								Intent nextActivity = new Intent(OfflineInfoActivity.this, InfoActivity.class);
								nextActivity.putExtra("msgIcon", R.drawable.ic_msg_check_warn);
								nextActivity.putExtra("NoLocationYet", true);
								nextActivity.putExtra("Label", getTranslation("book_service"));
								startActivity(nextActivity);
							}
						}
						else
							ReservationDetailActivity.routeToStation(OfflineInfoActivity.this, booking);
					}
				});
			} else {
				btnShowStation.setEnabled(false);
			}
			
			// For station type 3, the end block, the duration block and the station button are
			// hidden.
			if (station.getStationsTyp() == 3) {
				findViewById(R.id.endBlock).setVisibility(View.GONE);
				findViewById(R.id.DauerBlock).setVisibility(View.GONE);
				btnShowStation.setVisibility(View.GONE);
			}
		}
		else {
			
			// Message layout path: a warning image takes the place of booking details, and the
			// navbar shadow is hidden.
			ImageView image = findViewById(R.id.message_image);
			image.setImageResource(R.drawable.ic_msg_check_warn);
			
			View shadow = findViewById(R.id.navbar_shadow);
			shadow.setVisibility(View.GONE);
			
			message.setText(getTranslation("network_error"));
			
			Button retry = findViewById(R.id.button1);
			retry.setVisibility(View.GONE);
			
			Button exit = findViewById(R.id.button2);
			exit.setText(getTranslation("app_exit"));
			exit.setVisibility(View.GONE);
			
			exit.setOnClickListener(v -> CambioApplication.getInstance().shutApplicationDown(OfflineInfoActivity.this));
		}
	}
	
	/**
	 * A request is issued only when a network is reported available. BuzeRequest gets this
	 * activity as its RequestView, and the reply is handled in onRequestFinished.
	 */
	private void checkConnectivity() {
		CambioApplication app = CambioApplication.getInstance();
		
		if (app.networkConnectionAvailable()) {
			BuzeRequest request = new BuzeRequest(this);
			request.buchungenget("0", "0", null);
			request.execute();
		}
	}
	
	@Override
	public void onRequestFinished(BuzeResult buzeResult) {	
		// State 1 with a BUCHUNGENGET reply saves the returned list and finishes. Other reply
		// types leave the activity open.
		if (buzeResult.getState() == 1) {
			
			if (buzeResult.getType() == BuzeType.BUCHUNGENGET) {
				
				List newBookings = buzeResult.getResultList();
				CambioApplication.getInstance().saveBookingList(newBookings);
				
				finish();
			}
		}
		else if (buzeResult.getState() == -1) {
			
			// With state -1, the first list entry is read as a map holding BuzeMsg/MsgCode. Only
			// code -3 closes the activity; any other code keeps it open, so polling continues.
			if (buzeResult.getType() == BuzeType.BUCHUNGENGET) {
				
				List list = buzeResult.getResultList();
				HashMap map = (HashMap)list.get(0);
				String code = MapConverter.getString(map, "BuzeMsg", "MsgCode");
				
				if ("-3".equals(code)) {
					finish();
				}
			}
		}
	}
}
