/*
 * Loads a booking preview page in a WebView, building its URL from the launching intent's extras
 * or from overrides in the "local_sh_prefs" preferences, then appending query parameters. onCreate
 * asks for location permissions first, which creates the PermissionHelper that the
 * WebChromeClient's geolocation prompt later dereferences. The WebViewClient puts an
 * Accept-Language value into each intercepted request's header map. Once a page on the same
 * scheme, host and port as previewUrl finishes loading, it writes the profile's access token into
 * that page's session storage. A JavaScript bridge named AndroidBridge closes the screen when the
 * page sends "showHomescreen".
 */
package de.obrebex.app.experimentalfeatures.bookingpreview

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import de.obrebex.app.CambioApplication
import de.obrebex.app.baseclasses.CambioActivity
import de.obrebex.app.databinding.ExperimentalBookingWebViewBinding
import de.obrebex.app.utility.LocaleHelper
import de.obrebex.app.utility.Utilities
import de.obrebex.app.utils.PermissionHelper
import de.obrebex.app.utils.WebAppInterface
import java.util.Locale

/**
 * Shows the experimental booking preview in a WebView, with location permission
 * handling for the page's geolocation requests.
 */
class ExperimentalBookingPreviewActivity : CambioActivity() {

    private lateinit var webView: WebView
    /**
     * Stays empty when the intent has no extras; isPreviewOrigin compares every finished page
     * against it, so it must be final before the first load.
     */
    private var previewUrl: String = ""
    /**
     * Created lazily by checkForLocationPermissions; the geolocation prompt uses it with !!,
     * relying on onCreate having called that method first.
     */
    private var permissionRequestLauncher: PermissionHelper? = null

    private lateinit var binding : ExperimentalBookingWebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ExperimentalBookingWebViewBinding.inflate(LayoutInflater.from(this@ExperimentalBookingPreviewActivity))
        setContentView(binding.root)

        // Runs early in onCreate so the permission launcher is registered in time; the empty
        // lambda means a grant triggers nothing further.
        checkForLocationPermissions { }

        setupToolbar(this)

        if (intent.extras != null) {
            val bundle = intent.extras!!
            // Calling toString on a null result gives the text "null", so a missing key still
            // produces a non-null string.
            val previewUrlFromBundle = bundle.getString("EXPERIMENTAL_PREVIEW_URL").toString()
            // Flags are stored as strings; only "1" turns an override on, and a missing key reads
            // as the default "0".
            val isPreviewUrlOverwriteActive = getSharedInfo("PreviewDebugOverwriteUrl") == "1"
            previewUrl = if (isPreviewUrlOverwriteActive) getSharedInfo("PreviewDebugOverwriteUrlValue","") else previewUrlFromBundle
            val isPreviewUrlParameterOverwriteActive  = getSharedInfo("PreviewDebugOverwriteUrlParameters") == "1"

            // The stored suffix is concatenated as-is in place of the built query, so it must
            // carry its own "?" or "&".
            if (isPreviewUrlParameterOverwriteActive) {
                val appendix = getSharedInfo("PreviewDebugOverwriteUrlParametersValue","")
                previewUrl = "$previewUrl$appendix"
            } else {
                // Starts with "?", so this assumes previewUrl has no query of its own.
                previewUrl += "?unitid=${CambioApplication.getInstance().unitId.toString()}" +
                        "&appid=2" +
                        "&version=6.2.9" +
                        "&userid=${CambioApplication.getInstance().userProfile.userId}"
            }
        }else Utilities.simpleInfoDialog(this, getTranslation("error"), getTranslation("error_msg"))

        webView = binding.webView
        val settings = webView.settings

        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.builtInZoomControls = true
        settings.displayZoomControls = false

        // Enable geolocation in the WebView
        settings.setGeolocationEnabled(true)

        settings.domStorageEnabled = true


        // Any message other than "showHomescreen" is ignored.
        webView.addJavascriptInterface(
            WebAppInterface(this) { message ->
            if (message == "showHomescreen") {
                finish()
            }
        }, "AndroidBridge")

        webView.webViewClient = object : WebViewClient() {
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                val currentLanguage = LocaleHelper.getLanguage()
                val currentRegion = Locale.getDefault().country
                // Example: language "de" and region "DE" give "de-DE"; an empty region gives just
                // "de".
                val acceptHeader = if (currentRegion.isNotEmpty()) "$currentLanguage-$currentRegion" else currentLanguage
                request?.requestHeaders?.put("Accept-Language", acceptHeader)

                return super.shouldInterceptRequest(view, request)
            }


            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Hand the access token to the page via session storage
                var mycProfile = CambioApplication.getInstance().mycProfile
                // The token is injected only when the finished page matches previewUrl's origin,
                // so pages reached by navigating elsewhere do not receive it.
                if (mycProfile != null && mycProfile.accessToken != null && isPreviewOrigin(url)) {
                    val js = """
                    window.sessionStorage.setItem('cc-accessToken', '${mycProfile.accessToken}');
                    """.trimIndent()

                    view?.evaluateJavascript(js, null)
                }
            }

            // Returning false makes the WebView load every navigation itself.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return false
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                val host = origin?.let { Uri.parse(it).host }
                // Unless debugStage() is true, a missing host or one outside the preview domain
                // closes the whole activity instead of just denying the request.
                if (!debugStage() && (host == null || !host.endsWith(".booking.preview.example", true))) {
                    finish()
                    return
                }
                if (permissionRequestLauncher!!.hasLocationPermissions()) {
                    // The third argument, false, means the decision is not retained, so the page
                    // is asked again on its next geolocation request.
                    callback?.invoke(origin, true, false) // allow
                } else {
                    callback?.invoke(origin, false, false)
                }
            }

        }

        val currentLanguage = LocaleHelper.getLanguage()
        val currentRegion = Locale.getDefault().country
        val acceptHeader = if (currentRegion.isNotEmpty()) "$currentLanguage-$currentRegion" else currentLanguage

        // Built the same way as in shouldInterceptRequest, so the first load carries the same
        // header.
        val headers = mapOf("Accept-Language" to acceptHeader)

        // Load the URL with headers
        webView.loadUrl(previewUrl, headers)
    }
    private fun checkForLocationPermissions(call: () -> Unit) {
        if (permissionRequestLauncher==null) permissionRequestLauncher = PermissionHelper(this@ExperimentalBookingPreviewActivity)
        permissionRequestLauncher?.registerRequestPermissionLauncher(
            onGranted = {
                call()
            },
            onDenied =  {
            }
        )

        // Requests only when permission is missing; the outcome reaches the callbacks registered
        // just above.
        if(!permissionRequestLauncher!!.hasLocationPermissions()) permissionRequestLauncher!!.requestLocationPermissions()
    }

    private fun isPreviewOrigin(url: String?): Boolean {
        if (url == null) return false
        val page = Uri.parse(url)
        val preview = Uri.parse(previewUrl)
        // An absent port parses as -1, so an explicit default port on only one of the two URLs
        // makes them differ.
        return page.host != null &&
                page.scheme.equals(preview.scheme, true) &&
                page.host.equals(preview.host, true) &&
                page.port == preview.port
    }

    private fun getSharedInfo(key:String, default : String = "0"):String {
        // Mode 0 is MODE_PRIVATE; a missing key returns the default.
        return getSharedPreferences("local_sh_prefs",0)?.getString(key,default)?:default
    }
}
