/*
 * Holds the process-wide state of the app in its Application subclass: user and token profiles,
 * translated strings, equipment lists, a booking cache on disk, a Volley request queue and the
 * list of registered activities. onCreate stores the static instance first, then loads language
 * and queue, restores the serialized user profile, sets up logging, asks for the region profile
 * and registers the heartbeat tasks and lifecycle callbacks. Region profile requests report back
 * to onRequestFinished, because the class is its own RequestView, and their URLs are copied into
 * "local_sh_prefs". Bookings are kept as a serialized array of save time and list, which several
 * lookup methods read back. The companion accessors go through getInstance(), which throws until
 * onCreate has run.
 */
package de.obrebex.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.elvishew.xlog.flattener.ClassicFlattener
import com.elvishew.xlog.printer.AndroidPrinter
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy2
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator
import com.elvishew.xlog.printer.file.writer.SimpleWriter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import de.obrebex.app.configuration.CambioServer
import de.obrebex.app.configuration.Constants
import de.obrebex.app.configuration.JsonLoader
import de.obrebex.app.configuration.MYCProfile
import de.obrebex.app.configuration.ServerConfig
import de.obrebex.app.configuration.UserProfile
import de.obrebex.app.heartbeat.HeartBeatService
import de.obrebex.app.heartbeat.tasks.MadaUpdateTask
import de.obrebex.app.heartbeat.tasks.TokenManagerTask
import de.obrebex.app.heartbeat.tasks.UpdateCheckTask
import de.obrebex.app.model.Ausstattung
import de.obrebex.app.model.Buchstatus
import de.obrebex.app.model.Buchung
import de.obrebex.app.model.MYCStateNeuerFBModel
import de.obrebex.app.model.MadaProfilKeys
import de.obrebex.app.model.MadaProfile
import de.obrebex.app.model.Nachricht
import de.obrebex.app.model.ReservationList
import de.obrebex.app.model.Sprache
import de.obrebex.app.model.Station
import de.obrebex.app.profile.newpersonalisation.LocalProfile
import de.obrebex.app.toolbar.equipment.EquipmentActivity
import de.obrebex.app.ui.CustomLoadingDialog
import de.obrebex.app.utility.LocaleHelper
import de.obrebex.app.utility.MapConverter
import de.obrebex.app.utility.NotificationService
import de.obrebex.app.utility.SecureStore
import de.obrebex.app.utility.Utilities
import de.obrebex.app.vac.OfflineInfoActivity
import de.obrebex.app.vac.network.NetResource
import de.obrebex.app.vac.network.Status
import de.obrebex.app.vac.network.VacNetworkClient
import de.obrebex.app.webservice.BuzeRequest
import de.obrebex.app.webservice.BuzeResult
import de.obrebex.app.webservice.BuzeType
import de.obrebex.app.webservice.RequestView

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.nio.charset.StandardCharsets
import java.text.ParseException
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.UUID

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements RequestView so that requests it starts itself, such as the region profile request,
 * report to its own onRequestFinished; serialVersionUID in the companion fixes its serialized
 * form.
 */
class CambioApplication : Application(), RequestView, Serializable {

    var userProfile: UserProfile? = null
        set(value) {
            // Each assignment fans out in a fixed order: user id into "CambioProfile", language
            // from sprachId, profile written to UserProfile.data, the local profile fetched from
            // memory or ESHPREFS, given the new profile and saved again. With null, a null user id
            // is stored, the language falls back to "en" and a null object is written to the file.
            field = value
            setUserId(value?.userId)
            setLanguage(Sprache().apply { itemId = value?.sprachId })
            saveUserProfile(value)
            localProfile = getLocalProfile()
            localProfile?.userProfile = value
            madaId = value?.region?.madaId
            saveLocalProfile()
            // During onCreate isUpAndRunning is still false, so restoring the stored profile does
            // not force a request here; onCreate makes its own non-forced call later.
            if (isUpAndRunning) requestMadaProfile(force = true)
        }

    var mycProfile: MYCProfile? = null
        set(value) {
            // Every assignment is mirrored into SecureStore, which onCreate reads from when the
            // field is empty after restoring the user profile.
            field = value
            SecureStore.setSharedMYCProfile(value)
        }

    @JvmField
    var vorschlagHinweisText: String? = null
    @JvmField
    var vorschlagHinweisTyp = 0

    @JvmField
    var buchvorschlaege: MutableList<Buchung>? = null
    @JvmField
    var buchWunschId: String? = null
    @JvmField
    var buchstatus: Buchstatus? = null
    //Ausstattungb
    private var mandantAusstattung: List<Ausstattung>? = null
    var ausstattungen: MutableList<Ausstattung>? = null
        set(value) {
            // Clearing the list also clears isRenewAusst and the EquipmentActivity used flag, so
            // updateAusstattungen returns null until isRenewAusst is set again.
            field = value
            if (value == null) {
                isRenewAusst = false
                EquipmentActivity.setUSED(false)
            }
        }
    /**
     * When true, the next updateAusstattungen call rebuilds the list from mandantAusstattung and
     * sets this back to false.
     */
    var isRenewAusst = false

    var isForceLogout: Boolean = false
    var isPreisInfoForVorschlagsliste: Boolean = false
    @JvmField
    var currentStation: Station? = null
    var isQuitMenu: Boolean = false
    /** The companion mode flag that the screens keep in "local_sh_prefs". */
    val companionModeActive: Boolean
        get() = getSharedPreferences("local_sh_prefs", Context.MODE_PRIVATE).getString("CompanionMode", "0") == "1"
    /** The region's profile; in companion mode it is the partner's, loaded by the companion login. */
    val madaOrPartnerProfile: MadaProfile?
        get() = madaProfile

    /** Whether the user's region lets the app use the position (GeoDaten of the login). */
    fun useGeoData(): Boolean = userProfile?.getGeoDaten() ?: false
    /**
     * Pending message for the info screen; pollFehlerMeldung hands it out once and clears it.
     */
    private var fehlerMeldung: Nachricht? = null
    /**
     * Kept in registration order; registerActivity moves a re-registered activity to the end, so
     * showErrorMessage and quit treat the last element as the most recent activity.
     */
    private val runningActivities: MutableList<AppCompatActivity> = ArrayList()
    /**
     * Assigned in onCreate; reading it earlier throws because it is lateinit.
     */
    lateinit var heatBeatService: HeartBeatService
    var locale: Locale? = null
        private set
    var currentActivity: Activity? = null

    var madaProfile: MadaProfile? = null
    /**
     * Set when a region profile request is sent and cleared by onRequestFinished for that result
     * type and by logout; while it is true, requestMadaProfile sends nothing, even when forced.
     */
    var madaProfileRequestInFlight: Boolean = false
    /**
     * Wall-clock time in milliseconds of the last sent region profile request, used for the 60,000
     * ms throttle; logout resets it to 0 so the next request is not held back.
     */
    private var lastMadaProfileRequestAt: Long = 0L

    private var version: String? = null
    private var appVersionForDebug: String? = null
    private var localProfile: LocalProfile? = null

    @JvmField
    var filter = Filter()


    private var currentEnabled: MutableList<Ausstattung>? = null
    private var newAusstattungen: MutableList<Ausstattung>? = null


    /**
     * A Handler created without a looper argument binds to the thread that builds it; the
     * Application object is constructed on the main thread, so autologin runs there.
     */
    private val handler = Handler()
    private val autologin = Runnable {
        // The login reports to the first registered MainMenuActivity, or to no view when none is
        // registered.
        val request = BuzeRequest(getMainMenuActivity() as RequestView?)
        request.login()
        request.execute()
    }

    /**
     * At most one loading dialog exists at a time; the show methods create one only while this is
     * null.
     */
    private var activityIndicator: CustomLoadingDialog? = null

    private var requestQueue: RequestQueue? = null

    private var isUpAndRunning: Boolean = false
    private var networkErrorDialogIsOpen: Boolean = false
    private var supportsGoogleMaps: Boolean = false

    private var jsonLoader: JsonLoader? = null
    private var languageStrings: HashMap<String, String>? = null
    private var language: String? = null

    var currentActivityName: String = ""

    /**
     * A missing key, or no loaded strings at all, yields the key in parentheses: "pin_error"
     * without a translation gives "(pin_error)", and a null key gives "(null)".
     */
    fun getTranslatedString(key: String?): String {
        val value = languageStrings?.get(key)
        return if (value == null) "($key)" else value
    }

    lateinit var supportedLanguages: Array<String>
        private set


    fun getLanguage(): String? {
        return language
    }

    fun getVersion(): String? {
        // Cached after the first successful lookup; if the package cannot be found the cached
        // value is "unknown", while a null versionName leaves the cache empty so the lookup
        // repeats.
        if (version == null) {
            var v: String? = "unknown"
            try {
                val manager = packageManager
                val info = manager.getPackageInfo(packageName, 0)
                v = info.versionName
            } catch (e: PackageManager.NameNotFoundException) { /* noop */
            }
            version = v
        }
        return version
    }

    fun getAppVersionForDebug(): String? {
        return appVersionForDebug
    }


    override fun onCreate() {
        super.onCreate()
        // Must come first, since initializeInstance reaches getRequestQueue, which calls
        // getInstance() and would throw on a null instance.
        sInstance = this
        initializeInstance()

        try {
            // The profile is restored only if the file deserializes; assigning it runs the setter,
            // which writes it back and refreshes the local profile. The token profile is taken
            // from SecureStore only when a user profile was restored.
            if (userProfile == null && this.readUserProfile() != null) {
                userProfile = this.readUserProfile()
                if (mycProfile == null) {
                    mycProfile = SecureStore.getSharedMYCProfile()
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to read user profile", e)
        }

        if (ServerConfig.getCambio_url() == null) {
            ServerConfig.getConnectedToServer()
        }

        try {
            // Throws NameNotFoundException when the package is not visible to the app, which
            // leaves the flag read by the companion supportsGoogleMaps() at false.
            this.packageManager.getApplicationInfo("com.google.android.apps.maps", 0)
            supportsGoogleMaps = true
        } catch (e: PackageManager.NameNotFoundException) {
            supportsGoogleMaps = false
        }

        setAppVersionForDebug()

        // init logger
        initLog()

        // Non-forced: nothing is sent unless a registered user with a non-empty region id exists
        // and no request is in flight or sent within the last 60,000 ms.
        requestMadaProfile()

        heatBeatService = HeartBeatService()
        heatBeatService.addTask(MadaUpdateTask(this))
        heatBeatService.addTask(UpdateCheckTask(this))
        heatBeatService.addTask(TokenManagerTask(this))
        // The tasks are added before the service is registered, so they are present from the first
        // lifecycle event it receives.
        registerActivityLifecycleCallbacks(heatBeatService)
        this.registerActivityLifeCycle()
        // Set last, so only later assignments of userProfile force a region profile request.
        isUpAndRunning = true
    }
    /**
     * Tracks the activity in the foreground by name and reference for other code to read.
     */
    fun registerActivityLifeCycle(){
        this.registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

            }
            override fun onActivityStarted(activity: Activity) {

            }
            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
                currentActivityName = currentActivity?.javaClass?.simpleName ?: ""

            }
            override fun onActivityPaused(activity: Activity) {

                // Clears only when the paused activity is still the tracked one, so a pause that
                // arrives after another activity's resume does not erase the newer entry.
                if (currentActivity == activity){
                    currentActivity = null
                    currentActivityName = ""
                }

            }
            override fun onActivityStopped(activity: Activity) {

            }
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }
            override fun onActivityDestroyed(activity: Activity) {

            }
        })
    }
    /**
     * Builds a debug label when any test server is active or the app label contains "-": for
     * example, a label "App-Test" with versionCode 57 gives "App-Test (57)" plus the stringRep of
     * each active server and the test-version string. Otherwise the label is null. Any exception
     * is swallowed and leaves the previous value.
     */
    fun setAppVersionForDebug() {
        try {
            val appInfo = applicationInfo
            val appName = if (appInfo.labelRes == 0) {
                appInfo.nonLocalizedLabel.toString()
            }else{
                    getString(appInfo.labelRes)
            }
            val pInfo = packageManager.getPackageInfo(packageName, 0)

            if (ServerConfig.isPrep() || ServerConfig.isBeta() || ServerConfig.isDev() || ServerConfig.isTest2() || appName.contains("-")){
                var versionName = appName
                versionName += " (" + pInfo.versionCode + ")"
                if (ServerConfig.isPrep()) {
                    versionName += CambioServer.PREP.stringRep
                }
                if (ServerConfig.isBeta()) {
                    versionName += CambioServer.BETA.stringRep
                }
                if (ServerConfig.isDev()) {
                    versionName += CambioServer.DEV.stringRep
                }
                if (ServerConfig.isTest2()) {
                    versionName += CambioServer.TEST2.stringRep
                }
                versionName += getString(R.string.app_testversion_debug)
                appVersionForDebug = versionName
            } else {
                appVersionForDebug = null
            }

        } catch (e: Exception) {

        }
    }

    /**
     * Unlike setAppVersionForDebug, loadLabel resolves the label itself, whether it is a resource
     * or a plain string.
     */
    fun getAppName(): String {
        return applicationInfo.loadLabel(packageManager)
            .toString()
    }


    fun hasPhone(): Boolean {
        return packageManager
            .hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
    }

    fun hasLocation(): Boolean {
        return packageManager
            .hasSystemFeature(PackageManager.FEATURE_LOCATION)
    }

    private fun initializeInstance() {
        // Languages offered by the app; setLanguage(Sprache) maps only to these four codes.
        supportedLanguages = arrayOf("en", "de", "fr", "nl")
        // Must be assigned before setLanguage, which loads the strings through it; without it
        // every lookup would return "(key)".
        jsonLoader = JsonLoader(assets)
        setLanguage(LocaleHelper.getLanguage(baseContext))
        this.requestQueue = getRequestQueue()
    }

    private fun getRequestQueue(): RequestQueue {
        if (requestQueue == null) {
            // Created lazily once with the application context and reused for every request.
            requestQueue = Volley.newRequestQueue(getInstance().applicationContext)
        }

        return requestQueue!!
    }

    fun <T> addToRequestQueue(req: Request<T>) {
        // 15000 ms timeout, 0 retries and backoff multiplier 1.0 mean each request gets a single
        // attempt.
        req.setRetryPolicy(
            DefaultRetryPolicy(
                15000,
                0,
                1.0f
            )
        )
        // The request is queued before headers and body are read for the log, so an
        // AuthFailureError while reading them only prints a trace and does not stop the request.
        getRequestQueue().add(req)
        var header: Map<String, String>? = null
        var body: String? = null
        try {
            header = req.headers
            if (req.body != null) body = String(req.body!!, StandardCharsets.UTF_8)
        } catch (ex: AuthFailureError) {
            ex.printStackTrace()
        }

        // XLog is set to LogLevel.NONE on the live server by initLog, so this line prints nothing
        // there.
        XLog.d(
            "\nRequest:\t%s\nMethod:\t%s\nHeader:\t%s\nParams:\t%s",
            req.url, req.method, header, body
        )

    }




    fun relog() {
        // Only with a profile in memory and the registered flag; removing first collapses repeated
        // calls into one pending login run.
        if (userProfile != null && isRegistered) {
            handler.removeCallbacks(autologin)
            handler.postDelayed(autologin, 0)
        }
    }



    fun showActivityIndicator(context: Activity) {
        // A second call while a dialog is shown does nothing; a finishing activity gets no dialog.
        if (activityIndicator == null && !context.isFinishing) {
            activityIndicator = CustomLoadingDialog(context).apply { show() }
        }
    }

    fun showActivityIndicator(frag: Fragment) {
        // A fragment that is being removed gets no dialog; the dialog is built on the fragment's
        // activity.
        if (activityIndicator == null && !frag.isRemoving) {
            activityIndicator = CustomLoadingDialog(frag.activity).apply { show() }
        }
    }

    fun removeActivityIndicator() {
        try {
            activityIndicator?.dismiss()
        } catch (e:Exception) {
            return
        } finally {
            // Runs even when dismiss throws and the catch returns, so the next show call can
            // create a fresh dialog.
            activityIndicator = null
        }
    }

    fun isMYCProfileSet(): Boolean {
        return mycProfile != null
    }

    fun updateMYCProfile(mycStateObj: String?) {
        val tokenProfile = SecureStore.getSharedMYCProfile()
        // Works on the copy in SecureStore, not on the mycProfile field; a null or empty string,
        // or no stored profile, changes nothing.
        if (mycStateObj != null && mycStateObj != "" && tokenProfile != null) {
            try {
                val myJobj = JSONObject(mycStateObj)
                tokenProfile.accessToken = myJobj.getString(Constants.jAccess_tkn)
                tokenProfile.refreshToken = myJobj.getString(Constants.jRefresh_tkn)
                // Reached only when both token keys parse; a JSONException from bad JSON or a
                // missing key leaves the store unchanged.
                SecureStore.setSharedMYCProfile(tokenProfile)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    fun getLocalProfile(): LocalProfile {
        // A loaded profile is not cached here; the userProfile setter and setLocalProfile are what
        // fill the field.
        return localProfile ?: loadLocalProfile()
    }

    fun setLocalProfile(createdLocalProfile: LocalProfile?) {
        localProfile = createdLocalProfile
        saveLocalProfile()
    }

    fun saveLocalProfile() {
        // Writes the field as it is; with a null field Gson produces the text "null".
        SecureStore.writeESP("ESHPREFS", Gson().toJson(localProfile))
    }

    private fun loadLocalProfile(): LocalProfile {
        val type = object : TypeToken<LocalProfile?>() {}.type
        val profile : LocalProfile? = Gson().fromJson(SecureStore.readESP("ESHPREFS"), type)
        // A null result from Gson falls back to a new, empty LocalProfile.
        return profile ?: LocalProfile()
    }

    fun setLanguage(lang: String?) {
        language = lang
        // The locale and its string table are replaced together, so getTranslatedString follows
        // the new language at once.
        locale = Locale(this.language)
        languageStrings = jsonLoader?.getLanguage(locale)
    }

    fun setLanguage(sprache: Sprache) {
        // Maps sprachId to a code: "1" gives "de", "3" "fr", "4" "nl"; any other value, including
        // "2" or null, gives "en".
        val lang = when (sprache.itemId) {
            "1" -> "de"
            "3" -> "fr"
            "4" -> "nl"
            else -> "en"
        }
        setLanguage(lang)

        val sharedPref = getSharedPreferences("CambioProfile", Context.MODE_PRIVATE)
        // Stored in "CambioProfile" under "language" next to the in-memory change.
        sharedPref.edit().putString("language", lang).apply()
    }

    fun getSupportedLanguagesWithLabelName(): HashMap<String, String> {
        // Each entry holds R.string.language_name resolved in that language itself, so the "fr"
        // entry holds the French text.
        val supportedLanguagesLabelNames = HashMap<String, String>()
        supportedLanguagesLabelNames["de"] = getStringByLocal(baseContext, R.string.language_name, "de")
        supportedLanguagesLabelNames["en"] = getStringByLocal(baseContext, R.string.language_name, "en")
        supportedLanguagesLabelNames["fr"] = getStringByLocal(baseContext, R.string.language_name, "fr")
        supportedLanguagesLabelNames["nl"] = getStringByLocal(baseContext, R.string.language_name, "nl")
        return supportedLanguagesLabelNames
    }


    /**
     * Generated once and kept in "CambioProfile"; later reads return the stored value unchanged.
     */
    val unitId: String? get() {
        val prefs = getInstance().getSharedPreferences("CambioProfile", Context.MODE_PRIVATE)
        var unitid: String? = prefs.getString("unitid", null)

        if (unitid == null) {
            var id = Settings.Secure.getString(this.applicationContext.contentResolver, Settings.Secure.ANDROID_ID)

            // A null device id or one equal to the listed constant is replaced by a random UUID
            // before being stored.
            if (id == null || "9774d56d682e549c" == id) {
                id = UUID.randomUUID().toString()
            }
            unitid = id

            prefs.edit().putString("unitid", unitid).apply()
        }
        return unitid
    }

    val userId: String?
        get() {
            val prefs = getInstance().getSharedPreferences("CambioProfile", Context.MODE_PRIVATE)
            return prefs.getString("userid", null)
        }

    fun setUserId(userId: String?) {
        val preferences = getInstance().getSharedPreferences("CambioProfile", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putString("userid", userId)
        editor.apply()
    }

    /**
     * Backed by "CambioProfile"; defaults to false when never written, and logout writes false.
     */
    var isRegistered: Boolean get() {
        val prefs = getInstance().getSharedPreferences("CambioProfile", Context.MODE_PRIVATE)
        return prefs.getBoolean("registered", false)
    }
    set(registered) {
        val preferences = getInstance().getSharedPreferences("CambioProfile", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putBoolean("registered", registered)
        editor.apply()
    }

    fun updateAusstattungen(): List<Ausstattung>? {
        // Rebuilds only when isRenewAusst is set, clearing it first. Items enabled in the current
        // list are collected, then each mandant item is cloned and enabled if its name is in the
        // user profile's equipment or among those enabled items. Example: mandant A, B, C, profile
        // holds A, B was enabled, gives A on, B on, C off.
        if (isRenewAusst) {
            isRenewAusst = false
            newAusstattungen = ArrayList()
            currentEnabled = ArrayList(5)
            if (ausstattungen != null) {
                for (aus in ausstattungen!!) {
                    if (aus.isEnabled) {
                        currentEnabled!!.add(aus)
                    }
                }
            }

            if (mandantAusstattung != null) {
                for (ausOrigin in mandantAusstattung!!) {
                    val aus = ausOrigin.clone()
                    // Needs a user profile whenever mandantAusstattung is set, because of the
                    // non-null assertion.
                    for (ausUser in userProfile!!.ausstattungen) {
                        if (ausUser.name == aus.name) {
                            aus.isEnabled = true
                        }
                    }
                    for (ausUser in currentEnabled!!) {
                        if (aus.name == ausUser.name) {
                            aus.isEnabled = true
                        }
                    }

                    newAusstattungen?.add(aus)
                }
            }
            if (ausstattungen != null) {
                // Empties the old list object before the field is replaced, so anyone still
                // holding it sees an empty list.
                ausstattungen!!.clear()
            }
            // A non-null list does not trigger the reset in the setter; newAusstattungen and
            // ausstattungen now share one list.
            ausstattungen = newAusstattungen
        }
        return ausstattungen
    }

    fun resetAusstattungen() {
        // With no list nothing changes, and the EquipmentActivity used flag keeps its value.
        val result = ausstattungen ?: return
        for (ausst in result) {
            ausst.isEnabled = false
        }
        EquipmentActivity.setUSED(false)
    }

    /**
     * Clones each item so callers can toggle the copies without changing the shared list; null
     * when no list exists.
     */
    fun getAusstattungenClone(): List<Ausstattung>? {
        val result = ausstattungen
        if (result != null) {
            val auslist =
                ArrayList<Ausstattung>()
            for (item in result) {
                auslist.add(item.clone())
            }
            return auslist
        }
        return null
    }

    fun pollFehlerMeldung(): Nachricht? {
        val temp = fehlerMeldung
        fehlerMeldung = null
        return temp
    }

    fun showPinErrorMessage(context: Activity) {
        // Message code "1" travels with the pending message that InfoActivity later polls.
        fehlerMeldung = Nachricht(getTranslatedString("pin_error"))
        fehlerMeldung?.messageCode = "1"
        val intent = Intent(context, InfoActivity::class.java)
        intent.putExtra("Label", getTranslatedString("book_service"))
        context.startActivity(intent)
    }

    fun showErrorMessage(result: HashMap<String, Any?>?, listener: RequestView?) {
        // A listener that is not an AppCompatActivity becomes null, so the method falls back to
        // the last registered activity.
        showErrorMessage(result, listener as? AppCompatActivity)
    }

    fun showErrorMessage(result: HashMap<String, Any?>?, currentActivity: AppCompatActivity?) {
        // A null result keeps any earlier pending message.
        if (result != null) {
            fehlerMeldung = Nachricht(result)
        }

        var currentActivity: AppCompatActivity? = currentActivity
        if (currentActivity == null) {
            // With no registered activity the method returns, but the pending message set above
            // stays for a later poll.
            if (this.runningActivities.size == 0) return
            currentActivity = this.runningActivities[this.runningActivities.size - 1]
        }

        val label: String
        // Exact package match: an activity in de.obrebex.app.carreservation gets "take_vehicle",
        // while one in a subpackage of it gets "book_service".
        when (currentActivity.javaClass.getPackage().name) {
            "de.obrebex.app.newreservation" -> label = getTranslatedString("menu_new_booking")
            "de.obrebex.app.carreservation" -> label = getTranslatedString("take_vehicle")
            "de.obrebex.app.changereservation" -> label = getTranslatedString("menu_my_booking")
            else -> label = getTranslatedString("book_service")
        }

        if ("logout" == result?.get("Request")) {
            // A logout result drops the pending message and tells InfoActivity through the
            // "Request" extra.
            this.fehlerMeldung = null
            val intent = Intent(currentActivity, InfoActivity::class.java)
            // Both branches start from the Application, not the activity, which Android allows
            // only with FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("Request", "logout")

            intent.putExtra("Label", label)
            startActivity(intent)
        } else {
            val intent = Intent(currentActivity, InfoActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("Label", label)
            startActivity(intent)
        }
    }

    /**
     * The flag stops dialogs from stacking. Closing the dialog in any way resets it.
     */
    fun showNetworkErrorDialogInContext(context: Context) {
        if (networkErrorDialogIsOpen) return

        networkErrorDialogIsOpen = true

        val builder = AlertDialog.Builder(context)
        builder.setTitle(getInstance().getTranslatedString("error"))
            .setMessage(getInstance().getTranslatedString("network_error"))
            .setPositiveButton(android.R.string.yes) { dialog, which -> networkErrorDialogIsOpen = false }
            .setOnDismissListener { networkErrorDialogIsOpen = false }
            .show()
    }

    fun checkBuzeAvailability(activity: RequestView) {
        BuzeRequest(activity).buchungenget("0", "0", null)
    }

    private fun enterVACIfAvailable(lifecycleOwner: LifecycleOwner, contextCallback: Context?) {
        // A client built with timeout value 2 tests reachability; when either the client or its
        // LiveData is null, nothing happens.
        val client = VacNetworkClient.createInstanceForTimeout(2)
        if (client != null) {
            val liveData = client.testReachability()
            if (liveData != null) {
                // The observer is bound to the given owner, so results after the owner is
                // destroyed are not delivered.
                liveData.observe(
                    lifecycleOwner,
                    Observer<NetResource<*>?> { response ->
                        if (contextCallback == null) return@Observer

                        // SUCCESS opens the offline screen; ERROR with no message or
                        // "onResponseUnsuccessful" opens it too; any other error shows the network
                        // error dialog; LOADING does nothing.
                        when (response!!.status) {
                            Status.SUCCESS -> {
                                val vacIntent = Intent(contextCallback, OfflineInfoActivity::class.java)
                                // REORDER_TO_FRONT brings an existing offline screen in the task
                                // forward instead of stacking a new one.
                                vacIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                                vacIntent.putExtra("NoNetwork", "Error")
                                // This extra is what isOfflineActivity checks, letting quit finish
                                // these screens again once connected.
                                vacIntent.putExtra("IS_OFFLINE_ACTIVITY", true)
                                startActivity(vacIntent)
                            }

                            Status.LOADING -> {}
                            Status.ERROR ->
                                if (response.message == null || response.message == "onResponseUnsuccessful") {
                                    val vacIntent = Intent(contextCallback, OfflineInfoActivity::class.java)
                                    vacIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                                    vacIntent.putExtra("NoNetwork", "Error")
                                    vacIntent.putExtra("IS_OFFLINE_ACTIVITY", true)
                                    startActivity(vacIntent)
                                } else {
                                    showNetworkErrorDialogInContext(contextCallback)
                                }
                        }
                    })
            }
        }
    }

    fun quit(listener: RequestView?) {
        // An activity listener is used directly; otherwise the last registered activity stands in,
        // or the method returns when there is none.
        val isAppCompatActivity = listener is AppCompatActivity
        val isFragment = listener is Fragment

        val currentActivity: AppCompatActivity
        if (isAppCompatActivity) {
            currentActivity = listener as AppCompatActivity
        } else {
            if (this.runningActivities.size == 0) return
            currentActivity = this.runningActivities[this.runningActivities.size - 1]
        }

        // The reachability check runs for an activity listener that is not itself an offline
        // screen, or for a fragment through its view lifecycle owner, which throws if the
        // fragment's view is not present.
        if (isAppCompatActivity && !this.isOfflineActivity(currentActivity)) {
            enterVACIfAvailable(currentActivity, currentActivity)
        } else if (isFragment) {
            val currentFragment = listener as Fragment
            enterVACIfAvailable(currentFragment.viewLifecycleOwner, currentFragment.context)
        }

        // Only an activity listener other than MainMenuActivity may close the offline screens, and
        // only when OfflineInfoActivity reports a connection.
        if (isAppCompatActivity && currentActivity !is MainMenuActivity) {
            if (OfflineInfoActivity.connected) {
                // Finish all offline activities
                for (runningActivity in this.runningActivities) {
                    if (this.isOfflineActivity(runningActivity)) {
                        // Finish the activity
                        runningActivity.finish()
                    }
                }
            }
        }
    }

    private fun isOfflineActivity(activity: AppCompatActivity?): Boolean {
        // True only when the intent's extras hold true for IS_OFFLINE_ACTIVITY; a null activity,
        // intent or extras gives false.
        val intent = activity?.getIntent()
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                return extras.getBoolean("IS_OFFLINE_ACTIVITY", false)
            }
        }
        return false
    }

    fun registerActivity(activity: AppCompatActivity) {
        // Removing before adding moves an existing entry to the end instead of listing it twice.
        if (runningActivities.contains(activity)) {
            runningActivities.remove(activity)
        }
        runningActivities.add(activity)
    }

    private fun getMainMenuActivity(): MainMenuActivity? {
        // Returns the first MainMenuActivity in registration order, or null.
        runningActivities.forEach {
            if (it is MainMenuActivity){
                return it
            }
        }
        return null
    }

    fun unregisterActivity(activity: AppCompatActivity) {
        runningActivities.remove(activity)
    }

    override fun onRequestFinished(result: BuzeResult?) {
        // Only region profile results are handled here; any other result type is ignored.
        if (result != null && result.type == BuzeType.MADAPROFILGET) {
            // Cleared for every such result, so a failed request does not block later ones.
            madaProfileRequestInFlight = false
            if (result.state == 1) {
                // Replaced only on state 1; on any other state the previous profile is kept.
                madaProfile = MadaProfile(result.resultList as List<ArrayList<HashMap<String, String>>>)
            }
            // Runs on every result, so after a failure the stored URLs come from the old profile,
            // or the placeholders when none exists.
            cacheMadaProfileUrls()
        }
    }

    fun getCurrentEnabled(): List<Ausstattung> {
        // Throws until updateAusstattungen has rebuilt the list at least once.
        return currentEnabled!!
    }

    fun getMandantAusstattung(): List<Ausstattung> {
        // Throws until setMandantAusstattung has been called.
        return mandantAusstattung!!
    }

    fun setMandantAusstattung(mandantAusstattung: List<Ausstattung>) {
        this.mandantAusstattung = mandantAusstattung
    }

    fun startAutologin() {
        // Unlike relog, posts without checking profile or registration and without removing a
        // login already pending.
        handler.post(autologin)
    }


    /**
     * Two groups of flags: public map visibility flags, cleared by resetMapFilter, and private
     * list filter flags, cleared by reset. equals and hashCode cover only the private six, so
     * filters that differ only in what the map hides are equal.
     */
    class Filter : Serializable, Cloneable {
        var isHideStations = false
        var isHideParkzone = false
        var isHideFreeFloat = false
        private var wk = false
        private var stationen = false
        private var zeiten = false
        private var stationsTyp = false
        private var onlyFreeFloat = false
        private var stationsAndPZnoFF = false

        fun onWk(): Boolean {
            return wk
        }

        fun setWk(wk: Boolean) {
            this.wk = wk
        }

        fun onStation(): Boolean {
            return stationen
        }

        fun setStationen(stationen: Boolean) {
            this.stationen = stationen
        }

        fun onZeit(): Boolean {
            return zeiten
        }

        fun setZeiten(zeiten: Boolean) {
            this.zeiten = zeiten
        }

        fun onStationsTyp(): Boolean {
            return stationsTyp
        }

        fun setStationsTyp(stationsTyp: Boolean) {
            this.stationsTyp = stationsTyp
        }

        fun setFreeFloat(onlyFreeFloat: Boolean) {
            this.onlyFreeFloat = onlyFreeFloat
        }

        fun onFreeFloat(): Boolean {
            return onlyFreeFloat
        }


        fun resetMapFilter() {
            isHideFreeFloat = false
            isHideParkzone = false
            isHideStations = false
        }

        fun reset() {
            wk = false
            stationen = false
            zeiten = false
            stationsTyp = false
            onlyFreeFloat = false
            stationsAndPZnoFF = false
        }

        public override fun clone(): Filter {
            // The shallow copy is independent because every field is a Boolean.
            return super.clone() as Filter
        }

        val badgeCount: Int
            get() {
                // Counts at most four groups: wk; stationen or stationsTyp; any hide flag; zeiten.
                // Example: wk, stationen, stationsTyp and isHideParkzone set gives 3;
                // onlyFreeFloat and stationsAndPZnoFF never add to it.
                var count = 0
                if (wk) count++

                if (stationen || stationsTyp) count++

                if (isHideFreeFloat || isHideParkzone || isHideStations) count++

                if (zeiten) count++

                return count
            }

        override fun equals(other: Any?): Boolean {
            if (other !is Filter) return false
            return (this.wk == other.wk && this.zeiten == other.zeiten && this.stationen == other.stationen
                    && this.stationsTyp == other.stationsTyp && this.onlyFreeFloat == other.onlyFreeFloat
                    && this.stationsAndPZnoFF == other.stationsAndPZnoFF)
        }

        override fun hashCode(): Int {
            // Built over the same six fields as equals, in a fixed order, so equal filters hash
            // alike.
            return listOf(wk, zeiten, stationen, stationsTyp, onlyFreeFloat, stationsAndPZnoFF).hashCode()
        }
    }

    fun networkConnectionAvailable(): Boolean {
        val connectivityManager =
            this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // True as soon as any network reports connected or connecting; false when the list is
        // empty.
        val info = connectivityManager.allNetworkInfo
        var connectionAvailable = false
        for (networkInfo in info) {
            if (networkInfo.isConnectedOrConnecting) {
                connectionAvailable = true
                break
            }
        }
        return connectionAvailable
    }

    fun saveUserProfile(userProfile: UserProfile?) {
        // Java serialization into the private file UserProfile.data, replacing its content; each
        // step catches and logs its own exception.
        val context = this
        var outputStream: FileOutputStream? = null
        try {
            outputStream = context.openFileOutput("UserProfile.data", Context.MODE_PRIVATE)
        } catch (e: FileNotFoundException) {
            Log.e(TAG,"saveUserProfile -> FileNotFoundException",e)
        }

        var out: ObjectOutputStream? = null
        try {
            out = ObjectOutputStream(outputStream)
        } catch (e: IOException) {
            Log.e(TAG,"saveUserProfile -> IOException",e)
        }

        try {
            out!!.writeObject(userProfile)
        } catch (e: IOException) {
            Log.e(TAG,"saveUserProfile -> IOException",e)
        }

        try {
            out!!.close()
        } catch (e: IOException) {
            Log.e(TAG,"saveUserProfile -> IOException",e)
        }
    }

    fun readUserProfile(): UserProfile? {
        val context = this
        var profile: UserProfile? = null
        var fileInputStream: FileInputStream? = null
        var objectInputStream: ObjectInputStream? = null
        try {
            fileInputStream = context.openFileInput("UserProfile.data")
            objectInputStream = ObjectInputStream(fileInputStream)
            // A missing file, an unreadable stream or a stored null all end here as a logged
            // exception and a null result.
            profile = objectInputStream.readObject() as UserProfile
        } catch (e: Exception) {
            Log.e(TAG,"readUserProfile -> " + e.javaClass.simpleName,e)
        }

        // Streams are closed after the read whether or not it worked, ignoring close failures.
        try {
            objectInputStream?.close()
        } catch (ignored: Exception) {
        }

        try {
            fileInputStream?.close()
        } catch (ignored: Exception) {
        }

        return profile
    }

    fun saveBookingList(bookings: List<HashMap<String, Any?>?>) {
        // Empty lists are not saved, so a file written here holds at least one entry.
        if (bookings.isEmpty()) return

        // Saves only when the first entry exists and has no "Type" key; a null first entry or one
        // with "Type" returns without writing.
        if (bookings[0]?.containsKey("Type") != false) {
            return
        }

        val context = this
        var outputStream: FileOutputStream? = null
        try {
            outputStream = context.openFileOutput("BookingListDateArray.data", Context.MODE_PRIVATE)
        } catch (e: FileNotFoundException) {
            Log.e(TAG,"saveBookingList -> FileNotFoundException",e)
        }

        var out: ObjectOutputStream? = null
        try {
            out = ObjectOutputStream(outputStream)
        } catch (e: IOException) {
            Log.e(TAG,"saveBookingList -> IOException",e)
        }

        try {
            // Stores the current time at index 0 and the list at index 1; the readers below rely
            // on this layout.
            checkNotNull(out).writeObject(arrayOf<Any?>(Calendar.getInstance(), bookings))
        } catch (e: IOException) {
            Log.e(TAG,"saveBookingList -> IOException",e)
        }

        try {
            out!!.close()
        } catch (e: IOException) {
            Log.e(TAG,"saveBookingList -> IOException",e)
        }
    }

    val savedObject: Array<Any?>?
        get() {
            val context = this
            var fileInputStream: FileInputStream? = null
            var objectInputStream: ObjectInputStream? = null
            var myObject: Array<Any?>? = null

            try {
                fileInputStream = context.openFileInput("BookingListDateArray.data")
                objectInputStream = ObjectInputStream(fileInputStream)

                // Any failure, including a missing file, is logged and yields null.
                myObject = objectInputStream.readObject() as Array<Any?>
            } catch (e: Exception) {
                Log.e(TAG,"BookingListDateArray -> " + e.javaClass.simpleName,e)
            }

            if (objectInputStream != null) {
                try {
                    objectInputStream.close()
                } catch (ignored: Exception) {

                }

            }

            if (fileInputStream != null) {
                try {
                    fileInputStream.close()
                } catch (ignored: Exception) {
                }

            }

            return myObject
        }

    fun deleteSavedObject() {
        this.deleteFile("BookingListDateArray.data")
    }

    fun getUpcomingBookingFromSavedList(): HashMap<String, Any?>? {
        // Each booking's end is DatumBis and ZeitBis joined by a space and parsed with the server
        // format; a booking is returned if that end is after now and FBAbweich is not "1".
        val cal = Calendar.getInstance()
        val dateFormat = Utilities.getServerDateTimeFormatter()
        val object_data = this.savedObject
        if (object_data == null) {
            return null
        }

        val bookingList =
            object_data[1] as MutableList<HashMap<String, Any?>>

        // A single booking is answered directly: future and not flagged returns it, otherwise
        // null. Only a ParseException falls through to the loop, which parses the same entry
        // again.
        if (bookingList.size == 1) {
            val booking = bookingList[0]
            try {
                val date = dateFormat!!.parse(
                    MapConverter.getString(booking, "DatumBis", "Content") + " " + MapConverter.getString(
                        booking,
                        "ZeitBis",
                        "Content"
                    )
                )
                if (date != null && date.after(cal.time)) {
                    if (booking["FBAbweich"] == "1") {
                        return null
                    }
                    return booking
                }
                return null
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        // Returns the first match in stored order, not the earliest end time.
        for (booking in bookingList) {
            try {
                val date = dateFormat!!.parse(
                    MapConverter.getString(booking, "DatumBis", "Content") + " " + MapConverter.getString(
                        booking,
                        "ZeitBis",
                        "Content"
                    )
                )

                if (date != null && date.after(cal.time) && booking["FBAbweich"] != "1") {
                    return booking
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }

        }

        return null
    }

    fun getBookingFromSavedList(buchID: Int): HashMap<String, Any?>? {
        val object_data = this.savedObject
        if (object_data == null) {
            return null
        }

        val list =
            object_data[1] as MutableList<HashMap<String, Any?>>
        for (booking in list) {
            // Compared as text: buchID 42 matches "42" but not "042".
            if (booking["BuchId"] == buchID.toString()) {
                return booking
            }
        }

        return null
    }

    fun updateBooking(booking: Buchung) {
        // Replaces only the first entry with the same buchid, then saves the whole list again,
        // which renews the save time and applies the save rules of saveBookingList.
        val reservations = ReservationList(this.savedObject)
        val bookingID = booking.buchid
        if (bookingID != null) {
            val size = reservations.size
            for (i in 0 until size) {
                if (bookingID == reservations.get(i).buchid) {
                    reservations.set(i, booking)
                    break
                }
            }
        }

        val bookingsHashMap = reservations.convertedToHashMap()
        this.saveBookingList(bookingsHashMap)
    }

    fun getFirstBookingInList(): HashMap<String, Any?>? {
        val object_data = this.savedObject
        if (object_data == null) {
            return null
        }

        val bookingList =
            object_data[1] as MutableList<HashMap<String, Any?>>

        // The saved list is not empty because saveBookingList skips empty lists.
        return bookingList[0]
    }

    fun getSavedBookingList(): List<HashMap<String, Any?>>? {
        val object_data = this.savedObject
        if (object_data == null) {
            return null
        }

        val bookingList =
            object_data[1] as MutableList<HashMap<String, Any?>>

        // An empty list read from the file is returned as null, like a missing file.
        return if (bookingList.isEmpty()) null else bookingList
    }

    fun getLastSavedDate(): Calendar? {
        val object_data = this.savedObject

        if (object_data != null) {
            // Time the list was last saved, taken from index 0.
            return object_data[0] as Calendar?
        }

        return null
    }

    fun shutApplicationDown(currentactivity: AppCompatActivity?) {

        // The stored "notification" flag is cleared so the notification stays off after the
        // process ends.
        NotificationService.stopFor(null)
        val preferences = getSharedPreferences("servicePrefs", Context.MODE_PRIVATE)
        val serviceEditor = preferences.edit()
        serviceEditor.putBoolean("notification", false)
        serviceEditor.apply()

        for (activity in runningActivities) {
            activity.finish()
        }
        try {
            // killProcess runs only if System.exit throws.
            System.exit(0)
        } catch (ex: Exception) {
            android.os.Process.killProcess(android.os.Process.myPid())
        }

    }

    fun deleteUserProfile() {
        this.deleteFile("UserProfile.data")
    }


    fun logout() {
        // Clears tokens, profile file, booking file and cache directory, then resets the region
        // profile state; the userProfile field in memory keeps its value.
        SecureStore.deleteAllMYCKeys()
        // Turns off file logging for the next initLog call; the current logger keeps its printers.
        SecureStore.writeESP("LOGGING", false)
        this.deleteUserProfile()
        this.deleteSavedObject()
        deleteCache(applicationContext)
        this.isRegistered = false
        this.madaProfile = null
        this.madaProfileRequestInFlight = false
        this.lastMadaProfileRequestAt = 0L
        // With madaProfile null this writes the placeholders: "MISSING_URL", rate "0" and empty
        // URLs.
        this.cacheMadaProfileUrls()
    }

    fun hasRunningInvite(): Boolean {
        val currentInvites = SecureStore.readESP("INVITELATER")
        // True when the INVITELATER entry holds any text at all.
        return !currentInvites.isEmpty()
    }

    fun saveInviteStatus(model: MYCStateNeuerFBModel?) {
        SecureStore.writeESP("INVITELATER", Gson().toJson(model))
    }

    fun initLog() {
        val config = LogConfiguration.Builder()
            .logLevel(
                if (ServerConfig.isLive()
                ) LogLevel.NONE
                else LogLevel.ALL
            )
            .tag("CLOG")
            .enableThreadInfo()
            .enableStackTrace(2)
            .disableBorder()
            .build()

        val androidPrinter = AndroidPrinter()

        // A file printer is added only when the LOGGING flag is set; files go to carsharing_log in
        // the cache dir, which deleteCache and logout remove.
        if (SecureStore.readESPb("LOGGING")) {
            val filePrinter = FilePrinter.Builder(
                File(cacheDir.absolutePath, "carsharing_log").path)
                .fileNameGenerator(
                    DateFileNameGenerator()
                )
                .backupStrategy(
                    FileSizeBackupStrategy2((1024 * 1024 * 4).toLong(), 20) // 4 MB
                )
                .cleanStrategy(FileLastModifiedCleanStrategy((1000 * 60 * 60 * 24 * 2).toLong()))
                .flattener(ClassicFlattener())
                .writer(object : SimpleWriter() {
                    // Starts every new log file with the app name and version
                    override fun onNewFileCreated(file: File) {
                        super.onNewFileCreated(file)
                        appendLog(getAppName() + " " + getVersion() + "\n")
                    }
                }).build()
            XLog.init(config, androidPrinter, filePrinter)
        } else {
            XLog.init(config)
        }
    }

    fun requestMadaProfile(force: Boolean = false) {
        val madaId = userProfile?.region?.madaId
        // Needs a non-empty region id from the user profile, the registered flag and no request in
        // flight; force does not skip these.
        if (madaId.isNullOrEmpty() || !isRegistered || madaProfileRequestInFlight) return

        val now = System.currentTimeMillis()
        // Example: sent at t = 0, a non-forced call at t = 30,000 ms is dropped, one at t = 60,000
        // ms is sent because the check is strictly less than.
        if (!force && now - lastMadaProfileRequestAt < MADA_PROFILE_MIN_INTERVAL) return

        madaProfileRequestInFlight = true
        // The time is recorded at sending, not on the answer, so a slow answer still counts
        // against the interval.
        lastMadaProfileRequestAt = now
        val request = BuzeRequest(this)
        request.madaprofilget(madaId)
        request.execute()
    }

    private fun cacheMadaProfileUrls() {
        val profile = madaProfile

        // The core-ktx edit block applies the changes asynchronously once the block ends; every
        // key is rewritten, with fallbacks when the profile or a URL is missing.
        getSharedPreferences("local_sh_prefs", Context.MODE_PRIVATE).edit {
            putString("PreviewTypeURL", profile?.bookingPreviewURL ?: "MISSING_URL")
            putString("BookingPreviewRateA", profile?.bookingPreviewRateA?.toString() ?: "0")
            putString("AppUrlVehicleDoc", profile?.getURLByKey(MadaProfilKeys.AppUrlVehicleDoc) ?: "")
            putString("AppUrlDmgView", profile?.getURLByKey(MadaProfilKeys.AppUrlDmgView) ?: "")
            putString("AppUrlDmgReport", profile?.getURLByKey(MadaProfilKeys.AppUrlDmgReport) ?: "")
            putString("AppUrlRoamBookView", profile?.getURLByKey(MadaProfilKeys.AppUrlRoamBookView) ?: "")
            putString("AppUrlCancellation", profile?.getURLByKey(MadaProfilKeys.AppUrlCancellation) ?: "")
            putString("AppUrlWebsite", profile?.getURLByKey(MadaProfilKeys.AppUrlWebsite) ?: "")
            putString("AppUrlTermsConds", profile?.getURLByKey(MadaProfilKeys.AppUrlTermsConds) ?: "")
            putString("AppUrlImprint", profile?.getURLByKey(MadaProfilKeys.AppUrlImprint) ?: "")
            putString("AppUrlPrivacy", profile?.getURLByKey(MadaProfilKeys.AppUrlPrivacy) ?: "")
            putString("AppUrlNewCustomer", profile?.getURLByKey(MadaProfilKeys.AppUrlNewCustomer) ?: "")
        }
    }

    companion object {
        /**
         * Minimum gap in milliseconds between non-forced region profile requests.
         */
        private const val MADA_PROFILE_MIN_INTERVAL = 60_000L

        var sInstance: CambioApplication? = null
        @JvmStatic
        fun getInstance(): CambioApplication {
            // Throws a NullPointerException until onCreate has set sInstance.
            return sInstance!!
        }

        /** getInstance() in the property form of the Kotlin callers. */
        val instance: CambioApplication
            /**
             * The JvmName keeps this getter from clashing on the JVM with the static getInstance()
             * method of the same name.
             */
            @JvmName("instanceOrThrow") get() = getInstance()


        @JvmStatic
        var madaId: String? = null
            get() {
                // Returns "0" when the instance, profile or region is missing, since the thrown
                // exception is caught; a region without madaId returns null.
                try {
                    return getInstance().userProfile!!.region!!.madaId
                } catch (e: Exception) {
                   return "0"
                }
            }


        @JvmStatic
        val currencySymbol: String
            get() = getInstance().getTranslatedString("currency_symbol")

        //Spracheinstellungen
        fun getStringByLocal(context: Context, id: Int, locale: String): String {
            // Works on a copy, so the context's own configuration and language stay unchanged.
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(Locale(locale))
            val localizedContext = context.createConfigurationContext(configuration)
            return localizedContext.resources.getString(id)
        }

        private val TAG: String = CambioApplication::class.java.name

        @JvmStatic
        fun supportsGoogleMaps(): Boolean {
            // Reads the flag that onCreate set from the package lookup.
            return getInstance().supportsGoogleMaps
        }


        /**
         * Deletes all cache directory files
         *
         * @param context instance
         */
        fun deleteCache(context: Context) {
            try {
                deleteDir(context.cacheDir)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Recursively deletes all cache files from given dir
         *
         * @param dir to be deleted
         * @return status
         */
        private fun deleteDir(dir: File?): Boolean {
            // Depth first: children are deleted before their directory, and the given directory
            // itself is deleted last. The first failure returns false and leaves the remaining
            // entries in place; a null or nonexistent path gives false.
            if (dir != null && dir.isDirectory) {
                val children = dir.list()
                if (children != null) {
                    for (child in children) {
                        val success = deleteDir(File(dir, child))
                        if (!success) {
                            return false
                        }
                    }
                }
                return dir.delete()
            } else
                return if (dir != null && dir.isFile) {
                    dir.delete()
                } else {
                    false
                }
        }

        /**
         * A private const in the companion becomes a private static field of the outer class,
         * where Java serialization looks for the version id.
         */
        private const val serialVersionUID = 6308535314558760632L
    }
}
