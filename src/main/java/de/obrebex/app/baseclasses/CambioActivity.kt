/*
 * Base activity that the app's screens extend to share lifecycle handling, toolbar and action bar
 * setup, PIN input checks, permission requests and helpers that launch phone calls, URLs and
 * calendar entries. The lifecycle hooks register the activity with CambioApplication and bind
 * LocationService from onStart to onStop. For the screens in RETURN_FLAGGED_ACTIVITIES, onStop
 * stores an epoch-millis stamp that onCreate and onRestart compare against a 10 minute limit, and
 * finish clears it to -1. Small string settings live in the "local_sh_prefs" preferences file. The
 * booking preview path runs checkAccessToken, then TokenManager reports to notifySuccess or
 * notifyError, and an error opens a web login whose OK result also starts the preview;
 * tokenManager is only set in onCreate.
 */
package de.obrebex.app.baseclasses

import android.Manifest
import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.provider.CalendarContract
import android.util.Log
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowCompat

import com.android.volley.VolleyError
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.openlocationcode.OpenLocationCode

import de.obrebex.app.CambioApplication
import de.obrebex.app.MainMenuActivity
import de.obrebex.app.R
import de.obrebex.app.SplashScreenActivity
import de.obrebex.app.carreservation.UebernahmeActivity
import de.obrebex.app.carreservation.UebernahmeMapsActivity
import de.obrebex.app.carreservation.UebernahmeMenuActivity
import de.obrebex.app.changereservation.ReservationListActivity
import de.obrebex.app.configuration.ServerConfig
import de.obrebex.app.model.Buchung
import de.obrebex.app.model.MadaProfilKeys
import de.obrebex.app.model.MadaProfile
import de.obrebex.app.model.fleet.DtoGeoPosition
import de.obrebex.app.newreservation.FindFreeCarActivity
import de.obrebex.app.newreservation.SearchListActivity
import de.obrebex.app.profile.newpersonalisation.loginservicemodels.LoginResponse
import de.obrebex.app.toolbar.info.AboutActivity
import de.obrebex.app.toolbar.profile.ProfileActivity
import de.obrebex.app.ui.CompanionModeBottomMenu
import de.obrebex.app.utility.AppRate
import de.obrebex.app.utility.LocaleHelper
import de.obrebex.app.utility.LocationService
import de.obrebex.app.utility.SecureStore
import de.obrebex.app.debugmenu.DebugMenuActivity
import de.obrebex.app.utility.Utilities
import de.obrebex.app.utils.UIUtils
import de.obrebex.app.webservice.TokenManager
import de.obrebex.app.webservice.volley.IResult
import de.obrebex.app.webservice.volley.VolleyRequestType
import de.obrebex.app.webviews.bookingpreview.ExperimentalBookingPreviewActivity
import de.obrebex.app.webviews.mycambio.MyCambioWVActivity

import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import org.json.JSONObject

/**
 * Implements ServiceConnection so it can bind LocationService with itself as the connection,
 * OnLongClickListener for the translated tooltip toasts, and IResult so TokenManager can report
 * token results back to it.
 */
open class CambioActivity : AppCompatActivity(),
	ServiceConnection,
	View.OnLongClickListener,
	IResult {
	/**
	 * Number chosen for the next call; it is kept here so the retry after a CALL_PHONE grant,
	 * which passes no argument, still dials it.
	 */
	private var telnum: String? = null
	/**
	 * When true, the next onRestart skips the 10 minute check; onRestart resets it to false
	 * afterwards, so it has to be set again before each launch it should cover.
	 */
	protected var blockReturnFlagOnce = false

	/**
	 * Assigned only in setupToolbar; reading it before that throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var toolbar: View
	protected lateinit var tokenManager: TokenManager
	/**
	 * Subclasses set this to false before onStart to handle window insets themselves.
	 */
	var callHandleEdgeToEdge = true

	override fun onCreate(savedInstanceState: Bundle?) {

		// A return-flagged activity being recreated from saved state closes itself once 10 minutes
		// have passed since onStop stored the timestamp. An invalidated stamp of -1 is skipped.
		if(isReturnFlaggedActivity() && savedInstanceState != null && getTimeStamp() != -1L) {
			// ChronoUnit truncates, so a stamp at 12:00:00 checked at 12:09:59 gives 9 and the
			// screen stays, while at 12:10:00 it gives 10 and the screen closes. finish only
			// schedules the close, so the rest of onCreate still runs.
			if(timePassedSinceTimeStampInMinutes() >= 10) {
				this.finish()
			}
		}

		// From API 30 the content is drawn behind the system bars; the matching insets are applied
		// later in onStart.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
			WindowCompat.setDecorFitsSystemWindows(window, false)
		}

		super.onCreate(savedInstanceState)

		// Paired with unregisterActivity in onDestroy.
		CambioApplication.getInstance().registerActivity(this)
		Log.i("CURRENT_ACTIVITY_ON_CREATE", this.javaClass.simpleName)

		// Must run before checkAccessToken, which is the only caller of tokenManager here.
		tokenManager = TokenManager(context = this)

	}

	override fun onDestroy() {
		CambioApplication.getInstance().unregisterActivity(this)
		super.onDestroy()
	}

	override fun onStart() {
		super.onStart()
		// Binding in onStart and unbinding in onStop keeps the connection only while the screen is
		// visible; BIND_AUTO_CREATE starts the service if it is not running. The binder itself is
		// ignored and the service is reached through LocationService.getInstance().
		bindService(Intent(this, LocationService::class.java), this, BIND_AUTO_CREATE)

		// A null contentLayoutParam is passed on to UIUtils.handleEdgeToEdgeInsets unchanged.
		if(callHandleEdgeToEdge) UIUtils.handleEdgeToEdgeInsets(contentLayoutParam = null, this)

		// The navbar's debug menu button shows while the hidden settings' debug switch is on.
		findViewById<View>(R.id.debugMenuButton)?.let { button ->
			button.visibility = if (SecureStore.readESPb("DEBUG")) View.VISIBLE else View.GONE
			button.setOnClickListener { startActivity(Intent(this, DebugMenuActivity::class.java)) }
		}
	}

	override fun onStop() {
		super.onStop()
		unbindService(this)
		// All return-flagged screens share the one "TimeStamp" key, so the screen stopped last
		// sets the value that the others measure from.
		if(isReturnFlaggedActivity()) setTimeStamp()
	}

	override fun finish() {
		super.finish()
		// Resetting to -1 makes a later instance of a flagged screen skip the age check instead of
		// closing on an old stamp.
		if(isReturnFlaggedActivity()) invalidateTimeStamp()
	}

	override fun onRestart() {
		super.onRestart()

		// A stamp of -1 means finish has already cleared it, so no age is measured.
		if(isReturnFlaggedActivity() && !blockReturnFlagOnce && getTimeStamp() != -1L) {
			if(timePassedSinceTimeStampInMinutes() >= 10) {
				Log.i(
					TAG+this.javaClass.simpleName.uppercase(Locale.getDefault()),
					"Time passed since closing in minutes: ${timePassedSinceTimeStampInMinutes()}"
				)
				finish()
			}
		}
		// Reset on every restart, so a block covers a single return only.
		blockReturnFlagOnce = false
	}

	override fun attachBaseContext(base: Context) {
		// The locale-adjusted context has to be attached here, before onCreate, so that every
		// resource lookup resolves in the chosen language.
		super.attachBaseContext(LocaleHelper.onAttach(base))
	}

	override fun onServiceConnected(name: ComponentName, service: IBinder) {
		// Ignored
	}

	override fun onServiceDisconnected(name: ComponentName) {
	}

	/**
	 * The !! throws a NullPointerException if CambioApplication.sInstance has not been set yet.
	 */
	fun getInstance(): CambioApplication {
		return CambioApplication.sInstance!!
	}

	fun getTranslation(key: String): String {
		return CambioApplication.getInstance().getTranslatedString(key)
	}

	/**
	 * With no user profile the PIN layout keeps its current visibility.
	 */
	protected fun initPinVisible() {
		val prof = CambioApplication.getInstance().userProfile ?: return
		setPinVisible(!prof.isPinFree)
	}

	protected open fun setPinVisible(bVisible: Boolean) {
		val pinLayout: View = findViewById(R.id.pinlayout)
		pinLayout.visibility = if(bVisible) { View.VISIBLE} else { View.GONE }
	}

	fun checkAndGetPin(): String? {
		return checkAndGetPin(false)
	}

	/**
	 * Returns null when no PIN is needed, PINERROR when the input is missing or invalid (after
	 * showing or marking the field), and otherwise the typed digits; callers must tell null and
	 * PINERROR apart.
	 */
	fun checkAndGetPin(vcs: Boolean): String? {
		AppRate.addCounter(this)

		// Passing vcs = true forces the PIN check even for a profile that is pin-free.
		if (!vcs && CambioApplication.getInstance().isRegistered) {
			val prof = CambioApplication.getInstance().userProfile
			if (prof != null && prof.isPinFree) {
				return null
			}
		}

		val pinfield: EditText = findViewById(R.id.pinField)

		// An INVISIBLE field counts as not yet asked: it is shown empty and the call fails, so the
		// user enters the PIN and triggers the action again.
		if (pinfield.visibility == View.INVISIBLE) {
			setPinVisible(true)
			pinfield.setText("")
			return PINERROR
		}

		val thepin = pinfield.text.toString()
		// Example: "123" fails here; "12a4" passes the length check but fails the digit loop;
		// "1234" and "123456" are returned, since there is no upper length limit.
		if (thepin.length < 4) {
			highlightPINFieldError()
			return PINERROR
		}

		//sind nur ganze Zahlen eingegeben worden?
		var retval = true
		// Character.isDigit also accepts non-ASCII decimal digits, and the loop checks every
		// character without stopping early.
		for (element in thepin) {
			retval = retval && Character.isDigit(element)
		}

		if (retval) {
			return thepin
		}
		else {
			highlightPINFieldError()
			return PINERROR
		}
	}

	fun highlightPINFieldError() {
		// Returns silently when the layout has no EditText with this id. The warnborder background
		// set below is not reset by this class.
		val pinfield = findViewById<View>(R.id.pinField) as? EditText ?: return
		setPinVisible(true)
		pinfield.background = ContextCompat.getDrawable(this, R.drawable.warnborder)
		pinfield.error = CambioApplication.getInstance().getTranslatedString("pin_error_hint")
		pinfield.setText("")
	}

	protected fun showKundenNrInToolbar() {
		val prof = CambioApplication.getInstance().userProfile
		if(prof != null) {
			val txtProfile = findViewById<TextView>(R.id.txtTbProfile)
			txtProfile?.let { it.text = prof.kundenNr }
		}
	}

	/**
	 * The translation key is stored in the view's tag; onLongClick casts it back to String to look
	 * up the toast text.
	 */
	protected fun setLongClickText(view: View, transkey: String?) {
		view.tag = transkey
		view.setOnLongClickListener(this)
	}

	override fun onLongClick(view: View): Boolean {
		val thekey = view.tag as String
		var thetrans = getTranslation(thekey)
		// Only keys containing "myc" get their "%1" replaced with the app name, e.g. "title_myc"
		// from the toolbar.
		if (thekey.contains("myc") && thetrans.contains("%1")) {
			thetrans = getLabelWithAppName(thetrans)
		}
		Toast.makeText(this, thetrans, Toast.LENGTH_SHORT).show()
		return true
	}

	/**
	 * On devices without phone support the button is disabled and its background alpha is set to
	 * 150 of 255 to look dimmed.
	 */
	fun addPhoneAbility(btnPhone: Button, phone: String?) {
		val hasPhone = CambioApplication.getInstance().hasPhone()
		if(hasPhone) {
			telnum = phone
			btnPhone.setOnClickListener { callTelnum() }
		} else {
			btnPhone.isEnabled = false
			btnPhone.background.alpha = 150
		}
	}

	fun callTelnum() {
		callTelnum(null)
	}

	/**
	 * Without CALL_PHONE the number is remembered and permission requested; REQUEST_CALL in
	 * onRequestPermissionsResult then calls callTelnum() again. With the permission, the argument
	 * overrides the stored number, and with neither set the profile's callCenterTel is used.
	 */
	fun callTelnum(eftTel: String?) {

		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
			!= PackageManager.PERMISSION_GRANTED
		) {
			if (eftTel != null) telnum = eftTel
			requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), REQUEST_CALL)
		}
		else {
			val stationTel = eftTel
			if (stationTel != null) {
				telnum = stationTel
			}

			if (telnum == null) {
				val userProf = CambioApplication.getInstance().userProfile
				telnum = userProf?.callCenterTel
			}

			// "4930123" becomes "+4930123"; a number already starting with "+" is unchanged, and
			// null is skipped because null == false is false.
			if (telnum?.startsWith("+") == false) telnum = "+$telnum"

			val number = telnum ?: return
			// ACTION_CALL dials at once without a dialer confirmation, which is why CALL_PHONE is
			// checked above.
			startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)))
		}
	}

	protected fun addLinkability(webView: WebView) {
		// Downloads are handed to whatever app handles ACTION_VIEW for the URL; if none exists the
		// error is only logged.
		webView.setDownloadListener { url, _, _, _, _ ->
			val i = Intent(Intent.ACTION_VIEW)
			i.data = Uri.parse(url)
			try {
				startActivity(i)
			} catch (e: ActivityNotFoundException) {
				Log.e("CambioActivity", e.toString())
			}
		}
		// mailto links go to a mail app, tel links and any URL containing "dologin" go out through
		// ACTION_VIEW, and every other URL is loaded in the same WebView; returning true in each
		// branch stops the WebView from also loading the URL itself.
		webView.setWebViewClient(object : WebViewClient() {
			@Deprecated("Deprecated in Java")
			override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
				if (url.startsWith("mailto:")) {
					try {
						startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url)))
					} catch (e: ActivityNotFoundException) {
						Log.e("CambioActivity", e.toString())
					}
					return true
				}
				else if (url.startsWith("tel:") || url.contains("dologin")) {
					val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
					startActivity(i)
					return true
				}
				view.loadUrl(url)
				return true
			}
		})
	}

	/**
	 * If the permission is already granted the callback runs at once with true; otherwise the
	 * answer arrives later through onRequestPermissionsResult under REQUEST_WRITE.
	 */
	protected fun requestWriteDataPermission() {
		val bWriteGranted = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
			== PackageManager.PERMISSION_GRANTED)

		if (bWriteGranted) {
			onExtWritePermission(true)
		}
		else {
			ActivityCompat.requestPermissions(this, Array(1){Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE)
		}
	}

	/**
	 * Same flow as requestWriteDataPermission, answering through onGeodataPermission.
	 */
	protected fun requestGeodataPermission() {
		val bGPSGranted = (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
			== PackageManager.PERMISSION_GRANTED)

		if (bGPSGranted) {
			onGeodataPermission(true)
		}
		else {
			ActivityCompat.requestPermissions(this, Array(1){ Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION)
		}
	}

	/**
	 * Default handler starts or stops location updates; it does nothing while LocationService has
	 * no instance.
	 */
	protected open fun onGeodataPermission(bIsGranted: Boolean) {
		val ls = LocationService.getInstance() ?: return
		if (bIsGranted) {
			ls.registerLocationUpdates()
		}
		else {
			ls.destroyLocationUpdates()
		}
	}

	fun locationPermissionsGranted(mContext: Context): Boolean {
		val permission = PermissionChecker.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
        return permission == PermissionChecker.PERMISSION_GRANTED
	}

	protected open fun onExtWritePermission(bIsGranted: Boolean) {
	}

	/**
	 * Uses the device position when location permission is granted and the service returns one;
	 * otherwise falls back to the first entry of the profile's station list, and with no profile
	 * DtoGeoPosition.create receives null.
	 */
	fun getAutomaticLocation(activity: AppCompatActivity): DtoGeoPosition? {
		val app = CambioApplication.getInstance()
		var pos : Location? = null

		if(locationPermissionsGranted(activity)) {
			val gpsPos = LocationService.getInstance()?.getLocation(activity)
			if(gpsPos != null) {
				val geopos = DtoGeoPosition.create(gpsPos)
				if (geopos != null) {
					return geopos
				}
			}
		}

		val prof = app.userProfile
		if(prof != null) {
			val stations = prof.stationListe

			val station = stations[0]
			if(station != null) pos =  station.toLocation()
		}

		return DtoGeoPosition.create(pos)
    }

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

		// Only a result for exactly one permission can count as granted; an empty grantResults
		// array, as from a cancelled request, gives false.
		val grantedCheck = grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED

		when (requestCode) {
			REQUEST_CALL -> {
				// A denied call permission does nothing, and the remembered number stays in
				// telnum.
				if (grantedCheck) callTelnum()
			}
			REQUEST_LOCATION -> onGeodataPermission(grantedCheck)
			REQUEST_WRITE -> onExtWritePermission(grantedCheck)
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
	}

	fun getLabelWithAppName(labelStr: String): String {
		val str_stadtteilauto = getString(R.string.name_stadtteilauto)
		val str_cambio = getString(R.string.app_name)
		// When CambioApplication.madaId equals "24" the name_stadtteilauto string is used,
		// otherwise app_name; every "%1" in the label is replaced by it.
		val madaString = if (CambioApplication.madaId.equals("24")) {
			str_stadtteilauto
		}
		else {
			str_cambio
		}
		return labelStr.replace("%1", madaString)
	}

	/**
	 * Registered users get app_myX_title and everyone else app_name in place of "%1". When the
	 * profile's maGru id is "8", all whitespace is removed first, so "My %1" becomes "My%1" before
	 * substitution.
	 */
	fun getCorrectMyCambioTitle(): String {
		var thetrans = getTranslation("title_myc")
		val str_cambio = getString(R.string.app_name)
		val str_mycambio = getString(R.string.app_myX_title)

		if (CambioApplication.getInstance().isRegistered) {
			val profil = CambioApplication.getInstance().userProfile
			val bGru = profil?.maGru
			if (bGru?.id == "8") {
				val regex = Regex("\\s")
				thetrans = thetrans.replace(regex, "")
			}
			return thetrans.replace("%1", str_mycambio)
		}

		return thetrans.replace("%1", str_cambio)
	}

	/**
	 * Builds one of two toolbars: the normal navigation bar, or in companion mode a black bar with
	 * only a leave button and an info icon. Subclasses call it once their layout is set.
	 */
	protected open fun setupToolbar(_activity: AppCompatActivity) {
		toolbar = findViewById<View>(R.id.toolbar)

		if (!companionModeActive) {
			(toolbar as LinearLayout).visibility = View.VISIBLE
			(toolbar as LinearLayout).setBackgroundColor(super.getColor(R.color.primaryColor))
			(toolbar as LinearLayout).gravity = Gravity.NO_GRAVITY
			findViewById<View>(R.id.rlTbHome)?.visibility = View.VISIBLE
			findViewById<View>(R.id.rlTbAddBooking)?.visibility = View.VISIBLE
			findViewById<View>(R.id.rlTbMyBookings)?.visibility = View.VISIBLE
			findViewById<View>(R.id.rlTbProfile)?.visibility = View.VISIBLE
			findViewById<View>(R.id.rlTbMYC)?.visibility = View.VISIBLE
			findViewById<View>(R.id.cmOverlay)?.visibility = View.GONE

			if (CambioApplication.getInstance().userProfile != null) {
				val userProfile = CambioApplication.getInstance().userProfile

				// Test users and non-customers get the toolbar hidden, though the listeners below
				// are still attached.
				toolbar.visibility = if(userProfile!!.isTestUserOrNoCustomer)
					View.GONE else View.VISIBLE

				val rlHome: View = findViewById(R.id.rlTbHome)
				val rlAddBooking: View = findViewById(R.id.rlTbAddBooking)
				val rlMyBookings: View = findViewById(R.id.rlTbMyBookings)
				val rlProfile: View = findViewById(R.id.rlTbProfile)
				val rlMyCambio: View = findViewById(R.id.rlTbMYC)
				val btnHome: AppCompatImageView = findViewById(R.id.btnTbHome)
				val btnAddBooking: AppCompatImageView = findViewById(R.id.btnTbAddBooking)
				val btnMyBookings: AppCompatImageView = findViewById(R.id.btnTbMyBookings)
				val btnProfile: AppCompatImageView = findViewById(R.id.btnTbProfile)
				val btnMyCambio: AppCompatImageView = findViewById(R.id.btnTbMYC)
				setLongClickText(rlHome, "qcknfo_home")
				setLongClickText(rlAddBooking, "menu_new_booking")
				setLongClickText(rlMyBookings, "menu_my_booking")
				setLongClickText(rlProfile, "qcknfo_profile")
				setLongClickText(rlMyCambio, "title_myc")

				val txtHome: TextView = findViewById(R.id.txtTbHome)
				val txtAddBooking: TextView = findViewById(R.id.txtTbAddBooking)
				val txtMyBookings: TextView = findViewById(R.id.txtTbMyBookings)
				val txtProfile: TextView = findViewById(R.id.txtTbProfile)
				val txtMyCambio: TextView = findViewById(R.id.txtTbMYC)

				txtHome.text = getTranslation("tab_home")
				txtAddBooking.text = getTranslation("tab_new_booking")
				txtMyBookings.text = getTranslation("tab_bookings")
				txtProfile.text = userProfile.kundenNr

				txtMyCambio.text = getCorrectMyCambioTitle()

				// The item for the current screen is disabled so it cannot relaunch itself; only
				// the last branch enables the buttons, so the earlier branches leave the other
				// items as the layout defines them.
				if (_activity is MainMenuActivity) {
					rlHome.isEnabled = false
					btnHome.isEnabled = false
				}
				else if (_activity is SearchListActivity || _activity is FindFreeCarActivity || _activity is ExperimentalBookingPreviewActivity) {
					rlAddBooking.isEnabled = false
					btnAddBooking.isEnabled = false
				}
				else if (_activity is ReservationListActivity || _activity is UebernahmeActivity || _activity is UebernahmeMapsActivity || _activity is UebernahmeMenuActivity) {
					rlMyBookings.isEnabled = false
					btnMyBookings.isEnabled = false
				}
				else if (_activity is MyCambioWVActivity || _activity is AboutActivity) {
					rlMyCambio.isEnabled = false
					btnMyCambio.isEnabled = false
					txtMyCambio.isEnabled = false
				}
				else {
					btnHome.isEnabled = true
					btnAddBooking.isEnabled = true
					btnMyBookings.isEnabled = true
					btnProfile.isEnabled = true
					btnMyCambio.isEnabled = true
				}

				// FLAG_ACTIVITY_CLEAR_TOP returns to an existing MainMenuActivity in the task, and
				// the current screen is finished as well.
				rlHome.setOnClickListener {
					val theIntent = Intent(_activity, MainMenuActivity::class.java)
					theIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
					startActivity(theIntent)
					_activity.finish()
				}


				rlAddBooking.setOnClickListener {
					// A missing NewBookingStartType reads as "0" and opens SearchListActivity; any
					// other value opens FindFreeCarActivity.
					val theIntent = if (getSharedInfo(this,"NewBookingStartType") == "0") Intent(_activity, SearchListActivity::class.java)
					else Intent(_activity, FindFreeCarActivity::class.java)
					theIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
					startActivity(theIntent)
				}

				// Must come after the listener above: when PreviewType is "1" it replaces that
				// listener with the token check.
				setToolbarAddBookingToExperimental()

				rlMyBookings.setOnClickListener {
					val theIntent = Intent(_activity, ReservationListActivity::class.java)
					theIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
					theIntent.putExtra("tb", true)
					startActivity(theIntent)
				}


				rlProfile.setOnClickListener {
					val theIntent = Intent(_activity, ProfileActivity::class.java)
					theIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
					// The result comes back to onActivityResult under PROFILE_REQCODE.
					startActivityForResult(theIntent, PROFILE_REQCODE)
				}

				rlMyCambio.setOnClickListener {
					// Without a network the web view is not opened and the app's network error
					// dialog is shown.
					if (CambioApplication.getInstance().networkConnectionAvailable()) {
						val theIntent = Intent(_activity, MyCambioWVActivity::class.java).apply {
							putExtra("URL", userProfile.aboutLink)
							putExtra("TBTYPE", true)
							addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
						}

						startActivity(theIntent)
					} else {
						CambioApplication.getInstance().showNetworkErrorDialogInContext(this)
					}
				}
			}
		} else {
			(toolbar as LinearLayout).visibility = View.VISIBLE
			(toolbar as LinearLayout).setBackgroundColor(super.getColor(R.color.black))
			// Companion mode hides every navigation item and shows the companion overlay.
			findViewById<View>(R.id.rlTbHome)?.visibility = View.GONE
			findViewById<View>(R.id.rlTbAddBooking)?.visibility = View.GONE
			findViewById<View>(R.id.rlTbMyBookings)?.visibility = View.GONE
			findViewById<View>(R.id.rlTbProfile)?.visibility = View.GONE
			findViewById<View>(R.id.rlTbMYC)?.visibility = View.GONE
			findViewById<View>(R.id.cmOverlay)?.visibility = View.VISIBLE

			val btnEnd = findViewById<TextView>(R.id.cmBtn)
			if(btnEnd != null) {
				btnEnd.visibility = View.VISIBLE
				btnEnd.text = getTranslation("companion_logout")
				btnEnd.setTextColor(super.getColor(R.color.secondaryDarkColor))
				btnEnd.setOnClickListener  {
					val dialog = AlertDialog.Builder(this).create()
					dialog.setMessage(getTranslation("companion_leaving_info"))
					dialog.setButton(AlertDialog.BUTTON_POSITIVE, getTranslation("ok")) {
							dialog, which ->
						setSharedInfo(this, "CompanionMode", "0")
						CambioApplication.getInstance().logout()
						val intent = Intent(this, SplashScreenActivity::class.java).apply {
							addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
						}
						startActivity(intent)
					}
					dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getTranslation("no")) {
							dialog, which ->
						dialog.dismiss()
					}
					dialog.show()
				}
			}

			findViewById<ImageView>(R.id.info_ic).setOnClickListener {
				val dialog = CompanionModeBottomMenu()
				dialog.show(supportFragmentManager, "MenuTag")
			}
		}
	}

	protected fun setupActionBar() {
		setupActionBar(null, false)
	}

	/**
	 * A null title shows app_name. With backEnabled the button forwards to the back dispatcher;
	 * otherwise it shows the arrowless icon and has no listener. The right button is always
	 * hidden.
	 */
	protected fun setupActionBar(title: String? = null, backEnabled: Boolean = false) {
		val toolbarTitle: TextView = findViewById(R.id.navbarTitle)
		toolbarTitle.text = title ?: getString(R.string.app_name)

		ServerConfig.hiddenClicker(toolbarTitle, this)

		val toolbarBackButton: ImageButton = findViewById(R.id.navbarBackButton)

		if(backEnabled) {
			toolbarBackButton.setImageResource(R.drawable.ic_backbutton)
			toolbarBackButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
		} else {
			toolbarBackButton.setImageResource(R.drawable.ic_backbutton_noarrow)
			toolbarBackButton.setOnClickListener(null)
		}

		//rightButton not used.
		val rButton: MaterialButton = findViewById(R.id.navbarRightButton)
		rButton.visibility = View.GONE
	}

	protected fun flashTxtOnView(view: View) {
		flashTxtOnView(view, R.color.text_listitem, false)
	}

	/**
	 * Button is checked first because it is itself a TextView. Text views with text_not_selectable
	 * blink on grey and all others on white; callers pass a TextView or a subclass, since other
	 * views leave no animator to load.
	 */
	protected fun flashTxtOnView(view: View, colorId: Int = R.color.text_listitem, highlight: Boolean = false) {
		var resourceId = 0
		if (view is Button) {
			resourceId = if (highlight) {
				R.animator.blink_textonbutton_highlight
			} else {
				R.animator.blink_textonbutton
			}
		}
		else if (view is TextView) {
			resourceId = if(colorId == R.color.text_not_selectable) {
				R.animator.blink_textongrey
			} else {
				R.animator.blink_textonwhite
			}
		}

		(AnimatorInflater.loadAnimator(this, resourceId) as ObjectAnimator).apply {
			target = view
			start()
		}
	}

	fun showInfoSnackbar(layoutId: Int, msg: String) {
		// The snackbar's parent must use CoordinatorLayout.LayoutParams for the cast below; up to
		// 5 lines of centered text are shown at the bottom.
		val mysnack = Snackbar.make(findViewById(layoutId), msg, Snackbar.LENGTH_LONG)
		val snackv = mysnack.view
		snackv.background = ResourcesCompat.getDrawable(resources, R.drawable.snackbar_custom, null)

		val snacktv = snackv.findViewById(R.id.snackbar_text) as TextView
		snacktv.maxLines = 5
		snacktv.gravity =  Gravity.CENTER
		snacktv.setTextColor(super.getColor(R.color.primaryColor))

		val params = snackv.layoutParams as CoordinatorLayout.LayoutParams
		params.gravity = Gravity.BOTTOM

		snackv.layoutParams = params

		mysnack.show()
	}

	fun openMadaProfileUrl(ctx: Context, mp: MadaProfile?, mpk: MadaProfilKeys?, wv: Boolean) {
		if (mp == null || mpk == null) return

		// The web view path passes the URL without checking it; the external path shows an error
		// dialog when the URL is null or empty.
		if (wv) {
			val theIntent = Intent(ctx, MyCambioWVActivity::class.java)
			theIntent.putExtra("URL", mp.getURLByKey(mpk))
			startActivity(theIntent)
		}
		else {
			val theurl = mp.getURLByKey(mpk)
			if (theurl == null || theurl.isEmpty()) {
				val title = getTranslation("error")
				val str = getTranslation("error_msg")
				Utilities.simpleInfoDialog(ctx, title, str)
			}
			else {
				openUrlInCustomTab(ctx, theurl)
			}
		}
	}

	fun addBookingToCalendar(buchung: Buchung) {
		// In the title "%m" becomes the app name, "%v" the booking's boBez and "%s" the station
		// name; "%t" in the description becomes the current time in the server date format.
		val calTitle = getTranslation("cal_title").replace("%m", CambioApplication.getInstance().getAppName())
			.replace("%v", buchung.boBez)
			.replace("%s", buchung.station.name)

		val curentDateTime = Utilities.getServerDateTimeFormatter().format(Calendar.getInstance().time)
		val calDesc = getTranslation("cal_desc").replace("%t", curentDateTime)

		val lat = buchung.station.latitude.toDouble()
		val long = buchung.station.longitude.toDouble()
		// The event location is given as an Open Location Code computed from the station's
		// coordinates instead of an address.
		val location = OpenLocationCode(lat, long).toString()

		// ACTION_INSERT opens the calendar's editor prefilled, so the user still has to save the
		// event.
		Intent(Intent.ACTION_INSERT)
			.setDataAndType(CalendarContract.Events.CONTENT_URI, "vnd.android.cursor.item/event")
			.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, buchung.buchdauer.startCalendar.timeInMillis)
			.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, buchung.buchdauer.endCalendar.timeInMillis)
			.putExtra(CalendarContract.Events.TITLE, calTitle)
			.putExtra(CalendarContract.Events.DESCRIPTION, calDesc)
			.putExtra(CalendarContract.Events.EVENT_LOCATION, location)
			.putExtra(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
			.let{ startActivity(it)}
	}

	/**
	 * The custom tab is pinned to one browser package; if it is missing, the URL falls back to a
	 * plain ACTION_VIEW when an app can resolve it, and nothing is shown if none can.
	 */
	fun openUrlInCustomTab(ctx: Context, url: String?) {
		try {

			val builder = CustomTabsIntent.Builder()
			builder.setShowTitle(true)

			val cti = builder.build().apply {
				intent.setPackage("com.android.chrome")
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
			}

			cti.launchUrl(ctx, Uri.parse(url))
		} catch (e: ActivityNotFoundException) {
			Log.e("CambioActivity", e.toString())
			try {
				val theint = Intent(Intent.ACTION_VIEW, Uri.parse(url))
				if (theint.resolveActivity(packageManager) != null) {
					startActivity(theint)
				}
			} catch (e1: ActivityNotFoundException) {
				val title = getTranslation("error")
				Utilities.simpleInfoDialog(ctx, title, e1.message)
			}
		}
	}

	/**
	 * True on any server configuration that is not live.
	 */
	fun debugStage(): Boolean {
		return !ServerConfig.isLive()
	}

	fun setLoggingFlag(key: String, bLogging: Boolean) {
		SecureStore.writeESP(key, bLogging)
	}

	fun getLoggingFlag(key: String): Boolean {
		return SecureStore.readESPb(key)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		// Refreshes the kundenNr in the toolbar after the profile screen closes, whatever its
		// result code.
		if (requestCode == PROFILE_REQCODE) {
			showKundenNrInToolbar()
			// A language chosen in the profile rebuilds this screen in it, as the login screen does.
			if (resources.configuration.locales[0].language != LocaleHelper.getLanguage(this)) {
				recreate()
			}
		}
	}

	private fun setTimeStamp() {
		// Stored as an epoch-millis string because the preferences here hold strings only;
		// getTimeStamp parses it back with toLong.
		val timeStamp = Instant.now()
		setSharedInfo("TimeStamp", timeStamp.toEpochMilli().toString())
	}

	private fun getTimeStamp(): Long {
		return getSharedInfo("TimeStamp", "-1").toLong()
	}

	private fun invalidateTimeStamp() {
		setSharedInfo("TimeStamp", "-1")
	}

	/**
	 * Example: a stamp at 10:00:00 read at 10:25:30 gives 25.
	 */
	private fun timePassedSinceTimeStampInMinutes(): Long {
		val instantTimeStamp: Instant = Instant.ofEpochMilli(getTimeStamp())
		return ChronoUnit.MINUTES.between(instantTimeStamp, Instant.now())
	}

	/**
	 * Matches by simple class name, so a subclass of a listed screen is not flagged unless its own
	 * name is in the set.
	 */
	private fun isReturnFlaggedActivity() : Boolean {
		return RETURN_FLAGGED_ACTIVITIES.contains(this.javaClass.simpleName)

	}

	/**
	 * All four accessors use the same "local_sh_prefs" file; apply writes asynchronously, although
	 * reads in this process see the new value at once.
	 */
	fun setSharedInfo(key: String, value: String) {
		val sh_prefs = getSharedPreferences("local_sh_prefs", MODE_PRIVATE)
		val editor = sh_prefs?.edit()
		editor?.putString(key, value)
		editor?.apply()
	}

	/**
	 * A missing key gives defaultValue, "0" unless one is passed.
	 */
	fun getSharedInfo(key: String, defaultValue : String = "0"): String {
		val sh_prefs = getSharedPreferences("local_sh_prefs", MODE_PRIVATE)
		return sh_prefs?.getString(key, defaultValue) ?: defaultValue
	}

	fun setSharedInfo(context: Context, key: String, value: String) {
		val editor = context.getSharedPreferences("local_sh_prefs", Context.MODE_PRIVATE).edit()
		editor.putString(key, value)
		editor.apply()
	}

	/**
	 * A missing key gives "0", the value the toolbar and preview checks treat as off.
	 */
	fun getSharedInfo(context: Context, key: String) : String? {
		val sh_prefs = context.getSharedPreferences("local_sh_prefs", MODE_PRIVATE)
		return sh_prefs.getString(key, "0")
	}

	/**
	 * Maps a key to its field in the mada profile; when there is no profile, the key is unknown or
	 * the URL is empty, the value stored under the same key in local_sh_prefs is returned, or ""
	 * if none.
	 */
	protected fun getMadaUrl(key: String): String?  {
		val mp = CambioApplication.getInstance().madaProfile

		var url : String? = null

		if(mp != null) {
			url = when(key) {
				"PreviewTypeURL" -> { mp.bookingPreviewURL }
				"AppUrlWebsite" -> { mp.getURLByKey(MadaProfilKeys.AppUrlWebsite) }
				"AppUrlCancellation" -> { mp.getURLByKey(MadaProfilKeys.AppUrlCancellation) }
				"AppUrlNewCustomer" -> { mp.getURLByKey(MadaProfilKeys.AppUrlNewCustomer) }
				"AppUrlDmgView" -> { mp.appUrlDmgView }
				"AppUrlImprint" -> { mp.getURLByKey(MadaProfilKeys.AppUrlImprint) }
				"AppUrlVehicleDoc" -> { mp.appUrlVehicleDoc }
				"AppUrlTermsConds" -> { mp.getURLByKey(MadaProfilKeys.AppUrlTermsConds) }
				"AppUrlRoamBookView" -> { mp.getURLByKey(MadaProfilKeys.AppUrlRoamBookView) }
				"AppUrlPrivacy" -> { mp.getURLByKey(MadaProfilKeys.AppUrlPrivacy) }
				"AppUrlDmgReport" -> { mp.appUrlDmgReport }
				else -> { null }
			}

			if(!url.isNullOrEmpty()) return url
		}

		return getSharedInfo(key, "")
	}

	/**
	 * SharedPreferences holds listeners only weakly, so the caller must keep its own reference for
	 * as long as it stays registered.
	 */
	protected fun registerMadaProfileChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
		val sh_prefs = getSharedPreferences("local_sh_prefs", MODE_PRIVATE)
		sh_prefs.registerOnSharedPreferenceChangeListener(listener)
	}

	protected fun unregisterMadaProfileChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
		val sh_prefs = getSharedPreferences("local_sh_prefs", MODE_PRIVATE)
		sh_prefs.unregisterOnSharedPreferenceChangeListener(listener)
	}

	/**
	 * The try also covers setToolbarAddBookingToExperimental, so errors from missing toolbar views
	 * there are swallowed.
	 */
	protected fun updateExperimentalBtn() {
		val btnExperimental: MaterialButton = findViewById(R.id.btn_experimental_booking)

		try {

			btnExperimental.apply {
				setIconResource(R.drawable.ic_icon_kartenbuchung)
				text =  getTranslation("button_main_new_map_xbooking")
				visibility = View.VISIBLE
				setOnClickListener { checkAccessToken() }
			}

			setToolbarAddBookingToExperimental()

		} catch(_: Exception) {}
	}

	/**
	 * Only OAUTH results are handled: the login response is stored in the local profile, saved
	 * back, and then the booking preview opens.
	 */
	override fun notifySuccess(requestType: VolleyRequestType?, response: JSONObject) {
		if(requestType == VolleyRequestType.OAUTH) {
			val loginResponse = LoginResponse(response)
			val lprofile = CambioApplication.getInstance().getLocalProfile()
			lprofile.loginResponse = loginResponse

			// Update LocalProfile.
			CambioApplication.getInstance().setLocalProfile(lprofile)

			startBookingPreview()

		}
	}

	override fun notifyError(requestType: VolleyRequestType?, error: VolleyError?) {
		if(requestType == VolleyRequestType.OAUTH) {
			// Skips opening the login when the web login screen is already the current activity.
			if(CambioApplication.getInstance().currentActivityName != "MyCambioWVActivity") {
				openMyCambioLoginForNewToken()
			}
		}
	}

	/**
	 * The result reaches tokenRefreshLauncher; AUTO_CLOSE_ENABLED is passed to MyCambioWVActivity.
	 */
	fun openMyCambioLoginForNewToken() {
		val theIntent = Intent(this, MyCambioWVActivity::class.java).apply {
			val uProf = CambioApplication.getInstance().userProfile
			putExtra("URL", uProf?.aboutLink)
			putExtra("TBTYPE", true)
			putExtra("AUTO_CLOSE_ENABLED", true)
		}

		tokenRefreshLauncher.launch(theIntent)
	}

	fun setToolbarAddBookingToExperimental() {
		// With PreviewType "1" the add-booking item goes through the token check to the preview;
		// otherwise only its icon is set and the existing listener stays.
		if(getSharedInfo(this, "PreviewType") == "1") {
			findViewById<View>(R.id.rlTbAddBooking).setOnClickListener { checkAccessToken() }
		} else {
			findViewById<AppCompatImageView>(R.id.btnTbAddBooking).setImageDrawable(
				ContextCompat.getDrawable(this, R.drawable.ic_newbook_tb)
			)
		}
	}

	/**
	 * Created in the property initializer, so it is registered before the activity starts, as the
	 * Activity Result API requires.
	 */
	protected val tokenRefreshLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult()
	) { result ->
		if (result.resultCode == RESULT_OK) {
			// Token refresh was successful, continue
			startBookingPreview()
		}
	}

	/**
	 * Results arrive in notifySuccess or notifyError, since this activity is passed as the IResult
	 * callback.
	 */
	fun checkAccessToken() {
		tokenManager.updateOrGetNewToken(context = this, resultCallback = this)
	}

	fun startBookingPreview() {
		val intent = Intent(this, ExperimentalBookingPreviewActivity::class.java).apply {
			// The URL is read from local_sh_prefs under "PreviewTypeURL"; a missing entry yields
			// "0".
			putExtra("EXPERIMENTAL_PREVIEW_URL", getSharedInfo("PreviewTypeURL"))
		}
		startActivity(intent)
	}

	/**
	 * Read from preferences on every access, so a change takes effect the next time setupToolbar
	 * runs.
	 */
	val companionModeActive : Boolean get() {
		return (getSharedInfo("CompanionMode", "0") == "1")
	}

	companion object {
		/**
		 * Sentinel returned by checkAndGetPin; an accepted PIN contains digits only, so it never
		 * equals this value.
		 */
		const val PINERROR : String = "ERROR"
		const val RESULT_NEED_MORE_RANGE = 2
		private const val TAG = "CAMBIO_LOG_"
		/**
		 * Request codes that onRequestPermissionsResult uses to route each permission answer.
		 */
		private const val REQUEST_CALL = 201
		private const val REQUEST_LOCATION = 202
		private const val REQUEST_WRITE = 203
		private const val PROFILE_REQCODE = 456
		/**
		 * The screens of the return flow, by simple name: they close themselves when they come
		 * back after 10 minutes or more away.
		 */
		private val RETURN_FLAGGED_ACTIVITIES = setOf("ReturnCarMapsActivity", "VCSConfirmActivity",
			"ReturnCheckActivity", "ReturnCheckDetailActivity")
	}
}
