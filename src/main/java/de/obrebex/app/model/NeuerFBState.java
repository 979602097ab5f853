/*
 * Enumerates four states, each storing its own constant name as text in a package-visible field.
 */
package de.obrebex.app.model;

public enum NeuerFBState
{
	COMPLETED("COMPLETED"), VALIDATING("VALIDATING"), ABORTED("ABORTED"), VALIDATION_REQUIRED(
			"VALIDATION_REQUIRED");

	String state;

	private NeuerFBState(String state)
	{
		this.state = state;
	}

}
