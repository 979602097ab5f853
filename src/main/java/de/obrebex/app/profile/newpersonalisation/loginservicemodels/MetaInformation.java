/*
 * Holds the meta block of a login-service header: a system activity ID, a processing time and a
 * success flag, filled from JSON by Header or from given values.
 */
package de.obrebex.app.profile.newpersonalisation.loginservicemodels;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

class MetaInformation implements Serializable {

    private String systemActivityID;
    private Integer processingTime;
    /**
     * Boxed types, so fields that were not parsed read as null rather than 0 or false. success is
     * the only field a setter can change later.
     */
    private Boolean success;

    public MetaInformation() {
    }

    public MetaInformation(String systemActivityID, Integer processingTime, Boolean success) {
        super();
        this.systemActivityID = systemActivityID;
        this.processingTime = processingTime;
        this.success = success;
    }

    public MetaInformation(JSONObject j) {
        // Stops at the first missing or mistyped key and prints the error.
        try {
            this.systemActivityID = j.getString("systemActivityID");
            this.processingTime = j.getInt("processingTime");
            this.success = j.getBoolean("success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getSystemActivityID() {
        return systemActivityID;
    }

    public Integer getProcessingTime() {
        return processingTime;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
