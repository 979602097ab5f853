/*
 * Plain holder of the customer area's session, filled in one of two ways. Gson sets the fields
 * through their SerializedName keys, and the JSONObject constructor reads the same keys by hand.
 * The token keys come from Constants, whose values match the annotations, so both routes read the
 * same JSON. Only the two tokens can be changed after construction.
 */
package de.obrebex.app.configuration;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * The customer area's session: its tokens and the customer it belongs to, as the customer
 * area's page hands them to the app. Stored as JSON in the encrypted preferences.
 */
public class MYCProfile {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("mandatorId")
    private String mandatorId;
    @SerializedName("familyName")
    private String familyName;
    @SerializedName("givenName")
    private String givenName;
    @SerializedName("customerNumber")
    private String customerNumber;

    /**
     * Lets Gson create an empty instance before it sets the fields.
     */
    public MYCProfile() {
    }

    public MYCProfile(JSONObject json) {
        // optString with a null fallback leaves a missing key as null rather than an empty string.
        accessToken = json.optString(Constants.jAccess_tkn, null);
        refreshToken = json.optString(Constants.jRefresh_tkn, null);
        mandatorId = json.optString("mandatorId", null);
        familyName = json.optString("familyName", null);
        givenName = json.optString("givenName", null);
        customerNumber = json.optString("customerNumber", null);
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * The tokens are the only fields with setters; the customer data stays as it was first read.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getMandatorId() {
        return mandatorId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }
}
