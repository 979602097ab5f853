/*
 * Reads a parsed check result map into three yes/no flags, named for car class, time and
 * equipment, plus a Wagenklasse, an equipment list, a message and, when the time flag fails, a
 * Buchdauer built from DatumVon, ZeitVon, DatumBis and ZeitBis. Each flag is true only for the
 * string "1". Nested maps are handed to the Wagenklasse, Ausstattung and Buchdauer constructors.
 */
package de.obrebex.app.model;

import de.obrebex.app.utility.MapConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Madacheck implements Serializable {
	
	private static final long serialVersionUID = 4059325131014591893L;
	private boolean wkOk;
	private boolean zeitOk;
	private boolean ausstOk;
	private Wagenklasse wagenklasse;
	private List<Ausstattung> ausstattungen;
	private String message;
	private Buchdauer buchdauer;

	@SuppressWarnings({ "unchecked", "rawtypes" })
    public Madacheck(HashMap<String,Object> madacheckMap) {
		// Key names are case-sensitive and differ in style (WKOk, ZeitOK, AusstOk); a missing key
		// or any value but "1" gives false.
		if("1".equals(madacheckMap.get("WKOk"))) {
			wkOk = true;
		} else {
			wkOk = false;
		}
		if("1".equals(madacheckMap.get("ZeitOK"))) {
			zeitOk = true;
		} else {
			zeitOk = false;

			// Each value is read through MapConverter with the key and the subkey Content.
			String dateStr = MapConverter.getString(madacheckMap, "DatumVon", "Content");
			String timeStr = MapConverter.getString(madacheckMap, "ZeitVon", "Content");
			String datebisStr = MapConverter.getString(madacheckMap, "DatumBis", "Content");
			String timebisStr = MapConverter.getString(madacheckMap, "ZeitBis", "Content");

			// Created only in this branch, so getBuchdauer returns null when ZeitOK is "1".
			buchdauer = new Buchdauer(dateStr, timeStr, datebisStr, timebisStr);

		}
		if("1".equals(madacheckMap.get("AusstOk"))) {
			ausstOk = true;
		} else {
			ausstOk = false;
		}
		HashMap<String, Object> wkMap = (HashMap<String, Object>) madacheckMap.get("WK");
		if (wkMap != null) {
			wagenklasse = new Wagenklasse(wkMap);
		}

		// Created before the checks, so the constructor leaves an empty list rather than null when
		// Ausstattungen or its entries are missing.
		ausstattungen = new ArrayList<>();
		HashMap<String,Object> ausstMap = (HashMap<String,Object>) madacheckMap.get("Ausstattungen");

		if (ausstMap != null) {
			ArrayList<HashMap<String,Object>> list = (ArrayList<HashMap<String,Object>>) ausstMap.get("list");

			if(list!=null){
				for(HashMap<String,Object> attribute:list){
					Ausstattung ausst = new Ausstattung(attribute);
					ausstattungen.add(ausst);
				}
			}else{
				// Without list, a single ListItem map is taken as the only equipment entry.
				HashMap<String, Object>  listItemMap = (HashMap<String, Object>) ausstMap.get("ListItem");

				if(listItemMap != null){

					Ausstattung ausst = new Ausstattung(listItemMap);
					ausstattungen.add(ausst);
				}
			}


		}

		HashMap<String,Object> buzeMsgMap = (HashMap<String,Object>) madacheckMap.get("BuzeMsg");
		// The message stays null when BuzeMsg is absent.
		if (buzeMsgMap != null) {
			message = (String) buzeMsgMap.get("Content");
		}
	}

	public boolean isWkOk() {
		return wkOk;
	}
	public void setWkOk(boolean wkOk) {
		this.wkOk = wkOk;
	}
	public boolean isZeitOk() {
		return zeitOk;
	}
	public void setZeitOk(boolean zeitOk) {
		this.zeitOk = zeitOk;
	}
	public boolean isAusstOk() {
		return ausstOk;
	}
	public void setAusstOk(boolean ausstOk) {
		this.ausstOk = ausstOk;
	}

	public Wagenklasse getWagenklasse() {
		return wagenklasse;
	}
	public void setWagenklasse(Wagenklasse wagenklasse) {
		this.wagenklasse = wagenklasse;
	}

	public List<Ausstattung> getAusstattungen() {
		return ausstattungen;
	}
	public void setAusstattungen(List<Ausstattung> ausstattungen) {
		this.ausstattungen = ausstattungen;
	}

	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}

	public Buchdauer getBuchdauer(){
		return buchdauer;
	}

}
