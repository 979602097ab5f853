/*
 * Shows stations as markers on a Google map and hands the chosen station back to the calling
 * activity. onCreate reads the "request" extra, starts one of four station queries, and asks for
 * the map asynchronously. onMapReady and onRequestFinished both call generateOverlays. A counter
 * starting at -1 lets that method draw markers and place the camera only from its second call on,
 * whichever of the two callbacks arrives first. The markers map links each marker to its station
 * for the info window and its click handlers. A tap on the info window returns the station with
 * RESULT_OK. A long tap opens station info. The navbar buttons return either a cancel or
 * RESULT_SWITCH_TO_LIST.
 */
package de.obrebex.app.newreservation;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.CambioMapActivity;
import de.obrebex.app.R;
import de.obrebex.app.changereservation.StationAndWKInfoSlideActivity;
import de.obrebex.app.configuration.UserProfile;
import de.obrebex.app.model.Station;
import de.obrebex.app.utility.LocationService;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.RequestView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Activity for Station map
 */
public class StationMapActivity extends CambioMapActivity implements RequestView, View.OnClickListener, OnMapReadyCallback, GoogleMap.InfoWindowAdapter, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnInfoWindowLongClickListener {

	/**
	 * Request code used when generateOverlays asks for fine location permission.
	 */
	private static final int REQUEST_LOCATION = 202;

	/**
	 * Result code set by the right navbar button, telling the caller to show the stations as a
	 * list.
	 */
	public static final int RESULT_SWITCH_TO_LIST = 1;

	/**
	 * Marker icons keyed by numeric MadaId, filled lazily by getBMD and shared by every instance
	 * of this activity.
	 */
	private static SparseArray<BitmapDescriptor> icons = new SparseArray<BitmapDescriptor>();

	private String request;

	private SupportMapFragment mapView;

	/**
	 * Holds only stations whose coordinates parse, so every entry can be given a marker position.
	 */
	private List<Station> stationen = new ArrayList<Station>(); 

	/**
	 * Camera target. It is seeded from the extras or a selected station and may be replaced in
	 * generateOverlays.
	 */
	private LatLng centerPoint;

	/**
	 * Zoom kept as integer text and parsed at the end of generateOverlays. Null there means zoom
	 * 12.
	 */
	private String mapZoom;

	private Map<Marker, Station> markers = new HashMap<Marker, Station>();

	private UserProfile userProfile;

	/**
	 * Starts at -1, so the first incrementAndGet returns 0 and the second returns 1. Only the
	 * second and later calls pass the check in generateOverlays.
	 */
	private AtomicInteger initialized = new AtomicInteger(-1);

	private GoogleMap googleMap;

	/**
	 * Set for the "nearby" request so that generateOverlays centres on the device position
	 * whenever one is available.
	 */
	private boolean userPositionPreferred = false;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.change_map);

		final Bundle paramsBundle = getIntent().getExtras();
		this.request = paramsBundle.getString("request");
		final String centLat = paramsBundle.getString("centLat");
		final String centLon = paramsBundle.getString("centLon");
		this.mapZoom = paramsBundle.getString("zoom");

		this.userProfile = CambioApplication.getInstance().getUserProfile();

		this.mapView = ((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.mapview));
		
		if (centLat != null & centLon != null) {
			this.centerPoint = new LatLng(Double.parseDouble(centLat), Double.parseDouble(centLon));
		}
		
		TextView navbarTitle = (TextView) findViewById(R.id.navbarTitle);
		String titleText = paramsBundle.getString("title");
		// Without a "title" extra, the translation keyed by the request value becomes the title.
		navbarTitle.setText(titleText == null ? getTranslation(this.request) : titleText);

		findViewById(R.id.navbarBackButton).setOnClickListener(this);
		
		Button rightButton = (Button) findViewById(R.id.navbarRightButton);
		rightButton.setText(getTranslation("list"));
		rightButton.setOnClickListener(this);
		
		// "nearby" queries around the given current coordinates, "last_used" loads recently used
		// stations, and "change_station" loads stations for a booking. Any other value lists
		// stations by MadaId and Region.
		if ("nearby".equals(this.request)) {
			String currentLat = paramsBundle.getString("currentLat");
			String currentLong = paramsBundle.getString("currentLong");

			BuzeRequest buzeRequest = new BuzeRequest(this);
			buzeRequest.stationgetnearby(currentLat, currentLong);
			buzeRequest.execute();

			userPositionPreferred  = true;

		} else if ("last_used".equals(this.request)) {
			BuzeRequest buzeRequest = new BuzeRequest(this);
			buzeRequest.buchstationgetlast();
			buzeRequest.execute();

		} else if ("change_station".equals(this.request)) {
			String FamaId = paramsBundle.getString("FamaId");
			String BuchId = paramsBundle.getString("BuchId");

			BuzeRequest buzeRequest = new BuzeRequest(this);
			buzeRequest.buchstationget(FamaId, BuchId);
			buzeRequest.execute();

		} else {
			String madaId = paramsBundle.getString("MadaId");
			String region = paramsBundle.getString("Region");

			BuzeRequest buzeRequest = new BuzeRequest(this);
			buzeRequest.stationget(madaId, region, null);
			buzeRequest.execute();
		}
		
		// Leads to onMapReady, which may arrive before or after onRequestFinished.
		this.mapView.getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap map) {
		googleMap = map;
		
		requestGeodataPermission();

		// If the station result has not arrived yet, this call only raises the counter, and
		// onRequestFinished draws later.
		generateOverlays();
	}

	@Override
	public void onRequestFinished(BuzeResult result) {
		// State 1 is treated as success. Any other state closes the activity without drawing.
		if (result.getState() == 1) {
			this.stationen.clear();

			for (Object o : result.getResultList()) {

				if (o instanceof Station) {
					Station station = (Station) o;
					LatLng pt = toLatLng(station);
					if (pt != null) {
						this.stationen.add(station);
	
						// The first selected station with valid coordinates sets the centre, but
						// only when the extras gave none.
						if (this.centerPoint == null && station.isSelected()) {
							this.centerPoint = pt;
						}
					}					
				}
			}

			if (result.getType() == BuzeType.BUCHSTATIONGET) {
				this.mapZoom = "16";

			}

			if (result.getType() == BuzeType.STATIONGETNEARBY) {
				// Zoom comes from the third station when there are three or more. Otherwise it
				// comes from the last one, so five stations use stationen.get(2) and two use
				// stationen.get(1). With no stations the zoom is left unchanged.
				int idx = this.stationen.size();
				if (idx > 2) {
					this.mapZoom = this.stationen.get(2).getMapZoom();

				} else if (idx > 0) {
					this.mapZoom = this.stationen.get(idx - 1).getMapZoom();
				}
			}
			generateOverlays();

		} else {
			finish();
		}
	}

	protected void generateOverlays() {

		// Erst ausführen, wenn sowohl die Karte als auch die Stationen geladen sind
		if (initialized.incrementAndGet() > 0) {

			this.googleMap.setInfoWindowAdapter(this);
			this.googleMap.setOnInfoWindowClickListener(this);
			this.googleMap.setOnInfoWindowLongClickListener(this);

			// toLatLng cannot return null here, because only stations with parseable coordinates
			// were kept.
			for (Station station : stationen) {

				MarkerOptions opts = new MarkerOptions()
						.icon(getBMD(station.getMadaId()))
						.position(toLatLng(station))
						.title(station.getLongName());
				Marker marker = this.googleMap.addMarker(opts);				
				this.markers.put(marker, station);
			}

			// When permission is missing, it is requested here. The my-location layer is then
			// enabled later through onGeodataPermission.
			int permissionCheck = PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
			if (permissionCheck != PermissionChecker.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
			} else {
				this.googleMap.setMyLocationEnabled(true);
			}

			// Checked again because requestPermissions does not grant synchronously. On a first
			// run this usually falls through to the zoom increment below.
			if (PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED) {
				Location deviceLoc = LocationService.getInstance().getLocation(this);
				if (deviceLoc != null) {

					Location icLoc = null;
					// For "nearby" the reference is the device itself, so its distance is 0. The
					// camera then always moves to the device at zoom 15.
					if (this.request != null && this.request.equals("nearby")) {
						icLoc = deviceLoc;
					} else {
						// This branch reads centerPoint from extras or a selected station, else the
						// first station, else the device position.
						LatLng refPoint = this.centerPoint != null ? this.centerPoint : toLatLng(stationen);
						if (refPoint == null) {
							icLoc = deviceLoc;
						} else {
							icLoc = new Location("");
							icLoc.setLatitude(refPoint.latitude);
							icLoc.setLongitude(refPoint.longitude);
						}
					}
					// Wenn sich das Gerät in der näheren Umgebung befindet (< 10km),
					// zoomen wir auf das Gerät, sonst erhöhen wir den Zoom um eine Stufe
					if (deviceLoc.distanceTo(icLoc) < 10000) {
						this.centerPoint = new LatLng(deviceLoc.getLatitude(), deviceLoc.getLongitude());

						this.mapZoom = "15";
					} else {
						if (this.mapZoom != null) {
							this.mapZoom = String.valueOf((Integer.valueOf(this.mapZoom) + 1));
						}
					}
				}
			} else if (this.mapZoom != null) {
				// Requires mapZoom to be integer text, so "16" becomes "17".
				this.mapZoom = String.valueOf((Integer.valueOf(this.mapZoom) + 1));
			}

			// Overrides any centre chosen above with the device position, when one is available.
			if (userPositionPreferred) {
				Location deviceLoc = LocationService.getInstance().getLocation(this);
				if (deviceLoc != null) {
					this.centerPoint = new LatLng(deviceLoc.getLatitude(), deviceLoc.getLongitude());
				}
			}

			// Keine selektierte Station vorhanden, Grundposition einnehmen
			if (this.centerPoint == null) {
				// Falls back to the first station with coordinates.
				this.centerPoint = toLatLng(stationen);
			}
			// As a last resort uses the device position. The userPositionPreferred case was
			// already handled above.
			if (this.centerPoint == null && !userPositionPreferred) {
				Location deviceLoc = LocationService.getInstance().getLocation(this);
				if (deviceLoc != null) {
					this.centerPoint = new LatLng(deviceLoc.getLatitude(), deviceLoc.getLongitude());
				}
			}

			// Defaults to zoom 12. If no centre was found, the camera is left where it is.
			Float zoom = this.mapZoom == null ? 12 : Float.parseFloat(this.mapZoom);

			if (this.centerPoint != null) {
				// Zoom muss Float sein
				this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
						this.centerPoint, zoom));
			}
		}
	}


	@Override
	public View getInfoContents(Marker marker) {
		// getInfoWindow always returns a full view, so the map does not use this.
		return null;
	}


	@Override
	public View getInfoWindow(Marker marker) {

		// Markers are only created in generateOverlays together with their map entry, so each
		// clicked marker has a station.
		Station station = this.markers.get(marker);

		LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.new_map_bubble_nkk, null);

		final TextView regioKz = (TextView) ll.findViewById(R.id.map_bubble_regioKz);
		regioKz.setText(station.getRegioKz());

		final TextView stationBez = (TextView) ll.findViewById(R.id.map_bubble_stationBez);
		stationBez.setText(station.getName());

		return ll;
	}


	@Override
	public void onInfoWindowLongClick(Marker marker) {
		// Opens the station info screen with the station id, its MadaId and the "stationinfo"
		// request.
		Station station = this.markers.get(marker);

		Intent intent = new Intent(getApplicationContext(), StationAndWKInfoSlideActivity.class);

		intent.putExtra("ItemId", station.getId());
		intent.putExtra("MadaId", station.getMadaId());
		intent.putExtra("request", "stationinfo");

		startActivity(intent);
	}


	@Override
	public void onInfoWindowClick(Marker marker) {

		Station station = this.markers.get(marker);

		Intent returnIntent = new Intent();

		// Returns both the station object and its id to the caller, then closes.
		returnIntent.putExtra("SelectedStation", station);
		returnIntent.putExtra("StationId", station.getId());

		setResult(RESULT_OK, returnIntent);
		finish();
	}

	@Override
	public void onClick(View view) {

		// Back returns RESULT_CANCELED. The right button asks the caller to switch to the list
		// view.
		switch (view.getId()) {

		case R.id.navbarBackButton:
			setResult(RESULT_CANCELED);
			finish();
			break;

		case R.id.navbarRightButton:

			setResult(RESULT_SWITCH_TO_LIST);
			finish();
			break;
		}
	}

	/**
	 * Any exception while parsing, such as a null or non-numeric coordinate, gives null. Callers
	 * use this to filter out stations without coordinates.
	 */
	public static LatLng toLatLng(Station station) {
		
		try {
			return new LatLng(Double.parseDouble(station.getLatitude()), Double.parseDouble(station.getLongitude()));
			
		} catch (Exception e) {
			// Station has no valid coordinates
		}
		return null;
	}

	/**
	 * Returns the first station with valid coordinates, or null for an empty list or when no
	 * station has them.
	 */
	public static LatLng toLatLng(List<Station> stationen) {
		
		for (Station station : stationen) {
			
			LatLng pt = toLatLng(station);
			if (pt != null) {
				return pt;
			}
		}
		return null;
	}

	/**
	 * MadaId must be integer text. Each distinct id loads its icon resource once and then reuses
	 * it from the cache.
	 */
	protected static BitmapDescriptor getBMD(String madaId) {

		int mada = Integer.parseInt(madaId);

		BitmapDescriptor icon;
		if ((icon = icons.get(mada)) == null) {
			icon = BitmapDescriptorFactory.fromResource(CambioMapActivity.getIconResourceId(mada));
			icons.put(mada, icon);
		}
		return icon;
	}

	@Override
	protected void onGeodataPermission(boolean allow) {

		if (allow) {			
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
					&& ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				return;
			}

			this.googleMap.setMyLocationEnabled(true);
		}
		super.onGeodataPermission(allow);
	}
}
