/*
 * Declares ten plain enum constants with no fields or behaviour.
 */
package de.obrebex.app.model;

public enum ReservationChangeIndicator
{
	RCSTATION, RCWK, RCDATUM, RCFB, RCAUSSTATTUNG, RCKOMM, RCRW, RCSTORNO, RCDISCLOSURESTAT, RCDISCLOSUREWK;
}
