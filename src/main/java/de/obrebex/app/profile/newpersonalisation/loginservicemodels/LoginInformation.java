/*
 * Holds a login account's details read from one JSON object: identity and name strings, culture
 * and e-mail, the integers ttl, tic and policyID, a storage UID, the password question and three
 * flags. Only the JSON constructor fills the fields, and the class has getters but no setters.
 */
package de.obrebex.app.profile.newpersonalisation.loginservicemodels;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginInformation implements Serializable {

    private String id;
    private String loginName;
    private String givenName;
    private String familyName;
    private String culture;
    private String eMail;
    /**
     * Primitive fields, so when parsing stops early ttl, tic and policyID read as 0 and the flags
     * as false, never null.
     */
    private int ttl;
    private int tic;
    private int policyID;
    private String storageUID;
    private String passwordQuestion;
    private boolean confirmationCodeRequired;
    private boolean techOwnerControlled;
    private boolean passwordChangeRequired;

    public LoginInformation() {
    }

    /**
     * Although it is declared to throw JSONException, the body catches every JSONException itself
     * and only prints it, so callers never receive one from here.
     */
    public LoginInformation(JSONObject j) throws JSONException {
        // Keys are read top to bottom and the first missing or mistyped key ends parsing. For
        // example, a missing "culture" keeps id, loginName, givenName and familyName, while
        // culture and every later field stay null, 0 or false.
        try {
            this.id = j.getString("id");
            this.loginName = j.getString("loginName");
            this.givenName = j.getString("givenName");
            this.familyName = j.getString("familyName");
            this.culture = j.getString("culture");
            this.eMail = j.getString("eMail");
            this.ttl = j.getInt("ttl");
            this.tic = j.getInt("tic");
            this.policyID = j.getInt("policyID");
            this.storageUID = j.getString("storageUID");
            this.passwordQuestion = j.getString("passwordQuestion");
            this.confirmationCodeRequired = j.getBoolean("confirmationCodeRequired");
            this.techOwnerControlled = j.getBoolean("techOwnerControlled");
            this.passwordChangeRequired = j.getBoolean("passwordChangeRequired");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getId() {
        return id;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getCulture() {
        return culture;
    }

    public String geteMail() {
        return eMail;
    }

    public int getTtl() {
        return ttl;
    }

    public int getTic() {
        return tic;
    }

    public int getPolicyID() {
        return policyID;
    }

    public String getStorageUID() {
        return storageUID;
    }

    public String getPasswordQuestion() {
        return passwordQuestion;
    }

    public boolean isConfirmationCodeRequired() {
        return confirmationCodeRequired;
    }

    public boolean isTechOwnerControlled() {
        return techOwnerControlled;
    }

    public boolean isPasswordChangeRequired() {
        return passwordChangeRequired;
    }
}
