/*
 * Turns a map of String values keyed by field name into an object whose numeric fields are parsed
 * from text, with a nested station and WK and Walkup parts built by their own create methods.
 * Missing numbers default to 0, except RangePercent, which stays null. Two values are derived
 * lazily and cached: the end time parsed from GebuchtBis, and a short station code taken from Bez.
 * The code is found by a cascade of regular expressions, with a last-word fallback. Instances sort
 * by a normalized Kennzeichen through KENNZEICHEN_COMPARATOR.
 */
package de.obrebex.app.model;

import de.obrebex.app.utility.Utilities;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BO implements Serializable {

    /**
     * Serial version ID
     */
    private static final long serialVersionUID = -5030906741138609885L;

    /**
     * RegEx zum Ermitteln von Stationsnummern
     */
    private static final Pattern PATTERN_CAMBIO = Pattern.compile("[ ](\\w{1,2}[ ]?\\d+\\D*)$");
    /**
     * Matches a trailing number after a space, with any non-digits after it, and is tried only
     * after the other two patterns have failed. Example: "Hauptbahnhof 7a" yields "7a".
     */
    private static final Pattern PATTERN_MUENSTER = Pattern.compile("[ ](\\d+\\D*)$");
    /**
     * Used with matches(), so the whole trimmed name must be 1 to 3 non-digits, then 1 to 2
     * digits, then up to 2 non-digits, as in "AB12".
     */
    private static final Pattern PATTERN_MUENCHEN = Pattern.compile("(\\D{1,3}\\d{1,2}\\D{0,2})");

    /**
     * Comparator um die BOs Alphabetisch nach Kennzeichen zu sortieren
     */
    public static Comparator<BO> KENNZEICHEN_COMPARATOR = new Comparator<BO>() {
        @Override
        public int compare(BO lhs, BO rhs) {
            // Compares the normalized plate strings from getVglKz, so case, dashes and underscores
            // do not affect the order; both objects need a non-null Kennzeichen.
            return lhs.getVglKz().compareTo(rhs.getVglKz());
        }
    };

    private int bOId;
    private String bez;
    private String preisklasse;
    private int gebucht;
    private String gebuchtBis;
    private int eAutoTyp;

    private int eAutoMaxRW;
    private int eAutoRWSchritte;
    private String eAutoMsg;
    private String kennzeichen;
    private int roId;
    private int kfzTypId;
    private String kfzTypBez;
    private BOStation station;
    private WK wk;
    private Walkup walkup;
    private int umbuchenGebuehr;

    /**
     * Boxed so that a missing RangePercent can be told apart from 0.
     */
    private Integer rangePercent;
    /***
     * Key Value Pairs in die Variablen dieses BO-Objekts überführen
     * @param props Input Key Value Pairs
     * @return BO Objekt aus den Key Value Pairs
     */
    public static BO create(Object props) {
        // Anything that is not a Map, including null, gives null instead of an object.
        return (props instanceof Map ? new BO((Map<String, Object>)props) : null);
    }

    private BO(Map<String, Object> props) {
        String value;

        // Each numeric key must hold a decimal String: null gives 0, a non-String value throws
        // ClassCastException and non-numeric text throws NumberFormatException.
        this.bOId = (value = (String) props.get("BOId")) == null ? 0 : Integer.parseInt(value);
        this.bez = (String) props.get("Bez");
        this.preisklasse = (String) props.get("Preisklasse");
        this.gebucht = (value = (String)props.get("Gebucht")) == null ? 0 : Integer.parseInt(value);
        this.gebuchtBis = (String) props.get("GebuchtBis");
        this.eAutoTyp = (value = (String) props.get("EAutoTyp")) == null ? 0 : Integer.parseInt(value);
        this.eAutoMaxRW = (value = (String) props.get("EAutoMaxRW")) == null ? 0 : Integer.parseInt(value);
        this.eAutoRWSchritte = (value = (String) props.get("EAutoRWSchritte")) == null ? 0 : Integer.parseInt(value);
        this.eAutoMsg = (String) props.get("EAutoMsg");
        this.kennzeichen = (String) props.get("Kennzeichen");
        this.roId = (value = (String) props.get("ROId")) == null ? 0 : Integer.parseInt(value);
        this.kfzTypId = (value = (String) props.get("KfzTypId")) == null ? 0 : Integer.parseInt(value);
        this.kfzTypBez = (String) props.get("KfzTypBez");
        // BOStation.create returns null unless Station holds a map, so getStation can return null;
        // calcBezKuerzel checks for that.
        this.station = BOStation.create((props.get("Station")));
        this.wk = WK.create(props.get("WK"));
        this.walkup = Walkup.create(props.get("Walkup"));
        this.umbuchenGebuehr = (value = (String) props.get("UmbuchenGebuehr")) != null ? Integer.parseInt(value) : 0;
        this.rangePercent = (value = (String) props.get("RangePercent")) != null ? Integer.parseInt(value) : null;
    }

    public Integer getRangePercent() { return rangePercent;}

    public int getUmbuchenGebuehr() { return umbuchenGebuehr; }
    public int getBOId() { return bOId; }
    public String getBez() { return bez; }
    public String getPreisklasse() { return preisklasse; }
    public int getEAutoTyp() { return eAutoTyp; }
    public BOStation getStation() { return station; }
    public WK getWk() { return wk; }
    public Walkup getWalkup() { return walkup; }
    public void setEAutoMaxRW(int eAutoMaxRW) { this.eAutoMaxRW = eAutoMaxRW; }
    public void setEAutoRWSchritte(int eAutoRWSchritte) { this.eAutoRWSchritte = eAutoRWSchritte; }

    public int getEAutoMaxRW() { return eAutoMaxRW; }

    public int getEAutoRWSchritte() { return eAutoRWSchritte; }

    public String getEAutoMsg() { return eAutoMsg; }

    public String getKennzeichen() { return kennzeichen; }

    public int getRoId() { return roId; }

    public int getKfzTypId() { return kfzTypId; }

    public String getKfzTypBez() { return kfzTypBez; }

    /**
     * Any nonzero Gebucht value counts as true.
     */
    public boolean isGebucht() { return gebucht != 0; }

    private Date gebuchtBisDate;
    public Date getGebuchtBis() {
        if (gebuchtBisDate == null && gebuchtBis != null) {
            try {
                // Parsed once with the server date formatter from Utilities and then cached; on a
                // ParseException the result stays null and the next call tries again.
                gebuchtBisDate = Utilities.getServerDateTimeFormatter().parse(gebuchtBis);
            } catch (ParseException e) { }
        }
        return gebuchtBisDate;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BO) {
            BO that = (BO)obj;
            // Equal when both bOId and bez match, with two null names counting as equal; hashCode
            // uses bOId alone, which equal objects always share.
            return that.bOId == this.bOId && (that.bez == null ? this.bez == null : that.bez.equals(this.bez));
        }

        return false;
    }

    @Override
    public int hashCode() {
        return this.bOId;
    }

    /**
     * Transient cache: it is not serialized, so it is recomputed on first use after
     * deserialization.
     */
    private transient String bezKuerzel;

    public String getBezKuerzel() {
        if (this.bez == null) {
            return null;
        }
        if (this.bezKuerzel == null) {
            this.bezKuerzel = this.calcBezKuerzel();
        }
        return this.bezKuerzel;
    }

    /**
     * Versucht eine Stationsnummer aus der Stationsbezeichnung abzuleiten.
     * @return Station Kuerzel oder das letzte Wort der Bezeichnung, wenn mit Hilfe von RegEx keines ermittelt werden konnte.
     */
    private String calcBezKuerzel() {
        // Station Name entfernen
        if (this.station != null && this.station.bez != null) {
            // Removes every occurrence of the station's own name; when replace returns a String
            // object other than bez, the trimmed remainder is taken as the code.
            String noStation = this.bez.replace(this.station.bez,"");
            if (noStation != this.bez) {
                return noStation.trim();
            }
        }

        // Versuche das Stationskuerzel mit Hilfe von RegEx zu ermitteln:
        String bez = this.bez.replace('_', ' ').trim();
        // Underscores were turned into spaces above, so they act as separators here. Example:
        // "Bremen Mitte HB 12" first matches at the space before "HB": 1 to 2 word characters, an
        // optional space, digits and trailing non-digits up to the end, so "HB 12" is returned.
        Matcher matcher = PATTERN_CAMBIO.matcher(bez);
        if (matcher.find()) { return matcher.group(1); }
        // Checked before PATTERN_MUENSTER, and returns the whole name rather than a group.
        if (PATTERN_MUENCHEN.matcher(bez).matches()) { return bez; }
        matcher = PATTERN_MUENSTER.matcher(bez);
        if (matcher.find()) { return matcher.group(1); }

        // Wenn bis hierhin kein Ergebnis gefunden letztes Wort oder vorletztes Zeichen + letztes Wort ermitteln:
        int idx = bez.lastIndexOf(" ");
        // idx2 is the space before the last word; if it sits exactly two characters earlier, the
        // word before the last is one character long and is kept. Example: "Am Markt B Nord" gives
        // idx 10 and idx2 8, so "B Nord" is returned.
        int idx2 = bez.lastIndexOf(" ", idx - 1);
        // With no space at all, idx is -1 and idx2 is -1 as well, so the check fails and substring
        // starts at 0, returning the whole name.
        if (idx2 == idx - 2) { idx = idx2; }

        // Kuerzel extrahieren
        return bez.substring(idx + 1, bez.length());
    }

    /**
     * Kennzeichen auf Leerzeichen als Trenner reduzieren ('-' und '_' werden ersetzt)
     * und das Ganze in GROßBUCHSTABEN wandeln, um korrekte alphabetische
     * Anzeige beim Sortieren zu erhalten.
     */
    private transient String vglKz;
    private String getVglKz() {
        if (this.vglKz == null) {
            // Example: "hb-ab_12" becomes "HB AB 12". The double-space replace runs once, so a run
            // of three separators still leaves two spaces.
            this.vglKz = this.kennzeichen.replace("-", " ").replace("_", " ").trim().replace("  ", " ").toUpperCase();
        }
        return this.vglKz;
    }

    /**
     * Klasse zum halten der Cambio Station Daten
     */
    public static class BOStation implements Serializable {
        /**
         * Serial-Version ID
         */
        private static final long serialVersionUID = -4720720301395342797L;

        private int stationId;
        private String bez;
        private String region;
        private String regioKz;
        private float lat;
        private float lon;
        private int madaId;
        private int stationsTyp;
        private boolean locker;

        /***
         * Old School: Erzeuge von Key Value Pairs gefüllte Instanz
         * @param props Key Value Pairs
         * @return Instanz aus Key Value Pairs
         */
        public static BOStation create(Object props) {
            // Same contract as BO.create: input that is not a map gives null.
            return (props instanceof Map ? new BOStation((Map<String, Object>)props) : null);
        }

        /**
         * Alle Variablen mit Hilfe der Key Value Pairs belegen
         * @param props Key Value Pairs mit deren Hilfe die Instanz belegt wird
         */
        private BOStation(Map<String, Object> props) {
            String value;
            this.stationId = (value = (String)props.get("StationId")) == null ? 0 : Integer.parseInt(value);
            this.bez = (String)props.get("Bez");
            this.region = (String)props.get("Region");
            this.regioKz = (String)props.get("RegioKz");
            // Lat and Long default to 0 when absent; Float.parseFloat throws on text that is not a
            // number.
            this.lat = (value = (String)props.get("Lat")) == null ? 0 : Float.parseFloat(value);
            this.lon = (value = (String)props.get("Long")) != null ? Float.parseFloat(value) : 0;
            this.madaId = (value = (String)props.get("MadaId")) == null ? 0 : Integer.parseInt(value);
            this.stationsTyp = (value = (String)props.get("StationsTyp")) != null ? Integer.parseInt(value) : 0;
            // Only the String "1" under Tresor sets locker; absence, null or any other value
            // leaves it false.
            this.locker = "1".equals(props.get("Tresor"));
        }

        public int getStationId() { return stationId; }
        public String getBez() { return bez; }
        public String getRegion() { return region; }
        public String getRegioKz() { return regioKz; }
        public float getLon() { return lon; }
        public float getLat() { return lat; }
        public int getMadaId() { return madaId; }
        public int getStationsTyp() { return stationsTyp; }
        public boolean isLocker() { return locker; }
    }

}
