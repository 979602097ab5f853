/*
 * Empty payload for a trip end response; Gson reads no fields into it.
 */
package de.obrebex.app.vac.network.model;

public class TripEndData implements VacData {

}
