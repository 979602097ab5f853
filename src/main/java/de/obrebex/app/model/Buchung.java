/*
 * Models one booking from a map of parsed server values in which flags arrive as the string "1"
 * and numbers as strings. The first constructor reads the full booking map. The second reads the
 * common fields from the map and takes times, cancel state and buttons from VAC reservation data
 * plus an access token. Both constructors share parseBasicBuchungXmlData for ids, the vehicle (BO)
 * block, station, vehicle class, fuel cards and gate groups. convertedToHashMap writes the same
 * key layout back, so its result can be fed to the first constructor again. The button models are
 * transient and the getters return an empty list when they are null.
 */
package de.obrebex.app.model;

import android.content.Context;
import android.util.Log;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.utility.Utilities;
import de.obrebex.app.vac.network.model.Actions;
import de.obrebex.app.vac.network.model.GetReservationData;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormatter;

public class Buchung implements Serializable {

    private static final String TAG = "de.obrebex.app.model.Buchung";
    private static final long serialVersionUID = 5745204190710969607L;

    /**
     * Set only when a "Top" entry is present; otherwise it keeps its previous value.
     */
    private boolean isTop;
    private boolean stationOK;
    private boolean wagenklasseOK;
    private boolean zeitOK;
    private boolean aktiv;
    private boolean aendBO;
    /**
     * Kept as an int, not a flag: it is parsed from "AendStorno", or set to 1 by the VAC
     * constructor when the reservation is cancelled. isWalkupSituation treats any non-zero value
     * as allowed.
     */
    private int aendStorno;
    private boolean aendFB;
    private boolean aendVGPinless;
    /**
     * Defaults to 120 when "AendVGMinuten" is absent.
     */
    private int aendVGMinuten;
    private boolean vcs;
    private boolean vcsPin;
    private String vcsDelayEscalation;
    private String vcsDelayInitial;
    private boolean vcsDamageCheck;

    /**
     * True only when FamaId and BuchId both parse to negative numbers.
     */
    private boolean isWagenoeffnungsBuchung;
    private boolean boFix;
    private boolean startTimeChangable;
    private boolean endTimeChangeable;
    private String vcsOpenMsg;
    private String vcsCloseMsg;

    private String vacToken;
    private String kundenNr;
    private String preisMsg;
    private String posId;
    /**
     * Raw button maps from ButtonConfig/list, keyed by "Type" and "Show". convertedToHashMap
     * writes this same list object back out after updating each entry's "Show".
     */
    private ArrayList ktxButtons;
    /**
     * Transient, so it is null after Java deserialization; getKtxButtonModels then yields an empty
     * list. ktxButtons keeps the raw maps, and getSingleKtxButton can rebuild a model from them.
     */
    private transient ArrayList<KtxButtonModel> ktxButtonModels;
    private String kontextText;
    /**
     * Parsed from ButtonConfig's "Kontext" entry and stays 0 when there is no non-empty
     * ButtonConfig.
     */
    private int kontextTyp;

    private String famaid;
    private String buchid;
    private String madaid;
    // Fahrzeugbuchung
    private String boId;
    private String roId;
    private String boBez;
    private String preisklasse;
    private String eautotyp; // "0" oder "1"
    private String kennzeichen;
    private String eAutoMaxRW; // <EAutoMaxRW>
    private String eAutoMsg; // <EAutoMsg>
    private String eAutoRWSchritte; // <EAutoRWSchritte>
    private String reichweiteGebucht; // <ReichweiteGebucht>
    private Station station;
    private Wagenklasse wagenklasse;
    private Walkup walkup;
    private int rangePercent;
    private ArrayList<Tankkarte> tankkarten;
    private String fbAbweich;
    private String fbVorname;
    private String fbName;
    private int buStCode;

    private boolean openEnd = false;
    private Buchdauer buchdauer;
    private Date maxBisDate;
    private int walkupStart;

    private boolean aendUmbuch;
    private String tagVon;
    private String zeitVon;

    private String kommentar;
    private ArrayList<GateGroup> gateGroups;

    private boolean isTB;

    /**
     * Reads the full booking map. Each flag is true only for the exact string "1", so a missing
     * key, "0" or any other value gives false. A numeric entry that is present but not an integer
     * string throws NumberFormatException out of the constructor.
     */
    public Buchung(final HashMap<String, Object> bookingMap) {
        stationOK = "1".equals(bookingMap.get("StationOK"));
        wagenklasseOK = "1".equals( bookingMap.get("WagenklasseOK"));
        zeitOK = "1".equals(bookingMap.get("ZeitOK"));
        aktiv = "1".equals(bookingMap.get("Aktiv"));
        aendBO = "1".equals(bookingMap.get("AendBO"));
        // AendStorno stays 0 when absent; unlike AendVGMinuten it has no other default.
        if (bookingMap.get("AendStorno") != null) {
            aendStorno = Integer.parseInt((String) Objects.requireNonNull(bookingMap.get("AendStorno")));
        }
        aendFB = "1".equals(bookingMap.get("AendFB"));
        aendVGPinless = "1".equals(bookingMap.get("AendVGPinless"));
        final String aendVGMinutenString = (String) bookingMap.get("AendVGMinuten");
        aendVGMinuten = (aendVGMinutenString != null) ? Integer.parseInt(aendVGMinutenString) : 120;

        // Runs before the walkup fallback below, so a Walkup inside the BO block takes precedence
        // over a top-level one.
        parseBasicBuchungXmlData(bookingMap);

        vcsPin = "1".equals(bookingMap.get("VCSPin"));
        vcsDelayEscalation = (String) bookingMap.get("VCSDelayEscalation");
        vcsDelayInitial = (String) bookingMap.get("VCSDelayInitial");
        vcsDamageCheck = "1".equals( bookingMap.get("VCSDamageCheck"));

        startTimeChangable =  "1".equals(bookingMap.get("AendVon"));
        endTimeChangeable = "1".equals(bookingMap.get("AendBis"));

        kundenNr = (String) bookingMap.get("KundenNr");
        // Falls back to the customer number of the current application user profile when the map
        // has none.
        if(kundenNr == null) {
            kundenNr = CambioApplication.getInstance().getUserProfile().getKundenNr();
        }

        preisMsg = (String) bookingMap.get("PreisMsg");
        posId = (String) bookingMap.get("PosId");

        String datumVonString = null;
        String datumBisString = null;
        final HashMap<String, String> datumVon = (HashMap<String, String>) bookingMap.get("DatumVon");
        // DatumVon and ZeitVon are separate maps whose "Content" values are joined with one space,
        // giving "date time" for the server formatter. If ZeitVon is missing, the string holds
        // only the date and may fail to parse below.
        if (datumVon != null) {
            datumVonString = datumVon.get("Content");
            tagVon = datumVon.get("Tag");

            HashMap<String, String> zeitVon = (HashMap<String, String>) bookingMap.get("ZeitVon");
            if (zeitVon != null) {
                this.zeitVon = zeitVon.get("Content");
                datumVonString = datumVonString + " " + this.zeitVon;
            }
        }

        final HashMap<String, String> datumBis = (HashMap<String, String>) bookingMap.get("DatumBis");
        if (datumBis != null) {
            datumBisString = datumBis.get("Content");

            HashMap<String, String> zeitBis = (HashMap<String, String>) bookingMap.get("ZeitBis");
            if(zeitBis != null) {
                datumBisString += " " + zeitBis.get("Content");
            }
        }

        final String buchInt = (String) bookingMap.get("BuchInt");
        final String minDauerString = (String) bookingMap.get("BuchMinDauer");
        final String buchMaxVorlauf = (String) bookingMap.get("BuchMaxVorlauf");
        // Defaults when keys are absent: interval 15, minimum duration 60, max lead 180. For
        // example, BuchMinDauer "30" with the other two missing gives new Buchdauer(30, 180, 15).
        final int interval = buchInt != null ? Integer.parseInt(buchInt) : 15;
        final int minDauer = minDauerString != null ? Integer.parseInt(minDauerString) : 60;
        final int vorlauf = buchMaxVorlauf != null ? Integer.parseInt(buchMaxVorlauf) : 180;

        buchdauer = new Buchdauer(minDauer, vorlauf, interval);
        final DateFormat dateFormat = Utilities.getServerDateTimeFormatter();
        try {
            // If either string is missing or fails to parse, setStartAndEnd is not called and the
            // error is only logged. Construction still completes.
            if (datumVonString == null || datumBisString == null) {
                throw new ParseException("Buchung -> missing DatumVon or DatumBis", 0);
            }
            // Both dates are parsed before setStartAndEnd, so a failure in either leaves the
            // Buchdauer without start and end.
            buchdauer.setStartAndEnd(dateFormat.parse(datumVonString), dateFormat.parse(datumBisString));
        }
        catch (ParseException e) {
            Log.e(TAG, "Buchung -> ParseException", e);
        }

        final String maxBisDatum = (String) bookingMap.get("MaxBisDatum");
        final String maxBisZeit = (String) bookingMap.get("MaxBisZeit");

        // MaxBis is set only when both date and time are present; a parse failure leaves
        // maxBisDate null and is only logged.
        if (maxBisDatum != null && maxBisZeit != null) {
            try {
                maxBisDate = dateFormat.parse(maxBisDatum + " " + maxBisZeit);
            }
            catch (ParseException e) {
                Log.e(TAG, "Buchung -> ParseException", e);
            }
        }

        final String walkUpStartString = (String) bookingMap.get("WalkUpStart");
        walkupStart = (walkUpStartString != null) ? Integer.parseInt(walkUpStartString) : 0;

        // walkup is still null here if the map had no BO block or the create call returned null,
        // so the top-level "Walkup" entry is tried.
        if (walkup == null) {
            walkup = Walkup.create(bookingMap.get("Walkup"));
        }

        HashMap<String, Object> buttonConfig = (HashMap<String, Object>) bookingMap.get("ButtonConfig");
        if (buttonConfig != null && !buttonConfig.isEmpty()) {
            // The "list" entry is cast to ArrayList unchecked; the loop below expects each element
            // to be a map or null.
            ktxButtons = (ArrayList) buttonConfig.get("list");

            // ButtonModel list
            ktxButtonModels = new ArrayList<>();
            if (ktxButtons != null) {
                for (HashMap<String, Object> button : (ArrayList<HashMap<String, Object>>) ktxButtons) {
                    if (button != null) {
                        // Entries whose Type does not map to a KtxBuzeItem are skipped, so
                        // ktxButtonModels can be shorter than ktxButtons. A button is enabled only
                        // when its "Show" is exactly "1".
                        final KtxBuzeItem type = KtxBuzeItem.fromTypeString((String) button.get("Type"));
                        final String show = (String) button.get("Show");
                        if (type != null) {
                            // getTitle receives this object while it is still being built, so
                            // fields assigned after this loop (kontextText, kontextTyp, openEnd,
                            // buStCode, aendUmbuch, kommentar, isTB) still hold their defaults at
                            // that point.
                            ktxButtonModels.add(new KtxButtonModel(type, Objects.equals(show, "1"))
                                    .setTitle(type.getTitle(Buchung.this)));
                        }
                    }
                }
            }

            kontextText = (String) buttonConfig.get("KontextText");
            // Parsed only inside a non-empty ButtonConfig, so kontextTyp stays 0 otherwise.
            kontextTyp = Integer.parseInt((String) buttonConfig.get("Kontext"));
        }

        openEnd = "1".equals(bookingMap.get("OpenEnd"));

        final String buStCodeString = (String) bookingMap.get("BuStCode");
        if (buStCodeString != null) {
            buStCode = Integer.parseInt(buStCodeString);
        }

        aendUmbuch = "1".equals(bookingMap.get("AendUmbuch"));

        if (bookingMap.get("Kommentar") != null) {
            kommentar = ((HashMap<String, String>) bookingMap.get("Kommentar")).get("Content");
        }

        isTB = "1".equals(bookingMap.get("IstTB"));
    }

    /**
     * Builds a booking from VAC reservation data. Before parsing, the access token is written into
     * the caller's map under "AccessToken", so parseBasicBuchungXmlData stores it as vacToken and
     * the caller's map keeps that entry afterwards.
     */
    public Buchung(final HashMap<String, Object> bookingMap, final GetReservationData reservationData,
                   final String accessToken) {
        bookingMap.put("AccessToken", accessToken);

        parseBasicBuchungXmlData(bookingMap);

        // Returning here leaves buchdauer and ktxButtonModels null. getBuchdauer then returns
        // null, and getKtxButtonModels returns an empty list.
        if (reservationData.getReservation() == null) {
            Log.e(TAG, "Buchung -> VAC Reservation is null");
            return;
        }

        // Uses the same defaults as the first constructor when BuchMinDauer, BuchMaxVorlauf and
        // BuchInt are absent.
        buchdauer = new Buchdauer(60, 180, 15);

        if (reservationData.getReservation().getPeriod() != null) {
            final DateTimeFormatter formatter = Utilities.getVacServerDateTimeFormatter();
            try {
                // Both timestamps are parsed before setStartAndEnd, so a malformed begin or end
                // leaves the Buchdauer without dates and only logs the error.
                LocalDateTime begin = LocalDateTime.parse(reservationData.getReservation().getPeriod().getBegin(), formatter);
                LocalDateTime end = LocalDateTime.parse(reservationData.getReservation().getPeriod().getEnd(), formatter);

                buchdauer.setStartAndEnd(begin.toDate(), end.toDate());
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Buchung -> Could not parse vac timestamp", e);
            }
        }

        // Only sets aendStorno to 1 when cancelled; a non-cancelled reservation leaves it at 0.
        if (reservationData.getReservation().getCancelled()) {
            aendStorno = 1;
        }

        final Actions actions = reservationData.getActions();
        if (actions != null) {
            // Exactly three buttons are built, each enabled when the matching action is non-null.
            // Only VCSSTART gets a title.
            ktxButtonModels = new ArrayList<>();

            ktxButtonModels.add(new KtxButtonModel(KtxBuzeItem.VCSSTART, actions.getTripStart() != null)
                    .setTitle(KtxBuzeItem.VCSSTART.getTitle(this)));
            ktxButtonModels.add(new KtxButtonModel(KtxBuzeItem.FIND, actions.getPosition() != null));
            ktxButtonModels.add(new KtxButtonModel(KtxBuzeItem.VCSEND, actions.getTripEnd() != null));
        }
    }

    /**
     * Shared by both constructors. It fills ids, the vehicle (BO) block, station, vehicle class,
     * walkup, range, fuel cards and gate groups from one booking map.
     */
    private void parseBasicBuchungXmlData(final HashMap<String, Object> bookingMap) {
        boFix =  "1".equals(bookingMap.get("BOFix"));
        String topStr = (String) bookingMap.get("Top");
        if (topStr != null) {
            isTop = topStr.equals("1");
        }
        famaid = (String) bookingMap.get("FamaId");
        buchid = (String) bookingMap.get("BuchId");
        madaid = (String) bookingMap.get("MadaId");

        // negative FamaId und BuchId kennzeichnen eine Wagenoeffnungsbuchung
        if (famaid != null && !"".equals(famaid) && buchid != null && !"".equals(buchid)
                && Integer.parseInt(famaid) < 0 && Integer.parseInt(buchid) < 0) {
            isWagenoeffnungsBuchung = true;
        }

        fbAbweich = (String) bookingMap.get("FBAbweich");
        // Name und Vorname des FB
        fbVorname = (String) bookingMap.get("FBVorName");
        fbName = (String) bookingMap.get("FBName");

        vcs = "1".equals(bookingMap.get("VCS"));

        vcsOpenMsg = (String) bookingMap.get("VCSOpenMsg");
        vcsCloseMsg = (String) bookingMap.get("VCSCloseMsg");

        // containsKey is used, so an "AccessToken" key mapped to null still overwrites vacToken
        // with null.
        if (bookingMap.containsKey("AccessToken")) {
            vacToken = (String) bookingMap.get("AccessToken");
        }

        // Fahrzeugbuchung
        HashMap<String, Object> boMap = (HashMap<String, Object>) bookingMap.get("BO");
        if (boMap != null) {
            boId = (String) boMap.get("BOId");
            roId = (String) boMap.get("ROId");
            boBez = (String) boMap.get("Bez");
            preisklasse = (String) boMap.get("Preisklasse");
            eautotyp = (String) boMap.get("EAutoTyp"); // "0" -> False
            kennzeichen = (String) boMap.get("Kennzeichen");

            // The e-car range fields are read only when EAutoTyp is exactly "1". ReichweiteGebucht
            // comes from the outer booking map, not from BO.
            if ("1".equals(eautotyp)) {
                eAutoMaxRW = (String) boMap.get("EAutoMaxRW"); // <EAutoMaxRW> -> maximale Reichweite
                eAutoRWSchritte = (String) boMap.get("EAutoRWSchritte"); // <EAutoRWSchritte> -> Mögliche Schritte
                eAutoMsg = (String) boMap.get("EAutoMsg"); // <EAutoMsg> Meldungstext (nur bei E-Auto)
                reichweiteGebucht = (String) bookingMap.get("ReichweiteGebucht"); // <ReichweiteGebucht>
            }

            final HashMap<String, Object> stationMap = (HashMap<String, Object>) boMap.get("Station");
            // Called before the null check, so it receives the Station entry even when that entry
            // is null.
            Station.adjustForMUN(stationMap);

            if (stationMap != null) {
                // The station gets the booking's MadaId, which may be null.
                station = new Station(stationMap, madaid);
            }
            HashMap<String, Object> wagenklasseXml = (HashMap<String, Object>) boMap.get("WK");
            if (wagenklasseXml != null) {
                wagenklasse = new Wagenklasse(wagenklasseXml);
            }
            // Replaces any walkup set earlier with the result for BO's Walkup entry, present or
            // not.
            walkup = Walkup.create(boMap.get("Walkup"));

            final String rangePercentString = (String) boMap.get("RangePercent");
            if (rangePercentString != null) {
                this.rangePercent = Integer.parseInt(rangePercentString);
            }
        }

        // eautotyp is only assigned inside the BO block above, so boMap is non-null whenever this
        // runs. The values read are the same ones read there.
        if ("1".equals(eautotyp)) {
            eAutoMaxRW = (String) boMap.get("EAutoMaxRW"); // <EAutoMaxRW> -> maximale Reichweite
            eAutoRWSchritte = (String) boMap.get("EAutoRWSchritte"); // <EAutoRWSchritte> -> Mögliche Schritte
            eAutoMsg = (String) boMap.get("EAutoMsg"); // <EAutoMsg> Meldungstext (nur bei E-Auto)
            reichweiteGebucht = (String) bookingMap.get("ReichweiteGebucht"); // <ReichweiteGebucht>
        }

        // Tankkarten mitgeben
        if (boMap != null && boMap.get("Tankkarten") != null) {
            final HashMap<String, Object> tankkartenXmlData = (HashMap<String, Object>) boMap.get("Tankkarten");
            // The fuel card map holds either a "list" of card maps or a single "Tankkarte" map. If
            // it has neither, tankkarten becomes an empty list rather than null.
            if (tankkartenXmlData != null) {
                final ArrayList<HashMap<String, Object>> tankkartenList = (ArrayList<HashMap<String, Object>>) tankkartenXmlData.get("list");
                tankkarten = new ArrayList<>();
                if (tankkartenList != null) {
                    for (final HashMap<String, Object> tankkarte : tankkartenList) {
                        tankkarten.add(new Tankkarte(tankkarte));
                    }
                } else if (tankkartenXmlData.get("Tankkarte") != null) {
                    final HashMap<String, Object> singleTankkarte = (HashMap<String, Object>) tankkartenXmlData.get("Tankkarte");
                    tankkarten.add(new Tankkarte(singleTankkarte));
                }
            }
        }

        // GateGroups mitgeben
        if (bookingMap.get("GateGruppen") != null && bookingMap.get("GateGruppen") instanceof HashMap) {
            final HashMap<String, Object> gateGroups = (HashMap<String, Object>) bookingMap.get("GateGruppen");
            if (gateGroups != null) {
                // do we have a list or just a single element ??
                final Object list = gateGroups.get("list");
                // The same list-or-single shape as fuel cards. If "list" is not an ArrayList and
                // "GateGruppe" is not a map, gateGroups becomes an empty list.
                if (list instanceof ArrayList) {
                    final ArrayList<HashMap<String, Object>> innerList = (ArrayList<HashMap<String, Object>>) list;
                    this.gateGroups = new ArrayList<>();
                    for (final HashMap<String, Object> item : innerList) {
                        this.gateGroups.add(new GateGroup(item));
                    }
                } else {
                    final Object item = gateGroups.get("GateGruppe");
                    this.gateGroups = new ArrayList<>();
                    if (item instanceof HashMap) {
                        this.gateGroups.add(new GateGroup((HashMap<String, Object>) item));
                    }
                }
            }
        }
    }

    public String getBoId() {
        return boId;
    }

    public String getRoId() {
        return roId;
    }

    public String getBoBez() {
        return boBez;
    }

    public String getPreisklasse() {
        return preisklasse;
    }

    public String getEautotyp() {
        return eautotyp;
    }

    /**
     * True only for EAutoTyp "1"; a null or "0" type gives false.
     */
    public boolean isEautoType() {
        return "1".equals(getEautotyp());
    }

    /**
     * Reads the station's type directly, so it needs a booking that had a Station entry.
     */
    public boolean isEVPZStation() {
        return station.getStationsTyp() == 4;
    }

    public String getKennzeichen() {
        return kennzeichen;
    }

    public Station getStation() {
        return station;
    }

    public boolean isStationOK() {
        return stationOK;
    }

    public boolean isWagenklasseOK() {
        return wagenklasseOK;
    }

    public boolean isZeitOK() {
        return zeitOK;
    }

    public String getPreisMsg() {
        return preisMsg;
    }

    public String getPosId() {
        return posId;
    }

    public Wagenklasse getWagenklasse() {
        return wagenklasse;
    }

    public Buchdauer getBuchdauer() {
        return buchdauer;
    }

    public String getEAutoMaxRW() {
        return eAutoMaxRW;
    }

    public String getEAutoMsg() {
        return eAutoMsg;
    }

    public String getEAutoRWSchritte() {
        return eAutoRWSchritte;
    }

    /**
     * False when no maximum range is stored. With "150" stored, an input of 200 gives true and 100
     * gives false. A stored value that is not an integer throws NumberFormatException.
     */
    public boolean isMaxRWkleinerGleich(int eingabeWert) {
        return eAutoMaxRW != null && Integer.parseInt(eAutoMaxRW) <= eingabeWert;
    }

    public String getReichweiteGebucht() {
        return reichweiteGebucht;
    }

    public String getFamaid() {
        return famaid;
    }

    public String getBuchid() {
        return buchid;
    }

    /**
     * Prefers the booking's own MadaId and otherwise asks the station, which then has to be set.
     */
    public String getMadaid() {
        if (madaid != null) {
            return madaid;
        }
        return station.getMadaId();
    }

    public String getFbAbweich() {
        return fbAbweich;
    }

    public String getKundenNr() {
        return kundenNr;
    }

    public String getFbVorname() {
        return fbVorname;
    }

    public String getFbName() {
        return fbName;
    }

    public boolean isTop() {
        return isTop;
    }

    public String getTagVon() {
        return tagVon;
    }

    public String getZeitVon() {
        return zeitVon;
    }

    public Date getMaxBis() {
        return maxBisDate;
    }

    public boolean isAendBO() {
        return aendBO;
    }

    public int getAendStorno() {
        return aendStorno;
    }

    public boolean isAendVGPinless() {
        return aendVGPinless;
    }

    public int getAendVGMinuten() {
        return aendVGMinuten;
    }

    public int getWalkupStart() {
        return walkupStart;
    }

    public Walkup getWalkup() {
        return walkup;
    }

    public boolean isAktiv() {
        return aktiv;
    }

    public boolean isVcs() {
        return vcs;
    }

    public boolean isVCSPin() {
        return vcsPin;
    }

    public String getVcsOpenMsg() {
        return vcsOpenMsg;
    }

    public String getVcsCloseMsg() {
        return vcsCloseMsg;
    }

    /**
     * Parses the stored string on every call and returns 5 when the server sent no value.
     */
    public int getVcsDelayEscalation() {
        if (vcsDelayEscalation != null) {
            return Integer.parseInt(vcsDelayEscalation);
        }
        return 5;
    }

    /**
     * Same rule as getVcsDelayEscalation: parsed on each call, 5 when absent.
     */
    public int getVcsDelayInitial() {
        if (vcsDelayInitial != null) {
            return Integer.parseInt(vcsDelayInitial);
        }
        return 5;
    }

    public boolean isVcsDamageCheck() {
        return vcsDamageCheck;
    }

    public boolean isBoFix() {
        return boFix;
    }

    /**
     * True as soon as any enabled button model is not PHONE. With no models, or only PHONE and
     * disabled ones, the result is false.
     */
    public boolean shouldShowDetailsInOfflineMode() {
        boolean result = false;
        for (final KtxButtonModel model : getKtxButtonModels()) {
            if (model.isEnabled() && model.getType() != KtxBuzeItem.PHONE) {
                result = true;
                break;
            }
        }
        return result;
    }

    public boolean isWagenoeffnungsBuchung() {
        return isWagenoeffnungsBuchung;
    }

    public boolean isStartTimeChangable() {
        return startTimeChangable;
    }

    public boolean isEndTimeChangeable() {
        return endTimeChangeable;
    }

    public boolean isOpenEnd() {
        return openEnd;
    }

    public boolean isTB() {
        return isTB;
    }

    public String getVacToken() {
        return vacToken;
    }

    public ArrayList getKtxButtons() {
        return ktxButtons;
    }

    /**
     * Scans the raw button maps, not the models, and builds a fresh KtxButtonModel from the first
     * map whose Type equals the given string. Returns null when there are no raw buttons or none
     * match.
     */
    public KtxButtonModel getSingleKtxButton(final Context context, final String type) {
        final ArrayList<HashMap<String, Object>> buttons = getKtxButtons();
        if (buttons != null) {
            for (HashMap<String, Object> buttonMap : buttons) {
                String itemType = (String) buttonMap.get("Type");
                if (itemType != null && itemType.equals(type)) {
                    return new KtxButtonModel(context, (HashMap) buttonMap);
                }
            }
        }
        return null;
    }

    public ArrayList<GateGroup> getGateGroups() {
        // Returns a new empty list when none were parsed, so adding to it does not change this
        // booking.
        return gateGroups != null ? gateGroups : new ArrayList<>();
    }

    public ArrayList<KtxButtonModel> getKtxButtonModels() {
        // A new empty list is returned when null, so callers can iterate without a null check.
        // Additions to that empty list are not kept.
        return ktxButtonModels == null ? new ArrayList<>() : ktxButtonModels;
    }

    /**
     * Returns the first model with the given type, or null; a null type matches nothing here
     * because built models always carry a type.
     */
    public KtxButtonModel getKtxButtonModelByType(final KtxBuzeItem type) {
        for (KtxButtonModel button : getKtxButtonModels()) {
            if (button.getType() == type) {
                return button;
            }
        }
        return null;
    }

    public String getKontextText() {
        return kontextText;
    }

    /**
     * For station type 0, only a non-null walkup decides. Any other type needs aendStorno
     * non-zero, aendBO true and walkupStart at most 0. For example, type 2 with aendStorno 1,
     * aendBO true and walkupStart 0 gives true, while walkupStart 10 gives false.
     */
    public boolean isWalkupSituation() {
        boolean result;
        if (station.getStationsTyp() == 0) { // Station normal nutzbar?
            result = getWalkup() != null;
        } else if (aendStorno == 0) {
            result = false;
        } else if (!aendBO) {
            result = false;
        } else {
            result = walkupStart == 0 || walkupStart <= 0;
        }
        return result;
    }

    public boolean isAendFB() {
        return aendFB;
    }

    public int getBuStCode() {
        return buStCode;
    }

    public boolean isAendUmbuch() {
        return aendUmbuch;
    }

    public String getKommentar() {
        return kommentar;
    }

    public int getKontextTyp() {
        return kontextTyp;
    }

    public ArrayList<Tankkarte> getTankkarten() { return tankkarten; }
    public void setTankkarten(ArrayList<Tankkarte> tankkarten) {
        this.tankkarten = tankkarten;
    }

    public int getRangePercent() { return rangePercent; }
    /**
     * Produces the "1"/"0" encoding that the constructors read back with "1".equals.
     */
    private String convertBoolean(boolean value) {
        return (value) ? "1" : "0";
    }

    /**
     * Writes the fields back under the keys the first constructor reads, with flags as "1"/"0" and
     * numbers as decimal strings. A result can therefore be passed to new Buchung(map) to rebuild
     * the booking.
     */
    public HashMap<String, Object> convertedToHashMap() {
        final HashMap<String, Object> convertedMap = new HashMap<>();
        convertedMap.put("Top", convertBoolean(isTop));
        convertedMap.put("StationOK", convertBoolean(stationOK));
        convertedMap.put("WagenklasseOK", convertBoolean(wagenklasseOK));
        convertedMap.put("ZeitOK", convertBoolean(zeitOK));
        convertedMap.put("Aktiv", convertBoolean(aktiv));
        convertedMap.put("AendBO", convertBoolean(aendBO));
        convertedMap.put("AendStorno", Integer.toString(aendStorno));
        convertedMap.put("AendFB", convertBoolean(aendFB));
        convertedMap.put("AendVGPinless", convertBoolean(aendVGPinless));
        convertedMap.put("AendVGMinuten", Integer.toString(aendVGMinuten));
        convertedMap.put("FamaId", famaid);
        convertedMap.put("BuchId", buchid);
        convertedMap.put("MadaId", madaid);
        convertedMap.put("FBAbweich", fbAbweich);
        convertedMap.put("FBVorName", fbVorname);
        convertedMap.put("FBName", fbName);
        convertedMap.put("VCS", convertBoolean(vcs));
        convertedMap.put("VCSOpenMsg", vcsOpenMsg);
        convertedMap.put("VCSCloseMsg", vcsCloseMsg);

        if (vacToken != null) {
            convertedMap.put("AccessToken", vacToken);
        }

        HashMap<String, Object> walkupMap = null;
        // WalkUpStart is written only together with a walkup, so it is dropped when walkup is
        // null.
        if (walkup != null) {
            walkupMap = walkup.convertedToHashMap();
            convertedMap.put("WalkUpStart", Integer.toString(walkupStart));
            convertedMap.put("Walkup", walkupMap);
        }
        // BO
        if (boId != null) {
            final HashMap<String, Object> bo = new HashMap<>();
            bo.put("BOId", boId);
            bo.put("Bez", boBez);
            bo.put("Preisklasse", preisklasse);
            bo.put("EAutoTyp", eautotyp);
            bo.put("Kennzeichen", kennzeichen);
            if (station != null) {
                bo.put("Station", station.convertedToHashMap());
            }
            if (wagenklasse != null) {
                bo.put("WK", wagenklasse.convertedToHashMap());
            }
            if (walkup != null) {
                bo.put("Walkup", walkupMap);
            }
            if ("1".equals(eautotyp)) {
                bo.put("EAutoMaxRW", eAutoMaxRW);
                bo.put("EAutoRWSchritte", eAutoRWSchritte);
                bo.put("EAutoMsg", eAutoMsg);
                convertedMap.put("ReichweiteGebucht", reichweiteGebucht);
            }
            // Fuel cards are always written as a "list", even for a single card, which the
            // constructor's list branch accepts.
            if(tankkarten != null && !tankkarten.isEmpty()) {
                final HashMap<String, Object> tankkartenMap = new HashMap<>();
                final ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                for (Tankkarte t : tankkarten) {
                    list.add(t.convertedToHashMap());
                }
                tankkartenMap.put("list", list);
                bo.put("Tankkarten", tankkartenMap);
            }
            convertedMap.put("BO", bo);
        }
        convertedMap.put("VCSPin", convertBoolean(vcsPin));
        convertedMap.put("VCSDelayEscalation", vcsDelayEscalation);
        convertedMap.put("VCSDelayInitial", vcsDelayInitial);

        convertedMap.put("BOFix", convertBoolean(boFix));

        convertedMap.put("AendVon", convertBoolean(startTimeChangable));
        convertedMap.put("AendBis", convertBoolean(endTimeChangeable));

        convertedMap.put("KundenNr", kundenNr);

        convertedMap.put("PreisMsg", preisMsg);
        convertedMap.put("PosId", posId);
        convertedMap.put("VCSDamageCheck", convertBoolean(vcsDamageCheck));

        // Buchdauer Element (DatumVon, ZeitVon, DatumBis, ZeitBis)
        final DateFormat dateFormat = Utilities.getServerDateTimeFormatter();
        if (buchdauer != null) {
            // Start-Datum
            if (buchdauer.getStartDate() != null) {
                final HashMap<String, Object> datumVon = new HashMap<>();
                // The server format is split at its space into date and time, mirroring the
                // constructor's date-plus-" "-plus-time join. A formatted "A B" becomes DatumVon
                // Content "A" and ZeitVon Content "B". The Tag attribute is restored only if one
                // was read.
                String datumString = dateFormat.format(buchdauer.getStartDate());
                String[] splitted = datumString.split(" ");
                String content = splitted[0];
                datumVon.put("Content", content);
                if (tagVon != null) {
                    datumVon.put("Tag", tagVon);
                }
                convertedMap.put("DatumVon", datumVon);

                content = splitted[1];
                final HashMap<String, String> zeitVon = new HashMap<>();
                zeitVon.put("Content", content);
                convertedMap.put("ZeitVon", zeitVon);
            }
            // End-Datum
            if (buchdauer.getEndDate() != null) {
                final String datumString = dateFormat.format(buchdauer.getEndDate());
                final String[] splitted = datumString.split(" ");
                String content = splitted[0];
                HashMap<String, String> datumBis = new HashMap<>();
                datumBis.put("Content", content);
                convertedMap.put("DatumBis", datumBis);

                content = splitted[1];
                final HashMap<String, String> zeitBis = new HashMap<>();
                zeitBis.put("Content", content);
                convertedMap.put("ZeitBis", zeitBis);
            }

            // The interval, minimum duration and lead are written whenever a Buchdauer exists,
            // even if it has no start or end date.
            convertedMap.put("BuchInt", Integer.toString(buchdauer.getInterval()));
            convertedMap.put("BuchMinDauer", Integer.toString(buchdauer.getMinDauer()));
            convertedMap.put("BuchMaxVorlauf", Integer.toString(buchdauer.getMaxVorlauf()));
        }

        // Max Bis
        if (maxBisDate != null) {
            // Split the same way as the booking dates, into a separate date and time entry.
            final String datumString = dateFormat.format(maxBisDate);
            final String[] splitted = datumString.split(" ");

            convertedMap.put("MaxBisDatum", splitted[0]);
            convertedMap.put("MaxBisZeit", splitted[1]);
        }

        // Button Config
        if (ktxButtons != null) {
            // Before writing, each raw button map's "Show" is overwritten from the matching
            // model's clickable state. Because the output holds the same list and maps as
            // ktxButtons, this also changes this object's stored buttons.
            final HashMap<String, Object> config = new HashMap<>();

            final ArrayList<HashMap<String, Object>> buttons = ktxButtons;
            for (Object button : buttons) {
                if (button instanceof HashMap<?,?>) {
                    final HashMap<String, Object> buttonMap = (HashMap<String, Object>) button;
                    // Entries whose Type has no KtxBuzeItem or no model keep their original
                    // "Show".
                    final KtxButtonModel buttonModel = getKtxButtonModelByType(KtxBuzeItem.fromTypeString((String) buttonMap.get("Type")));
                    if (buttonModel != null) {
                        buttonMap.put("Show", convertBoolean(buttonModel.isClickable()));
                    }
                }
            }
            config.put("list", buttons);

            config.put("KontextText", kontextText);
            // kontextTyp is written back as a string so the constructor's parseInt can read it.
            config.put("Kontext", Integer.toString(kontextTyp));

            convertedMap.put("ButtonConfig", config);
        }

        convertedMap.put("OpenEnd", convertBoolean(openEnd));

        convertedMap.put("BuStCode", Integer.toString(buStCode));

        convertedMap.put("AendUmbuch", convertBoolean(aendUmbuch));

        if (kommentar != null) {
            final HashMap<String, String> kommentarMap = new HashMap<>();
            kommentarMap.put("Content", kommentar);
            convertedMap.put("Kommentar", kommentarMap);
        }

        // gate gruppen

        final ArrayList<GateGroup> gateGroups = getGateGroups();
        // Gate groups are written only when present and always as a "list", matching the
        // constructor's list branch.
        if (!gateGroups.isEmpty()) {
            final HashMap<String, Object> ggroups = new HashMap<>();
            final ArrayList<Object> list = new ArrayList<>();
            for (final GateGroup gateGroup : gateGroups) {
                list.add(gateGroup.convertedToHashMap());
            }
            ggroups.put("list", list);
            convertedMap.put("GateGruppen", ggroups);
        }

        return convertedMap;
    }
}
