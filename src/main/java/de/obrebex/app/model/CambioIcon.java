package de.obrebex.app.model;

import java.io.Serializable;
import java.util.Map;

/**
 * One entry of the login's IconListe: an icon id and the file name under the list's Path.
 */
public class CambioIcon implements Serializable
{
	private static final long serialVersionUID = -3310542519127046602L;
	private String id;
	private String fileName;

	/**
	 * Id from "IconId", else "ItemId"; file name from "Content". A missing id becomes "", so
	 * lookups by id never meet null.
	 */
	public CambioIcon(Map<String, Object> icon)
	{
		id = (String) icon.get("IconId");
		if (id == null)
			id = (String) icon.get("ItemId");
		if (id == null)
			id = "";
		fileName = (String) icon.get("Content");
		if (fileName != null)
			fileName = fileName.trim();
	}

	public String getId()
	{
		return id;
	}

	public String getFileName()
	{
		return fileName;
	}
}
