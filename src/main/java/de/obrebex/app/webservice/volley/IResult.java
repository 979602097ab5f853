/*
 * Callback contract receiving either a JSON response or a Volley error, tagged by request type.
 */
package de.obrebex.app.webservice.volley;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface IResult {
    public void notifySuccess(VolleyRequestType requestType, JSONObject response);
    public void notifyError(VolleyRequestType requestType, VolleyError error);

}
