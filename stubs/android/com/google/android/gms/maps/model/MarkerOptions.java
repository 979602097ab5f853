/*
 * STAND-IN for com.google.android.gms.maps.model.MarkerOptions from Google Play services' maps
 * client, which only talks to Play services (absent on these machines). Written for this app from
 * its callers only.
 */
package com.google.android.gms.maps.model;

/** What a marker is made from: a position, a title and an icon; the setters return this. */
public final class MarkerOptions {

    private LatLng position;
    private String title;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
