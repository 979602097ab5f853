/*
 * STAND-IN for com.google.android.gms.maps.model.CameraPosition from Google Play services' maps
 * client, which only talks to Play services (absent on these machines). Here it carries only what
 * the app's camera moves set: the point at the centre and the zoom level.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        if (target == null) {
            throw new NullPointerException("camera target must not be null");
        }
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
    }
}
