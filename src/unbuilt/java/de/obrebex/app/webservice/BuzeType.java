package de.obrebex.app.webservice;

/**
 * Aufzählung für Buchungstypen.
 * 
 */
public enum BuzeType {

	/**
	 * Login
	 */
	LOGIN,
	/**
	 * Logout
	 */
	LOGOUT,
	/**
	 * Buchungsstatus-Get
	 */
	BUCHSTATUS,
	/**
	 * Magru-Get
	 */
	MAGRUGET,
	/**
	 * Language-Get
	 */
	LANGUAGEGET,
	/**
	 * Mada-Get
	 */
	MADAGET,
	/**
	 * UserProfile-Init
	 */
	USERPROFILINIT,
	/**
	 * UserProfile-Set
	 */
	USERPROFILSET,
	/**
	 * UserProfile-Check
	 */
	NACHRICHTQUITTUNG,
	/**
	 * UserProfile-Confirm
	 */
	USERPROFILCONFIRM,
	/**
	 * ApplicationInit
	 */
	ALIENAPPINIT,
	/**
	 * WagenAusstatt-Get
	 */
	AUSSTATTGET,
	/**
	 * WagenZusatz-Get
	 */
	WAGENGET,
	/**
	 * Station-Get
	 */
	STATIONGET,
	/**
	 * Station-Data
	 */
	STATIONDATA,
	/**
	 * StationMagru-Get
	 */
	STATIONGETMAGRU,
	/**
	 * Station-getNearby
	 */
	STATIONGETNEARBY,
	/**
	 * Wagen/Buchungswunsch
	 */
	BUCHWUNSCH,
	/**
	 * Wagenbuchen-Buchungswunsch
	 */
	BUCHWUNSCHBUCHEN,
	/**
	 * firstLastStationGet
	 */
	BUCHSTATIONGETLAST,
	/**
	 * Buchung-Get
	 */
	BUCHUNGGET,
	/**
	 * Buchung-Station-Get
	 */
	BUCHSTATIONGET,
	/**
	 * Stations-Info
	 */
	STATIONINFO,
	/**
	 * Wagen-Info
	 */
	WAGENINFO,
	/**
	 * Buchung-Wagen-Get
	 */
	BUCHWAGENGET,
	/**
	 * Buchung-Fahrer-Get
	 */
	BUCHFAHRERGET,
	/**
	 * Buchungänderung-Request
	 */
	BUCHAENDERNREQUEST,
	/**
	 * Buchungänderung-Confirm
	 */
	BUCHAENDERNCONFIRM,
	/**
	 * Buchungänderung-Storno
	 */
	BUCHAENDERNSTORNO,
	/**
	 * Kundennr-Get
	 */
	KUNDENNRGET,
	/**
	 * Kundennr-Set
	 */
	KUNDENNRSET,
	/**
	 * BestellObjekt-Zustand Get
	 */
	BOZUSTANDGET,
	/**
	 * BestellObjekt-Zustand Set
	 */
	BOZUSTANDSET,
	/**
	 * Buchungen-Get (alle)
	 */
	BUCHUNGENGET,
	/**
	 * Buchung-Ausstattung-Get
	 */
	BUCHAUSSTATTGET,
	/**
	 * Declaration order fixes ordinal() and the order of values(). Inserting a constant anywhere
	 * but at the end shifts the ordinals of every constant after it, including this one, so stored
	 * or transmitted ordinals would then resolve to different constants. valueOf needs the exact,
	 * case-sensitive name, e.g. "VCSStatusGet" and not "VCSSTATUSGET".
	 */
	BUCHWUNSCHRW,
	/**
	 * Mada-Check
	 */
	MADACHECK,
	/**
	 * Wagen-Preise-Get
	 */
	PREISEGET,
	/**
	 * Buchungsvorschlag-Buchen
	 */
	BUCHVORSCHLAGBUCHEN,
	/**
	 * Freifahrerstationen ohne Parkzone
	 */
	SETNOPARKZONE,
	/**
	 * Freifahrerstationen Freifahrbereich ignorieren
	 */
	SETNOFREEFLOAT,
	/**
	 * PArkzonentext
	 */
	PARKZONETEXT,
	/**
	 * Prüft, ob eine Auto Connect Verfügbarkeit besteht
	 */
	BUCHBOAVAILABLE,
	/**
	 * Wechsel des BO Status um eine Buchung vom Auto Connect zum Cambio Car Wechseln zu können
	 */
	BUCHBOCHANGE,
	/*
	 * Konstante um in den Vorgang des Betätigens einer Function im VCS einzutreten
	 * */
	VCS,
	/*
			 * Konstante um auf fehlerhafte Eingaben hinzuweisen und als Vorgang des Betätigens einer Function im VCS einzutreten
			 * */
	VCSCloseBuchStatusGet,
	/*
	 * Konstante um abzufragen, ob eine laufende Rückgabe,
	 * eine Aktive Rückgabesession oder eine Manuellte Rückgabe gestartet werden kann
	 * */
	VCSStatusGet,
	/**
	 * Pin Erinnerung per Mail
	 */
	PINMAIL,
	/**
	 * TxaInit
	 */
	USERTFAINIT,
	/**
	 * TAnfos versenden
	 */
	USERTFAVERIFY,
	/**
	 * Mada-Get for gateM integration
	 */
	MADAPROFILGET,
	/**
	 * GATEGROUP Open
	 */
	GATEGROUPOPEN,
	/**
	 * Returns the instructions for mobile return process.
	 * */
	GETRETURNINSTRUCTIONS,
	/**
	 * Returns the view for return process.
	 * */
	GETRETURNVIEW,
	/**
	 * Acknowledges mobile return instructions.
	 * */
	ACKRETURNINSTRUCTIONS,
	/**
	 * Gives free for all mobile return instructions.
	 * */
	FINISHRETURNINSTRUCTIONS,
	/**
	 * Checks if an active mobile return session exists.
	 * */
	RETURNCHECKS,
	/**
	 * Adds a user justify for a divergence
	 * */
	JUSTIFYDIVERGENCE
}
