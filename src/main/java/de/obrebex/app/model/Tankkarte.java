/*
 * Holds a fuel-card number, PIN and operator, built either directly or from a map. It converts
 * back into a map with the same keys.
 */
package de.obrebex.app.model;

import java.io.Serializable;
import java.util.HashMap;

public class Tankkarte implements Serializable
{
	private String tankkartennummer, pin, betreiber;

	public Tankkarte(String tankkartennummer, String pin, String betreiber)
	{
		this.tankkartennummer = tankkartennummer;
		this.pin = pin;
		this.betreiber = betreiber;
	}

	/**
	 * Reads the same three keys that convertedToHashMap writes, so a card survives a round trip
	 * through a map.
	 */
	public Tankkarte(HashMap<String, Object> map)
	{
		// A non-String value throws ClassCastException; absent keys leave fields null.
		this.tankkartennummer = (String) map.get("TankkarteNr");
		this.pin = (String) map.get("PIN");
		this.betreiber = (String) map.get("Betreiber");
	}

	public String getTankkartennummer()
	{
		return tankkartennummer;
	}

	public String getPin()
	{
		return pin;
	}

	public String getBetreiber()
	{
		return betreiber;
	}

	public HashMap<String, Object> convertedToHashMap()
	{
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("TankkarteNr", tankkartennummer);
		result.put("PIN", pin);
		result.put("Betreiber", betreiber);
		return result;
	}
}
