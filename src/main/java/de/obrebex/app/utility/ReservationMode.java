/*
 * Two ways a reservation can be made: normal, or geo based.
 */
package de.obrebex.app.utility;

public enum ReservationMode {
    NORMAL_RESERVATION,
    GEO_RESERVATION
}
