/*
 * Turns the backend's loosely typed user map into a serializable profile of booking limits,
 * feature flags, service URLs and nested model lists. The init block does all the parsing once:
 * flags are true only for the string "1", numeric settings are parsed from strings with 0 as
 * default, and nested maps go to the model constructors. Several URL getters prefer
 * BrandedConstants over server values, or rewrite their stored value on read by inserting the
 * language code and switching to the beta host when ServerConfig.isBeta is set. PIN state is
 * written later by setPinFree and read by isPinFree.
 */
package de.obrebex.app.configuration

import android.annotation.SuppressLint
import de.obrebex.app.model.Ausstattung
import de.obrebex.app.model.CambioIcon
import de.obrebex.app.model.Fahrberechtigter
import de.obrebex.app.model.MandantenGruppe
import de.obrebex.app.model.Region
import de.obrebex.app.model.Station
import de.obrebex.app.model.Wagenklasse
import de.obrebex.app.utility.Utilities
import java.io.Serializable
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * Stores the user profile returned by the backend.
 */
@Suppress("UNCHECKED_CAST")
class UserProfile(paramUserData: Map<String, Any?>) : Serializable {

    @Suppress("MemberVisibilityCanBePrivate", "PropertyName")
    val relationId: String?
    var userId: String?
    val kundenNr: String
    var fb: Fahrberechtigter?
    var maGru: MandantenGruppe?
    var region: Region?
    val aktualisierungstakt: Int
    private val geoDaten: Boolean
    val preisInfo: Boolean
    val mapComponentUrl: String
    private val parkZone: Boolean
    val isNoParkZone: Boolean
    val isParkzoneMandant: Boolean
    /**
     * Kept as the raw server string and parsed to an Int only when getBuchBOAvailableRadius is
     * called.
     */
    private val buchBOAvailableRadius: String?
    private val freeFloat: Boolean
    val isNoFreeFloat: Boolean
    val isFreeFloatMandant: Boolean
    var isNeedToShowFreeFloatInfo: Boolean = false
        private set
    val buchAendDauerFest: Boolean
    val isOpenEnd: Boolean
    private val vcs: Boolean
    val isVcsMandant: Boolean
    val startScreen: Int
    val sprachId: String
    val callCenterTel: String?
    val settingFix: String?
    val buchInt: Int
    val buchMinDauer: Int
    val buchMaxVorlauf: Int
    val dateFormat: String?
    val standardDauer: Int
    val standardVerlaengerung: Int
    val mehrfachKundenNr: Boolean
    val istKunde: Boolean
    val autoLogout: Int
    val tarif: String?
    val aboutLink: String?
    private var mycBtnCfgURL: String?

    @SuppressLint("DefaultLocale")
    fun getMycBtnCfgURL(): String? {
        // The rewrite is stored, and a second call changes nothing: "l=%l" is gone, and
        // "cwapi-beta." does not contain "cwapi.". Example: with sprachId "3" and beta on, "l=%l"
        // becomes "l=fr" and "cwapi." becomes "cwapi-beta.". sprachCode parses sprachId, so a
        // non-numeric sprachId throws here.
        if (mycBtnCfgURL != null) {
            if (mycBtnCfgURL!!.contains("l=%l"))
                mycBtnCfgURL = mycBtnCfgURL!!.replace("l=%l", "l=" + sprachCode)
            if (ServerConfig.isBeta)
                mycBtnCfgURL = mycBtnCfgURL!!.replace("cwapi.", "cwapi-beta.")
        }
        return mycBtnCfgURL
    }

    /**
     * A var for the same reason: getAppUrlMyCambio stores its beta rewrite back into this field.
     */
    private var appUrlMyCambio: String?

    fun getAppUrlMyCambio(): String? {
        // The safe call leaves a null URL as null; repeated calls are harmless because the
        // replaced text no longer matches "cwapi.".
        if (ServerConfig.isBeta)
            appUrlMyCambio = appUrlMyCambio?.replace("cwapi.", "cwapi-beta.")
        return appUrlMyCambio
    }

    val appUrlVAC: String?
    /**
     * Returns the website URL from the branded constants, or the one sent by the server if not defined there.
     */
    var appUrlWebsite: String?
        get() {
            val lAppUrlWebsite = BrandedConstants.getInstance().appUrlWebsite
            return if (lAppUrlWebsite != null) lAppUrlWebsite else field
        }
        private set
    /**
     * Returns the website FAQ URL from the branded constants, or the one sent by the server if not defined there.
     */
    var appUrlWebsiteFAQ: String?
        get() {
            val lAppUrlWebsiteFAQ = BrandedConstants.getInstance().getAppUrlWebsiteFAQ(null)
            return if (lAppUrlWebsiteFAQ != null) lAppUrlWebsiteFAQ else field
        }
        private set
    private val urlFbEinladung: String?
    val urlnewFB: String?
        get() {
            val lURLNewFB = BrandedConstants.getInstance().urlNewFB
            // The branded constant wins whenever it is non-null; the server's "urlFbEinladung"
            // value is only the fallback.
            return if (lURLNewFB != null) lURLNewFB else urlFbEinladung
        }
    var companionBuchId: String?
    var companionFamaId: String?
    val iconPath: String?
    var ausstattungen: MutableList<Ausstattung>
    var iconListe: MutableList<CambioIcon>
    var stationListe: MutableList<Station>
    var wk: Wagenklasse?
    /*
    * Stores the date until which the PIN is valid
    */
    private var pinExpireDate: Date? = null
    /*
    * Free bookings/availability calls with PIN:
    * Stores the count of free calls, which are still available.
   */
    private var pinFreeCount: Int = 0
    /**
     * @return true, if the button config URL and the MyCambio URL are set and are no dummies
     */
    val isMYCUser: Boolean
        get() {
            // Reads the backing fields rather than the getters; the language and beta rewrites
            // never add or remove "dummy" or make a URL empty, so the result is the same either
            // way.
            val urlButtonConfig = mycBtnCfgURL
            if (urlButtonConfig != null && !urlButtonConfig.isEmpty() && !urlButtonConfig.contains("dummy")) {
                val urlMyCambio = appUrlMyCambio
                if (urlMyCambio != null && !urlMyCambio.isEmpty() && !urlMyCambio.contains("dummy"))
                    return true
            }
            return false
        }

    init {
        this.userId = paramUserData["UserId"] as String?
        this.relationId = paramUserData["RelationId"] as String?
        this.kundenNr = paramUserData["KundenNr"] as String
        val stAktualisierungsTakt = paramUserData["Aktualisierungstakt"] as String?
        this.aktualisierungstakt = stAktualisierungsTakt?.toInt() ?: 0
        // Compares Any? with a String, so only the exact string "1" counts as true; "0", a missing
        // key, or a non-string value such as an Integer all give false.
        this.geoDaten = "1" == paramUserData["GeoDaten"]
        this.preisInfo = "1" == paramUserData["PreisInfo"]
        this.mapComponentUrl = paramUserData["MapComponentUrl"] as String
        this.parkZone = "1" == paramUserData["Parkzone"]
        this.isNoParkZone = "1" == paramUserData["NoParkzone"]
        this.isParkzoneMandant = "1" == paramUserData["ParkzoneMandant"]
        this.buchBOAvailableRadius = paramUserData["BOAvailableRadius"] as String?
        this.freeFloat = "1" == paramUserData["FreeFloat"]
        this.isNoFreeFloat = "1" == paramUserData["NoFreeFloat"]
        this.isFreeFloatMandant = "1" == paramUserData["FreeFloatMandant"]
        // Example: FreeFloatMandant "1", FreeFloat "0" and NoFreeFloat absent set the flag; if
        // either FreeFloat or NoFreeFloat is "1", it stays false.
        if (isFreeFloatMandant && !freeFloat && !isNoFreeFloat)
            isNeedToShowFreeFloatInfo = true
        this.isOpenEnd = "1" == paramUserData["OpenEnd"]
        this.vcs = "1" == paramUserData["VCS"]
        this.isVcsMandant = "1" == paramUserData["VCSMandant"]
        this.startScreen = (paramUserData["StartScreen"] as String?)?.toInt() ?: 0
        this.sprachId = paramUserData["SprachId"] as String
        this.callCenterTel = paramUserData["CallCenterTel"] as String?
        this.settingFix = paramUserData["SettingFix"] as String?
        val stBuchInt = paramUserData["BuchInt"] as String?
        this.buchInt = stBuchInt?.toInt() ?: 0
        val stBuchMinDauer = paramUserData["BuchMinDauer"] as String?
        this.buchMinDauer = stBuchMinDauer?.toInt() ?: 0
        val stBuchMaxVorlauf = paramUserData["BuchMaxVorlauf"] as String?
        this.buchMaxVorlauf = stBuchMaxVorlauf?.toInt() ?: 0
        this.dateFormat = paramUserData["DateFormat"] as String?
        val stStandardDauer = paramUserData["StandardDauer"] as String?
        this.standardDauer = stStandardDauer?.toInt() ?: 0
        this.buchAendDauerFest = false
        val stStandardVerlaengerung = paramUserData["StandardVerlaengerung"] as String?
        this.standardVerlaengerung = stStandardVerlaengerung?.toInt() ?: 0
        this.mehrfachKundenNr = "1" == paramUserData["MehrfachKundenNr"]
        this.istKunde = "1" == paramUserData["IstKunde"]
        val stAutoLogout = paramUserData["AutoLogout"] as String?
        this.autoLogout = stAutoLogout?.toInt() ?: 0
        this.tarif = paramUserData["Tarif"] as String?
        this.aboutLink = paramUserData["AboutLink"] as String?
        this.mycBtnCfgURL = paramUserData["urlButtonConfig"] as String?
        this.appUrlMyCambio = paramUserData["urlMyCambio"] as String?
        this.appUrlVAC = paramUserData["urlVAC"] as String?
        this.appUrlWebsite = paramUserData["urlWebsite"] as String?
        this.appUrlWebsiteFAQ = paramUserData["urlWebsiteFAQ"] as String?
        this.urlFbEinladung = paramUserData["urlFbEinladung"] as String?
        var lMap: HashMap<String, Any>? = paramUserData["FB"] as HashMap<String, Any>?
        if (lMap != null)
            // Each nested object must be a HashMap or absent; an absent key leaves the property
            // null, and any other Map type makes the cast throw.
            this.fb = Fahrberechtigter(lMap)
        else
            this.fb = null
        lMap = paramUserData["MaGru"] as HashMap<String, Any>?
        if (lMap != null)
            this.maGru = MandantenGruppe(lMap)
        else
            this.maGru = null
        lMap = paramUserData["Region"] as HashMap<String, Any>?
        if (lMap != null)
            this.region = Region(lMap)
        else
            this.region = null

        this.stationListe = ArrayList()
        var stationsMap: HashMap<String, Any>? = paramUserData["StationListe"] as HashMap<String, Any>?
        if (stationsMap != null) {
            // The backend sends several stations under "list" or a single one under "ListItem";
            // "list" takes precedence, and a missing StationListe or a map with neither key leaves
            // stationListe empty rather than null.
            var stationList: MutableList<HashMap<String, Any>>? = stationsMap["list"] as MutableList<HashMap<String, Any>>?
            if (stationList != null) {
                for (stationHashMap in stationList) {
                    stationListe.add(Station(stationHashMap))
                }
            } else {
                val station = stationsMap["ListItem"] as HashMap<String, Any>?
                if (station != null)
                    stationListe.add(Station(station))
            }
        }
        lMap = paramUserData["WK"] as HashMap<String, Any>?
        if (lMap != null)
            this.wk = Wagenklasse(lMap)
        else
            this.wk = null

        this.ausstattungen = ArrayList()
        var ausstattungenMap: HashMap<String, Any>? = paramUserData["Ausstattungen"] as HashMap<String, Any>?
        if (ausstattungenMap != null) {
            // Same "list" or "ListItem" handling as for stations; ausstattungen is always
            // non-null, possibly empty.
            var ausstattungList: MutableList<HashMap<String, Any>>? = ausstattungenMap["list"] as MutableList<HashMap<String, Any>>?
            if (ausstattungList != null) {
                for (ausstattungHashMap in ausstattungList) {
                    ausstattungen.add(Ausstattung(ausstattungHashMap))
                }
            } else {
                val ausstattung = ausstattungenMap["ListItem"] as HashMap<String, Any>?
                if (ausstattung != null)
                    ausstattungen.add(Ausstattung(ausstattung))
            }
        }

        this.iconListe = ArrayList()
        var iconListenMap: HashMap<String, Any>? = paramUserData["IconListe"] as HashMap<String, Any>?
        if (iconListenMap != null) {
            // Same "list" or "ListItem" handling; icons are parsed before the path is read.
            var cambioIconList: MutableList<HashMap<String, Any>>? = iconListenMap["list"] as MutableList<HashMap<String, Any>>?
            if (cambioIconList != null) {
                for (cambioIconHashMap in cambioIconList) {
                    iconListe.add(CambioIcon(cambioIconHashMap))
                }
            } else {
                val cambioIcon = iconListenMap["ListItem"] as HashMap<String, Any>?
                if (cambioIcon != null)
                    iconListe.add(CambioIcon(cambioIcon))
            }
            // iconPath comes from the IconListe map whichever item form was used, and is null only
            // when IconListe itself is absent.
            iconPath = iconListenMap["Path"] as String?
        } else
            iconPath = null
        this.companionBuchId = paramUserData["BuchId"] as String?
        this.companionFamaId = paramUserData["FamaId"] as String?
    }

    val sprachCode: String
        get() = when (sprachId.toInt()) {
            1 -> "de"
            2 -> "en"
            3 -> "fr"
            4 -> "nl"
            else -> "en"
        }

    /**
     * Checks if "info2" is within the MapComponent URL String and returns 2 if so, else 1
     * @return version as int to distinct between infomapcomponent unformatted and blank
     */
    val tempMapComponentVersion: Int
        get() = if (mapComponentUrl.contains("info2")) {
            2
        } else 1

    val isFreeFloat: Boolean
        get() = true

    val isParkZone: Boolean
        get() = true

    val isVCS: Boolean
        get() = true

    /**
     * check if stations should be shown
     *
     * @return true if mandator is parkzone-mandator or park zone was purchased separately
     */
    fun mayUseParkZone(): Boolean {
        return parkZone || isParkzoneMandant
    }

    /**
     * check if freefloat cars should be shown
     *
     * @return true if mandator is freefloat Mandator or freefloat was purchased separately
     */
    fun mayUseFreefloat(): Boolean {
        return freeFloat || isFreeFloatMandant
    }

    /**
     * retrieve whether pin call has been successful and we could make booking without user password
     */
    fun isPinFree(): Boolean {
        // A null date means no PIN call succeeded yet or the last setPinFree failed, so the PIN
        // must be asked for again.
        if (pinExpireDate == null)
            return false
        val now = Date()
        // now is before expiryDate and freeCount > 0
        // no we really don't have to ask for PIN again
        return now.before(pinExpireDate) && pinFreeCount > 0
    }

    /**
     * set PIN free, and write pin expire date and free call count of server call
     */
    fun setPinFree(expireTime: String?, count: String) {
        // The date is parsed first. If either parse throws, the catch clears the date, which on
        // its own makes isPinFree return false, and pinFreeCount keeps its previous value.
        try {
            pinExpireDate = Utilities.getServerDateTimeFormatter().parse(expireTime)
            pinFreeCount = Integer.parseInt(count)
        } catch (e: Exception) {
            // on error, remove the expire date
            pinExpireDate = null
        }

    }


    /**
     * Returns if a user is the test user of CambioWeb
     *
     * @return true if the user is the test user of Cambioweb
     */
    val isTestUserOrNoCustomer: Boolean
        get() = kundenNr == "33333"


    /**
     * @return the available radius sent by the server, or 2 if none was sent
     */
    fun getBuchBOAvailableRadius(): Int {
        // Parsed on every call, so a non-numeric server value makes this throw
        // NumberFormatException each time it is read.
        return if (buchBOAvailableRadius != null) Integer.parseInt(buchBOAvailableRadius) else 2
    }

    companion object {
        private const val serialVersionUID = 4798847645691235359L
    }
}
