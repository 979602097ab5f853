package de.obrebex.app.model;

import java.io.Serializable;
import java.util.Map;

/**
 * A group of regions (MaGru), e.g. a country. Passed between screens as a Serializable extra.
 */
public class MandantenGruppe implements Serializable
{
	private static final long serialVersionUID = 2718624934527701311L;
	private String id;
	private String name;

	public MandantenGruppe()
	{
	}

	/**
	 * Id from "MaGruId", else "ItemId"; name from "Name", else "Content". Values must be Strings
	 * or absent.
	 */
	public MandantenGruppe(Map<String, Object> magru)
	{
		id = (String) magru.get("MaGruId");
		if (id == null)
			id = (String) magru.get("ItemId");
		name = (String) magru.get("Name");
		if (name == null)
			name = (String) magru.get("Content");
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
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
