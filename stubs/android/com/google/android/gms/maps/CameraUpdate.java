/*
 * STAND-IN for com.google.android.gms.maps.CameraUpdate from Google Play services' maps client,
 * which only talks to Play services (absent on these machines). Made by {@link CameraUpdateFactory}
 * and applied by {@link GoogleMap#moveCamera}.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        if (target == null) {
            throw new NullPointerException("latLng must not be null");
        }
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "CameraUpdate{target=" + target + ", zoom=" + zoom + "}";
    }
}
