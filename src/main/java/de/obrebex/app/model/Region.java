/*
 * Holds region fields read from a string-keyed map, with setters for later changes and
 * serialization support.
 */
package de.obrebex.app.model;

import java.io.Serializable;
import java.util.HashMap;

public class Region implements Serializable
{
	private static final long serialVersionUID = -4412914199778465020L;
	private String madaId, regionId, regioKz, name;

	/**
	 * Each value is cast to String, so a non-String entry throws ClassCastException; absent keys
	 * leave their fields null.
	 */
	public Region(HashMap<String, Object> region)
	{
		madaId = (String) region.get("MadaId");
		regionId = (String) region.get("RegionId");
		// Maps that lack "RegionId" can supply the id under "ItemId" instead; "RegionId" wins when
		// both are present.
		if (regionId == null)
			regionId = (String) region.get("ItemId");
		regioKz = (String) region.get("RegioKz");
		name = (String) region.get("Name");
	}

	public String getMadaId()
	{
		return madaId;
	}

	public void setMadaId(String madaId)
	{
		this.madaId = madaId;
	}
	
	public String getRegionId()
	{
		return regionId;
	}

	public void setRegionId(String regionId)
	{
		this.regionId = regionId;
	}

	public String getRegioKz()
	{
		return regioKz;
	}

	public void setRegioKz(String regioKz)
	{
		this.regioKz = regioKz;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
}
