/*
 * Top-level model of a login-relations reply, splitting the JSON into a Header from "header" and
 * an LRelationsData from "data".
 */
package de.obrebex.app.profile.newpersonalisation.loginservicemodels;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRelations implements Serializable {

    private Header header;
    private LRelationsData LRelationsData;

    public LoginRelations() {
    }

    public LoginRelations(Header header, LRelationsData LRelationsData) {
        super();
        this.header = header;
        this.LRelationsData = LRelationsData;
    }

    public LoginRelations(JSONObject jAuthInf) {
        // "header" is read first: if it is missing, both fields stay null, and if only "data" is
        // missing, the header is kept. Errors are printed, not rethrown.
        try {
            header = new Header(jAuthInf.getJSONObject("header"));
            LRelationsData = new LRelationsData(jAuthInf.getJSONObject("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Header getHeader() {
        return header;
    }

    public LRelationsData getLRelationsData() {
        return LRelationsData;
    }
}
