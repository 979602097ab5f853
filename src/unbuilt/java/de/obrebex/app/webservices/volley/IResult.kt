/*
 * Callback for Volley replies, tagged by request type: parsed JSON on success, a VolleyError
 * otherwise.
 */
package de.obrebex.app.webservices.volley

import com.android.volley.VolleyError
import org.json.JSONObject

interface IResult {
    fun notifySuccess(requestType: VolleyRequestType?, response: JSONObject)
    fun notifyError(requestType: VolleyRequestType?, error: VolleyError?)
}
