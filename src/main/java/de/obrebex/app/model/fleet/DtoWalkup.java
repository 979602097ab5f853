/*
 * Holds the result of a walkup search: a booking id, an optional current vehicle and a list of
 * bookable alternatives, all as DtoLocatedVehicle. Factories build it from a raw booking map with
 * candidate BOs, from a booking list, a single booking or a fixed station. filterBy returns a
 * narrowed copy, and the find methods look vehicles up by a DtoBooking's object id. The dummy id
 * "0-0" means no existing booking is being changed.
 */
package de.obrebex.app.model.fleet;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.model.BO;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.Station;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DtoWalkup implements Serializable {

    /**
     * Sentinel class id meaning there is no class to match; DtoLocatedVehicle then treats every
     * vehicle as fitting its class.
     */
    static final int ANY_WK = Integer.MIN_VALUE;

    private static final String DUMMY_BOOKING_ID = "0" + "-" + 0;

    /**
     * Factory method.
     */
    public static DtoWalkup create(Map<String, Object> bookingParm, List<BO> candiatesParm) {
        if (bookingParm == null) return null;
        if (candiatesParm == null) return null;
        // Joins FamaId and BuchId with a dash; a missing key puts the text "null" into that part
        // instead of making the id null.
        final String bookingId = bookingParm.get("FamaId") + "-" + bookingParm.get("BuchId");
        final String madaId = (String) bookingParm.get("MadaId");
        DtoWalkup result = new DtoWalkup(bookingId, madaId, candiatesParm);
        // If no candidate is in walkup mode 1, the current vehicle is built from the booking map
        // itself, with any class allowed.
        if (result.current == null)
            result.current = DtoLocatedVehicle.create(madaId, BO.create(bookingParm), ANY_WK);
        return result;
    }

    public static DtoWalkup create(List<Buchung> bookings) {
        if (bookings == null) return null;
        return new DtoWalkup(bookings);
    }
    
    public static DtoWalkup create(Station fixedStation) {
    	if (fixedStation == null) return null;
    	return new DtoWalkup(fixedStation);
    }
    
    public static DtoWalkup create(Buchung booking) {
    	if (booking == null) return null;
    	return new DtoWalkup(booking);
    }

    private final String bookingID;

    private DtoLocatedVehicle current;

    private final List<DtoLocatedVehicle> alternatives;

    private DtoWalkup(String bookingId, String madaId, List<BO> candiatesParm) {
        bookingID = (bookingId == null) ? DUMMY_BOOKING_ID : bookingId;

        // Where am I currently?
        // (can I currently book a certain wagenklasse at my current station?)
        BO currentRaw = null;
        int wkId = ANY_WK;
        // Only the first candidate in mode 1 becomes current, and its class then decides the class
        // fit of every alternative.
        for (BO element : candiatesParm) {
            if (element.getWalkup() != null && element.getWalkup().getMode() == 1) {
                currentRaw = element;
                wkId = currentRaw.getWk().getWagenId();
                break;
            }
        }
        if (currentRaw == null) current = null;
        else current = DtoLocatedVehicle.create(madaId, currentRaw, wkId);

        alternatives = new ArrayList<>(candiatesParm.size());
        for (BO bo : candiatesParm) {
            // Identity comparison excludes exactly the chosen current object, not equal copies.
            if (bo != currentRaw) {
                final DtoLocatedVehicle candidate = DtoLocatedVehicle.create(madaId, bo, wkId);
                // Candidates whose match type is UNKNOWN are dropped.
                if (candidate.isBookable()) alternatives.add(candidate);
            }
        }
    }


    private DtoWalkup(List<Buchung> bookings) {
        bookingID = DUMMY_BOOKING_ID;
        current = null;

        alternatives = new ArrayList<>(bookings.size());
        for (Buchung booking : bookings) {
            final DtoLocatedVehicle candidate = DtoLocatedVehicle.create(booking);
            if (candidate.isBookable()) alternatives.add(candidate);
        }
    }

    /**
     * Used by filterBy to pair the same current vehicle with a new alternatives list.
     */
    private DtoWalkup(String bookingId, DtoLocatedVehicle currentParm, List<DtoLocatedVehicle> alternativesParm) {
        bookingID = (bookingId == null) ? DUMMY_BOOKING_ID : bookingId;
        current = currentParm;
        alternatives = alternativesParm;
    }
    
    private DtoWalkup(Station fixedStation) {
    	bookingID = DUMMY_BOOKING_ID;
    	alternatives = Collections.emptyList();
    	current = null;
    }
    
    /**
     * The booking's own vehicle becomes current, with no alternatives.
     */
    private DtoWalkup(Buchung booking) {
    	bookingID = booking.getFamaid() + "-" + booking.getBuchid();
    	alternatives = Collections.emptyList();
    	current = DtoLocatedVehicle.create(booking);
    }

    /**
     * SDK method.
     * <p>Filter on wk or strandort if filter implies.</p>
     */
    public DtoWalkup filterBy(CambioApplication.Filter filter) {
        // With no filter or no active badges, the same instance is returned unchanged.
        if (filter == null) return this;
        if (filter.getBadgeCount() == 0) return this;
        final DtoWalkup newWalkup;
        // Without a current vehicle, each alternative is tested by its own fits rules.
        if (current == null) {
            final List<DtoLocatedVehicle> newAlternatives = new ArrayList<>(alternatives.size());
            for (DtoLocatedVehicle loc : alternatives) {
                if (loc.fits(filter)) newAlternatives.add(loc);
            }
            newWalkup = new DtoWalkup(bookingID, current, newAlternatives);
        } else {
            final boolean fitWk = filter.onWk();
            final boolean fitStation = filter.onStation();
            // With a current vehicle only the wk and station flags apply: alternatives must share
            // the current class id or station id. Other filter flags leave the walkup as it is.
            if (fitWk || fitStation) {
                final String currentWkId = current.getVehicleClass().getId();
                final String currentStationId = current.getStation().getId();
                final List<DtoLocatedVehicle> newAlternatives = new ArrayList<>(alternatives.size());
                for (DtoLocatedVehicle loc : alternatives) {
                    if (fitWk && !(currentWkId.equals(loc.getVehicleClass().getId()))) continue;
                    if (fitStation && !(currentStationId.equals(loc.getStation().getId()))) continue;
                    newAlternatives.add(loc);
                }
                newWalkup = new DtoWalkup(bookingID, current, newAlternatives);
            } else newWalkup = this;
        }
        return newWalkup;
    }

    public boolean isMyCar(DtoBooking bookingObject) {
        return (current != null && current.isSelectedBy(bookingObject));
    }

    public DtoLocatedVehicle findLocatedVehicle(DtoBooking bookingObject) {

        if (bookingObject == null) return null;

        // Alternatives are searched before current, so a match in the list wins.
        for (DtoLocatedVehicle car : alternatives) {
            if (car.isSelectedBy(bookingObject)) return car;
        }
        if (current != null && current.isSelectedBy(bookingObject)) return current;
        return null;
    }

    /**
     * @param bookingObject
     * @return Position in array or {@code -1}
     */
    public int findLocatedVehicleIndex(final DtoBooking bookingObject) {
        if (bookingObject == null) return -1;
        // The index is into the alternatives list only; the current vehicle is never found here.
        for (int i = 0, size = alternatives.size(); i < size; ++i) {
            if (alternatives.get(i).isSelectedBy(bookingObject)) return i;
        }
        return -1;
    }

    public boolean hasGoodAlternatives() {
        if (current == null) return false;
        // A current vehicle with its own position counts as having good alternatives even when the
        // list is empty.
        if (current.getGeoposition() != null) return true;
        for (DtoLocatedVehicle c : alternatives) {
            if (c.isGoodAlternative()) return true;
        }
        return false;
    }

    /**
     * Is a current booking pending?
     */
    public boolean isChange() {
        // False for walkups built from booking lists or fixed stations, which use the dummy id.
        return !DUMMY_BOOKING_ID.equals(bookingID);
    }

    public String getBookingID() {
        return bookingID;
    }

    public int getAlternativesOnMap() {
        return alternatives.size();
    }

    public DtoLocatedVehicle getCurrent() {
        return current;
    }
}
