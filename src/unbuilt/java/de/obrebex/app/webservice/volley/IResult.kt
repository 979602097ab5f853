/*
 * Callback pair through which a request reports its outcome, tagged with its request type.
 */
package de.obrebex.app.webservice.volley

import com.android.volley.VolleyError
import org.json.JSONObject

interface IResult {
    fun notifySuccess(requestType: VolleyRequestType?, response: JSONObject?)
    fun notifyError(requestType: VolleyRequestType?, error: VolleyError?)
}
