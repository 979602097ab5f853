/*
 * Holds a car class with id, label and icon name, read from a map that may use either of two key
 * schemes. It converts back using the first scheme only.
 */
package de.obrebex.app.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Wagenklasse implements Serializable
{
	private static final long serialVersionUID = 203131748888588778L;
	private String id;
	private String bez;
	private String icon;

	public Wagenklasse(Map<String, Object> model)
	{
		this.id = (String) model.get("WagenId");
		this.bez = (String) model.get("Bez");
		this.icon = (String) model.get("WkIcon");
		// The fallbacks are applied field by field, so one map can mix schemes, such as "WagenId"
		// with "Content". Any field missing under both keys stays null.
		if (id == null)
			id = (String) model.get("ItemId");
		if (bez == null)
			bez = (String) model.get("Content");
		if (icon == null)
			icon = (String) model.get("IconId");
	}

	public String getWagenId()
	{
		return id;
	}

	public void setWagenId(String id)
	{
		this.id = id;
	}

	public String getBez()
	{
		return bez;
	}

	public void setBez(String bez)
	{
		this.bez = bez;
	}

	public String getIconName()
	{
		return icon;
	}

	public void setIconName(String icon)
	{
		this.icon = icon;
	}

	/**
	 * Writes only "WagenId", "Bez" and "WkIcon", so a map built from the fallback keys comes back
	 * under the primary names.
	 */
	public HashMap<String, Object> convertedToHashMap()
	{
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("WagenId", id);
		result.put("Bez", bez);
		result.put("WkIcon", icon);
		return result;
	}
}
