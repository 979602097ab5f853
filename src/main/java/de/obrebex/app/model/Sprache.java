/*
 * Language entry with a display name and id, built from either of two key naming schemes in a map.
 */
package de.obrebex.app.model;

import java.io.Serializable;
import java.util.HashMap;

public class Sprache implements Serializable
{
	private static final long serialVersionUID = -7046101998254569142L;
	private String name;
	private String itemId;

	public Sprache()
	{
	}

	/**
	 * The display text is the name alone, so an entry with no name gives null here.
	 */
	@Override
	public String toString()
	{
		return name;
	}

	public Sprache(HashMap<String, Object> sprache)
	{
		// Prefers the lowercase "text" and "id" keys and falls back to "Content" and "ItemId" only
		// when the first lookup yields null.
		name = (String) sprache.get("text");
		if (name == null)
			name = (String) sprache.get("Content");
		itemId = (String) sprache.get("id");
		if (itemId == null)
			itemId = (String) sprache.get("ItemId");
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getItemId()
	{
		return itemId;
	}

	public void setItemId(String itemId)
	{
		this.itemId = itemId;
	}
}
