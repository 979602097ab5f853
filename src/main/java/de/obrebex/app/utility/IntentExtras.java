/*
 * Defines string constants used as keys for Intent extras and similar lookups. Nothing here reads
 * or writes a value, so each key matters only where code puts or gets it. Only the text is
 * matched, and it often differs from the constant name: KUNDENNR is stored as "TNNR", and
 * DONT_ASK_FOR_LOG_DIALOG as "LOGGINGSTART". Matching is case-sensitive, and each key holds one
 * value, so constants with equal text address the same entry.
 */
package de.obrebex.app.utility;

/**
 * Declared abstract and holding only static constants, it is used through its fields and cannot be
 * instantiated directly.
 */
public abstract class IntentExtras {
    public final static String KUNDENNR = "TNNR";
    public final static String MANDANT = "MANDANT";
    public final static String LANGUAGE = "LANGUAGE";
    public final static String EXPERIMENTAL_PREVIEW_URL = "EXPERIMENTAL_PREVIEW_URL";
    public final static String CUSTOM_REQUEST_CODE = "REQUEST_CODE";
    public final static String DAMAGE = "DAMAGEREPORTED";
    public final static String BOOKING_CODE_ID = "BCODEID";
    public final static String NOCUSTOMER = "KeinKunde";
    public final static String PRIVATECUSTOMER = "Privatkunde";
    public final static String TESTBOOK = "TestBuchung";
    /**
     * Some values such as "filter", "request" and "wagenklasse" are lowercase. An uppercase
     * spelling would be a different key.
     */
    public final static String FILTER = "filter";
    public static final String STATION_SET_BY_LIST_ACTIVITY = "STATION_SET_BY_LIST_ACTIVITY";
    /**
     * The last-used and nearby station keys have short, distinct values, so a receiver tells the
     * two apart by key alone.
     */
    public static final String STATION_GET_LAST_USED = "LASTUSED";
    public static final String STATION_GET_NEARBY = "NEARBY";
    public static final String USEGEO = "useGeo";
    public static final String GEOPOS = "my_location";
    public static final String BOOKING_ID = "BOOKING_ID";
    public static final String URL = "URL";
    public static final String TXTINFOMESSAGE = "txtMessage";
    public static final String USERDATA = "USERDATA";
    public static final String VEHICLES = "Vehicles";
    public static final String TARIFFS = "Tariffs";
    public static final String MESSAGE = "MESSAGE";
    public static final String STATION = "STATION";
    public static final String ISLASTSERVICE = "ISLASTSERVICE";
    public static final String LGN_NAME = "LOGINNAME";
    public static final String RES_STORNIERT = "buchungStorniert";
    public static final String NOTIFICATIONRUN = "notification";
    public static final String REQUEST ="request";
    public static final String REQUEST_GEO ="buchwunschgeo";
    public static final String REGISTRATION ="Registrierung";
    public static final String RO = "RO";
    public static final String BO = "BO";
    public static final String ACTIVE_SUGGESTION = "ACTIVESUG";
    public static final String TB_TYPE = "TBTYPE";

    /**
     * BOOKING_TIME and BUCHDAUER share the text "buchdauer", as does AppLinkHelper.BUCHDAUER. All
     * three address one entry, so the value put last replaces the others.
     */
    public static final String SUGGESTION_LIST = "SUGLIST";
    public static final String BOOKING_TIME = "buchdauer";
    public static final String BUCHDAUER = "buchdauer";
    public static final String BULKCOUNTERTYPE = "BCT";
    public static final String SERVER_RESPONSE = "RESPONSE";
    public static final String HEADLINE = "HEADLINE";
    public final static String AUTO_CLOSE_ENABLED = "AUTO_CLOSE_ENABLED";
    public final static String KFZTYP = "KFZTYP";
    public final static String E_CAR_RANGE = "ECARRANGE";

    public final static String LOGGING = "LOGGING";
    /**
     * The value differs from the constant name, so code that reads it must use this constant, not
     * the name's text.
     */
    public final static String DONT_ASK_FOR_LOG_DIALOG = "LOGGINGSTART";

    public final static String INVITELATER = "INVITELATER";
    public final static String INFO_ACTIVITY_MODE = "INFOACTMODE";
    public final static String UMBUCHNFO = "UMBUCHGEBUEHR";
    public final static String BUCHUNGSLAGE_KFZ = "BULAGEKFZ";
    public final static String BUCHUNGSLAGE_STATION = "BULAGESTA";
    public final static String FAQ = "FAQ";
    public final static String CURRENT_BOOKING = "CURBOOKING";
    public static final String SHOW_DAMAGE_CONFIRMATION_TOAST = "SHOW_DAMAGE_CONFIRMATION_TOAST";

    public final static String CHANGEDSEARCH ="SearchParamsChanged";
    public final static String SECOND_BOOKING_TIME = "BTIME2";
    //Login
    public static final String LGN_ATKN = "LOGIN_A_TKN";
    public static final String LGN_RTKN = "LOGIN_R_TKN";
    public static final String LGN_NEWFB ="NEUERFB";
    public static final String LGN_NEWFB_TYPE_KNOWN ="NEUERFBKNOWN";
    public static final String LGN_NEWFB_TYPE_UNKNOWN ="NEUERFBUNKNOWN";
    public static final String IMAGE_TAKEN_DATE = "IMAGEDATE";
    public static final String BASE_64_IMAGE = "BASE64IMAGE";
    public static final String MANGEL = "MANGEL";
    public static final String MANGELVERLAUF = "MANGELVERLAUF";
    public static final String MAENGELLISTE = "MANGLIST";
    public static final String DONTSHOWMYC = "dsMYCAnymore";
    public final static String INDIVIDUAL_RETURN_CHECK = "INDIVIDUAL_RETURN_CHECK";
    public static final String MADAID = "MADAID";
    public static final String MAGRUID = "MAGRUID";

    public static final String FORMULAR_KOPF = "FORMKOPF";
    public static final String FORMULAR_ANTWORT = "FORMANT";
    public static final String FORMULARE = "FORMULARE";
    public static final String FRAGEN = "FRAGEN";
    public static final String FIND_CAR_FRM_KTX = "KTX_FINDCAR";
    public static final String AENDVGPINLESS = "AendVGPinless";
    public final static String TECHNICAL = "TECHNICAL";
    /**
     * The value is lowercase, unlike most keys here, so a lookup with "WAGENKLASSE" would not find
     * it.
     */
    public static final String WAGENKLASSE = "wagenklasse";
}
