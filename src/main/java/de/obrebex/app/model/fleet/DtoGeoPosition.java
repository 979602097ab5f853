/*
 * Builds immutable latitude and longitude pairs from walkups, booking-object stations, stations,
 * Android locations and addresses through static factories. Each factory returns null on null
 * input or when either coordinate is exactly zero. The Station factory parses string coordinates
 * and also returns null when that fails. distanceKmTo gives a flat-earth approximation in
 * kilometres.
 */
package de.obrebex.app.model.fleet;

import android.location.Address;
import android.location.Location;

import de.obrebex.app.model.BO;
import de.obrebex.app.model.Station;
import de.obrebex.app.model.Walkup;

import java.io.Serializable;

public class DtoGeoPosition implements Serializable {

    private static final double yFactor = 111.0;

    public static DtoGeoPosition create(Walkup walkup) {
        if (walkup == null) return null;
        // A walkup whose position is not current yields no position, even if it carries
        // coordinates.
        if (!walkup.isPosAktuell()) return null;
        double lat = walkup.getBpLat();
        double lon = walkup.getBpLong();
        // A zero coordinate is treated as missing, so any point with latitude or longitude exactly
        // 0 is rejected.
        if (lat == 0.0 || lon == 0.0) return null;
        return new DtoGeoPosition(lat, lon);
    }

    public static DtoGeoPosition create(BO.BOStation station) {
        if (station == null) return null;
        double lat = station.getLat();
        double lon = station.getLon();
        if (lat == 0.0 || lon == 0.0) return null;
        return new DtoGeoPosition(lat, lon);
    }

    public static DtoGeoPosition create(Station station) {
        if (station == null) return null;
        // Any exception from reading or parsing the strings, such as NumberFormatException for
        // non-numeric text, ends in null.
        try {
            double lat = Double.parseDouble(station.getLatitude());
            double lon = Double.parseDouble(station.getLongitude());
            if (lat == 0.0 || lon == 0.0) return null;
            return new DtoGeoPosition(lat, lon);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static DtoGeoPosition create(Location location) {
        if (location == null) return null;
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        if (lat == 0.0 || lon == 0.0) return null;
        return new DtoGeoPosition(lat, lon);
    }

    public static DtoGeoPosition create(Address address) {
        if (address == null) return null;
        double lat = address.getLatitude();
        double lon = address.getLongitude();
        if (lat == 0.0 || lon == 0.0) return null;
        return new DtoGeoPosition(lat, lon);
    }

  	private final double latitude;

	private final double longitude;

    private DtoGeoPosition(double lat, double lon) {
        latitude = lat;
        longitude = lon;
    }

	/**
	 * Approximate distance in km on a flat projection.
	 *
	 * @param loc
	 * @return
     */
	public double distanceKmTo(Location loc) {
		// A null location gives a distance of 0 rather than an error.
		if (loc == null) return 0.0;
		// Longitude degrees shrink by the cosine of this point's latitude; e.g. at 60° latitude a
		// 0.02° longitude difference counts as 0.01°.
		double x = (loc.getLongitude() - longitude) * Math.cos(latitude * Math.PI / 180.0);
		double y = loc.getLatitude() - latitude;

		// earth circumference of 40000 km over 360 degrees
		// Example: a latitude difference of 0.01° gives 0.01 * 40000 / 360, about 1.1 km.
		return Math.sqrt(x * x + y * y) * 40000.0 / 360.0;
	}

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
