/*
 * Gson model for the actions object of a reservation payload, holding one Action per operation. A
 * getter returns null when its key is absent.
 */
package de.obrebex.app.vac.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Actions {

    @Expose
    @SerializedName("position")
    private Action position;
    @Expose
    @SerializedName("tripStart")
    private Action tripStart;
    @Expose
    @SerializedName("tripEnd")
    private Action tripEnd;

    public Action getPosition() {
        return position;
    }

    public Action getTripStart() {
        return tripStart;
    }

    public Action getTripEnd() {
        return tripEnd;
    }
}
