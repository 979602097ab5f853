/*
 * Holds the login service's token answer. The JSON constructor fills all four fields, and setters
 * can later replace the access and refresh tokens.
 */
package de.obrebex.app.profile.newpersonalisation.loginservicemodels;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The login service's token answer (oauth/token). Keys that are missing leave their field at the
 * default.
 */
public class LoginResponse implements Serializable {

    private String accessToken;
    private String refreshToken;
    private String tokenType;
    private int expiresIn;

    public LoginResponse() {
    }

    public LoginResponse(JSONObject j) {
        // A null JSONObject leaves the tokens and type null and expiresIn 0, as the no-argument
        // constructor does.
        if (j != null) {
            this.accessToken = j.optString("access_token", null);
            this.refreshToken = j.optString("refresh_token", null);
            this.tokenType = j.optString("token_type", null);
            // optInt gives 0 when "expires_in" is missing or not numeric.
            this.expiresIn = j.optInt("expires_in");
        }
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public int getExpiresIn() {
        return expiresIn;
    }
}
