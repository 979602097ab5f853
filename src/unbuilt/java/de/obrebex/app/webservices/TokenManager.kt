/*
 * Refreshes the stored login tokens with an OAuth refresh_token request, and can separately open
 * the MyCambio web view so the user logs in again. updateOrGetNewToken keeps the application's
 * current local profile in a field and sends the request through VolleyService. By default this
 * object receives the reply itself as IResult. notifySuccess then writes the parsed LoginResponse
 * into that same profile object and hands it back to the application.
 */
package de.obrebex.app.webservices

import android.content.Context
import android.content.Intent
import com.android.volley.VolleyError
import de.obrebex.app.CambioApplication
import de.obrebex.app.profile.newpersonalisation.LocalProfile
import de.obrebex.app.profile.newpersonalisation.loginservicemodels.LoginResponse
import de.obrebex.app.utility.LocaleHelper
import de.obrebex.app.webservices.volley.IResult
import de.obrebex.app.webservices.volley.VolleyRequestType
import de.obrebex.app.webservices.volley.VolleyService
import de.obrebex.app.webviews.mycambio.MyCambioWVActivity
import org.json.JSONObject
import java.util.HashMap

class TokenManager(val context: Context) : IResult {

    /**
     * Set by each updateOrGetNewToken call and read by notifySuccess; if a reply arrives before
     * any request, this is null and no LoginResponse is attached.
     */
    private var localProfile: LocalProfile? = null
    var enableLoginRedirect = false

    /**
     * Passing another IResult routes the reply there, so notifySuccess here never runs. Nothing is
     * sent when the application has no local profile.
     */
    fun updateOrGetNewToken(context: Context, resultCallback: IResult = this) {
        val volleyReq = VolleyService(resultCallback, context)
        localProfile = CambioApplication.getInstance().getLocalProfile()

        if (localProfile != null) {
            val params = HashMap<String, String>()
            params["client_id"] = "YOUR_CLIENT_ID"
            params["client_secret"] = "YOUR_CLIENT_SECRET"
            params["culture"] = LocaleHelper.getAcceptLanguage()

            // This means for updateOrgetNewToken we want only a refresh_token
            params["grant_type"] = "refresh_token"
            params["refresh_token"] = localProfile?.loginResponse?.refreshToken ?: ""

            volleyReq.stringRequest(VolleyRequestType.OAUTH, params)
        }

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity, such as the
     * application context.
     */
    fun openMyCambioLoginForNewToken(context: Context) {
        val intent = Intent(context, MyCambioWVActivity::class.java)
        val customUrl = CambioApplication.getInstance().userProfile?.aboutLink
        intent.putExtra("URL", customUrl)
        intent.putExtra("TBTYPE", true)
        intent.putExtra("AUTO_CLOSE_ENABLED", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Only OAUTH replies are handled: the whole LoginResponse is replaced from the JSON, then the
     * profile is stored back so the application sees the new tokens.
     */
    override fun notifySuccess(requestType: VolleyRequestType?, response: JSONObject) {
        if (requestType == VolleyRequestType.OAUTH) {
            localProfile?.loginResponse = LoginResponse(response)
            CambioApplication.getInstance().setLocalProfile(localProfile)
        }
    }

    override fun notifyError(requestType: VolleyRequestType?, error: VolleyError?) {
    }
}
