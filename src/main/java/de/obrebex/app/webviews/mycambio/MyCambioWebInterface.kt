/*
 * Provides the methods a page calls through the injected JavaScript object. The constructor keeps
 * the given web view either as a CambioWebview or as a WalkupWebView, and each method forwards to
 * the matching one. Walkup alternatives are kept in this object, and setting them triggers a page
 * refresh through callRefresh. Relation changes update the CambioWebview state; "LOGIN" and "MYC"
 * also store access and refresh tokens in the local profile.
 */
package de.obrebex.app.webviews.mycambio

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.elvishew.xlog.XLog

import de.obrebex.app.CambioApplication
import de.obrebex.app.configuration.Constants
import de.obrebex.app.configuration.MYCProfile
import de.obrebex.app.model.fleet.DtoEnvironment
import de.obrebex.app.profile.PersonalizationWVActivity
import de.obrebex.app.profile.newpersonalisation.loginservicemodels.LoginResponse
import de.obrebex.app.ui.CambioWebview
import de.obrebex.app.ui.WalkupWebView
import de.obrebex.app.utility.Utilities

import org.json.JSONObject

/**
 * onLoginSuccess runs only after a "MYC" relation change has stored its tokens.
 */
class MyCambioWebInterface(private val mContext: Context, webview: WebView?, private val onLoginSuccess: (() -> Unit)?) {

    private var cWebView: CambioWebview? = null
    private var wWebView: WalkupWebView? = null

    var walkupalts: String? = null

    /**
     * At most one field is set; a plain WebView or null leaves both null, and methods that unwrap
     * the field with !! then throw.
     */
    init {
        if (webview is CambioWebview)
            cWebView = webview
        else if (webview is WalkupWebView)
            wWebView = webview
    }


    @JavascriptInterface
    fun getWalkupAlternatives(): String?{
        return walkupalts
    }

    /**
     * Stores the value before refreshing, so the page reads the new alternatives through
     * getWalkupAlternatives.
     */
    @JavascriptInterface
    fun setWalkupAlternatives(alternatives: String?){
        walkupalts = alternatives
        callRefresh()
    }

    /**
     * Serializes a newly created DtoEnvironment to JSON on every call.
     */
    @JavascriptInterface
    fun getEnvironment() : String {

        return Utilities.toJson(DtoEnvironment())

    }

    @JavascriptInterface
    fun setPosition(pos: String?) {
        XLog.d(pos)

        wWebView!!.handleSelectedPosition(pos)
    }

    @JavascriptInterface
    fun selectAlternative(selectedAlternative: String?){
        XLog.d(selectedAlternative)

        wWebView!!.handleSelectedVehicle(selectedAlternative)

    }

    @JavascriptInterface
    fun sendState(stateMsg: String?) {

        XLog.d(stateMsg)
        cWebView!!.sendState = stateMsg

    }

    /**
     * stateObj must be valid JSON, or JSONObject throws before the state is set. setState runs for
     * every value, but only "LOGIN" and "MYC" do more.
     */
    @JavascriptInterface
    @Throws(Exception::class)
    fun relationChanged(stateChange: String, stateObj: String) {

        val application = CambioApplication.getInstance()
        val mycStateObj = JSONObject(stateObj)

        cWebView!!.setState(stateChange)

        when (stateChange) {
            "LOGIN" -> {
                val mycProfile = MYCProfile(mycStateObj)
                val lp = application.getLocalProfile()
                // Reuses any existing login response and creates one only when absent, so only the
                // two tokens are replaced.
                var loginResponse = lp.loginResponse
                if (loginResponse == null) {
                    loginResponse = LoginResponse()
                }
                loginResponse.accessToken = mycProfile.accessToken
                loginResponse.refreshToken = mycProfile.refreshToken
                lp.loginResponse = loginResponse
                application.setLocalProfile(lp)


                application.mycProfile = mycProfile

                // For an unregistered user, the context must be a PersonalizationWVActivity;
                // otherwise the cast throws ClassCastException.
                if (!application.isRegistered) {
                    (mContext as PersonalizationWVActivity).logIn()
                }
            }
            "MYC" -> {
                // The profile is updated first; getString then throws JSONException if either
                // token key is missing, and in that case the tokens and onLoginSuccess are
                // skipped.
                application.updateMYCProfile(stateObj)

                val tokenJSONObj = JSONObject(stateObj)
                val access_token = tokenJSONObj.getString(Constants.jAccess_tkn)
                val refresh_token = tokenJSONObj.getString(Constants.jRefresh_tkn)
                val lp = application.getLocalProfile()
                var loginResponse = lp.loginResponse
                if (loginResponse == null) {
                    loginResponse = LoginResponse()
                }
                loginResponse.accessToken = access_token
                loginResponse.refreshToken = refresh_token
                lp.loginResponse = loginResponse
                application.setLocalProfile(lp)

                onLoginSuccess?.invoke()
            }
        }
    }

    /**
     * post moves the call from the JavaScript bridge thread onto the view's UI thread, which
     * evaluateJavascript requires.
     */
    fun callRefresh(){
        wWebView!!.post { wWebView?.evaluateJavascript("__cwCallbacks.refresh()", null) }
    }

}
