package de.obrebex.app.webservice;

import android.util.Log;

import de.obrebex.app.configuration.ServerConfig;

import java.util.HashMap;
import java.util.List;

/**
 * Repraesentiert ein WebServiceResult
 * 
 */
public class BuzeResult {
	// Web-Service Result-States
	public static final int DENY = 0;
	public static final int OK = 1;
	public static final int ERROR = -1;
	public static final int EXECPTION = -2;
	public static final int PINERR = -3;

	private BuzeType type;
	/**
	 * This starts at 0, which equals DENY, until setState is called.
	 */
	private int state;
	private String rawXMLResponse;
	private List resultList;
	private HashMap buzeMsg;
	private String TAG = "BuzeResult";

	/**
	 * Kontruktor
	 * 
	 * @param type
	 *          BuchungsTyp
	 */
	public BuzeResult(BuzeType type) {
		this.type = type;
	}

	/**
	 * Liefert die Default-Message-Map des Web-Services
	 * 
	 * @return Message-Map
	 */
	public HashMap getBuzeMsg() {
		return buzeMsg;
	}

	/**
	 * Setzt die Default-Message-Map des Web-Services
	 * 
	 * @param buzeMsg
	 *          Message-Map
	 */
	public void setBuzeMsg(HashMap buzeMsg) {
		this.buzeMsg = buzeMsg;
	}

	/**
	 * Liefert den Result-State
	 * 
	 * @return State
	 */
	public int getState() {
		return state;
	}

	/**
	 * Setzt den Result-State
	 * 
	 * @param state
	 *          State
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Liefert den Buchungstyp dieser Buchung
	 * 
	 * @return Buchungstyp
	 */
	public BuzeType getType() {
		return type;
	}

	/**
	 * Liefert die Ergebnis-Liste des Web-Services
	 * 
	 * @return Ergebnis-Liste
	 */
	public List getResultList() {
		return resultList;
	}

	/**
	 * Setzt die Ergebnis-Liste des Web-Services
	 * 
	 * @param resultList
	 *          Ergebnis-Liste
	 */
	public void setResultList(List resultList) {
		this.resultList = resultList;
		// The full result list is logged only when the server configuration is not live.
		if (!ServerConfig.isLive()) {
			Log.i(TAG, "Result: " + resultList);
		}
	}

	/**
	 * Liefert die Raw-XML Antwort.
	 * 
	 * @return Raw-XML
	 */
	public String getRawXMLResponse() {
		return rawXMLResponse;
	}

	/**
	 * Parst die Raw-Antwort und setzt diese auf die gewünschten Daten.
	 * 
	 * @param rawResponse
	 *            Raw-XML
	 */
	public void setRawXMLResponse(String rawResponse) {
		// Drops everything through the first two '>' and from the last '<', then trims. For
		// example, "<?xml?><r> a </r>" gives "a". Input with only one leading tag, such as
		// "<r>a</r>", gives "". A null argument throws NullPointerException.
		int index = rawResponse.indexOf('>');
		if (index != -1)
			rawResponse = rawResponse.substring(index + 1);
		index = rawResponse.indexOf('>');
		if (index != -1)
			rawResponse = rawResponse.substring(index + 1);
		index = rawResponse.lastIndexOf('<');
		if (index != -1)
			rawResponse = rawResponse.substring(0, index);
		rawResponse = rawResponse.trim();
		this.rawXMLResponse = rawResponse;
	}
}
