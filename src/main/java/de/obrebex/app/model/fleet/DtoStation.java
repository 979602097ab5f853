/*
 * Immutable serializable station view built from either a booking-object station or a Station; the
 * factories return null for null input. It holds a mada-prefixed id, display name, region code,
 * locker flag, a position from DtoGeoPosition and a type string translated from the numeric
 * station type. isFixed, isFreeFloat and isZoned compare that string, and DtoLocatedVehicle uses
 * them for match types and filters.
 */
package de.obrebex.app.model.fleet;

import de.obrebex.app.model.BO;
import de.obrebex.app.model.Station;

import java.io.Serializable;

public class DtoStation implements Serializable {

    private static final String UNKNOWN = "UNKNOWN";

    private static final String FIXED = "FIXED";
    private static final String TOLERANCE = "TOLERANCE";
    private static final String ZONED = "ZONED";
    private static final String FREEFLOAT = "FREE";
    private static final String EVPZ = "EVPZ";

    /**
     * Maps station types 0 to 4 onto FIXED, ZONED, TOLERANCE, FREE and EVPZ; any other number
     * becomes UNKNOWN, which none of the is-methods reports.
     */
    private static String translateType(int typ) {
        switch (typ) {
            case 0:
                return FIXED;
            case 1:
                return ZONED;
            case 2:
                return TOLERANCE;
            case 3:
                return FREEFLOAT;
            case 4:
                return EVPZ;
            default:
                return UNKNOWN;
        }
    }

    /**
     * Factory method.
     * In case of a {@code null} argument, return value is {@code null}.
     */
    public static DtoStation create(String mada, BO.BOStation station) {
        if (station == null) return null;
        return new DtoStation(mada, station);
    }

    /**
     * Factory method.
     * In case of a {@code null} argument, return value is {@code null}.
     */
    public static DtoStation create(Station station) {
        if (station == null) return null;
        return new DtoStation(station);
    }

    private final String id;

    private final String stationType;

    private final DtoGeoPosition geoposition;

    private final String displayName;

    private final String regioKz;

    private boolean locker;

    private DtoStation(String mada, BO.BOStation station) {
        final int stMada = station.getMadaId();
        // A positive station mada id wins over the passed one; e.g. station mada 0, fallback "5"
        // and station id 12 give id 5-12.
        final String prefix = (stMada > 0) ? Integer.toString(stMada) : mada;
        id = prefix + "-" + Integer.toString(station.getStationId());
        displayName = station.getBez();
        // Null when the station lacks usable coordinates;
        // DtoLocatedVehicle.getCarOrStationPosition passes that null on.
        geoposition = DtoGeoPosition.create(station);
        stationType = translateType(station.getStationsTyp());
        regioKz = station.getRegioKz();
        locker = station.isLocker();
    }

    private DtoStation(Station station) {
        // Uses the Station's own mada id unconditionally, with no fallback prefix.
        id = station.getMadaId() + "-" + station.getId();
        displayName = station.getName();
        geoposition = DtoGeoPosition.create(station);
        stationType = translateType(station.getStationsTyp());
        regioKz = station.getRegioKz();
        locker = station.isTresor();
    }

    public boolean isFixed() {
        return FIXED.equals(stationType);
    }

    public boolean isFreeFloat() {
        return FREEFLOAT.equals(stationType);
    }
    
    public boolean isZoned() {
        return ZONED.equals(stationType);
    }

    public String getId() {
        return id;
    }

    public String getStationType() {
        return stationType;
    }

    public DtoGeoPosition getGeoposition() {
        return geoposition;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getRegioKz() {
        return regioKz;
    }

    public boolean isLocker() {
        return locker;
    }
}
