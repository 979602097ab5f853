/*
 * Holds the outcome of a booking request built from a parsed server response map: a success flag,
 * several booking strings, context values and a list of messages. The map constructor fills most
 * fields; messages are added afterwards through parseNachrichten, while the phone, message code
 * and message text fields are filled only through their setters.
 */
package de.obrebex.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Buchstatus implements Serializable
{
	private static final long serialVersionUID = -523413571986169306L;
	private boolean stateOk;
	private String lfdBuch;
	private String aktBuch;
	private String hatBuch;
	private String buzeMsg;
	private String msgCode;
	private String telefon;
	private int kxtType;
	private String kxtFamaId;
	private String kxtBuchId;

	private List<Nachricht> nachrichten;
	
	public Buchstatus( HashMap<String,Object> elem ) {
		super();
		// Only the exact value "OK" under "State" gives true; a missing key or any other value
		// gives false.
		if ( "OK".equals( elem.get( "State" ) ) ) {
			stateOk = true;
		} else {
			stateOk = false;
		}
		// Each cast expects a String value in the map; a missing key leaves the field null.
		lfdBuch = (String) elem.get( "LfdBuch" );
		aktBuch = (String) elem.get( "AktBuch" );
		hatBuch = (String) elem.get( "HatBuch" );
		nachrichten = new ArrayList<Nachricht>();

		// parse some values
		String kontextType = (String) elem.get( "Kontext" );
		// A null or empty "Kontext" leaves kxtType at 0; any other text must be a decimal integer
		// or Integer.valueOf throws NumberFormatException.
		if ( kontextType != null && !"".equals( kontextType ) ) {
			kxtType = Integer.valueOf( kontextType );
		}
		// set raw values
		kxtFamaId = (String) elem.get( "KontextFamaId" );
		kxtBuchId = (String) elem.get( "KontextBuchId" );
	}
	
	public Buchstatus() {
		super();
	}

	public boolean isStateOk() {
		return stateOk;
	}

	public void setStateOk(
			boolean stateOk) {
		this.stateOk = stateOk;
	}

	public String getLfdBuch() {
		return lfdBuch;
	}

	public void setLfdBuch(
			String lfdBuch) {
		this.lfdBuch = lfdBuch;
	}

	public String getAktBuch() {
		return aktBuch;
	}

	public void setAktBuch(
			String aktBuch) {
		this.aktBuch = aktBuch;
	}

	public String getHatBuch() {
		return hatBuch;
	}

	public void setHatBuch(
			String hatBuch) {
		this.hatBuch = hatBuch;
	}
	public List<Nachricht> getNachrichten() {
		return nachrichten;
	}
	public void setNachrichten(
			List<Nachricht> nachrichten) {
		this.nachrichten = nachrichten;
	}
	
	/**
	 * Appends one Nachricht per map to the existing list, so calling it twice keeps both batches;
	 * the list must already exist, which the map constructor or setNachrichten ensures.
	 */
	public void parseNachrichten( final List<HashMap<String,Object>> nachrichten ) {
		for ( HashMap<String, Object> elem : nachrichten ) {
			Nachricht msg = new Nachricht( elem );
			this.nachrichten.add( msg );
		}
	}

	public void setTelefon( String telefon ) {
	    this.telefon = telefon;
	}

	public String getTelefon()
	{
		return telefon;
	}

	public String getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}

	public String getBuzeMsg() {
		return buzeMsg;
	}

	public void setBuzeMsg(String buzeMsg) {
		this.buzeMsg = buzeMsg;
	}

	public int getKxtType() {
		return kxtType;
	}

	public void setKxtType(int kxtType) {
		this.kxtType = kxtType;
	}

	public String getKxtFamaId() {
		return kxtFamaId;
	}

	public void setKxtFamaId(String kxtFamaId) {
		this.kxtFamaId = kxtFamaId;
	}

	public String getKxtBuchId() {
		return kxtBuchId;
	}

	public void setKxtBuchId(String kxtBuchId) {
		this.kxtBuchId = kxtBuchId;
	}

}
