/*
 * Models one relation entry of a login-relations page, built by LRelationsData from each element
 * of "items". It copies fifteen JSON values into fields: IDs, the relation mode, mandator and
 * parent names and IDs, customer and driver numbers, a euro code, a storage UID and a display
 * name. Getters for the int fields return Integer by autoboxing.
 */
package de.obrebex.app.profile.newpersonalisation.loginservicemodels;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Relation implements Serializable {

    /**
     * The int fields default to 0, so the Integer getters never return null, even when parsing
     * stopped before their key.
     */
    private int relationID;
    private String loginID;
    private String identID;
    private int relationModeID;
    private String relationMode;
    private int mandatorID;
    private String mandatorName;
    private String parentName;
    private int parentID;
    private int customerNumber;
    private String euroCode;
    private int driverNumber;
    private String storageUID;
    private String id;
    private String displayName;

    public Relation() {
    }

    public Relation(JSONObject jRelation) {
        // Reads keys in declaration order, and the first missing or mistyped key ends parsing with
        // a printed error. For example, a missing "mandatorID" keeps relationID through
        // relationMode, while mandatorID and every later field stay 0 or null. The caller still
        // receives the partly filled object.
        try {
            relationID = jRelation.getInt("relationID");
            loginID = jRelation.getString("loginID");
            identID = jRelation.getString("identID");
            relationModeID = jRelation.getInt("relationModeID");
            relationMode = jRelation.getString("relationMode");
            mandatorID = jRelation.getInt("mandatorID");
            mandatorName = jRelation.getString("mandatorName");
            parentName = jRelation.getString("parentName");
            parentID = jRelation.getInt("parentID");
            customerNumber = jRelation.getInt("customerNumber");
            euroCode = jRelation.getString("euroCode");
            driverNumber = jRelation.getInt("driverNumber");
            storageUID = jRelation.getString("storageUID");
            id = jRelation.getString("id");
            displayName = jRelation.getString("displayName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Integer getRelationID() {
        return relationID;
    }

    public String getLoginID() {
        return loginID;
    }

    public String getIdentID() {
        return identID;
    }

    public Integer getRelationModeID() {
        return relationModeID;
    }

    public String getRelationMode() {
        return relationMode;
    }

    public Integer getMandatorID() {
        return mandatorID;
    }

    public String getMandatorName() {
        return mandatorName;
    }

    public String getParentName() {
        return parentName;
    }

    public Integer getParentID() {
        return parentID;
    }

    public Integer getCustomerNumber() {
        return customerNumber;
    }

    public String getEuroCode() {
        return euroCode;
    }

    public Integer getDriverNumber() {
        return driverNumber;
    }

    public String getStorageUID() {
        return storageUID;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }
}
