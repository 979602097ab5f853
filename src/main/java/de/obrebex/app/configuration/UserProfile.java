/*
 * Builds one login's settings from the nested login-response map. The constructor copies strings,
 * turns "1" flags into booleans, parses numeric strings with 0 as the default, and wraps nested
 * maps into model objects and lists. Most getters return stored values, but some derive or rewrite
 * them. Two URL getters insert the language code or a beta host prefix, two website getters prefer
 * BrandedConstants, and some flag getters combine user and group flags. PIN state is not in the
 * response and exists only after setPinFree is called.
 */
package de.obrebex.app.configuration;

import de.obrebex.app.model.Ausstattung;
import de.obrebex.app.model.CambioIcon;
import de.obrebex.app.model.Fahrberechtigter;
import de.obrebex.app.model.MandantenGruppe;
import de.obrebex.app.model.Region;
import de.obrebex.app.model.Station;
import de.obrebex.app.model.Wagenklasse;
import de.obrebex.app.utility.Utilities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserProfile implements Serializable {
  /**
   * Changing this value makes profiles serialized earlier fail to deserialize with
   * InvalidClassException.
   */
  private static final long serialVersionUID = 4798847645691235359L;

  // server config (i.e value set by server)
  private String userId;
  private String kundenNr;
  private String relationId;
  private String tarif;
  private int aktualisierungstakt;
  private boolean geoDaten;
  private boolean preisInfo;
  private String mapComponentUrl;
  private boolean parkZone;
  private boolean noParkZone;
  private boolean parkzoneMandant;
  private String buchBOAvailableRadius;
  private boolean freeFloat;
  private boolean noFreeFloat;
  private boolean freeFloatMandant;
  /**
   * Derived in the constructor rather than read from the response.
   */
  private boolean needToShowFreeFloatInfo;
  private boolean openEnd;
  private boolean vcs;
  private boolean vcsMandant;
  private int autoLogout;
  private String callCenterTel;
  private String settingFix;
  private int buchInt;
  private int buchMinDauer;
  private int buchMaxVorlauf;
  private String dateFormat;
  private boolean istKunde;
  private boolean mehrfachKundenNr;
  private int standardDauer;
  private int standardVerlaengerung;
  private int startScreen;
  private String sprachId; // 1: de, 3: fr, 4: nl
  private String sprachCode;
  private String aboutLink;
  private String mycBtnCfgURL;
  private String appUrlMyCambio;
  private String appUrlVAC;
  private String appUrlWebsite;
  private String appUrlWebsiteFAQ;
  private String urlFbEinladung;
  private boolean buchAendDauerFest;

  private Fahrberechtigter fb;
  private MandantenGruppe maGru;
  private Region region;
  private List<Station> stationListe;
  private Wagenklasse wk;
  private List<Ausstattung> ausstattungen;
  private List<CambioIcon> iconListe;
  private String iconPath;

  /**
   * Filled only by setPinFree; while pinExpireDate is null, isPinFree returns false whatever the
   * count.
   */
  private Date pinExpireDate;
  private int pinFreeCount;

  /**
   * Expects plain values as Strings and nested structures as HashMaps; other types throw
   * ClassCastException. A flag is true only for the exact string "1", so "0", "true" or a missing
   * key all give false. A missing numeric key gives 0, but a present non-numeric value throws
   * NumberFormatException and aborts construction.
   */
  public UserProfile(Map<String, Object> loginResponse) {
    userId = (String) loginResponse.get("UserId");
    kundenNr = (String) loginResponse.get("KundenNr");
    relationId = (String) loginResponse.get("RelationId");
    String temp = (String) loginResponse.get("Aktualisierungstakt");
    aktualisierungstakt = temp == null ? 0 : Integer.parseInt(temp);
    geoDaten = "1".equals(loginResponse.get("GeoDaten"));
    preisInfo = "1".equals(loginResponse.get("PreisInfo"));
    mapComponentUrl = (String) loginResponse.get("MapComponentUrl");
    parkZone = "1".equals(loginResponse.get("Parkzone"));
    noParkZone = "1".equals(loginResponse.get("NoParkzone"));
    parkzoneMandant = "1".equals(loginResponse.get("ParkzoneMandant"));
    buchBOAvailableRadius = (String) loginResponse.get("BOAvailableRadius");
    freeFloat = "1".equals(loginResponse.get("FreeFloat"));
    noFreeFloat = "1".equals(loginResponse.get("NoFreeFloat"));
    freeFloatMandant = "1".equals(loginResponse.get("FreeFloatMandant"));
    // Example: FreeFloatMandant "1" with FreeFloat and NoFreeFloat both absent sets the info flag;
    // if either of those is "1", it stays false.
    if (freeFloatMandant) {
      if ((!freeFloat) && (!noFreeFloat)) {
        needToShowFreeFloatInfo = true;
      }
    }
    openEnd = "1".equals(loginResponse.get("OpenEnd"));
    vcs = "1".equals(loginResponse.get("VCS"));
    vcsMandant = "1".equals(loginResponse.get("VCSMandant"));
    temp = (String) loginResponse.get("StartScreen");
    startScreen = temp == null ? 0 : Integer.parseInt(temp);
    sprachId = (String) loginResponse.get("SprachId");
    callCenterTel = (String) loginResponse.get("CallCenterTel");
    settingFix = (String) loginResponse.get("SettingFix");
    temp = (String) loginResponse.get("BuchInt");
    buchInt = temp == null ? 0 : Integer.parseInt(temp);
    temp = (String) loginResponse.get("BuchMinDauer");
    buchMinDauer = temp == null ? 0 : Integer.parseInt(temp);
    temp = (String) loginResponse.get("BuchMaxVorlauf");
    buchMaxVorlauf = temp == null ? 0 : Integer.parseInt(temp);
    dateFormat = (String) loginResponse.get("DateFormat");
    temp = (String) loginResponse.get("StandardDauer");
    standardDauer = temp == null ? 0 : Integer.parseInt(temp);
    temp = (String) loginResponse.get("StandardVerlaengerung");
    standardVerlaengerung = temp == null ? 0 : Integer.parseInt(temp);
    mehrfachKundenNr = "1".equals(loginResponse.get("MehrfachKundenNr"));
    istKunde = "1".equals(loginResponse.get("IstKunde"));
    temp = (String) loginResponse.get("AutoLogout");
    autoLogout = temp == null ? 0 : Integer.parseInt(temp);
    tarif = (String) loginResponse.get("Tarif");
    aboutLink = (String) loginResponse.get("AboutLink");
    mycBtnCfgURL = (String) loginResponse.get("urlButtonConfig");
    appUrlMyCambio = (String) loginResponse.get("urlMyCambio");
    appUrlVAC = (String) loginResponse.get("urlVAC");
    appUrlWebsite = (String) loginResponse.get("urlWebsite");
    appUrlWebsiteFAQ = (String) loginResponse.get("urlWebsiteFAQ");
    urlFbEinladung = (String) loginResponse.get("urlFbEinladung");

    // Each nested object is built only when its key is present, so fb, maGru, region and wk may
    // stay null.
    HashMap<String, Object> map = (HashMap<String, Object>) loginResponse.get("FB");
    if (map != null)
      fb = new Fahrberechtigter(map);

    map = (HashMap<String, Object>) loginResponse.get("MaGru");
    if (map != null)
      maGru = new MandantenGruppe(map);

    map = (HashMap<String, Object>) loginResponse.get("Region");
    if (map != null)
      region = new Region(map);

    // Created before the lookup, so the list is never null, only empty without the key. Several
    // entries arrive as a List under list and a single entry as one map under ListItem; list is
    // tried first.
    stationListe = new ArrayList<>();
    map = (HashMap<String, Object>) loginResponse.get("StationListe");
    if (map != null) {
      List<HashMap<String, Object>> listItems = (List<HashMap<String, Object>>) map.get(XmlKeys.LIST);
      if (listItems != null) {
        for (HashMap<String, Object> listItem : listItems)
          stationListe.add(new Station(listItem));
      } else {
        HashMap<String, Object> listItem = (HashMap<String, Object>) map.get(XmlKeys.LISTITEM);
        if (listItem != null)
          stationListe.add(new Station(listItem));
      }
    }

    map = (HashMap<String, Object>) loginResponse.get("WK");
    if (map != null)
      wk = new Wagenklasse(map);

    // Same list/ListItem handling as the stations; without the key the list stays empty.
    ausstattungen = new ArrayList<>();
    map = (HashMap<String, Object>) loginResponse.get("Ausstattungen");
    if (map != null) {
      List<HashMap<String, Object>> listItems = (List<HashMap<String, Object>>) map.get(XmlKeys.LIST);
      if (listItems != null) {
        for (HashMap<String, Object> listItem : listItems)
          ausstattungen.add(new Ausstattung(listItem));
      } else {
        HashMap<String, Object> listItem = (HashMap<String, Object>) map.get(XmlKeys.LISTITEM);
        if (listItem != null)
          ausstattungen.add(new Ausstattung(listItem));
      }
    }

    iconListe = new ArrayList<>();
    map = (HashMap<String, Object>) loginResponse.get("IconListe");
    if (map != null) {
      List<HashMap<String, Object>> listItems = (List<HashMap<String, Object>>) map.get(XmlKeys.LIST);
      if (listItems != null) {
        for (HashMap<String, Object> listItem : listItems)
          iconListe.add(new CambioIcon(listItem));
      } else {
        HashMap<String, Object> listItem = (HashMap<String, Object>) map.get(XmlKeys.LISTITEM);
        if (listItem != null)
          iconListe.add(new CambioIcon(listItem));
      }
      // Read from the IconListe map, so iconPath stays null when that key is missing, while
      // iconListe is then empty rather than null.
      iconPath = (String) map.get(XmlKeys.PATH);
    }
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public boolean getGeoDaten() {
    return geoDaten;
  }

  public String getKundenNr() {
    return kundenNr;
  }

  public String getRelationId() {
    return relationId;
  }

  public int getAktualisierungstakt() {
    return aktualisierungstakt;
  }

  public boolean getPreisInfo() {
    return preisInfo;
  }

  public String getSprachId() {
    return sprachId;
  }

  public String getSprachCode() {
    // parseInt throws NumberFormatException when SprachId was missing or not numeric. Example: "3"
    // gives fr; "2" or any other number falls through to en.
    switch (Integer.parseInt(sprachId)) {
    case 1:
      return "de";
    case 3:
      return "fr";
    case 4:
      return "nl";
    default:
      return "en";
    }
  }

  public String getCallCenterTel() {
    return callCenterTel;
  }

  public String getSettingFix() {
    return settingFix;
  }

  public int getBuchInt() {
    return buchInt;
  }

  public int getBuchMinDauer() {
    return buchMinDauer;
  }

  public int getBuchMaxVorlauf() {
    return buchMaxVorlauf;
  }

  public String getDateFormat() {
    return dateFormat;
  }

  public int getStandardDauer() {
    return standardDauer;
  }

  public int getStandardVerlaengerung() {
    return standardVerlaengerung;
  }

  public boolean getMehrfachKundenNr() {
    return mehrfachKundenNr;
  }

  public boolean getIstKunde() {
    return istKunde;
  }

  public int getAutoLogout() {
    return autoLogout;
  }

  public String getTarif() {
    return tarif;
  }

  public String getAboutLink() {
    return aboutLink;
  }

  /**
   * Overwrites the field itself: the l=%l placeholder becomes e.g. l=fr for SprachId 3, and in
   * beta mode cwapi. becomes cwapi-beta. Neither pattern survives, so repeated calls return the
   * same string, and the language inserted on the first call is kept.
   */
  public String getMycBtnCfgURL() {

    if (mycBtnCfgURL != null) {
      if (mycBtnCfgURL.contains("l=%l")) {
        mycBtnCfgURL = mycBtnCfgURL.replace("l=%l", "l=" + getSprachCode());
      }
      if (ServerConfig.isBeta()) {
        mycBtnCfgURL = mycBtnCfgURL.replace("cwapi.", "cwapi-beta.");
      }
    }

    return mycBtnCfgURL;
  }

  public String getAppUrlMyCambio() {
    // Same in-place beta rewrite as the button config URL, without language insertion.
    if (appUrlMyCambio != null && ServerConfig.isBeta()) {
      appUrlMyCambio = appUrlMyCambio.replace("cwapi.", "cwapi-beta.");
    }
    return appUrlMyCambio;
  }

  public String getAppUrlVAC() {
    return appUrlVAC;
  }

  public String getAppUrlWebsite() {

    // Any non-null branded website URL wins; the response value is only the fallback.
    String appUrlWebsiteFromBrandedConstants = BrandedConstants.getInstance().getAppUrlWebsite();
    if(appUrlWebsiteFromBrandedConstants == null) {
      return appUrlWebsite;
    } else {
      return appUrlWebsiteFromBrandedConstants;
    }
  }

  public String getAppUrlWebsiteFAQ() {

    String appUrlWebsiteFAQFromBrandedConstants = BrandedConstants.getInstance().getAppUrlWebsiteFAQ(null);
    if(appUrlWebsiteFAQFromBrandedConstants == null) {
      return appUrlWebsiteFAQ;
    } else {
      return appUrlWebsiteFAQFromBrandedConstants;
    }
  }

  public String getMapComponentUrl() {
    return mapComponentUrl;
  }

  public int getTempMapComponentVersion() {
    // Throws NullPointerException when the response had no MapComponentUrl; info2 anywhere in the
    // URL means version 2, anything else version 1.
    if (mapComponentUrl.contains("info2")) {
      return 2;
    } else {
      return 1;
    }
  }

  public boolean isNoParkZone() {
    return noParkZone;
  }

  public boolean isParkzoneMandant() {
    return parkzoneMandant;
  }

  public boolean isNoFreeFloat() {
    return noFreeFloat;
  }

  public boolean isFreeFloatMandant() {
    return freeFloatMandant;
  }

  public boolean isVcsMandant() {
    return vcsMandant;
  }

  /**
   * Either the user flag or the group flag grants access; NoParkzone is not consulted.
   */
  public boolean mayUseParkZone() {
    return parkZone || isParkzoneMandant();
  }

  public boolean mayUseFreefloat() {
    return freeFloat || isFreeFloatMandant();
  }

  public boolean isMYCUser() {
    // Reads the raw fields, so no language or beta rewriting applies. Both URLs must be non-null,
    // non-empty and free of "dummy"; the second is checked only if the first passes.
    if ((mycBtnCfgURL != null) && !mycBtnCfgURL.isEmpty() && !mycBtnCfgURL.contains("dummy")) {
      return (appUrlMyCambio != null) && !appUrlMyCambio.isEmpty() && !appUrlMyCambio.contains("dummy");
    }
    return false;
  }

  public Fahrberechtigter getFb() {
    return fb;
  }

  public MandantenGruppe getMaGru() {
    return maGru;
  }

  public Region getRegion() {
    return region;
  }

  public List<Station> getStationListe() {
    return stationListe;
  }

  public Wagenklasse getWk() {
    return wk;
  }

  public List<Ausstattung> getAusstattungen() {
    return ausstattungen;
  }

  public List<CambioIcon> getIconListe() {
    return iconListe;
  }

  public String getIconPath() {
    return iconPath;
  }

  /**
   * If the date fails to parse, the expiry becomes null and the count keeps its old value. If the
   * date parses but the count does not, the expiry is reset to null too, since both sit in one
   * try.
   */
  public void setPinFree(String pinFreeDate, String pinFreeCount) {
    try {
      pinExpireDate = Utilities.getServerDateTimeFormatter().parse(pinFreeDate);
      this.pinFreeCount = Integer.parseInt(pinFreeCount);
    } catch (Exception e) {
      pinExpireDate = null;
    }
  }

  public boolean isPinFree() {
    if (pinExpireDate == null)
      return false;
    Date today = new Date();
    // Compared with the current time on each call, so the result can turn false without any
    // setter. Example: expiry tomorrow with count 0 still gives false.
    return today.before(pinExpireDate) && pinFreeCount > 0;
  }

  public boolean isNeedToShowFreeFloatInfo() {
    return needToShowFreeFloatInfo;
  }

  public boolean isOpenEnd() {
    return openEnd;
  }

  public boolean isTestUserOrNoCustomer() {
    // Calls equals on kundenNr, so a response without KundenNr makes this throw
    // NullPointerException.
    return this.kundenNr.equals("33333");
  }

  public int getBuchBOAvailableRadius() {
    // Parsed on each call, so a non-numeric BOAvailableRadius throws here rather than in the
    // constructor; without the key the radius is 2.
    if (buchBOAvailableRadius != null) {
      return Integer.parseInt(buchBOAvailableRadius);
    }
    return 2;
  }

  public String getUrlnewFB() {
    return urlFbEinladung;
  }

  public boolean getBuchAendDauerFest() {
    return false;
  }

  public int getStartScreen() {
    return 0;
  }

  public boolean isFreeFloat() {
    return true;
  }

  public boolean isParkZone() {
    return true;
  }

  public boolean isVCS() {
    return true;
  }
}
