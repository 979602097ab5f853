/*
 * A WebView that, outside the layout editor, enables JavaScript, DOM storage and multiple windows,
 * exposes a script bridge as __cwCallbacks and installs its own chrome and page clients. On each
 * page start, for a registered user whose local profile has a token, it writes the relation ID
 * and, unless the state is "LOGIN", a refresh token and login source into the page's
 * sessionStorage. Written and read-back keys set the has* flags, which with visitedXTimes and the
 * shared needToRefresh decide whether the page reloads to pick up the values. Links to hosts
 * outside the listed sites open in a Custom Tab; mail, phone and ".pdf" links go to other apps.
 */
package de.obrebex.app.ui

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.ContextThemeWrapper
import android.webkit.ConsoleMessage
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.util.Pair

import com.elvishew.xlog.XLog

import de.obrebex.app.CambioApplication.Companion.getInstance
import de.obrebex.app.R
import de.obrebex.app.baseclasses.CambioActivity
import de.obrebex.app.model.MYCStateNeuerFBModel
import de.obrebex.app.profile.newpersonalisation.LocalProfile
import de.obrebex.app.webviews.mycambio.MyCambioWVActivity
import de.obrebex.app.webviews.mycambio.MyCambioWebInterface

import java.net.URI
import java.net.URISyntaxException

import org.apache.commons.text.StringEscapeUtils

class CambioWebview : WebView {

    private val mContext: Context
    var cwSendState: String? = ""
    /**
     * Incremented each time hasNecessaryMYCDataInSStore succeeds; writeMYCDataInSStore reloads
     * only while it is at most 2, so the reload, page start, write cycle stops after two reloads.
     */
    private var visitedXTimes: Int = 0

    /**
     * Setting stores the raw string, then tries to build an MYCStateNeuerFBModel and hand it to
     * the hosting MyCambioWVActivity; any exception there, including a failed cast in another
     * activity, is only logged and the string stays stored.
     */
    var sendState: String?
        get() = cwSendState
        set(sendStateFromBundle) {
            cwSendState = sendStateFromBundle
            try {
                val mycState = MYCStateNeuerFBModel(cwSendState)
                (mContext as MyCambioWVActivity).updateMYCState(mycState)
            } catch (e: Exception) {
                XLog.e(e.toString())
            }

        }
    var urlBeforeLeap: String? = null
        private set
    /**
     * Set to true by returnedDataFromSStore for the matching key.
     */
    var hasRefTkn: Boolean = false
    var hasAccTkn: Boolean = false
    var hasLogSrc: Boolean = false
    var hasRelId: Boolean = false
    /**
     * "LOGIN" keeps onPageStarted from writing tokens into sessionStorage.
     */
    private var state: String = ""
    private var lp: LocalProfile? = null
    private var appUsrRelID: String? = null
    private var isADownloadLink: Boolean = false

    /**
     * Called from the bridge through post, so it runs on the UI thread rather than the bridge's
     * background thread.
     */
    var onLoginSuccess: (() -> Unit)? = null


    /**
     * Default constructor for [WebView].
     *
     * @param context the [Context]
     */
    constructor(context: Context) : super(context) {
        mContext = context
        initView(context)
    }

    /**
     * Constructor for [WebView] used to inflate it as an XML layout element.
     *
     * @param context the [Context]
     * @param attrs   the XML attrs defined for this view in the XML layout
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        initView(context)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initView(context: Context) {

        tag = "WebView"

        // In the layout editor preview no profile is read and no WebView setup happens.
        if (!this.isInEditMode) {
            refreshLocalProfile(context)
            if (getInstance().isRegistered) {
                val userProfile = getInstance().userProfile
                appUsrRelID = userProfile?.relationId
            }

            this.settings.javaScriptEnabled = true
            this.addJavascriptInterface(MyCambioWebInterface(context, this) {
                post {
                    onLoginSuccess?.invoke()
                }
            }, "__cwCallbacks")
            this.settings.useWideViewPort = true
            this.settings.loadWithOverviewMode = true
            // allow storage support for local store for cambio website
            this.settings.domStorageEnabled = true
            // With this on, links that open a new window reach CambioChromeClient.onCreateWindow.
            this.settings.setSupportMultipleWindows(true)

            setWebContentsDebuggingEnabled((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)

            webChromeClient = CambioChromeClient()
            webViewClient = CambioWebViewClient()
        }
    }


    /**
     * The key and value are pasted into the script as they are; a null value is stored as the text
     * null.
     */
    fun writeSessionStorageJS(storeageKey: String?, value: String?) {
        this.evaluateJavascript("""sessionStorage.setItem('$storeageKey','$value');""", null)
    }

    fun clearSessionStorageJS() {
        this.evaluateJavascript("sessionStorage.clear()", null)
    }

    /**
     * All pairs go out in one script and flags are set right away; a null key throws, and a null
     * value is stored as the text null but sets no flag. Example: ("cc-loginSource", "extern")
     * yields sessionStorage.setItem('cc-loginSource','extern'); and sets hasLogSrc.
     */
    fun writeListInSessionStorage(values: List<Pair<String, String>>) {
        XLog.d("WebView write in SessionStorage:\n%s", values)

        val sb = StringBuilder()
        for (pair in values) {
            sb.append("sessionStorage.setItem('${pair.first!!}','${pair.second}');")
            // The storage holds the value once the script runs, before any later read answers.
            returnedDataFromSStore(pair.first!!, pair.second)
        }
        this.evaluateJavascript(sb.toString(), null)
    }

    fun readSessionStorageJS(storageKey: String) {
        // The callback runs later with a JSON-encoded result; a missing key gives "null" and is
        // ignored, otherwise unescaping and stripping the outer quotes turns "abc" (quotes
        // included) into abc.
        this.evaluateJavascript("""(function() { return sessionStorage.getItem('$storageKey'); })();""") { s ->
            if (s == null || s == "" || s == "null") {
                XLog.d("$storageKey: NO DATA")
                return@evaluateJavascript
            }

            val str = StringEscapeUtils.unescapeJson(s)
            val resultMsg = str.substring(1, str.length - 1)
            returnedDataFromSStore(storageKey, resultMsg)
        }
    }

    /**
     * @param storageKey identifier for stored value in sessionStorage
     * @param data       stored value for storageKey
     */
    fun returnedDataFromSStore(storageKey: String, data: String?) {
        XLog.d("WebView read from SessionStorage:\nKey:\t%s\tValue:%s", storageKey, data)
        if (data == null) {
            return
        }

        when (storageKey) {
            "cc-accessToken" -> hasAccTkn = true
            "cc-refreshToken" -> hasRefTkn = true
            "cc-loginSource" -> hasLogSrc = true
            "cc-relationID" -> hasRelId = true
        }
    }

    /**
     * Reads started here finish asynchronously, so the result uses only flags already set. The
     * refresh token is read but not required; success also sets needToRefresh and counts a visit.
     */
    private fun hasNecessaryMYCDataInSStore(): Boolean {
        if (!hasRefTkn) {
            readSessionStorageJS("cc-refreshToken")
        }
        if (!hasRelId) {
            readSessionStorageJS("cc-relationID")
        }
        if (!hasLogSrc) {
            readSessionStorageJS("cc-loginSource")
        }
        val isAvailable = hasRelId && hasLogSrc
        if (isAvailable) {
            needToRefresh = true
            visitedXTimes++
        }
        return isAvailable
    }

    fun setADownloadLink(isADownloadLink: Boolean) {
        this.isADownloadLink = isADownloadLink
    }

    fun setState(state: String) {
        this.state = state
    }

    private class CambioChromeClient : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            Log.d(TAG, String.format("%s @ %d: %s", consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId()))
            Log.d("CambioWebView", consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId())
            return true
        }

        override fun onProgressChanged(webView: WebView?, newProgress: Int) {}

        /**
         * Without a URL no window is created; PDF-format links load in this view, others open in a
         * Custom Tab and return false, so WebView creates no new window.
         */
        override fun onCreateWindow(webView: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
            val result = webView.handler.obtainMessage()
            webView.requestFocusNodeHref(result)
            val url = result.data.getString("url") ?: return false
            if (url != null && url.contains("format=PDF")) {
                webView.loadUrl(url)
                return true
            }

            val builder = CustomTabsIntent.Builder()
            builder.setShowTitle(true)
            val customTabsIntent = builder.build()
            customTabsIntent.intent.data = Uri.parse(url)
            webView.context.startActivity(customTabsIntent.intent)
            return false
        }
    }

    private fun refreshLocalProfile(context: Context) {
        if (lp == null && getInstance().isRegistered)
            lp = getInstance().getLocalProfile()
    }

    /**
     * Inner so it can use the outer view's profile, state and flags.
     */
    private inner class CambioWebViewClient : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            XLog.d(url)

            // Only a registered user whose profile has a token gets session data written.
            if (getInstance().isRegistered && lp != null && lp!!.hasToken()) {
                writeSessionStorageJS("cc-relationID", appUsrRelID)

                if (lp == null) {
                    refreshLocalProfile(context)
                }

                if (state != "LOGIN") writeMYCDataInSStore()
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            try {
                val uri = URI(url)
                val host = uri.host
                // Our sites are named by the label right before the top-level domain.
                val site = host?.split('.')?.let { it.getOrNull(it.size - 2) }
                if (host == null || site in listOf("cambio", "carloh", "stadtteilauto")) {
                    // this is our webpage or a link without host
                } else {
                    val builder = CustomTabsIntent.Builder()
                    builder.setShowTitle(true)
                    val customTabsIntent = builder.build()
                    customTabsIntent.intent.data = Uri.parse(url)
                    view.context.startActivity(customTabsIntent.intent)
                    return true
                }
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            }

            if (url.startsWith("mailto:")) { // if mail
                val sendMailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                view.context.startActivity(sendMailIntent)
                return true
            }

            if (url.startsWith("tel:")){ // if call
                val callIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                view.context.startActivity(callIntent)
                return true
            }
            // Every branch returns true; non-PDF URLs are loaded by an explicit loadUrl instead.
            if (url.endsWith(".pdf")) {
                val pdfUri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW)// open pdf externally
                intent.setDataAndType(pdfUri, "application/pdf")
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                mContext.startActivity(intent)
            } else {
                view.loadUrl(url)
            }

            return true
        }

        /**
         * A refresh token in the login response writes it with the profile's relation ID; a
         * missing response or token clears sessionStorage instead, and a null profile does
         * neither. The login source "extern" is written in every case.
         */
        fun writeMYCDataInSStore() {
            val valuesToWrite = ArrayList<Pair<String, String>>()

            if (lp != null)
                if (lp!!.loginResponse != null && lp!!.loginResponse.refreshToken != null) {
                    val refPair = Pair("cc-refreshToken", lp!!.loginResponse.refreshToken)
                    val relPair = Pair("cc-relationID", lp!!.userProfile.relationId)
                    valuesToWrite.add(refPair)
                    valuesToWrite.add(relPair)
                } else {
                    clearSessionStorageJS()
                }

            valuesToWrite.add(Pair("cc-loginSource", "extern"))

            writeListInSessionStorage(valuesToWrite)

            // reload starts a new page, so onPageStarted calls this method again; only
            // visitedXTimes ends that loop. For a download link needToRefresh stays true.
            if (hasNecessaryMYCDataInSStore() && needToRefresh && visitedXTimes <= 2) {
                if (!isADownloadLink) {
                    reload()
                    needToRefresh = false
                }
            }
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            XLog.e(failingUrl, errorCode, description)
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            XLog.e("onReceivedHttpError Code: " + errorResponse.statusCode)
            // Forwards to the four-argument onReceivedError, which only logs.
            onReceivedError(view, errorResponse.statusCode, errorResponse.reasonPhrase, request.url.toString())
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError?) {
            // The dialog can only be left by Cancel, which cancels the load and finishes the
            // hosting CambioActivity.
            val builder = AlertDialog.Builder(ContextThemeWrapper(view.context, R.style.RateDialogStyle))
            builder.setMessage("onReceivedSslError")
            builder.setCancelable(false)
            builder.setNegativeButton("Cancel") { dialog, which ->
                handler.cancel()
                (mContext as CambioActivity).finish()
            }
            builder.create().show()
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            // nothing at this point.
        }
    }

    companion object {
        private val TAG = "CambioWebview"
        /**
         * Lives in the companion object, so one flag is shared by every CambioWebview instance.
         */
        var needToRefresh: Boolean = false
    }
}
