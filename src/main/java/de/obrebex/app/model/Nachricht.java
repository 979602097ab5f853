/*
 * Holds a message built either from a parsed map or from a plain string; both constructors end by
 * decoding HTML entities in the text through parseMessage.
 */
package de.obrebex.app.model;

import de.obrebex.app.utility.HtmlEntitiesFilter;

import java.io.Serializable;
import java.util.HashMap;

public class Nachricht implements Serializable {

	private static final long serialVersionUID = -7783147831601901512L;
	private String itemId;
	private String text;
	private String messageCode;
	private String callCenterTel;
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Nachricht(HashMap<String, Object> nachrichtHashMap) {
		super();
		this.itemId = (String) nachrichtHashMap.get("ItemId");
		// A BuzeMsg entry overrides this top-level Content, even when BuzeMsg has no Content.
		this.text = (String) nachrichtHashMap.get("Content");
		String buchungState = (String) nachrichtHashMap.get("State");
		if (nachrichtHashMap.get("BuzeMsg") != null) {
			HashMap msgMap = (HashMap) nachrichtHashMap.get("BuzeMsg");
			this.text = (String) msgMap.get("Content");
			this.messageCode = (String) msgMap.get("MsgCode");
			// The "0" default applies only inside BuzeMsg; without BuzeMsg the code stays null.
			if (this.messageCode == null) {
				this.messageCode = "0";
			}
			this.callCenterTel = (String) msgMap.get("CallCenterTel");
		}
		parseMessage();
	}
	
	public Nachricht(String text) {
		super();
		this.text = text;
		parseMessage();
	}
	
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getText() {
		return text;
	}
	/**
	 * Stores the text as given; call parseMessage to decode entities in it.
	 */
	public void setText(String text) {
		this.text = text;
	}

	public String getMessageCode() {
		return messageCode;
	}

	public void setMessageCode(String messageCode) {
		this.messageCode = messageCode;
	}

	public String getCallCenterTel() {
		return callCenterTel;
	}

	public void setCallCenterTel(String callCenterTel) {
		this.callCenterTel = callCenterTel;
	}

	// Decodes HTML entities in the message text
	public void parseMessage(){
		// Replaces text in place, so each call decodes the current text again.
		this.text = HtmlEntitiesFilter.filter(this.text);
	}
}
