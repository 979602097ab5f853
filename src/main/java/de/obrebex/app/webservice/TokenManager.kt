/*
 * Refreshes the stored OAuth login by sending a refresh_token grant through VolleyService and
 * writing the parsed response back into the application's local profile. updateOrGetNewToken loads
 * the profile, builds the form parameters and sends an OAUTH request. By default the manager
 * receives the result itself, and notifySuccess stores it on the profile loaded by the latest
 * update call. openMyCambioLoginForNewToken opens a web login instead, and errors are ignored.
 */
package de.obrebex.app.webservice

import android.content.Context
import android.content.Intent
import com.android.volley.VolleyError
import de.obrebex.app.CambioApplication
import de.obrebex.app.profile.newpersonalisation.LocalProfile
import de.obrebex.app.profile.newpersonalisation.loginservicemodels.LoginResponse
import de.obrebex.app.utility.LocaleHelper
import de.obrebex.app.webservice.volley.IResult
import de.obrebex.app.webservice.volley.VolleyRequestType
import de.obrebex.app.webservice.volley.VolleyService
import de.obrebex.app.webviews.mycambio.MyCambioWVActivity
import org.json.JSONObject

class TokenManager(val context: Context): IResult {
    var enableLoginRedirect = false

    /**
     * Set in updateOrGetNewToken and read in notifySuccess, so a response is written to the
     * profile that the latest update call loaded.
     */
    private var localProfile: LocalProfile? = null

    /**
     * Funktion die das Token aktualisiert
     * @param context Context der UI adapters
     * @param resultCallback Interface für callbacks
     */
    fun updateOrGetNewToken(context: Context, resultCallback: IResult = this) {
        val volleyService = VolleyService(resultCallback, context)
        localProfile = CambioApplication.instance.getLocalProfile()
        // Without a local profile no request is sent, so neither callback fires.
        localProfile?.let {
            val params = HashMap<String, String>()
            params["client_id"] = "CLIENT_ID_PLACEHOLDER"
            params["client_secret"] = "CLIENT_SECRET_PLACEHOLDER"
            params["culture"] = LocaleHelper.getAcceptLanguage()
            params["grant_type"] = "refresh_token"
            // A profile without login data still sends the request, with an empty refresh token.
            params["refresh_token"] = it.loginResponse?.refreshToken ?: ""
            volleyService.stringRequest(VolleyRequestType.OAUTH, params)
        }
    }

    /**
     * Öffnet die MyCambio WebView, falls das Token nicht automatisch aktualisiert werden kann
     * @param context Context der UI adapters
     */
    fun openMyCambioLoginForNewToken(context: Context) {
        val myCambioIntent = Intent(context, MyCambioWVActivity::class.java)
        myCambioIntent.putExtra("URL", CambioApplication.instance.userProfile?.aboutLink)
        myCambioIntent.putExtra("TBTYPE", true)
        myCambioIntent.putExtra("AUTO_CLOSE_ENABLED", true)
        // Needed because the passed context may not be an Activity, and Android requires this flag
        // to start an activity from such a context.
        myCambioIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // Öffnen in neuem task
        context.startActivity(myCambioIntent)
    }

    override fun notifySuccess(requestType: VolleyRequestType?, response: JSONObject?) {
        // Results for any other request type are ignored here.
        if (requestType === VolleyRequestType.OAUTH) {
            val loginResponse = LoginResponse(response)
            localProfile?.loginResponse = loginResponse
            CambioApplication.instance.setLocalProfile(localProfile)
        }
    }

    override fun notifyError(requestType: VolleyRequestType?, error: VolleyError?) {
    }
}
