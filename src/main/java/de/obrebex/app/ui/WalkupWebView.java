/*
 * Shows a web map component inside a WebView and forwards the user's picks back to native
 * listeners. Each show method builds a URL from the base URL, a path (walkup/, position/, return/
 * or locate/) and the standard query parameters, then loads it through the overridden loadUrl. The
 * walkup JSON is handed to the JavaScript interface before loading. handleSelectedVehicle and
 * handleSelectedPosition parse JSON into DTOs for the listeners. The loadingUrl reference holds
 * the URL that is still loading: a new start, a load error or 100% progress clears it, and the
 * page listener is told at most once per load whether it failed or finished.
 */
package de.obrebex.app.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.elvishew.xlog.XLog;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.configuration.ServerConfig;
import de.obrebex.app.model.BO;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.Station;
import de.obrebex.app.model.fleet.DtoBooking;
import de.obrebex.app.model.fleet.DtoGeoPosition;
import de.obrebex.app.model.fleet.DtoWalkup;
import de.obrebex.app.utility.FuPaLog;
import de.obrebex.app.utility.Utilities;
import de.obrebex.app.webviews.mycambio.MyCambioWebInterface;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class WalkupWebView extends WebView {

	private static final byte [] DUMMY_RESPONSE = "---".getBytes();
	private static final String DUMMY_URL = "http://no.where/actually";

	public interface OnBoSelectedListener {
		void onBoSelected(DtoBooking dtoBooking);
	}

	public interface OnGeoPositionListener {
		void onGeoPositionClick(DtoGeoPosition position);
	}

	public interface OnPageLoadedListener {
		void onPageLoaded();
		void onPageFailed();
		void onReferenceError();
	}

	private MyCambioWebInterface     mycWebInterface;

	private DtoWalkup                walkup;
	private String                   walkupJson;
	private String                   fullUrl;
	private String                   walkupUrl;

	private OnPageLoadedListener     pageLoadedListener;
	private OnPageLoadedListener     referenceErrorListener;
	private OnBoSelectedListener     boSelectedListener;
	private OnGeoPositionListener    geoPositionListener;
	private Context mContext;

	// holds info on whether webview is completely loaded (100%)
	AtomicReference<String>     loadingUrl  = new AtomicReference<>();
	private String environmentURL = "environment.json";
	private boolean reloadNaughty = false;
	private boolean simpleReload = false;
	private boolean forCaching = false;
	private int itemsOnMap;

	/*******************************************************************************************************************************/
	/*                        C O N S T R U C T O R S                                             INIT                             */
	/*******************************************************************************************************************************/

	public WalkupWebView(Context context) {
		super(context);
		init(context);
	}

	public WalkupWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WalkupWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public WalkupWebView(Context context, boolean forCaching) {
		super(context);
		this.forCaching = forCaching;
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		// JavaScript must be on because the map component runs as a script page and talks to the
		// app through the interface added below.
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new FleetWebViewClient());
		setWebChromeClient(new FleetWebChromeClient());

		// This static switch applies to every WebView in the process and is turned on only when
		// the app is built debuggable.
		setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

		mycWebInterface = new MyCambioWebInterface(context, this, null);
		// Page scripts reach the interface under the global name __cwCallbacks, so this name must
		// match what the map component calls.
		addJavascriptInterface(mycWebInterface, "__cwCallbacks");

		setTag("WebView");
	}

	/*******************************************************************************************************************************/
	/*                        F L E E T                                                                                             */
	/*******************************************************************************************************************************/

	public void setPageLoadedListener(OnPageLoadedListener listener) {
		// The reference-error listener is replaced only by a non-null listener, so passing null
		// stops load callbacks but keeps reference-error callbacks going to the last listener.
		pageLoadedListener = listener;
		if (pageLoadedListener != null) {
			referenceErrorListener = pageLoadedListener;
		}
	}


	public void executeJavascript(String function) {
		// WebView calls must run on the main thread, so posting here lets callers on any thread
		// run script.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Calling super skips notifyAndSetUrl, so running a javascript: URL does not count
				// as a new page load or cancel the tracked one.
				WalkupWebView.super.loadUrl("javascript:" + function);
			}
		});
	}

	@Override
	public void loadUrl(String url) {
		// Called before loading so that a load still pending is reported as failed before the new
		// URL takes its place.
		notifyAndSetUrl(url, true);
		XLog.d(url);
		super.loadUrl(url);
	}

	private void loadUrlWithRefresh(String url) {
		// Expects url to already carry a query string, which fullUrl always does through
		// getStandardParams; for example, base walkup/7?context=app&l=de plus time 1000 gives
		// walkup/7?context=app&l=de&refresh=1000.
		loadUrl(url + "&refresh=" + System.currentTimeMillis());
	}

	private void notifyAndSetUrl(String url, boolean isStart) {
		String          old;

		// Swaps in the new URL, or null when a load ends; listeners hear nothing when nothing was
		// pending, so a second end or error for the same load has no effect.
		old = loadingUrl.getAndSet(url);
		if(old != null) {
			if(pageLoadedListener != null) {
				if (isStart) {
					pageLoadedListener.onPageFailed();
				} else {
					pageLoadedListener.onPageLoaded();
				}

			}
		}
	}

	public void showWalkup(Map alternativestoJSON, List<BO> bestpLadeStationen, OnBoSelectedListener listener) {
		showWalkup(DtoWalkup.create(alternativestoJSON, bestpLadeStationen), listener);
	}

	protected String getBaseURL() {
		// A null or empty profile URL falls back to the server config URL.
		final String    url = CambioApplication.getInstance().getUserProfile().getMapComponentUrl();

		if(url != null && url.length() > 0)
			return url;

		return ServerConfig.getCambio_info_url();
	}

	public void showPositionMap(DtoGeoPosition position, OnGeoPositionListener listener) {
		String          lat;
		String          lng;
		String          baseUrl;
		// Clears walkupUrl because this map shows a position, not a walkup.
		walkupUrl	= null;
		geoPositionListener = listener;

		if(position != null) {
			lat = String.valueOf(position.getLatitude());
			lng = String.valueOf(position.getLongitude());
		} else {
			// With no position the map centres on the first station of the profile; an empty
			// station list makes get(0) throw IndexOutOfBoundsException.
			Station st = CambioApplication.getInstance().getUserProfile().getStationListe().get(0);

			lat = st.getLatitude();
			lng = st.getLongitude();
		}

		baseUrl = getBaseURL();

		fullUrl = baseUrl + "position/0-0" + getStandardParams() + "&userLatitude=" + lat + "&userLongitude=" + lng + "&mode=new";
		Log.i("Walkup", "FullURL: " + fullUrl);
		loadUrl(fullUrl);
	}

	public int getItemsOnMap() {
		return itemsOnMap;
	}

	public void showEmptyWalkup(OnBoSelectedListener listener) {
		// Builds the walkup from the first profile station, so the station list must not be empty.
		Station st = CambioApplication.getInstance().getUserProfile().getStationListe().get(0);

		showWalkup(DtoWalkup.create(st), listener);
	}

	public void showEmptyWalkupWithPosition(OnBoSelectedListener listener, DtoGeoPosition gpos) {
		Station st = CambioApplication.getInstance().getUserProfile().getStationListe().get(0);

		showWalkup(DtoWalkup.create(st), gpos, listener);
	}

	public void showWalkup(DtoWalkup walkup, OnBoSelectedListener listener) {
		showWalkup(walkup, null, listener, null);
	}

	public void showWalkup(final DtoWalkup walkup, DtoGeoPosition userPos, OnBoSelectedListener listener) {
		showWalkup(walkup, userPos, listener, null);
	}

	public void showWalkup(final DtoWalkup inWalkup, DtoGeoPosition userPos, OnBoSelectedListener listener, CambioApplication.Filter filter) {
		showWalkup(inWalkup, userPos, listener, filter, false);
	}

	public void showWalkup(final DtoWalkup inWalkup, DtoGeoPosition userPos, OnBoSelectedListener listener, CambioApplication.Filter filter, boolean hide) {
		String          id;
		String          baseUrl;
		String          sLat;
		String          sLng;
		String          wjson;
		DtoWalkup       filtered;

		// The listener is stored before loading so a pick made on the new page reaches it.
		boSelectedListener      = listener;

		id      = inWalkup.getBookingID();
		// Keeps the unfiltered walkup so filterWalkup can later apply a different filter to the
		// full set.
		walkup  = inWalkup;

		walkupUrl   = "walkup/" + id;
		filtered = inWalkup.filterBy(filter);

		wjson   = Utilities.toJson(filtered);
		// A reload is only needed when a page with different data was shown before; the first
		// call, or the same JSON again, leaves simpleReload false.
		simpleReload = walkupJson != null && !wjson.equals(walkupJson);
		walkupJson = wjson;
		// The alternatives go to the JavaScript interface before the URL loads, so the page can
		// read them once it starts.
		mycWebInterface.setWalkupAlternatives(walkupJson);
		itemsOnMap = filtered.getAlternativesOnMap();

		// The text auto is sent when no user position is given.
		sLat    = "auto";
		sLng    = "auto";

		if(userPos != null) {
			sLat = Double.toString(userPos.getLatitude());
			sLng = Double.toString(userPos.getLongitude());
		}

		baseUrl = getBaseURL();
		fullUrl = baseUrl + walkupUrl + getStandardParams() + "&userLatitude=" + sLat + "&userLongitude=" + sLng;

		// Hosts other than "info2" always get a cache-busting refresh parameter
		if (fullUrl.contains("info2")) {
			// With hide set, an info2 URL is prepared in fullUrl but not loaded; other hosts load
			// anyway because hide is ignored on that branch.
			if(!hide)
				loadUrl(fullUrl);
		} else {
			loadUrlWithRefresh(fullUrl);
		}
	}

	public void filterWalkup(CambioApplication.Filter filter) {
		// Needs an earlier showWalkup or showCarLocation to have set walkup and fullUrl, and
		// reloads the same URL without a refresh parameter.
		walkupJson = Utilities.toJson(walkup.filterBy(filter));
		mycWebInterface.setWalkupAlternatives(walkupJson);
		loadUrl(fullUrl);
	}

	public void showReturn(Buchung buchung) {
		showReturn(buchung, false);
	}

	public void showReturn(Buchung buchung, boolean getPos) {
		Station station = buchung.getStation();
		String stationid = station.getMadaId();
		String madaid;

		// The station's own id is preferred and the booking's id is used only when the station has
		// none.
		if(stationid == null) {
			madaid = buchung.getMadaid();
		} else {
			madaid = stationid;
		}

		showReturn(madaid, station, getPos);
	}

	public void showReturn(String madaid, Station station, boolean getPos) {
		// For example, id 7 and station 42 give return/7-42 followed by the standard parameters.
		String id  = madaid + "-" + station.getId();
		String baseUrl = getBaseURL();

		String url = baseUrl + "return/" + id + getStandardParams();

		if(getPos == true) {
			url += "&userLatitude=auto&userLongitude=auto";
		}

		loadUrl(url);
	}

	private String getStandardParams() {
		CambioApplication instance = CambioApplication.getInstance();
		// A null id would make the string switch throw NullPointerException.
		String magruid  = instance.getUserProfile().getMaGru().getId();
		String partner  = null;

		switch(magruid) {
			case "1":  partner = "deu"; break;
			case "2":  partner = "bel"; break;
			case "4":  partner = "irl"; break;
			case "6":  partner = "carnet"; break;
			case "8":  partner = "grmst"; break;
			case "11": partner = "grmun"; break;
			case "12": partner = "lux"; break;
		}

		// A known id adds a partner code, and any other id is passed through as magruid; for
		// example, id 2 gives ?context=app&l=<language>&partner=bel, while id 3 gives
		// ?context=app&l=<language>&magruid=3.
		return "?context=app&l=" + instance.getLanguage() +
			(partner != null ? ("&partner=" + partner) : ("&magruid=" + magruid));
	}

	public void showCarLocation(Buchung buchung) {
		showCarLocation(buchung, false);
	}

	public void showCarLocation(Buchung buchung, boolean getPos) {
		DtoWalkup newWalkup = DtoWalkup.create(buchung);
		String       id;
		String       baseUrl;
		String sid;

		// Clears the vehicle listener so picks on the location map reach no one.
		boSelectedListener      =  null;

		sid = buchung.getMadaid();
		// The path id joins the booking's madaid and bo id with a hyphen, for example 7-99 giving
		// locate/7-99.
		id = sid + "-" + buchung.getBoId();
		walkup          = newWalkup;

		walkupUrl   = "locate/" + id;
		walkupJson = Utilities.toJson(walkup);

		baseUrl = getBaseURL();
		fullUrl = baseUrl + walkupUrl + getStandardParams();

		if(getPos == true) {
			fullUrl += "&userLatitude=auto&userLongitude=auto";
		}
		loadUrl(fullUrl);
	}

	public void handleSelectedVehicle(String json) {
		// A parse failure that the retry in stringToDtoObj cannot fix returns null and is ignored
		// here.
		DtoBooking      booking     = stringToDtoObj(json, DtoBooking.class);

		if(booking != null && boSelectedListener != null) {
			boSelectedListener.onBoSelected(booking);
		}
	}

	public void handleSelectedPosition(String json) {
		DtoGeoPosition      pos     = stringToDtoObj(json, DtoGeoPosition.class);

		if(pos != null && geoPositionListener != null) {
			geoPositionListener.onGeoPositionClick(pos);
		}
	}

	private boolean isMapComponentUrl(String url) {
		// Hosts are compared without regard to case; a null URL, or one without a host, never
		// matches.
		String baseHost = Uri.parse(getBaseURL()).getHost();
		String host = url != null ? Uri.parse(url).getHost() : null;

		return baseHost != null && host != null && baseHost.equalsIgnoreCase(host);
	}

	private <T> T stringToDtoObj(String json, Class<T> clazz) {
		T           result  = null;
		String      tmpJson = json;

		try {
			// If the first parse fails, the text is cut at the last carriage return and parsed
			// again; for example, {...}\r\njunk becomes {...}\r\n cut to {...}. Text without \r
			// gives null, and an exception from the retry propagates.
			result  = Utilities.fromJson(json, clazz);
		} catch(Exception x) {
			// retry without the trailing part after the last carriage return
			if(tmpJson.contains("\r")) {
				tmpJson = tmpJson.substring(0, tmpJson.lastIndexOf("\r"));
				result  = Utilities.fromJson(tmpJson, clazz);
			}
		}

		return result;
	}

	/**
	 * WebViewClient subclass loads hyperlinks of the map component in the existing WebView,
	 * other hyperlinks are opened outside of the app
	 */
	private class FleetWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Google links open in an outside app rather than in the map.
			if (url.contains("google.com/")) {
				Uri webpage = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
				getContext().startActivity(intent);

				return true;
			}

			if (isMapComponentUrl(url)) {
				// Goes through the overridden loadUrl so the navigation is tracked like any other
				// load.
				view.loadUrl(url);
				return true;
			}

			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				getContext().startActivity(intent);
			} catch (ActivityNotFoundException e) {
				FuPaLog.i("WalkupWebView", "No activity for " + url);
			}
			// Returning true in every branch means the WebView never navigates by itself; each URL
			// is either reloaded here or handed to another app.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			// Only one branch runs per finished page, in this order: the dummy reload, the
			// one-time reload for changed walkup data, then loading fullUrl once the dummy URL has
			// finished.
			if (reloadNaughty) {
				reloadNaughty = false;
				loadLater(DUMMY_URL);
			} else if (simpleReload) {
				simpleReload = false;
				// The flag is cleared first so that finishing the reloaded page does not reload
				// again.
				reload();
			} else if (url.startsWith(DUMMY_URL)) {
				loadLater(fullUrl);
			}
		}


		private void loadLater(String url) {
			// This Handler uses the looper of the calling thread, the main thread for page
			// callbacks, and loads the URL 300 ms later rather than inside the callback.
			new Handler().postDelayed(() -> {
				loadUrl(url);
			}, 300);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			// Passing null with isStart true clears the pending URL and reports onPageFailed, if a
			// load was pending.
			notifyAndSetUrl(null, true);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			int         err;
			String      msg = "";
			String      msgErr = "";
			AlertDialog.Builder alert;
			Dialog      dlg;

			err = error.getPrimaryError();

			// The primary error picks the dialog title and message; any other code gets the
			// generic text.
			switch(err) {
				case SslError.SSL_NOTYETVALID:   msgErr = "SSL_NOTYETVALID" ; msg = "The certificate is not yet valid.";        break;
				case SslError.SSL_EXPIRED:       msgErr = "SSL_EXPIRED";      msg = "The certificate has expired.";             break;
				case SslError.SSL_IDMISMATCH:    msgErr = "SSL_IDMISMATCH";   msg = "The certificate Hostname mismatch.";       break;
				case SslError.SSL_UNTRUSTED :    msgErr = "SSL_UNTRUSTED";    msg = "The certificate authority is not trusted."; break;
				default:                         msgErr = "SSL ERROR";        msg = "SSL Certificate error.";                   break;
			}

			FuPaLog.i("WalkupWebView", msg);

			alert   = new AlertDialog.Builder(mContext, R.style.RateDialogStyle);

			alert.setTitle(msgErr)
					.setMessage(msg)
					.setPositiveButton("OK", (dialog, which) -> {
						// Both buttons cancel the request, so the page that caused the error never
						// loads.
						handler.cancel();
						refreshDrawableState();
			})
					.setNegativeButton("Cancel", (dialog, which) -> {
					handler.cancel();
					((CambioActivity)mContext).finish();
					});

			dlg = alert.create();
			// Tapping outside does not close the dialog, so the user must choose a button.
			dlg.setCanceledOnTouchOutside(false);
			dlg.show();
		}
	}

	/**
	 * WebChromeClient subclass handles UI-related calls
	 */
	private class FleetWebChromeClient extends WebChromeClient {
		private static final String ERROR_MESSAGE = "Uncaught ReferenceError: cwfShowMaengelliste is not defined";

		@Override
		public boolean onConsoleMessage(ConsoleMessage msg) {
			// Only this exact message triggers the callback, and it goes to
			// referenceErrorListener, which still works after the page listener is set to null.
			if (ERROR_MESSAGE.equals(msg.message()) && referenceErrorListener != null) {
				referenceErrorListener.onReferenceError();
			}

			// Returning true marks every console message as handled.
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100) {
				// Full progress counts as a successful end of the pending load.
				notifyAndSetUrl(null, false);
			}
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback cbk) {
			super.onGeolocationPermissionsShowPrompt(origin, cbk);

			// Give the permission back to WebView
			cbk.invoke(origin, isMapComponentUrl(origin), false);
		}
	}
}
