/*
 * Wraps one candidate vehicle, or a plain station, as an immutable serializable view for walkup
 * results: booking-object id, display data, vehicle class, station, position, fees and durations.
 * matchType builds a type string from marker constants, based on the walkup's mode and zone type
 * and on whether the vehicle class and station fit. isBookable, isGoodAlternative and fits then
 * test that string or the station type. DtoWalkup creates these objects and finds them by
 * comparing bookingObjectID with a DtoBooking's object id.
 */
package de.obrebex.app.model.fleet;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.model.BO;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.Station;
import de.obrebex.app.model.Walkup;
import de.obrebex.app.webservice.IconFactory;

import java.io.Serializable;

public class DtoLocatedVehicle implements Serializable {

    private static final String CURRENT = "CURRENT_";

    /**
     * Markers concatenated into matchType; fits searches for them with contains, so changing a
     * value changes filtering.
     */
    private static final String VEHICLE_FITS = "VC_";
    private static final String STATION_FITS = "ST_";
    private static final String IN_ZONE = "ZONE";
    private static final String TOLERATED = "TOL";
    private static final String GOODWILL = "GWILL";
    private static final String IN_FFZONE = "_FREE";

    /**
     * The full string is VC_ST_ZONE; isGoodAlternative needs an exact match, so a _FREE suffix or
     * a CURRENT_ type does not count.
     */
    private static final String GOOD_ALTERNATIVE = VEHICLE_FITS + STATION_FITS + IN_ZONE;

    /**
     * Marks a vehicle that cannot be booked; DtoWalkup drops candidates with this type.
     */
    private static final String UNKNOWN = "UNKNOWN";

    /**
     * Factory method.
     * Returns {@code null}, if the supplied BO is {@code null} or has no station.
     */
    public static DtoLocatedVehicle create(String mada, BO boParm, int wkId) {
        if (boParm == null) {
            return null;
        }
        // The constructor reads the station's mada id and builds a DtoStation from it, so a BO
        // without a station yields no object.
        if (boParm.getStation() == null) {
            return null;
        }
        return new DtoLocatedVehicle(mada, boParm, wkId);
    }

    public static DtoLocatedVehicle create(Buchung booking) {
        if (booking == null) return null;
        return new DtoLocatedVehicle(booking);
    }

    private final String displayName;

    private final String vehicleIconURL;

    private final int wkIconId;

    private final DtoVehicleClass vehicleClass;

    private final DtoStation station;

    private final String bookingObjectID;

    private final String matchType;

    private final String licencePlateNumber;

    private final double refund;

    private final DtoGeoPosition geoposition;

    private final int umbuchGebuehr;

    private final int duration;

    private final int maxDuration;

    private final int aendBoChangeDuration;

    /**
     * Nullable.
     */
    private final Integer rangePercent;

    private final boolean eAutoTyp;

    public boolean isBpAktuell() {
        return bpAktuell;
    }

    /**
     * Not final; the Station constructor never sets it, so it stays false there.
     */
    private boolean bpAktuell;

    private DtoLocatedVehicle(String mada, BO boParm, int wkId) {
        // A wkId of DtoWalkup.ANY_WK means there is no class to match, so every vehicle counts as
        // fitting its class.
        final boolean vcFits = (wkId == DtoWalkup.ANY_WK) || (wkId == boParm.getWk().getWagenId());
        final Walkup walkup = boParm.getWalkup();
        final int stMada = boParm.getStation().getMadaId();
        // A positive station mada id overrides the caller's mada as prefix; e.g. station mada 7
        // and BO id 42 give 7-42, while station mada 0 uses the passed mada.
        final String madaPrefix = (stMada > 0) ? Integer.toString(stMada) : mada;
        displayName = boParm.getBez();
        bookingObjectID = madaPrefix + "-" + Integer.toString(boParm.getBOId());
        vehicleIconURL = IconFactory.getAbsoluteURL(Integer.toString(boParm.getWk().getWkIcon()));
        vehicleClass = DtoVehicleClass.create(madaPrefix, boParm.getWk());
        wkIconId = boParm.getWk().getWkIcon();
        station = DtoStation.create(madaPrefix, boParm.getStation());
        // stFits is false here, so a station-fit marker comes only from walkup mode 2.
        matchType = matchType(walkup, vcFits, false, station);
        licencePlateNumber = boParm.getKennzeichen();
        refund = (walkup == null) ? 0.0 : walkup.getGutschrift();
        // geoposition is still null when getCarOrStationPosition runs, so that call returns the
        // station's position. The walkup's own position is used only when it has a location, and
        // create still returns null if that position is not current.
        geoposition = (walkup != null && walkup.hasLocation()) ? DtoGeoPosition.create(walkup) : getCarOrStationPosition();
        umbuchGebuehr = boParm.getUmbuchenGebuehr();
        // Durations stay 0 when there is no walkup.
        duration = (walkup == null) ? 0 : boParm.getWalkup().getDuration();
        maxDuration = (walkup == null) ? 0 : boParm.getWalkup().getMaxDuration();
        aendBoChangeDuration = (walkup == null) ? 0 : boParm.getWalkup().getAendBoChangeDuration();
        rangePercent = boParm.getRangePercent();
        // The BO flag is an int; only the value 1 means true.
        eAutoTyp = boParm.getEAutoTyp() == 1;
        bpAktuell = walkup != null && walkup.isPosAktuell();
    }

    private DtoLocatedVehicle(Buchung booking) {
        // A booking always counts as fitting its station, and its class fit comes from the booking
        // itself.
        final boolean vcFits = booking.isWagenklasseOK();
        final Walkup wkp = booking.getWalkup();
        final String prefix = booking.getMadaid();
        bookingObjectID = prefix + "-" + booking.getBoId();
        vehicleIconURL = IconFactory.getAbsoluteURL(booking.getWagenklasse().getIconName());
        wkIconId = Integer.parseInt(booking.getWagenklasse().getIconName());
        vehicleClass = DtoVehicleClass.create(prefix, booking.getWagenklasse());
        // This station id uses the Station's own mada id, not the booking's prefix.
        station = DtoStation.create(booking.getStation());
        matchType = matchType(wkp, vcFits, true, station);
        refund = (wkp == null) ? 0.0d : wkp.getGutschrift();
        // Same position rule as the BO constructor: the walkup position only when it has a
        // location, otherwise the station's.
        geoposition = (wkp == null || !wkp.hasLocation()) ? getCarOrStationPosition() : DtoGeoPosition.create(wkp);
        umbuchGebuehr = 0;
        duration = 0;
        maxDuration = 0;
        aendBoChangeDuration = (wkp == null) ? 0 : wkp.getAendBoChangeDuration();
        rangePercent = null;
        // Parses the booking's string flag; only "true", in any letter case, gives true.
        eAutoTyp = Boolean.parseBoolean(booking.getEautotyp());
        bpAktuell = booking.getWalkup() != null && booking.getWalkup().isPosAktuell();
        // With no walkup or in walkup mode 3, name and plate are withheld as null.
        if (wkp != null && wkp.getMode() != 3) {
            displayName = booking.getBoBez();
            licencePlateNumber = booking.getKennzeichen();
        } else {
            displayName = null;
            licencePlateNumber = null;
        }
    }

    /**
     * For a fixed station with no vehicle: matchType UNKNOWN makes isBookable false, and vehicle
     * fields are null or zero. geoposition is null, so getCarOrStationPosition falls back to the
     * station.
     */
    public DtoLocatedVehicle(Station fixedStation) {
        bookingObjectID = null;
        displayName = fixedStation.getName();
        matchType = UNKNOWN;
        vehicleIconURL = null;
        vehicleClass = null;
        station = DtoStation.create(fixedStation);
        licencePlateNumber = null;
        refund = 0.0d;
        geoposition = null;
        umbuchGebuehr = 0;
        duration = 0;
        maxDuration = 0;
        wkIconId = 0;
        aendBoChangeDuration = 0;
        rangePercent = null;
        eAutoTyp = false;
    }

    private static String matchType(final Walkup walkup, final boolean vcFits, final boolean stFits) {
        return matchType(walkup, vcFits, stFits, null);
    }

    private static String matchType(final Walkup walkup, final boolean vcFits, final boolean stFits, final DtoStation station) {
        // Without a walkup only a station fit gives a type: VC_ST_ZONE when the class also fits,
        // else ST_ZONE.
        if (walkup == null) {
            if (!stFits) return UNKNOWN;
            if (vcFits) return GOOD_ALTERNATIVE;
            return STATION_FITS + IN_ZONE;
        }
        final int mode = walkup.getMode();
        final int zoneTyp = walkup.getZoneTyp();
        String typPart;
        // && binds tighter than ||, so the mode check applies only to zone type 0; zone types 10
        // and 11 are ZONE in any mode, 20 TOL, 31 GWILL, others UNKNOWN.
        if (zoneTyp == 0 && (mode == 1 || mode == 2 || mode == 3) || zoneTyp == 10 || zoneTyp == 11) {
            typPart = IN_ZONE;
        } else if (zoneTyp == 20) {
            typPart = TOLERATED;
        } else if (zoneTyp == 31) {
            typPart = GOODWILL;
        } else return UNKNOWN;
        // A current vehicle in mode 1 gets CURRENT_ plus the zone marker, with no fit markers and
        // no free-float suffix.
        if (mode == 1) return CURRENT + typPart;
        String modePart = typPart;
        // Example: mode 2, zone type 10, class fits and a free-float station give VC_ST_ZONE_FREE.
        if (mode == 2 || stFits) {
            modePart = STATION_FITS + modePart;
        }
        if (vcFits) {
            modePart = VEHICLE_FITS + modePart;
        }
        // station must be non-null whenever a walkup is present and its mode is not 1.
        return (station.isFreeFloat()) ? modePart + IN_FFZONE : modePart;
    }

    /**
     * Both ids use the mada-dash-id form; bookingObjectID must be non-null, which excludes objects
     * from the Station constructor.
     */
    public boolean isSelectedBy(DtoBooking bookingObject) {
        return bookingObjectID.equals(bookingObject.getBookingObject().getId());
    }

    /**
     * Every enabled criterion must hold. onWk and onStation need the VC_ or ST_ marker, so
     * CURRENT_ types fail them. onStationsTyp and onFreeFloat need a fixed or free-float station,
     * and each hide flag rejects its station type.
     */
    public boolean fits(CambioApplication.Filter filter) {
        if (filter.onWk()) {
            if (!matchType.contains(VEHICLE_FITS)) return false;
        }
        if (filter.onStation()) {
            if (!matchType.contains(STATION_FITS)) return false;
        }
        if (filter.onStationsTyp()) {
            if (!station.isFixed()) return false;
        }
        if (filter.onFreeFloat()) {
            if (!station.isFreeFloat()) return false;
        }
        if (filter.isHideParkzone()) if (station.isZoned()) return false;
        if (filter.isHideFreeFloat()) if (station.isFreeFloat()) return false;
        if (filter.isHideStations()) if (station.isFixed()) return false;
        return true;
    }

    public int getUmbuchGebuehr() {
        return umbuchGebuehr;
    }

    public int getDuration() {
        return duration;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getAendBoChangeDuration() {
        return aendBoChangeDuration;
    }

    public boolean isGoodAlternative() {
        return GOOD_ALTERNATIVE.equals(matchType);
    }

    public boolean isBookable() {
        return !UNKNOWN.equals(matchType);
    }

    public DtoStation getStation() {
        return station;
    }

    public DtoVehicleClass getVehicleClass() {
        return vehicleClass;
    }

    public DtoGeoPosition getGeoposition() {
        return geoposition;
    }

    /**
     * Prefers the vehicle's own position and otherwise uses the station's, which may also be null.
     */
    public DtoGeoPosition getCarOrStationPosition() {
        if (geoposition != null) return geoposition;
        return station.getGeoposition();
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLicencePlateNumber() {
        return licencePlateNumber;
    }

    public double getRefund() {
        return refund;
    }

    public String getVehicleIconURL() {
        return vehicleIconURL;
    }

    public int getWkIconId() {
        return wkIconId;
    }
}
