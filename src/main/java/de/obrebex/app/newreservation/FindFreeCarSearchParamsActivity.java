/*
 * Shows the current free-car search parameters (car class, booking period and map position) and
 * lets the user change each one before handing them back to the caller. Car class and period are
 * edited in separate activities started for a result. onActivityResult writes each pick back
 * through setWagenklasse or setDauer, which also redraw the matching row. The position comes
 * either from the device location through the navbar button or from a map tap, which the web view
 * reports through onGeoPositionClick. Each of these changes enables the refresh button, and
 * pressing it puts all four values into the result intent and finishes.
 */
package de.obrebex.app.newreservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;

import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.model.Buchdauer;
import de.obrebex.app.model.Station;
import de.obrebex.app.model.Wagenklasse;
import de.obrebex.app.model.fleet.DtoGeoPosition;
import de.obrebex.app.ui.WalkupWebView;
import de.obrebex.app.utility.LocationService;
import de.obrebex.app.utility.Utilities;
import de.obrebex.app.webservice.IconFactory;

/**
 * Lets the user change the search parameters of the free car search:
 * CarClass and Date/Time. The Position can either be manually (pin) or automatically (gps) chosen.
 * 
 * The chosen parameters are returned to the calling activity by setResult().
 */
public class FindFreeCarSearchParamsActivity extends CambioActivity implements View.OnClickListener,
		WalkupWebView.OnGeoPositionListener {
	
	//Activity Result Pick codes
	private static final int PICK_CARTYPE_REQUEST = 42;
	/**
	 * The request codes tell onActivityResult which picker returned, so they must differ;
	 * otherwise a car class result could be read as a booking period.
	 */
	private static final int PICK_DATETIME_REQUEST = 44;
	
	//WebView Container
	private WalkupWebView walkUpWebView;
	
	/**
	 * Current search state: seeded from the starting intent, updated by the pickers, the GPS
	 * button and map taps, and sent back by the refresh button.
	 */
	private Buchdauer wunschDauer;
	private Wagenklasse wagenklasse;
	private DtoGeoPosition wunschOrt;
	/**
	 * True when the position came from the device location and false after a map tap; returned
	 * under useGeo.
	 */
	private boolean automaticPosition;
	
	/**
	 * Disabled until some parameter changes, so a result is only ever set after the user altered
	 * something; the back button finishes without a result.
	 */
	private Button btnRefreshSearch;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_free_search_params);
		
		//navbar title
		TextView title = findViewById(R.id.navbarTitle);
		title.setText(getTranslation("btn_change_search"));
		
		//whether geo data may be used
		boolean useGeoData = CambioApplication.getInstance().useGeoData();		
		
		//read search params from intent
		Bundle extras = getIntent().getExtras();
		// The same keys are used when the result intent is written in onClick.
		wagenklasse = (Wagenklasse) extras.getSerializable("wagenklasse");
		wunschDauer = (Buchdauer) extras.getSerializable("buchdauer");
		wunschOrt = (DtoGeoPosition)extras.getSerializable("my_location");
		
		//get location
		automaticPosition = extras.getBoolean("useGeo");		
		// The passed position is replaced by the device location only when the caller asked for
		// automatic positioning and the app may use geo data. If DtoGeoPosition.create yields
		// null, the passed position stays.
		if (automaticPosition && useGeoData) {
			DtoGeoPosition pos = DtoGeoPosition.create(LocationService.getInstance().getLocation(this));
			if (pos != null)
				wunschOrt = pos;
		}
		
		AppCompatButton navbarRightButton = findViewById(R.id.navbarRightButton);
		// When geo data may not be used, the GPS button is removed from the layout, so the
		// automatic branch in onClick cannot be reached.
		navbarRightButton.setVisibility(useGeoData ? View.VISIBLE : View.GONE);
		// The icon-only button gets a fixed 48dp square, vertically centred in the navbar row.
		int nav_button_size = Utilities.convertDpToPx(48);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(nav_button_size, nav_button_size);
		params.gravity = Gravity.CENTER_VERTICAL;
		navbarRightButton
				.setCompoundDrawablesRelativeWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.ic_gps_24dp), null, null, null);
		navbarRightButton.setCompoundDrawablePadding(0);
		navbarRightButton.setLayoutParams(params);
		navbarRightButton.setOnClickListener(this);
		
		//Handle navbar.backbutton
		ImageButton backButton = findViewById(R.id.navbarBackButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		//Translate & Retrieve first result button
		btnRefreshSearch = findViewById(R.id.btnFirstOne);
		btnRefreshSearch.setOnClickListener(this);
		btnRefreshSearch.setText(getTranslation("refind"));
		// onActivityResult, the GPS button and a map tap are the only places that enable it.
		btnRefreshSearch.setEnabled(false);
		
		walkUpWebView = findViewById(R.id.walkUpWebView);
		// Passing this registers the activity as the listener that receives map taps in
		// onGeoPositionClick.
		walkUpWebView.showPositionMap(wunschOrt, this);
		
		// These run after the fields are read so the rows show the incoming values. setWagenklasse
		// also attaches the row's click listener, even when the class is null.
		setWagenklasse(wagenklasse);
		setDauer(wunschDauer);
		
		TextView infoLabel = findViewById(R.id.infoLabel);
		infoLabel.setText(getTranslation("txt_click_map"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// A cancelled picker matches neither branch, so nothing changes and the refresh button
		// keeps its state.
		if (resultCode == RESULT_OK && requestCode == PICK_CARTYPE_REQUEST) {
			setWagenklasse((Wagenklasse) data.getExtras().getSerializable("wagenklasse"));
			btnRefreshSearch.setEnabled(true);
		}
		else if (resultCode == RESULT_OK && requestCode == PICK_DATETIME_REQUEST) {
			setDauer((Buchdauer) data.getExtras().getSerializable("buchdauer"));
			btnRefreshSearch.setEnabled(true);
		}
	}
	
	/**
	 * A null argument keeps the previous field value and shows a placeholder icon and a prompt
	 * text instead of a class name.
	 */
	private void setWagenklasse(Wagenklasse wagenklasse) {
		LinearLayout crWagenklasseRow = findViewById(R.id.crWagenklasseRow);
		crWagenklasseRow.setOnClickListener(this);
		
		if (wagenklasse != null) { //user picked a carType
			this.wagenklasse = wagenklasse;
			IconFactory.getInstance().displayIconById(wagenklasse.getIconName(), R.drawable.wk_01_0,
					(ImageView) crWagenklasseRow.findViewById(R.id.wkIcon));
			
			TextView name = crWagenklasseRow.findViewById(R.id.wkName);
			name.setText(wagenklasse.getBez());
		}
		else { //user did not pick a carType
			IconFactory.getInstance().displayIconById("0000", R.drawable.wk_01_0,
					(ImageView) crWagenklasseRow.findViewById(R.id.wkIcon));

			TextView name = crWagenklasseRow.findViewById(R.id.wkName);
			name.setText(getTranslation("choose_again"));
		}
	}
	
	/**
	 * A null period leaves both the field and the views untouched, and the time row then gets no
	 * click listener. Otherwise the duration row is hidden, and the time row shows start and end,
	 * weekday names and the duration in hours and days.
	 */
	private void setDauer(Buchdauer wunschDauer) {
		
		if (wunschDauer != null) {
			this.wunschDauer = wunschDauer;
			//showStartEnd
			LinearLayout crDurationRow = findViewById(R.id.crDurationRow);
			LinearLayout crTimeRow = findViewById(R.id.crTimeRow);
			
			crDurationRow.setVisibility(View.GONE);
			crTimeRow.setOnClickListener(this);
			//showStart&End in crTimeRow
			TextView tvStartDateTime = findViewById(R.id.startDateTime);
			tvStartDateTime.setText(wunschDauer.getTranslatedStartDate());
			TextView tvEndDateTime = findViewById(R.id.endDateTime);
			tvEndDateTime.setText(wunschDauer.getTranslatedEndDate());
			//duration Substring in crTimeRow
			TextView dauerStundenTextView = findViewById(R.id.dauerStunden);
			dauerStundenTextView.setText(wunschDauer.getFormattedDurationHours());
			TextView dauerTageTextView = findViewById(R.id.dauerTage);
			dauerTageTextView.setText(wunschDauer.getDurationDays().toString());
			//Dayname
			TextView startDayTextView	= findViewById(R.id.startDay);
			TextView endDayTextView		= findViewById(R.id.endDay);
			
			startDayTextView.setText(wunschDauer.getStartDayOfWeek());
			endDayTextView.setText(wunschDauer.getEndDayOfWeek());
		}
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.navbarRightButton: { //gps
			automaticPosition = true;
			// The map is redrawn around the new location and refresh is enabled even if the
			// location did not move.
			wunschOrt = getAutomaticLocation(FindFreeCarSearchParamsActivity.this);
			walkUpWebView.showPositionMap(wunschOrt, FindFreeCarSearchParamsActivity.this);
			btnRefreshSearch.setEnabled(true);
			walkUpWebView.reload();
			break;
		}
		case R.id.crTimeRow:
		case R.id.crDurationRow: {
			
			// The date picker receives the current period together with the first station of the
			// user profile.
			Station station = CambioApplication.getInstance().getUserProfile().getStationListe().get(0);

			Intent nextActivity = new Intent(FindFreeCarSearchParamsActivity.this, DatetimeActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("buchdauer", wunschDauer);
			b.putSerializable("station", station);
			nextActivity.putExtras(b);
			startActivityForResult(nextActivity, PICK_DATETIME_REQUEST);
			
			break;
		}
		case R.id.crWagenklasseRow: {
			
			// The MadaId of the first station in the user profile is passed to the car class list.
			Station station = CambioApplication.getInstance().getUserProfile().getStationListe().get(0);
			String mandant 	= station.getMadaId();
			
			Intent nextActivity = new Intent(FindFreeCarSearchParamsActivity.this, CartypelistActivity.class);
			Bundle b = new Bundle();
			b.putString("MadaId", mandant);
			nextActivity.putExtras(b);
			startActivityForResult(nextActivity, PICK_CARTYPE_REQUEST);
			
			break;
		}
		case R.id.btnFirstOne: {
			//bring user params to CallingActivity
			Intent data = new Intent();
			data.putExtra("wagenklasse", wagenklasse);
			data.putExtra("buchdauer", wunschDauer);
			data.putExtra("my_location", wunschOrt);
			data.putExtra("useGeo", automaticPosition);
			
			setResult(RESULT_OK, data);
			finish();
			break;
		}
		default:
			break;
		}
	}
	@Override
	public void onGeoPositionClick(final DtoGeoPosition lnglat) {
		automaticPosition = false;
		wunschOrt = lnglat;
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				btnRefreshSearch.setEnabled(true);
			}
		});
	}
	
}
