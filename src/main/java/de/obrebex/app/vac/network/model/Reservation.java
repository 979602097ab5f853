/*
 * Gson model of a reservation with its period, cancelled flag and a raw string form.
 */
package de.obrebex.app.vac.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Reservation {

    @Expose
    @SerializedName("period")
    private Period period;
    @Expose
    @SerializedName("cancelled")
    private boolean cancelled = false;
    @Expose
    @SerializedName("rawReservation")
    private String rawReservation;

    public Period getPeriod() {
        return period;
    }

    public Boolean getCancelled() {
        return cancelled;
    }

    public String getRawReservation() {
        return rawReservation;
    }
}
