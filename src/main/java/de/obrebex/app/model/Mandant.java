/*
 * Holds a Mandant read from a parsed map: ids, name, map position and zoom, and three URLs.
 * createHashMap writes the fields back under the same keys the map constructor reads, leaving out
 * the equipment list. The equipment list is created on its first read, and the registration URL
 * gets its language placeholder filled on its first read.
 */
package de.obrebex.app.model;

import de.obrebex.app.configuration.BrandedConstants;
import de.obrebex.app.utility.Utilities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Mandant implements Serializable {

	private static final long serialVersionUID = -9207887574652882065L;
	private String itemId;
	private String regioKz;
	private String regionId;
	private String name;
	private String longitude;
	private String latitude;
	private String mapZoom;
	private String urlValidieren;
	private String urlAnmelden;
	private String urlNeuerFb;
	private List<Ausstattung> ausstattungen;
	
	/**
	 * Leaves every field null.
	 */
	public Mandant() {
		super();
	}

	public Mandant(Map<String, Object> mandantHashMap) {
		super();
		this.itemId = (String) mandantHashMap.get("ItemId");
		this.regioKz = (String) mandantHashMap.get("RegioKz");
		this.regionId = (String) mandantHashMap.get("RegionId");
		this.name = (String) mandantHashMap.get("Name");
		// Entries without Name use their Content text as the name.
		if(this.name==null) {
			this.name = (String) mandantHashMap.get("Content");
		}
		this.longitude = (String) mandantHashMap.get("Long");
		this.latitude = (String) mandantHashMap.get("Lat");
		this.mapZoom = (String) mandantHashMap.get("MapZoom");
		this.urlAnmelden = (String) mandantHashMap.get("urlAnmelden");
		this.urlValidieren = (String) mandantHashMap.get("urlValidierung");
		this.urlNeuerFb = (String) mandantHashMap.get("urlFbEinladung");
	}

	/**
	 * The name is written from the field, so a name taken from Content comes back under Name; null
	 * fields are stored as null values.
	 */
	public HashMap<String, String> createHashMap() {
		HashMap<String, String> mandantHashMap = new HashMap<String, String>();
		mandantHashMap.put("RegioKz", this.regioKz);
		mandantHashMap.put("RegionId", this.regionId);
		mandantHashMap.put("Name", this.name);
		mandantHashMap.put("ItemId", this.itemId);
		mandantHashMap.put("Long", this.longitude);
		mandantHashMap.put("Lat", this.latitude);
		mandantHashMap.put("MapZoom", this.mapZoom);
		mandantHashMap.put("urlAnmelden", this.urlAnmelden);
		mandantHashMap.put("urlValidierung", this.urlValidieren);
		mandantHashMap.put("urlFbEinladung", this.urlNeuerFb);
		
		return mandantHashMap;
	}

	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public String getRegioKz() {
		return regioKz;
	}
	public void setRegioKz(String regioKz) {
		this.regioKz = regioKz;
	}
	public String getRegionId() {
		return regionId;
	}
	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Never returns null: the first read creates and keeps an empty list.
	 */
	public List<Ausstattung> getAusstattungen() {
		if(ausstattungen!=null) {
			return ausstattungen;
		}else {
			ausstattungen = new ArrayList<Ausstattung>();
			return ausstattungen;
		}
	}
	public void setAusstattungen(List<Ausstattung> ausstattungen) {
		this.ausstattungen = ausstattungen;
	}

	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getMapZoom() {
		return mapZoom;
	}
	public void setMapZoom(String mapZoom) {
		this.mapZoom = mapZoom;
	}
	public String getUrlAnmelden(String language){
		String urlStr = this.urlAnmelden;
		// Replaces the l=%1 placeholder with l= plus the language code and stores the result, so
		// later calls with another language return the first language's URL.
		if (urlStr != null && urlStr.contains("l=%1")) {
			urlStr = urlStr.replace("l=%1", "l=" + Utilities.getSprachCode(language));
			urlAnmelden = urlStr;
		}
		// A null URL or one without the placeholder is returned unchanged.
		return urlAnmelden;
	}

	public String getUrlValidieren() {
		// The branded URL takes priority; the urlValidierung value is used only when it is null.
		String urlStr = BrandedConstants.getInstance().getURLNewFB();
		if (urlStr != null)
			return urlStr;
		else
			return urlValidieren;
	}

	@Override
	public String toString() {
		// May return null for a Mandant without a name.
		return this.name;
	}

	/**
	 * Returns the urlFbEinladung value as stored.
	 */
	public String getUrlnewFB() {
		return this.urlNeuerFb;
	}
}
