/*
 * STAND-IN for com.google.android.gms.maps.model.Marker from Google Play services' maps client,
 * which only talks to Play services (absent on these machines). Written for this app from its
 * callers only.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * A marker on a {@link GoogleMap}, made by {@link GoogleMap#addMarker}. Its info window state is
 * kept by the map, which shows at most one info window at a time. Markers compare by identity.
 */
public final class Marker {

    private final GoogleMap map;
    private final LatLng position;
    private final String title;

    /** Used by {@link GoogleMap#addMarker}; the app gets markers from there. */
    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /** Shows this marker's info window (closing any other), as a tap on the marker does. */
    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return map.getInfoWindowMarker() == this;
    }

    @Override
    public String toString() {
        return "Marker{title=" + title + ", position=" + position + "}";
    }
}
