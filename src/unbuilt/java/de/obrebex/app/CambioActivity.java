/*
 * Base activity that the app's screens extend, supplying shared lifecycle handling and UI helpers.
 * Each instance registers with CambioApplication in onCreate and unregisters in onDestroy, and it
 * binds to LocationService from onStart until onStop. Every runtime permission request comes back
 * through the final onRequestPermissionsResult, which routes by request code to callTelnum or to
 * the overridable hooks onGeodataPermission and onExtWritePermission. The telnum field is shared
 * by addPhoneAbility, callTelnum and that callback, so a phone number survives the permission
 * dialog. setupToolbar and setupActionBar look up fixed view ids, so a subclass must call them
 * after setting a layout that contains those ids.
 */
package de.obrebex.app;

import android.Manifest;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.openlocationcode.OpenLocationCode;

import de.obrebex.app.carreservation.UebernahmeActivity;
import de.obrebex.app.carreservation.UebernahmeMapsActivity;
import de.obrebex.app.carreservation.UebernahmeMenuActivity;
import de.obrebex.app.changereservation.ReservationListActivity;
import de.obrebex.app.configuration.ServerConfig;
import de.obrebex.app.configuration.UserProfile;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.MadaProfil;
import de.obrebex.app.model.MadaProfilKeys;
import de.obrebex.app.model.Station;
import de.obrebex.app.model.fleet.DtoGeoPosition;
import de.obrebex.app.newreservation.FindFreeCarActivity;
import de.obrebex.app.newreservation.SearchListActivity;
import de.obrebex.app.toolbar.info.AboutActivity;
import de.obrebex.app.toolbar.info.MyCambioWVActivity;
import de.obrebex.app.toolbar.profile.ProfileActivity;
import de.obrebex.app.utility.AppRate;
import de.obrebex.app.utility.LocationService;
import de.obrebex.app.utility.SecureStore;
import de.obrebex.app.utility.Utilities;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Eine generelle Activity mit den zentral benötigten Funktionen
 */
public class CambioActivity extends AppCompatActivity implements ServiceConnection, View.OnLongClickListener {
	/**
	 * Sentinel returned by checkAndGetPin when the PIN input is missing or invalid. Callers
	 * compare against it, and it is distinct from null, which means no PIN is needed.
	 */
	public static final String PINERROR = "ERROR";
	/**
	 * Result code value 2, distinct from the framework's RESULT_OK (-1) and RESULT_CANCELED (0).
	 */
	public static final int RESULT_NEED_MORE_RANGE = 2;

	/**
	 * Request code for the profile screen started from the toolbar. onActivityResult matches it to
	 * refresh the customer number.
	 */
	private static final int PROFILE_REQCODE = 456;

	/**
	 * Distinct codes for the three permission requests, so onRequestPermissionsResult can tell
	 * them apart.
	 */
	private static final int REQUEST_CALL = 201;
	private static final int REQUEST_LOCATION = 202;
	private static final int REQUEST_WRITE = 203;

	/**
	 * Assigned only in setupToolbar and null until then.
	 */
	protected View toolbar;
	/**
	 * Number remembered between a call request and the permission answer. After a call it also
	 * keeps the hotline fallback and the added "+" prefix.
	 */
	private String telnum = null;

	/**
	 * Registration here is paired with unregistering in onDestroy.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CambioApplication.getInstance().registerActivity(this);
	}
	
	protected void onDestroy() {
		// Unregisters before super.onDestroy so the application drops the activity while it is
		// still in a defined state.
		CambioApplication.getInstance().unregisterActivity(this);
		super.onDestroy();
	}
	
	protected void onRestart() {
		super.onRestart();
	}
	
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// BIND_AUTO_CREATE starts the service if it is not running. This activity acts as the
		// ServiceConnection, and each start is matched by one unbind in onStop.
		Intent intent = new Intent(this, LocationService.class);
		bindService(intent, this, BIND_AUTO_CREATE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Must mirror the bindService call in onStart, or the connection would leak or the unbind
		// would fail.
		unbindService(this);
	}
	/**
	 * @param tag name der Resource
	 * @return übersetzter Wert der Resource
	 */
	public String getTranslation(String tag) {
		// Looks up the translated text for a resource key through the application.
		return CambioApplication.getInstance().getTranslatedString(tag);
	}
	
	/**
	 * Shows the PIN area unless the profile is PIN-free, so it relies on a user profile being
	 * present.
	 */
	protected void initPinVisible() {
		setPinVisible(!CambioApplication.getInstance().getUserProfile().isPinFree());
	}
	
	protected void setPinVisible(boolean b) {
		// GONE removes the PIN layout from the layout pass rather than leaving empty space.
		int visible = b ? View.VISIBLE : View.GONE;
		findViewById(R.id.pinlayout).setVisibility(visible);
	}
	
	/**
	 * Prüft das Eingabefeld für den Pin, ob es korrekt ausgefüllt ist.
	 * Wenn nein, wird PINERROR zurückgegeben.
	 * Wenn ja, erhält man hier den PIN.
	 * @return der PIN, PINERROR oder null, wenn der Nutzer pinfrei ist
	 */
	public String checkAndGetPin() {
		// With force false, a registered PIN-free user gets null without the field being read.
		return checkAndGetPin(false);
	}
	
	/**
	 * Prüft das Eingabefeld für den Pin, ob es korrekt ausgefüllt ist.
	 * Wenn nein, wird PINERROR zurückgegeben.
	 * Wenn ja, erhält man hier den PIN.
	 * @param force wenn true, wird explizit der Pin überprüft, egal, ob er gefreet ist oder nicht
	 * @return der PIN, PINERROR oder null, wenn der Nutzer pinfrei ist
	 */
	@Nullable
	public String checkAndGetPin(boolean force) {
		// Counts every PIN check towards the rating prompt, including checks that return early.
		AppRate.addCounter(this);
		// The shortcut applies only to users who are both registered and PIN-free. Everyone else
		// goes through the field checks below.
		if (!force) {
			CambioApplication app = CambioApplication.getInstance();
			if (app.isRegistered() && app.getUserProfile().isPinFree())
				return null;
		}
		EditText pin = findViewById(R.id.pinField);
		// An INVISIBLE field is made visible and cleared, and PINERROR is returned so the caller
		// waits for the user to type.
		if (pin.getVisibility() == View.INVISIBLE) {
			setPinVisible(true);
			pin.setText("");
			return PINERROR;
		} else {
			String s = pin.getText().toString();
			// The PIN needs at least 4 characters, all digits, with no upper limit. For example,
			// "1234" is returned as is, while "123" or "12a4" highlight the field and yield
			// PINERROR.
			if (s != null && s.length() >= 4) {
				boolean b = true;
				// The loop visits every character. Once a non-digit sets b to false it stays
				// false.
				for (int j = 0; j < s.length(); j++) {
					char c = s.charAt(j);
					b = (b && Character.isDigit(c));
				}
				if (b)
					return s;
				else {
					highlightPINFieldError();
					return PINERROR;
				}
			} else {
				highlightPINFieldError();
				return PINERROR;
			}
		}
	}

	public void highlightPINFieldError() {
		// Returns silently on screens whose layout has no PIN field.
		View v = findViewById(R.id.pinField);
		if (v == null) return;
		setPinVisible(true);
		// Marks the field with a warning border and error text, then clears it so the user must
		// enter the PIN again.
		v.setBackground(ContextCompat.getDrawable(this, R.drawable.warnborder));
		((EditText) v).setError(CambioApplication.getInstance().getTranslatedString("pin_error_hint"));
		((EditText) v).setText("");
	}
	
	protected void showKundenNrInToolbar() {
		// Writes the customer number into the toolbar's profile slot. onActivityResult calls this
		// after the profile screen returns.
		UserProfile userProfile = CambioApplication.getInstance().getUserProfile();
		if (userProfile != null) {
			TextView txtProfile = (TextView) findViewById(R.id.txtTbProfile);
			if (txtProfile != null) {
				txtProfile.setText(userProfile.getKundenNr());
			}
		}
	}

	/**
	 * The tag holds the translation key that onLongClick reads back, replacing any earlier tag on
	 * the view.
	 */
	protected void setLongClickText(View view, String s) {
		view.setTag(s);
		view.setOnLongClickListener(this);
	}
	
	@Override
	public boolean onLongClick(View v) {
		// Precondition: the tag is the String key stored by setLongClickText.
		String textTag = (String) v.getTag();
		String text = getTranslation(textTag);
		// Only keys containing "myc", such as "title_myc", have their "%1" placeholder replaced by
		// the app name.
		if (textTag.contains("myc")) {
			String mycIndicator = "%1";
			if (text.contains(mycIndicator))
				text = getLabelWithAppName(text);
		}
		Toast.makeText(
				this,
				text,
				Toast.LENGTH_SHORT
		).show();
		return true;
	}

	public void addPhoneAbility(Button button, String telnum) {
		// With a phone, the number is stored and the button calls callTelnum(), which uses it.
		// Without one, the button is disabled and its background alpha is set to 150 of 255 to dim
		// it.
		if (CambioApplication.getInstance().hasPhone()) {
			this.telnum = telnum;

			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					callTelnum();
				}
			});
		} else {
			button.setEnabled(false);
			button.getBackground().setAlpha(150);
		}
	}

	/**
	 * Ruft das Telefon des Nutzers auf, um die voreingestellte Telefonnummer anzurufen
	 */
	public void callTelnum() {
		// Passing null means: use the stored number, or else the hotline.
		callTelnum(null);
	}

	/**
	 * Ruft eine Telefonnummer an
	 * @param telnum entweder die Telefonnummer der Servicehotline, oder eine übergebene Telnum
	 */
	public void callTelnum(String telnum) {
		// Without CALL_PHONE the number is stored and permission is requested. The call itself
		// then happens in onRequestPermissionsResult.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			if (telnum != null)
				this.telnum = telnum;
			requestPermissions(new String[] { Manifest.permission.CALL_PHONE }, REQUEST_CALL);
		} else {
			if (telnum != null)
				this.telnum = telnum;
			// Falls back to the profile's call-centre number only when no number is stored.
			if (this.telnum == null && CambioApplication.getInstance().getUserProfile() != null)
				this.telnum = CambioApplication.getInstance().getUserProfile().getCallCenterTel();
			// Does nothing when neither a stored nor a hotline number exists.
			if (this.telnum == null)
				return;
			// Adds a leading "+", for example "123" becomes "+123". The result is written back, so
			// later calls reuse the prefixed number.
			if (!this.telnum.startsWith("+"))
				this.telnum = "+" + this.telnum;
			// ACTION_CALL dials without further confirmation, which is why CALL_PHONE is checked
			// above.
			startActivity(
					new Intent(
							Intent.ACTION_CALL,
							Uri.parse("tel:" + this.telnum)
					)
			);
		}
	}

	/**
	 * Fügt ein Webview die Download- und Mail- und Telefonverlinkungsfähigkeit hinzu
	 */
	protected void addLinkability(WebView wv) {
		// Downloads are handed to any app that handles ACTION_VIEW for the URL. If no such app
		// exists, the error is only logged.
		wv.setDownloadListener(
				new DownloadListener() {
					@Override
					public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
						Intent i = new Intent(Intent.ACTION_VIEW);  
						i.setData(Uri.parse(url));
						try {
							startActivity(i);
						} catch (ActivityNotFoundException e) {
							Log.e("CambioActivity", String.valueOf(e));
						}
					}
				}
		);
		wv.setWebViewClient(
				new WebViewClient()
				{
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						// mailto links open a mail composer through ACTION_SENDTO. Returning true
						// keeps the WebView from loading the link itself.
						if (url.startsWith("mailto:")) {
							try {
								CambioActivity.this.startActivity(
										new Intent(
												Intent.ACTION_SENDTO,
												Uri.parse(url)
										)
								);
							} catch (ActivityNotFoundException e) {
								Log.e("CambioActivity", String.valueOf(e));
							}
							return true;
						} else if (url.startsWith("tel:") || url.contains("dologin")) {
							Intent callIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));  
							CambioActivity.this.startActivity(callIntent);
							return true;
						} else {
							// All other URLs load in the same WebView, so navigation stays inside
							// the app.
							view.loadUrl(url);
							return true;
						}
					}
				}
		);
	}

	/**
	 * Fordert die Schreibrechte an
	 */
	protected void requestWriteDataPermission() {
		// If the permission is already granted, the hook is called directly with true, so callers
		// follow one code path either way.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			onExtWritePermission(true);
		} else {
			// Otherwise the answer arrives in onRequestPermissionsResult under REQUEST_WRITE.
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_WRITE);
		}
	}

	/**
	 * Ruft die Activity bei der Beantwortung der Schreibrechte auf
	 */
	protected void onExtWritePermission(boolean granted) {}

	/**
	 * Fordert die Standorterlaubnis an
	 */
	protected void requestGeodataPermission() {
		// Same pattern as the write permission: call the hook at once, or wait for
		// REQUEST_LOCATION.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			onGeodataPermission(true);
		} else {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, REQUEST_LOCATION);
		}
	}

	/**
	 * Ruft die Activity bei der Beantwortung der Standortbestimmung auf
	 */
	protected void onGeodataPermission(boolean granted) {
		// Starts location updates when granted and stops them when denied. An override should call
		// super to keep this behaviour.
		if (granted) {
			LocationService.getInstance().registerLocationUpdates();
		} else {
			LocationService.getInstance().destroyLocationUpdates();
		}
	}

	public boolean locationPermissionsGranted(Context c) {
		// Checks fine location only, for the given context rather than this activity.
		return PermissionChecker.checkSelfPermission(c, Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED;
	}

	/**
	 * The binding only keeps the service alive. The service itself is reached through
	 * LocationService.getInstance().
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {}

	@Override
	public void onServiceDisconnected(ComponentName name) {}

	/**
	 * Versucht, über den Location Service des Geräts die aktuelle Position zu ermitteln
	 * @return die aktuelle Position, oder bei Fehlschlag die Position der ersten Station
	 */
	public DtoGeoPosition getAutomaticLocation(AppCompatActivity c) {
		CambioApplication app = CambioApplication.getInstance();
		Location currlocation = null;
		// Device location is used only with permission, a live service instance and a position
		// that DtoGeoPosition.create accepts. Otherwise the first station in the profile's station
		// list is used, so that list must not be empty.
		if (locationPermissionsGranted(c)) {
			if (LocationService.getInstance() != null)
				currlocation = LocationService.getInstance().getLocation(c);

			if (currlocation != null) {
				DtoGeoPosition result = DtoGeoPosition.create(currlocation);
				if (result != null)
					return result;
			}
		}

		// Fallback: erste Station des Nutzers
		return DtoGeoPosition.create(((Station) app.getUserProfile().getStationListe().get(0)).toLocation());
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		// A grant requires exactly one result, and that result must be granted. An empty array, as
		// after a cancelled dialog, counts as denied.
		boolean granted = (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
		if (requestCode == REQUEST_CALL) {
			// Uses the stored number or the hotline. A number passed to callTelnum(String) while
			// the permission was missing was stored, so it is the one called here.
			if (granted)
				callTelnum();
		} else if (requestCode == REQUEST_LOCATION) {
			onGeodataPermission(granted);
		} else if (requestCode == REQUEST_WRITE) {
			onExtWritePermission(granted);
		}
		// The method is final, so subclasses react through onGeodataPermission and
		// onExtWritePermission instead of overriding it.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * @param myCambioTitle in diesem Label befindet sich der Platzhalter für den App-Namen
	 * @return fügt mit Hilfe des Mandanten den App-Namen ins Label ein
	 */
	public String getLabelWithAppName(String myCambioTitle) {
		// The Mandant id decides the name: "24" uses name_stadtteilauto and any other id uses
		// app_name. For example, "Mein %1" receives the chosen name.
		String ma = CambioApplication.getMadaId();
		return myCambioTitle.replace(
				"%1",
				(ma.equals("24") ? getString(R.string.name_stadtteilauto) : getString(R.string.app_name))
		);
	}

	/**
	 * Setzt den Text in der TB für MyCambio korrekt usw. ein.
	 */
	public String getCorrectMyCambioTitle() {
		// Unregistered users get app_name in place of "%1", and registered users get
		// app_myX_title.
		String myCambioTitle = getTranslation("title_myc");
		String replace = getString(R.string.app_name);
		String myXName = getString(R.string.app_myX_title);
		if (CambioApplication.getInstance().isRegistered()) {
			replace = myXName;
			// For a MaGru id of "8", all whitespace is removed from the template before
			// substitution, so "my %1" becomes "my%1" and then the name.
			if (CambioApplication.getInstance().getUserProfile().getMaGru() != null &&
					CambioApplication.getInstance().getUserProfile().getMaGru().getId().equals("8"))
				myCambioTitle = myCambioTitle.replaceAll("\\s", "");
		}
		String titleNew = myCambioTitle.replace("%1", replace);
		return titleNew;
	}

	/**
	 * Die Toolbar.
	 * Setzt die Elemente ein und belegt sie mit OnClickListenern.
	 * @param c die aktuelle Activity
	 */
	protected void setupToolbar(final AppCompatActivity c) {
		// The toolbar is hidden for test users and non-customers, but its listeners are still
		// attached below.
		toolbar = findViewById(R.id.toolbar);
		// Without a profile nothing is set up, and the toolbar stays as the layout defines it.
		if (CambioApplication.getInstance().getUserProfile() != null) {
			final UserProfile userProfile = CambioApplication.getInstance().getUserProfile();

			int visibility = userProfile.isTestUserOrNoCustomer() ? View.GONE : View.VISIBLE;
			toolbar.setVisibility(visibility);

			View rLayoutHome = findViewById(R.id.rlTbHome);
			View rLayoutAddBooking = findViewById(R.id.rlTbAddBooking);
			View rLayoutMyBookings = findViewById(R.id.rlTbMyBookings);
			View rLayoutProfile = findViewById(R.id.rlTbProfile);
			View rLayoutMYC = findViewById(R.id.rlTbMYC);

			AppCompatImageView ivHome = (AppCompatImageView) findViewById(R.id.btnTbHome);
			AppCompatImageView ivAddBooking = (AppCompatImageView) findViewById(R.id.btnTbAddBooking);
			AppCompatImageView ivMyBookings = (AppCompatImageView) findViewById(R.id.btnTbMyBookings);
			AppCompatImageView ivProfile = (AppCompatImageView) findViewById(R.id.btnTbProfile);
			AppCompatImageView ivMYC = (AppCompatImageView) findViewById(R.id.btnTbMYC);

			// Keys that onLongClick translates into tooltips for each toolbar entry.
			setLongClickText(rLayoutHome, "qcknfo_home");
			setLongClickText(rLayoutAddBooking, "menu_new_booking");
			setLongClickText(rLayoutMyBookings, "menu_my_booking");
			setLongClickText(rLayoutProfile, "qcknfo_profile");
			setLongClickText(rLayoutMYC, "title_myc");

			TextView textHome = (TextView) findViewById(R.id.txtTbHome);
			TextView textAddBooking = (TextView) findViewById(R.id.txtTbAddBooking);
			TextView textMyBookings = (TextView) findViewById(R.id.txtTbMyBookings);
			TextView textProfile = (TextView) findViewById(R.id.txtTbProfile);
			TextView textMyc = (TextView) findViewById(R.id.txtTbMYC);

			textHome.setText(getTranslation("tab_home"));
			textAddBooking.setText(getTranslation("tab_new_booking"));
			textMyBookings.setText(getTranslation("tab_bookings"));
			textMyc.setText(getCorrectMyCambioTitle());

			if (userProfile != null) {
				textProfile.setText(userProfile.getKundenNr());
			}

			// Wir wollen abhängig von der aktuellen Activity einige Indikatoren
			// verbergen oder unbetätigbar machen
			if (c instanceof MainMenuActivity) {
				rLayoutHome.setEnabled(false);
				ivHome.setEnabled(false);
			} else if (c instanceof SearchListActivity || c instanceof FindFreeCarActivity) {
				rLayoutAddBooking.setEnabled(false);
				ivAddBooking.setEnabled(false);
			} else if (c instanceof ReservationListActivity
				|| c instanceof UebernahmeActivity
                || c instanceof UebernahmeMapsActivity
                || c instanceof UebernahmeMenuActivity) {
				rLayoutMyBookings.setEnabled(false);
				ivMyBookings.setEnabled(false);
			} else if (c instanceof MyCambioWVActivity || c instanceof AboutActivity) {
				rLayoutMYC.setEnabled(false);
				ivMYC.setEnabled(false);
				textMyc.setEnabled(false);
			} else {
				// The fallback re-enables only the icons, not the surrounding layouts.
				ivHome.setEnabled(true);
				ivAddBooking.setEnabled(true);
				ivMyBookings.setEnabled(true);
				ivProfile.setEnabled(true);
				ivMYC.setEnabled(true);
			}

			// CLEAR_TOP plus finishing c returns to the existing MainMenuActivity and drops the
			// current screen.
			rLayoutHome.setOnClickListener(v -> {
				Intent intent = new Intent(c, MainMenuActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
				c.finish();
			});

			rLayoutAddBooking.setOnClickListener(v -> {
				// The stored setting "NewBookingStartType" selects the screen: "0" opens
				// SearchListActivity, and any other value opens FindFreeCarActivity. It must not
				// be null.
				Intent intent = new Intent(c, ProfileActivity.getSharedInfo(this, "NewBookingStartType").equals("0") ?
						SearchListActivity.class : FindFreeCarActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			});

			rLayoutMyBookings.setOnClickListener(v -> {
				Intent intent = new Intent(c, ReservationListActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Starts the reservation list with the extra "tb" set to true.
				intent.putExtra("tb", true);
				startActivity(intent);
			});

			rLayoutProfile.setOnClickListener(v -> {
				Intent intent = new Intent(c, ProfileActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Started for a result under PROFILE_REQCODE, so onActivityResult refreshes the
				// customer number afterwards.
				startActivityForResult(intent, PROFILE_REQCODE);
			});

			rLayoutMYC.setOnClickListener(v -> {
				// Opens the about link in the in-app web view only when a network is available,
				// and otherwise shows the network error dialog.
				if (CambioApplication.getInstance().networkConnectionAvailable()) {
					Intent intent = new Intent(c, MyCambioWVActivity.class);
					intent.putExtra("URL", userProfile.getAboutLink());
					intent.putExtra("TBTYPE", true);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else {
					CambioApplication.getInstance().showNetworkErrorDialogInContext(this);
				}
			});
		}
	}
	
	/**
	 * @param view Button oder TextView, dessen Text aufblinken soll
	 */
	protected void flashTxtOnView(View view) {
		// Defaults to the text_listitem colour and the uncoloured animation.
		flashTxtOnView(
				view, R.color.text_listitem, false);
	}

	protected void flashTxtOnView(View view, int disabledText, boolean isColored) {
		// Button is tested before TextView because Button is a TextView subclass. For buttons,
		// isColored picks the highlight variant. For text views, text_not_selectable picks the
		// grey animation and any other value picks the white one.
		ObjectAnimator flashAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(this,
				view instanceof Button
						? (isColored ? R.animator.blink_textonbutton_highlight : R.animator.blink_textonbutton)
						: view instanceof TextView
								? (disabledText == R.color.text_not_selectable ? R.animator.blink_textongrey : R.animator.blink_textonwhite)
								: 0);

		// The target must be set before start, or the animator has no view to change.
		flashAnimator.setTarget(view);
		flashAnimator.start();
	}

	/**
	 * Setzt die Titelleiste der Activity
	 */
	protected void setupActionBar() {
		// Uses the app_name title and no back arrow.
		setupActionBar(null, false);
	}

	protected void setupActionBar(
			String title, final boolean backButton) {
		final TextView navbarTitle = (TextView) findViewById(R.id.navbarTitle);
		// A null title falls back to app_name.
		navbarTitle.setText((title == null) ? getString(R.string.app_name) : title);
		ServerConfig.hiddenClicker(navbarTitle, this);

		final ImageButton img = (ImageButton) findViewById(R.id.navbarBackButton);

		// With backButton, the arrow icon calls onBackPressed. Without it, the no-arrow icon gets
		// no listener and does nothing when tapped.
		if (backButton) {
			img.setImageResource((R.drawable.ic_backbutton));
			img.setOnClickListener(v -> onBackPressed());
		} else {
			img.setImageResource((R.drawable.ic_backbutton_noarrow));
			img.setOnClickListener(null);
		}

		final MaterialButton btn = (MaterialButton) findViewById(R.id.navbarRightButton);
		// The right button always starts hidden. A screen that needs it must show it after this
		// call.
		btn.setVisibility(View.GONE);
	}
	
	public void showInfoSnackbar(int parentLayoutId, String text) {
		// Anchors a long-duration snackbar to the view with the given id.
		Snackbar snackbar = Snackbar
				.make(findViewById(parentLayoutId), text, Snackbar.LENGTH_LONG);

		View sbView = snackbar.getView();
		Drawable background = ResourcesCompat.getDrawable(this.getResources(), R.drawable.snackbar_custom, null);
		sbView.setBackground(background);

		TextView textView = sbView.findViewById(R.id.snackbar_text);
		// Allows up to five centred lines in the primary colour.
		textView.setMaxLines(5);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(getResources().getColor(R.color.primaryColor));

		// The cast requires the snackbar to sit in a CoordinatorLayout, which lets its gravity be
		// pinned to the bottom.
		CoordinatorLayout.LayoutParams params =
				(CoordinatorLayout.LayoutParams)sbView.getLayoutParams();
		params.gravity = Gravity.BOTTOM;
		sbView.setLayoutParams(params);

		snackbar.show();
	}

	/**
	 * Öffnet eine URL des Mandantenprofils in der App oder in einem Custom Tab
	 */
	public void openMadaProfileUrl(Context context, MadaProfil profilList, MadaProfilKeys key, boolean callMyCambioWVActivity) {
		// Does nothing when the profile or key is null. Only the custom-tab path checks for an
		// empty URL and shows an error dialog.
		if (profilList != null && key != null) {
			if (callMyCambioWVActivity) {
				Intent i = new Intent(context, MyCambioWVActivity.class);
				i.putExtra("URL", profilList.returnUrlFromMadaprofileList(key));
				startActivity(i);
			} else {
				String replacedUrl = profilList.returnUrlFromMadaprofileList(key);
				if (replacedUrl != null && !replacedUrl.isEmpty())
					openUrlInCustomTab(context, replacedUrl);
				else
					Utilities.simpleInfoDialog(context, getTranslation("error"),
							getTranslation("error_msg"));
			}
		}
	}

	/**
	 * Intent für Calendar App
	 * @param b Buchung um Beginn und Ende, sowie die Station zu bestimmen
	 */
	public void addBookingToCalendar(Buchung b) {
		// Fills the "%m", "%v" and "%s" placeholders with the app name, the booking's getBoBez
		// value and the station name.
		String title = getTranslation("cal_title")
				.replace("%m", CambioApplication.getInstance().getAppName())
				.replace("%v", b.getBoBez())
				.replace("%s", b.getStation().getName());
		// "%t" receives the current time, that is, the moment the event is created, formatted with
		// the server formatter.
		String desc = getTranslation("cal_desc").replace("%t", Utilities.getServerDateTimeFormatter().format(Calendar.getInstance().getTime()));
		// Station coordinates are parsed from strings, so non-numeric values throw
		// NumberFormatException. They are encoded as an Open Location Code plus code, which serves
		// as the event location.
		OpenLocationCode plusCode = new OpenLocationCode(
				Double.parseDouble(b.getStation().getLatitude()),
				Double.parseDouble(b.getStation().getLongitude())
		);
		// ACTION_INSERT opens a prefilled event that the user confirms in a calendar app. Begin
		// and end come from the booking duration in milliseconds, and the time zone is the device
		// default.
		Intent intent = new Intent(Intent.ACTION_INSERT)
				.setDataAndType(CalendarContract.Events.CONTENT_URI, "vnd.android.cursor.item/event")
				.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, b.getBuchdauer().getStartCalendar().getTimeInMillis())
				.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, b.getBuchdauer().getEndCalendar().getTimeInMillis())
				.putExtra(CalendarContract.Events.TITLE, title)
				.putExtra(CalendarContract.Events.DESCRIPTION, desc)
				.putExtra(CalendarContract.Events.EVENT_LOCATION, plusCode.toString())
				.putExtra(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
		startActivity(intent);
	}

	/**
	 * Öffnet eine Link in einem Custom Chrome-(ersatz) Tab
	 * @param url URL die geöffnet werden soll
	 */
	public void openUrlInCustomTab(Context context, String url) {
		try {
			final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

			builder.setShowTitle(true);
			final CustomTabsIntent customTabsIntent = builder.build();
			// Pins the tab to the Chrome package. If Chrome is missing, ActivityNotFoundException
			// leads to any ACTION_VIEW handler, and if none resolves, nothing opens.
			customTabsIntent.intent.setPackage("com.android.chrome");
			customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			customTabsIntent.launchUrl(context, Uri.parse(url));
		} catch (ActivityNotFoundException e) {
			Log.e("CambioActivity", String.valueOf(e));

			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				if (intent.resolveActivity(getPackageManager()) != null) {
					startActivity(intent);
				}
			} catch (ActivityNotFoundException e2) {
				// Shows the exception message in an error dialog.
				Utilities.simpleInfoDialog(context, getTranslation("error"), e2.getMessage());
			}
		}
	}
	/**
	 * @return true, wenn nicht die Live-Umgebung verwendet wird
	 */
	public boolean debugStage() {
		// True for every server configuration except the live one.
		return !ServerConfig.isLive();
	}
	
	/**
	 * Sichert das Logging-Flag dauerhaft
	 */
	public void setLoggingFlag(String key, boolean value) {
		// The flag persists through SecureStore under the given key.
		SecureStore.writeESP(key, value);
	}
	
	/**
	 * Liest das dauerhaft gesicherte Logging-Flag
	 */
	public boolean getLoggingFlag(String key) {
		return SecureStore.readESPb(key);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Refreshes the customer number whenever the profile screen returns, whatever the result
		// code.
		if (requestCode == PROFILE_REQCODE) {
			showKundenNrInToolbar();
		}
	}
}
