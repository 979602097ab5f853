/*
 * Captures the unit id and user id from the application singleton once, at construction, into
 * final serializable fields.
 */
package de.obrebex.app.model.fleet;

import de.obrebex.app.CambioApplication;

import java.io.Serializable;

public class DtoEnvironment implements Serializable {

	private final String unitid;
	private final String userid;

	public DtoEnvironment() {
		CambioApplication cambioApp = CambioApplication.getInstance();
		unitid = cambioApp.getUnitId();
		userid = cambioApp.getUserId();
	}
}
