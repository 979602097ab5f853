/*
 * Builds a station from a map of string values, with fallback keys for id and name and a parsed
 * numeric type. When the application-wide MadaId is "50" and a station has no RegioKz, a short
 * leading word of the name becomes the RegioKz. The constructor does this split on its own fields,
 * and adjustForMUN does the same split on a raw map in place. convertedToHashMap writes the
 * primary keys back, and toLocation lazily builds an Android Location from the latitude and
 * longitude strings.
 */
package de.obrebex.app.model;

import android.location.Location;

import de.obrebex.app.CambioApplication;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Station implements Serializable
{
	private static final long serialVersionUID = 4885679164715187437L;
	private String id;
	private String longitude;
	private String latitude;
	private String mapZoom;
	private int stationsTyp;
	private String madaId;
	private boolean tresor;
	private String buchMinDauer;
	private String buchMaxVorlauf;
	private String buchInt;
	private String regioKz;
	private String name;
	private String region;
	private boolean selected;

	/**
	 * The Location is transient, so after deserialization it is null and toLocation rebuilds it on
	 * demand.
	 */
	private transient Location location = null;

	public Station(Map<String, Object> station)
	{
		this(station, null);
	}

	/**
	 * tempMadaId is used only when the map has no "MadaId" entry; the one-argument constructor
	 * passes null.
	 */
	public Station(Map<String, Object> station, String tempMadaId)
	{
		this.id = (String) station.get("StationId");
		if (id == null)
			id = (String) station.get("ItemId");
		String s = (String) station.get("StationsTyp");
		// A missing "StationsTyp" gives 0, and a non-numeric value throws NumberFormatException.
		if (s != null)
			stationsTyp = Integer.parseInt(s);
		else
			stationsTyp = 0;

		longitude = (String) station.get("Long");
		latitude = (String) station.get("Lat");
		mapZoom = (String) station.get("MapZoom");
		madaId = (String) station.get("MadaId");
		if (madaId == null)
			madaId = tempMadaId;

		// Flags are true only for the exact string "1"; any other value, or none, gives false.
		tresor = "1".equals(station.get("Tresor"));
		buchMinDauer = (String) station.get("BuchMinDauer");
		buchMaxVorlauf = (String) station.get("BuchMaxVorlauf");
		buchInt = (String) station.get("BuchInt");
		regioKz = (String) station.get("RegioKz");
		region = (String) station.get("Region");
		name = (String) station.get("Bez");
		if (name == null)
			name = (String) station.get("Content");

		selected = "1".equals(station.get("Sel"));

		// The split needs a space at position 1 to 3. "K12 Markt" has its space at 3, so regioKz
		// becomes "K12" and name becomes "Markt". A space at 0, at 4 or later, or no space at all
		// leaves both fields unchanged.
		if ("50".equals(CambioApplication.getMadaId()))
		{
			if (regioKz == null || "".equals(regioKz))
			{
				if (name != null)
				{
					int index = name.indexOf(' ');
					if (index > 0)
					{
						if (index < 4)
						{
							regioKz = name.substring(0, index);
							name = name.substring(index + 1);
						}
					}
				}
			}
		}
	}

	/**
	 * Applies the same prefix split as the constructor, but writes "RegioKz" and "Bez" back into
	 * the given map. This lets later readers of the map see the split values; the map must be
	 * mutable.
	 */
	public static void adjustForMUN(Map<String, Object> station)
	{
		if ("50".equals(CambioApplication.getMadaId()))
		{
			String regionalkz = (String) station.get("RegioKz");
			if (regionalkz == null || "".equals(regionalkz))
			{
				String name = (String) station.get("Bez");
				if (name != null)
				{
					int index = name.indexOf(' ');
					if (index > 0)
					{
						if (index < 4)
						{
							station.put("RegioKz", name.substring(0, index));
							index += 1;
							station.put("Bez", name.substring(index));
						}
					}
				}
			}
		}
	}

	public String getId()
	{
		return id;
	}

	public String getLongitude()
	{
		return longitude;
	}

	public String getLatitude()
	{
		return latitude;
	}

	public String getMapZoom()
	{
		return mapZoom;
	}

	public String getMadaId()
	{
		return madaId;
	}

	public void setMadaId(String madaId)
	{
		this.madaId = madaId;
	}

	public String getBuchMinDauer()
	{
		return buchMinDauer;
	}

	public String getBuchInt()
	{
		return buchInt;
	}

	public String getBuchMaxVorlauf()
	{
		return buchMaxVorlauf;
	}

	public String getRegioKz()
	{
		return regioKz;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getRegion()
	{
		return region;
	}

	/**
	 * Joins regioKz and name with a space; when regioKz is null, it returns the name alone.
	 */
	public String getLongName()
	{
		return regioKz == null ? name : regioKz + " " + name;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	/**
	 * Builds the Location once and caches it. If either coordinate fails to parse, the exception
	 * is swallowed and the Location created just before is still cached and returned.
	 */
	public Location toLocation()
	{
		if (location == null)
		{
			try
			{
				location = new Location("");
				location.setLatitude(Double.parseDouble(latitude));
				location.setLongitude(Double.parseDouble(longitude));
			} catch (Exception e)
			{
			}
		}

		return location;
	}

	public int getStationsTyp()
	{
		return stationsTyp;
	}

	public boolean isTresor()
	{
		return tresor;
	}

	/**
	 * Writes only the primary keys, not "ItemId" or "Content". Name and RegioKz are written as
	 * already split, and booleans are written as "1" or "0" so the constructor reads them back
	 * identically.
	 */
	public HashMap<String, Object> convertedToHashMap()
	{
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("StationId", id);
		result.put("StationsTyp", Integer.toString(stationsTyp));
		result.put("Long", longitude);
		result.put("Lat", latitude);
		result.put("MapZoom", mapZoom);
		result.put("MadaId", madaId);
		result.put("Tresor", tresor ? "1" : "0");
		result.put("BuchMinDauer", buchMinDauer);
		result.put("BuchMaxVorlauf", buchMaxVorlauf);
		result.put("BuchInt", buchInt);
		result.put("RegioKz", regioKz);
		result.put("Region", region);
		result.put("Bez", name);
		result.put("Sel", selected ? "1" : "0");
		return result;
	}
}
