/*
 * Parses numeric, flag and coordinate strings from a map into typed fields, and the create factory
 * returns null for non-map input. The coordinates feed a lazily built, transient Android Location.
 * convertedToHashMap writes the fields back under the same keys as plain number strings.
 */
package de.obrebex.app.model;

import android.location.Location;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Walkup implements Serializable
{
	/**
	 * Transient, so it is null after deserialization; toLocation rebuilds it from bpLat and
	 * bpLong.
	 */
	transient private Location location = null;
	int mode, zoneTyp;
	double gutschrift;
	boolean posAktuell;
	boolean posBuchung;
	double bpLat, bpLong;
	boolean aendBO;
	int duration;
	int	maxDuration;
	int aendBoChangeDuration;

	@SuppressWarnings("unchecked")
	public static Walkup create(Object obj)
	{
		return (obj instanceof Map<?, ?>) ? new Walkup((Map<String, Object>) obj) : null;
	}

	private Walkup(Map<String, Object> map)
	{
		// Missing integer keys default to 0, and non-numeric strings throw NumberFormatException.
		String str = (String) map.get("Mode");
		mode = str != null ? Integer.parseInt(str) : 0;
		str = (String) map.get("ZoneTyp");
		zoneTyp = str != null ? Integer.parseInt(str) : 0;
		str = (String) map.get("ZoneGutschrift");
		// Accepts a decimal comma: "12,50" becomes 12.5. A value starting with "0,00", or a
		// missing value, gives 0. The dotted form "0.0" written by convertedToHashMap also parses,
		// to 0.0.
		gutschrift = str != null && !str.startsWith("0,00") ? Double.parseDouble(str.replace(',', '.')) : 0;
		str = (String) map.get("BPAktuell");
		// Unlike the other flags, a missing "BPAktuell" counts as true, and only a present value
		// other than "1" gives false.
		posAktuell = str == null || "1".equals(str);
		str = (String) map.get("BPLetzteBuchung");
		posBuchung = "1".equals(str);
		str = (String) map.get("BPLat");
		// Empty or missing coordinates become 0, and toLocation treats that as no position.
		bpLat = str != null && !"".equals(str) ? Double.parseDouble(str) : 0d;
		str = (String) map.get("BPLong");
		bpLong = str != null && !"".equals(str) ? Double.parseDouble(str) : 0d;
		aendBO = "1".equals(map.get("AendBO"));
		str = (String) map.get("Duration");
		duration = str != null ? Integer.parseInt(str) : 0;
		str = (String) map.get("MaxDuration");
		maxDuration = str != null ? Integer.parseInt(str) : 0;
		str = (String) map.get("AendBoChangeDuration");
		aendBoChangeDuration = str != null ? Integer.parseInt(str) : 0;
	}
	
	public int getDuration()
	{
		return duration;
	}
	
	public int getMaxDuration()
	{
		return maxDuration;
	}
	
	public int getAendBoChangeDuration()
	{
		return aendBoChangeDuration;
	}

	public int getMode()
	{
		return mode;
	}

	public int getZoneTyp()
	{
		return zoneTyp;
	}

	public double getGutschrift()
	{
		return gutschrift;
	}

	public boolean isPosAktuell()
	{
		return posAktuell;
	}

	public boolean isPosBuchung()
	{
		return posBuchung;
	}

	public double getBpLat()
	{
		return bpLat;
	}

	public double getBpLong()
	{
		return bpLong;
	}

	public boolean isAendBO()
	{
		return aendBO;
	}

	public Location toLocation()
	{
		// Builds the Location when at least one coordinate is nonzero and caches it for later
		// calls.
		if (location == null && (bpLat != 0 || bpLong != 0))
		{
			location = new Location("");
			location.setLatitude(bpLat);
			location.setLongitude(bpLong);
		}

		return location;
	}

	/**
	 * Once a Location is cached this returns true. Otherwise it needs both coordinates nonzero, so
	 * a point with latitude 0 and longitude 8 gives false here even though toLocation would still
	 * build a Location.
	 */
	public boolean hasLocation()
	{
		if (location != null)
			return true;
		else
			return (bpLat != 0 && bpLong != 0);
	}
	
	public HashMap<String, Object> convertedToHashMap()
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("Mode", Integer.toString(mode));
		map.put("ZoneTyp", Integer.toString(zoneTyp));
		// Double.toString writes a dot, such as "12.5". The constructor's comma replacement leaves
		// that unchanged, so it still parses.
		map.put("ZoneGutschrift", Double.toString(gutschrift));
		map.put("BPAktuell", posAktuell ? "1" : "0");
		map.put("BPLetzteBuchung", posBuchung ? "1" : "0");
		map.put("BPLat", Double.toString(bpLat));
		map.put("BPLong", Double.toString(bpLong));
		map.put("AendBO", aendBO ? "1" : "0");
		map.put("Duration", Integer.toString(duration));
		map.put("MaxDuration", Integer.toString(maxDuration));
		map.put("AendBoChangeDuration", Integer.toString(aendBoChangeDuration));
		return map;
	}
}
