/*
 * Payload of a reservation response. Gson fills the reservation details and its actions from two
 * keys, each left null if absent.
 */
package de.obrebex.app.vac.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetReservationData implements VacData {

    @Expose
    @SerializedName("reservation")
    private Reservation reservation;
    @Expose
    @SerializedName("actions")
    private Actions actions;

    public Actions getActions() {
        return actions;
    }

    public Reservation getReservation() {
        return reservation;
    }
}
