package de.obrebex.app.webviews.bookingpreview

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import de.obrebex.app.CambioApplication
import de.obrebex.app.baseclasses.CambioActivity
import de.obrebex.app.databinding.ExperimentalBookingWebViewBinding
import de.obrebex.app.utility.LocaleHelper
import de.obrebex.app.utility.Utilities
import de.obrebex.app.utils.PermissionHelper
import de.obrebex.app.utils.WebAppInterface
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ExperimentalBookingPreviewActivity : CambioActivity() {
    private lateinit var binding: ExperimentalBookingWebViewBinding
    private lateinit var webView: WebView
    private lateinit var permissionRequestLauncher: PermissionHelper
    private var previewUrl: String = ""

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ExperimentalBookingWebViewBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // Asks for location in onCreate, where the launcher registration has to happen before the
        // activity starts. Nothing waits for the answer.
        checkForLocationPermissions {}

        setupToolbar(this)

        // Lade vorab übergebene URL
        if (intent.extras != null) {
            // Intern kann festgelegt werden, ob die Preview Seite in welchem Umfeld laufen soll
            val isUrlOverwriteActive = getSharedInfo("PreviewDebugOverwriteUrl", "0") == "1"
            // A shared info value of "1" replaces the intent URL with a stored one. The parameters
            // are overridden the same way below.
            val baseUrl =
                if (isUrlOverwriteActive)
                    getSharedInfo("PreviewDebugOverwriteUrlValue", "")
                else
                    intent.extras!!.getString("EXPERIMENTAL_PREVIEW_URL").toString()

            val isParametersOverwriteActive = getSharedInfo("PreviewDebugOverwriteUrlParameters", "0") == "1"
            val urlParams =
                if (isParametersOverwriteActive)
                    getSharedInfo("PreviewDebugOverwriteUrlParametersValue", "")
                else
                    "?unitid=" + CambioApplication.instance.unitId + "&appid=2&version=6.3.9" + "&userid=" + CambioApplication.instance.userProfile?.userId

            // baseUrl is used verbatim, so it must carry no query of its own, because the default
            // parameters begin with '?'.
            previewUrl = "$baseUrl$urlParams"
        } else {
            // previewUrl stays empty here, and setup still continues.
            Utilities.simpleInfoDialog(
                this,
                getTranslation("error"),
                getTranslation("error_msg")
            )
        }

        webView = binding.webView

        val webSettings = webView.settings
            webSettings.javaScriptEnabled = true
            webSettings.domStorageEnabled = true
            webSettings.loadWithOverviewMode = true
            webSettings.useWideViewPort = true
            webSettings.builtInZoomControls = true
            webSettings.displayZoomControls = false

            //Enable geolocation
            webSettings.setGeolocationEnabled(true)
            webSettings.domStorageEnabled = true

            // Add JavaScript Interface
            // JavaScript Interface, um von Webbrowser Funktionen von der App aufzurufen
            val webAppInterface = WebAppInterface(this) { message ->
                if (message == "showHomescreen")
                    finish()
            }
        webView.addJavascriptInterface(webAppInterface, "AndroidBridge")

        // Any WebViewClient keeps link navigation inside this WebView instead of handing it to a
        // browser.
        webView.webViewClient = object : WebViewClient() {}

        webView.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                // Sicherstellen, dass die URL nur unter den Erlaubten läuft (bei debug werden auch development / staging evtl. genutzt)
                val partnerHostSuffix =
                    ".booking.carshare.example"
                // The host must end with the partner domain, ignoring case. A null origin fails
                // the check. In debug stages every origin passes.
                if (!debugStage()) {
                    val host = origin?.let { Uri.parse(it).host }
                    if (host == null || !host.endsWith(partnerHostSuffix, ignoreCase = true)) {
                        // Closes the whole activity, and the geolocation callback is never
                        // answered.
                        finish() // Andere URLs sollen die App nicht verwenden dürfen...
                        return
                    }
                }

                // Auf Berechtigungen prüfen
                if (permissionRequestLauncher.hasLocationPermissions()) {
                    // Grants without retaining the decision. Without app permission the page's
                    // request is denied.
                    callback?.invoke(origin, true, false)
                } else {
                    callback?.invoke(origin, false, false)
                }
            }
        }

        // Verwende OnBackPressedDispatcher für die WebView
        val callback = object : OnBackPressedCallback(true) { // true = diese Callback ist anfangs aktiv
            override fun handleOnBackPressed() {
                // Backbutton Verhalten
                if (webView.canGoBack())
                    webView.goBack()
                else
                    finish()
            }
        }
        onBackPressedDispatcher.addCallback(this, callback)

        // Headerstruktur:
        val language = LocaleHelper.getLanguage()
        val country = Locale.getDefault().country
        // Language "de" with country "DE" gives "de-DE". An empty country gives just "de".
        val headers = hashMapOf(
            "Accept-Language" to if (country.isNotEmpty()) "$language-$country" else "$language"
        )

        // ==================== TEST MODUS ====================
        val isTestMode = getSharedInfo("PreviewTokenTest") == "1"

        // Test mode shows the bundled page instead of previewUrl. The return keeps the loadUrl
        // below from running.
        if (isTestMode) {
            // Prüfe wann der Background Task zuletzt gelaufen ist
            val prefs = getSharedPreferences("TaskPrefs", Context.MODE_PRIVATE)
            // 0 means no run time was ever stored.
            val lastRun = prefs.getLong("last_checked_TokenManagerTask", 0)

            // Konvertiere Timestamp in lesbare Form
            val taskInfo = if (lastRun > 0) {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(lastRun))
            } else {
                "Bisher nicht automatisch refreshed"
            }

            // Lade Test-Seite und ersetze Platzhalter mit echtem Timestamp
            val htmlContent = InputStreamReader(assets.open("token_test.html"), Charsets.UTF_8).buffered().use { reader ->
                reader.readText()
            }.replace("TIMESTAMP_PLACEHOLDER", taskInfo)

            webView.loadDataWithBaseURL("https://localhost", htmlContent, "text/html", "UTF-8", null)
            return
        }
        // ==================== ENDE TEST MODUS ====================

        // Standard: Lade eine Kunden URL für Buchungen mit URL-Parametern
        webView.loadUrl(previewUrl, headers)
    }

    private fun checkForLocationPermissions(onFinished: () -> Unit) {
        // Creates the helper only once.
        if (!this::permissionRequestLauncher.isInitialized)
            permissionRequestLauncher = PermissionHelper(this)

        // Registriere den ActivityResultLauncher für den Berechtigungsdialog
        permissionRequestLauncher.registerRequestPermissionLauncher(onPermissionsGranted = {
            onFinished()
        }, onPermissionsDenied = {
            // Berechtigung verweigert, trotzdem dem Flow folgen
        })

        // Überprüfe und fordere Standortberechtigung an
        if (!permissionRequestLauncher.hasLocationPermissions())
            // Requests only when not yet granted. onFinished runs only on grant, and denial just
            // continues.
            permissionRequestLauncher.requestLocationPermissions()
    }
}
