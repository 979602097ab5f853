/*
 * Holds a car record parsed from a response map, with numeric strings turned into ints that
 * default to 0. Instances come only from the create factory, and equality uses the id plus the Bez
 * text.
 */
package de.obrebex.app.model;

import java.util.Map;

public class WK
{
	private static final long serialVersionUID = -4954504465087064662L;
	private int wagenId;
	private String bez;
	private int wkIcon;
	private String info;

	/**
	 * Returns null rather than throwing when obj is not a Map, so callers must check the result
	 * for null.
	 */
	@SuppressWarnings("unchecked")
	public static WK create(Object obj)
	{
		return (obj instanceof Map<?, ?>) ? new WK((Map<String, Object>) obj) : null;
	}

	private WK(Map<String, Object> responseData)
	{
		String s = (String) responseData.get("WagenId");
		// A missing id or icon gives 0, while a non-numeric string throws NumberFormatException.
		wagenId = s == null ? 0 : Integer.parseInt(s);
		bez = (String) responseData.get("Bez");
		s = (String) responseData.get("WkIcon");
		wkIcon = s != null ? Integer.parseInt(s) : 0;
		info = (String) responseData.get("Info");
	}

	public int getWagenId()
	{
		return wagenId;
	}

	public String getBez()
	{
		return bez;
	}

	public int getWkIcon()
	{
		return wkIcon;
	}

	/**
	 * Returns the same value as getWkIcon.
	 */
	public int getIconIdSel()
	{
		return wkIcon;
	}

	public String getInfo()
	{
		return info;
	}

	@Override
	public boolean equals(Object obj)
	{
		if(obj instanceof WK) 
		{
			WK wk = (WK)obj;
			if(wk.getWagenId() == wagenId && wk.getBez().equals(bez))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Hashes on wagenId alone, which keeps equal objects in the same bucket because equals also
	 * requires matching ids.
	 */
	@Override
	public int hashCode()
	{
		return wagenId;
	}

}
