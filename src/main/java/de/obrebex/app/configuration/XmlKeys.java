/*
 * Collects the string keys used to look values up in maps built from server XML responses. Fields
 * of an interface are implicitly public, static and final, and implementing classes can use them
 * unqualified. UserProfile takes LIST, LISTITEM and PATH from here but spells most of its other
 * keys as literals. Several of those literals, such as KundenNr, BuchInt, Region, WK, Tarif and
 * urlFbEinladung, also exist as constants below. HashMap lookups are case-sensitive, so each
 * constant must match the server's spelling exactly, lowercase first letters included.
 */
package de.obrebex.app.configuration;

public interface XmlKeys {

  String AENDAUSST = "AendAusst";
  String AENDBIS = "AendBis";
  String AENDBO = "AendBO";
  String AENDFB = "AendFB";
  String AENDKOMM = "AendKomm";
  String AENDRW = "AendRW";
  String AENDSTATION = "AendStation";
  String AENDVON = "AendVon";
  String AENDWK = "AendWK";
  String BEZ = "Bez";
  String BO = "BO";
  String BUCHUNG = "Buchung";
  String BUCHUNGEN = "Buchungen";
  String FBABWEICH = "FBAbweich";
  String FBNAME = "FBName";
  String FBNR = "FBNr";
  String FBVORNAME = "FBVorName";
  String GEBDATUM = "GebDatum";
  String INFO = "Info";
  String KENNZEICHEN = "Kennzeichen";
  String KOMMENTAR = "Kommentar";
  String KUNDENNR = "KundenNr";
  String KURZ = "Kurz";
  /**
   * UserProfile tries this key first and expects a List of maps under it; List or LIST would miss
   * the entry.
   */
  String LIST = "list"; // Die Liste beginnt mit einem Kleinbuchstaben
  /**
   * Holds a single map rather than a list, so readers must handle both shapes; UserProfile falls
   * back to it only when list is absent.
   */
  String LISTITEM = "ListItem"; // Einzelelement als 'ListItem' statt 'list'
  String MADAID = "MadaId";
  String NACHNAME = "Nachname";
  String WAGENID = "WagenId";
  /**
   * Same string UserProfile uses as a literal to find the WK map in the login response.
   */
  String WK = "WK"; // Wagenklasse heißt 'WK'
  String WKICON = "WkIcon"; // Icon der Wagenklasse
  String ICONID = "IconId";

  // Fehlermeldungen
  String ERROR = "ERROR";
  String EAUTOMSG = "EAutoMsg";
  String EAUTORWSCHRITTE = "EAutoRWSchritte";
  String EAUTOMAXRW = "EAutoMaxRW";
  String EAUTOTYP = "EAutoTyp";
  String DURATION = "Duration";
  String MAXDURATION = "MaxDuration";
  String PINERR = "PINERR";
  String PINMAIL = "pinmail";
  String DENY = "DENY";

  // Informationen über Buchung
  String BUCHID = "BuchId";
  /**
   * BUCHINT, BUCHMAXVORLAUF and BUCHMINDAUER equal the keys UserProfile parses as integers,
   * defaulting to 0 when absent.
   */
  String BUCHINT = "BuchInt";
  String BUCHMAXVORLAUF = "BuchMaxVorlauf";
  String BUCHMINDAUER = "BuchMinDauer";
  String BUCHBEST = "BUCHBEST";
  String WUNSCHID = "WunschId";
  String ZEITVON = "ZeitVon";
  String ZEITBIS = "ZeitBis";
  String RANGEPERCENT = "RangePercent";
  String REICHWEITEGEBUCHT = "ReichweiteGebucht";
  String LFDBUCH = "LfdBuch";
  String TOP = "Top";
  String BOFIX = "BOFix";
  String STATIONOK = "StationOK";
  String WAGENKLASSEOK = "WagenklasseOK";
  String ZEITOK = "ZeitOK";
  String PREISKLASSE = "Preisklasse";
  /**
   * Unlike its neighbours this value is lowercase with an underscore, so it cannot be inferred
   * from the constant name.
   */
  String EXTEND_DENY = "no_extend";

  // Walkup
  String INVISIBLE_ACTIVITY = "InvisibleActivity";
  String GATE_GROUP = "GateGruppe";
  String GATE = "Gate";
  String CONTENT = "Content";


  //Stammdaten
  String REGION = "Region";
  String REGIONID = "RegionId";
  String MAGRUID = "MaGruId";
  String LAT = "Lat";
  String LONG = "Long";
  /**
   * REGION and AUSSTATTUNGEN match the keys whose nested maps UserProfile turns into a Region and
   * a list of Ausstattung.
   */
  String AUSSTATTUNGEN = "Ausstattungen";


  // Benutzerprofil
  String URLVALIDIERUNG = "urlValidierung";
  String URLANMELDEN = "urlAnmelden";
  /**
   * Equals the key UserProfile stores and returns through getUrlnewFB.
   */
  String URLNEUERFB = "urlFbEinladung";
  String CALLCENTERTEL = "CallCenterTel";
  String STARTSCREEN = "StartScreen";
  String TARIFF = "Tarif";

  // Android Models:
  String PREFERREDSTANDORTID = "PreferredStandortId";
  String BPAKTUELL = "BPAktuell";
  String BPLAT = "BPLat";
  String BPLON = "BPLong";
  String STAMMLISTE = "StammListe";
  String SEL = "Sel";

  /**
   * The only non-string constant here, so it cannot be used where a String key is expected without
   * conversion.
   */
  int PARKZONETEXTAKTIVIERUNG = 1;
  String PREISMSG = "PreisMsg";

  String STATIONID = "StationId";

  String ITEMID = "ItemId";
  String MSGCODE = "MsgCode";

    //Vorschläge für BZZ
  String DATUMBIS = "DatumBis";
  String DATUMVON = "DatumVon";
  String VORSCHLAGESLISTE = "Vorschlagsliste";

  String STATION = "Station";

  String TANKKARTE = "Tankkarte";
  String TANKKARTEN = "Tankkarten";

  String PINFREE = "PinFree";
  String PINEXPIRE = "PinExpire";

  //Vorschläge für BZZ
  String VORSCHLAG = "VORSCHLAG";

  String TAG = "Tag";
  String TOKEN = "Token";
  String REGIOKZ = "RegioKz";
  String TYPE = "Type";
  String STATE = "State";
  String TIME_STAMP = "TimeStamp";


  String VORGANGID = "VorgangId";
  String BOID = "BOId";
  String FAMAID = "FamaId";
  String AENDVGPINLESS = "AendVGPinless";


  //Contextbuchung
  String KONTEXTFAMAID = "KontextFamaId";
  String KONTEXTBUCHID = "KontextBuchId";
  String KONTEXTTYPE = "Kontext";

  // Buchungszeitpunkt verschieben
  String AENDBOCHANGEDURATION = "AendBoChangeDuration";

  String WALKUP = "Walkup";

  String STATIONSTYP = "StationsTyp";

  // Aktuell laufende Buchung eines FB
  String AKTBUCH = "AktBuch";
  // Rückgabe der Walkupbuchung
  String ACTION = "Action";
  String AENDSTORNO = "AendStorno";
  String WALKUPSTORNO = "WalkupStorno";
  String KEY = "Key";
  String POSID = "PosId";

  // Path
  String PATH = "Path";
  /**
   * PATH is read from the IconListe map and becomes UserProfile's icon path.
   */
  String NACHRICHTEN = "Nachrichten";
  String VCSPIN = "VCSPin";
  String HINWEISTEXT = "HinweisText";
  String VORNAME = "Vorname";
  String NEWBOOKINGSTARTTYPE = "NewBookingStartType";

  // Hinweis
  String HINWEISTYP = "HinweisTyp";
  String BUZEMSG = "BuzeMsg";

  // AccessToken
  String ACCTKN = "AccessToken";

  // Preferred Preview
  String PREVIEW_TYPE_PREFERED = "PreviewType";
  String PREVIEW_TYPE_URL = "PreviewTypeURL";

  // Preview Debug Preference Settings Screen
  String PREVIEW_DEBUG_SHOW_BUTTON = "PreviewDebugShowButton";
  String PREVIEW_DEBUG_OVERWRITE_RATE = "PreviewDebugOverwriteRate";
  String PREVIEW_DEBUG_OVERWRITE_RATE_VALUE = "PreviewDebugOverwriteRateValue";
  String PREVIEW_DEBUG_OVERWRITE_URL = "PreviewDebugOverwriteUrl";
  String PREVIEW_DEBUG_OVERWRITE_URL_VALUE = "PreviewDebugOverwriteUrlValue";
  String PREVIEW_DEBUG_OVERWRITE_URL_PARAMETERS = "PreviewDebugOverwriteUrlParameters";
  String PREVIEW_DEBUG_OVERWRITE_URL_PARAMETERS_VALUE = "PreviewDebugOverwriteUrlParametersValue";
  String PREVIEW_DEBUG_TOKEN_TEST = "PreviewTokenTest";

  String NOTIFICATIONALARM = "notificationAlarm";

  // Preview
  String ISTECHNICALBOOKING = "IsTechnicalBooking";
  String BOOKING_PREVIEW_RATE_A = "BookingPreviewRateA";

  // GateGroups
  String GATE_GROUPS = "GateGruppen";

  // App URLs
  String APP_URL_WEBSITE = "AppUrlWebsite";
  String APP_URL_NEW_CUSTOMER = "AppUrlNewCustomer";
  String APP_URL_TERMS_CONDS = "AppUrlTermsConds";
  String APP_URL_PRIVACY = "AppUrlPrivacy";
  String APP_URL_IMPRINT = "AppUrlImprint";
  String APP_URL_CANCELLATION = "AppUrlCancellation";
  String APP_URL_ROAM_BOOK_VIEW = "AppUrlRoamBookView";
  String APP_URL_VEHICLE_DOC = "AppUrlVehicleDoc";
  String APP_URL_DMG_VIEW = "AppUrlDmgView";
  String APP_URL_DMG_REPORT = "AppUrlDmgReport";

  // Development/Debug: Activate Fake Update Manager
  String VERSION_CHECKER_DEBUG_ACTIVATE_FAKE_UPDATE_MANAGER = "VersionCheckerDebugActivateFakeUpdateManager";

  // BookingList
  String OK = "OK";

  // Borrow Station Return Check
  String RETURNCHECK = "ReturnCheck";

  String AKTIV = "Aktiv";
  String HATBUCH = "HatBuch";

  /**
   * Holds the same string as ACCTKN, so both constants read the same map entry; changing one
   * without the other splits them.
   */
  String VACTOKEN = "AccessToken";

  // Return Station
  String DORETURNCHECK = "DoReturnCheck";
  String RETURNTORETURNINSTRUCTIONS = "ReturnToReturnInstructions";
  String DORETURNACK = "DoReturnAck";
  String RETURNINSTRUCTIONSSUMMARY = "ReturnInstructionsSummary";
  String RETURNINSTRUCTIONSDESCRIPTION = "ReturnInstructionsDescription";
  String SHOWRETURNINSTRUCTIONS = "ShowReturnInstructions";
  String RETURNINSTRUCTIONSCHANGED = "ReturnInstructionsChanged";
}
