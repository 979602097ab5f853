package de.obrebex.app.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State of a new driver (neuer FB) invite, as the customer area's page sends it to sendState.
 * state is one of the NeuerFBState names, e.g. "COMPLETED". Stored by Gson as the running invite.
 */
public class MYCStateNeuerFBModel
{
	private String state;
	private String accessToken;

	/**
	 * Throws when the message is not a JSON object. Missing keys leave the field null; the token
	 * is read from "accessToken", else "access_token".
	 */
	public MYCStateNeuerFBModel(String stateJson) throws JSONException
	{
		JSONObject json = new JSONObject(stateJson);
		state = json.optString("state", null);
		accessToken = json.optString("accessToken", null);
		if (accessToken == null)
			accessToken = json.optString("access_token", null);
	}

	public String getState()
	{
		return state;
	}

	public String getAccessToken()
	{
		return accessToken;
	}
}
