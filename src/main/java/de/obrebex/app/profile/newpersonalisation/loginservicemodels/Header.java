/*
 * Models the header block of a login-service JSON reply: a MetaInformation, an HTTP status and a
 * list of notification strings. LoginRelations builds it from the reply's "header" object, the
 * value constructor takes ready values, and the getters hand back the stored references.
 */
package de.obrebex.app.profile.newpersonalisation.loginservicemodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Header implements Serializable {

    private MetaInformation metaInformation;
    private Integer httpStatus;
    /**
     * Null when built by the no-argument constructor, when the value constructor is given null, or
     * when parsing fails before the list is created.
     */
    private List<Object> notifications = null;

    public Header() {
    }

    public Header(JSONObject jDataHeader) {
        // Keys are read in order, so a failed "metaInformation" leaves all three fields unset. A
        // failed "notifications" still leaves an empty list. The exception is printed, not
        // rethrown.
        try {
            metaInformation = new MetaInformation(jDataHeader.getJSONObject("metaInformation"));
            httpStatus = jDataHeader.getInt("httpStatus");
            this.notifications = new ArrayList<Object>();
            JSONArray notifications = jDataHeader.getJSONArray("notifications");
            for (int i = 0; i < notifications.length(); i++) {
                String notification = notifications.getString(i);
                this.notifications.add(notification);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Header(Integer httpStatus, MetaInformation metaInformation, List<Object> notifications) {
        super();
        this.httpStatus = httpStatus;
        this.metaInformation = metaInformation;
        this.notifications = notifications;
    }

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public MetaInformation getMetaInformation() {
        return metaInformation;
    }

    public List<Object> getNotifications() {
        return notifications;
    }

}
