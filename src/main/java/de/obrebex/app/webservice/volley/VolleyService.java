/*
 * Builds Volley HTTP requests against a login service, adds each one to the application
 * singleton's shared request queue and reports the outcome to the one IResult callback given at
 * construction. Endpoint URLs come from getLoginRequestURL, which appends a path for each
 * VolleyRequestType to the configured base URL; getDataVolleyMYC alone takes a caller-supplied
 * URL. Each public method returns as soon as the request is queued, so results arrive later
 * through notifySuccess or notifyError, tagged with the request type the caller passed in.
 * String-based requests parse their body into a JSONObject before the callback sees it, while JSON
 * requests hand Volley's parsed object straight through.
 */
package de.obrebex.app.webservice.volley;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.elvishew.xlog.XLog;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.configuration.ServerConfig;
import de.obrebex.app.profile.newpersonalisation.LocalProfile;
import de.obrebex.app.utility.LocaleHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyService {

    /**
     * Receiver of results; the JSON-request methods check it for null before calling it, so a
     * service built without a callback still sends those requests.
     */
    IResult mResultCallback;
    Context mContext;
    private String TAG = "VolleyService";

    public VolleyService(IResult resultCallback, Context context) {
        mResultCallback = resultCallback;
        mContext = context;
    }

    /**
     * Sends a form-encoded POST: Volley encodes the postValues map as key=value pairs joined by
     * '&' for the body, and the response string must be a JSON object to reach notifySuccess.
     */
    public void stringRequest(final VolleyRequestType requestType, final Map<String, String> postValues) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getLoginRequestURL(requestType),
                response -> {
                    try {
                        // A body that is not valid JSON throws here; the exception is only logged,
                        // so neither callback fires for that request.
                        mResultCallback.notifySuccess(requestType, new JSONObject(response));
                    } catch (JSONException e) {
                        XLog.e("Exception:\n%s",e);
                        e.printStackTrace();
                    }
                }, error -> {
            error.printStackTrace();
            mResultCallback.notifyError(requestType, error);

        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
            @Override
            protected Map<String, String> getParams() {
                return postValues;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A new map is built on each call, carrying only the Accept-Language value from
                // LocaleHelper; no authorization header is sent.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept-Language",LocaleHelper.getAcceptLanguage());
                return headers;
            }

        };
        // Queued, not executed: the method returns at once and the callbacks run when the queue
        // delivers a result.
        CambioApplication.getInstance().addToRequestQueue(stringRequest);
    }



    /**
     * Posts sendObj as a JSON body; Volley parses the reply into a JSONObject, so a reply that is
     * not a JSON object reaches notifyError as a parse error.
     */
    public void postDataVolley(final VolleyRequestType requestType, JSONObject sendObj ) {
        try {

            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST ,
                    getLoginRequestURL(requestType), sendObj, response -> {
                        if (mResultCallback != null) {
                            mResultCallback.notifySuccess(requestType, response);
                        }
                    }, error -> {
                if (mResultCallback != null) {
                    mResultCallback.notifyError(requestType, error);
                }
            });
            CambioApplication.getInstance().addToRequestQueue(jsonRequest);
        } catch (Exception e) {
            XLog.e("Exception:\n"+e);
            Log.e(TAG, String.valueOf(e));
        }
    }



    /**
     * Overload without a detail id, so the URL depends on the request type alone.
     */
    public void getDataVolley(final VolleyRequestType requestType, final Map<String, String> headers) {
        getDataVolley(requestType,headers,null);
    }

    /**
     * Sends a GET with no body; detailsID matters only for GETRELATION, e.g. "42" gives base +
     * "login/self/relation/42", while a null id falls back to the one-argument lookup, which
     * passes an empty string and leaves a trailing slash.
     */
    public void getDataVolley(final VolleyRequestType requestType, final Map<String, String> headers, String detailsID) {
        try {
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET ,
                    detailsID==null?getLoginRequestURL(requestType):getLoginRequestURL(requestType,detailsID), null,
                    response -> {
                        if (mResultCallback != null) {
                            mResultCallback.notifySuccess(requestType, response);
                        }
                    }, error -> {
                if (mResultCallback != null) {
                    mResultCallback.notifyError(requestType, error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError
                {
                    // A null map falls back to Volley's default headers, which are empty; a
                    // non-null map is sent as given, so callers must put any auth header in it
                    // themselves.
                    return headers == null ? super.getHeaders() : headers;
                }
            };
            CambioApplication.getInstance().addToRequestQueue(jsonRequest);
        } catch (Exception e) {
            XLog.e("Exception:\n%s",e);
            Log.e(TAG, String.valueOf(e));
        }
    }




    /**
     * Sends a form-encoded PUT whose only field is relationID, e.g. 7 becomes relationID=7, with
     * the caller's headers or Volley's empty defaults when header is null.
     */
    public void putDataVolleyXForm(final VolleyRequestType requestType, final Map<String, String> header, int relationID) {
        try {
            StringRequest putRequest = new StringRequest(Request.Method.PUT, getLoginRequestURL(requestType), response -> {
                        // response
                        if (mResultCallback != null) {
                            try {
                                // As in stringRequest, a reply that is not a JSON object is logged
                                // and produces no callback; with a null callback the body is not
                                // parsed at all.
                                mResultCallback.notifySuccess(requestType, new JSONObject(response));
                            } catch (JSONException e) {
                                XLog.e("Exception:\n%s",e);
                                e.printStackTrace();
                            }
                        }
                    },
                    error -> {
                        error.printStackTrace();
                        mResultCallback.notifyError(requestType, error);
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("relationID",String.valueOf(relationID));
                    return params;
                }
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError
                {
                    return header == null ? super.getHeaders() : header;
                }
                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }
            };

            CambioApplication.getInstance().addToRequestQueue(putRequest);
        } catch (Exception e) {
            XLog.e("Exception:\n%s",e);
            Log.e(TAG, String.valueOf(e));
        }
    }

    /**
     * GETs a caller-given URL without going through getLoginRequestURL, and builds its headers
     * from the local profile when Volley asks for them, not when the request is created.
     */
    public void getDataVolleyMYC(final VolleyRequestType requestType, String url, LocalProfile lp) {
        try {
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET , url
                    , null,
                    response -> {
                        if (mResultCallback != null) {
                            mResultCallback.notifySuccess(requestType, response);
                        }
                    }, error -> {
                if (mResultCallback != null) {
                    mResultCallback.notifyError(requestType, error);
                }
            })
            {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError
                {
                    // Without a profile the request goes out with Volley's empty default headers.
                    if(lp==null)return super.getHeaders();
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept","application/json");
                    // The language comes from lp's user profile and the token from its login
                    // response, which is read only when hasToken() reports one.
                    headers.put("Accept-Language", lp.getUserProfile().getSprachCode());
                    headers.put("Authorization", "bearer "+(lp.hasToken()? lp.getLoginResponse().getAccessToken():null));
                    return headers;
                }
            };

            CambioApplication.getInstance().addToRequestQueue(jsonRequest);

        } catch (Exception e) {
            XLog.e("Exception:\n%s",e);
            Log.e(TAG, String.valueOf(e));
        }
    }

    /**
     * Lookup for types that need no detail id; the empty string only affects GETRELATION, whose
     * URL then ends in a slash.
     */
    private String getLoginRequestURL(VolleyRequestType requestType) {
        return getLoginRequestURL(requestType,"");
    }

    /**
     * Maps each request type to a path appended to ServerConfig's base URL, e.g. LOGIN gives base
     * + "login/self"; plain concat means the base must end with a slash for the path to be
     * separated.
     */
    private String getLoginRequestURL(VolleyRequestType requestType, String detailsID) {
        String baseUrl = ServerConfig.getCambioLoginServiceURL();
        switch (requestType) {
            case OAUTH:
                return baseUrl.concat("oauth/token");
            case GETRELATIONS:
                return baseUrl.concat("login/self/relation");
            case GETRELATION:
                // detailsID is appended as given, without URL encoding.
                return baseUrl.concat("login/self/relation/" + detailsID);
            case PUTRELATION:
                return baseUrl.concat("oauth/token");
            case LOGIN:
                return baseUrl.concat("login/self");
            case LOGINSECRET:
                return baseUrl.concat("login/self/secret");
            case MYC:
                return "MYCURL";
            default:
                // No current constant reaches this, but a new constant without a case would: the
                // try blocks of most public methods log the exception, while stringRequest lets it
                // propagate to its caller.
                throw new IllegalStateException("Unexpected value: " + requestType);
        }
    }

    /**
     * Sends jsonObject as the body of a JSON PUT to the type's URL; headers follow the same null
     * fallback as getDataVolley.
     */
    public void putDataVolleyJson(final VolleyRequestType requestType, final Map<String, String> header, JSONObject jsonObject) {
        try {
            JsonObjectRequest putRequest = new JsonObjectRequest(Request.Method.PUT, getLoginRequestURL(requestType), jsonObject,
                    response -> {
                        // response
                        if (mResultCallback != null) {
                            mResultCallback.notifySuccess(requestType, response);
                        }
                    },
                    error -> {
                        if (mResultCallback != null) {
                            mResultCallback.notifyError(requestType, error);
                        }
                    }
            ){
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError
                {
                    return header == null ? super.getHeaders() : header;
                }
            };
          CambioApplication.getInstance().addToRequestQueue(putRequest);
        } catch (Exception e) {
            XLog.e("Exception:\n%s",e);
            Log.e(TAG, String.valueOf(e));
        }
    }
}
