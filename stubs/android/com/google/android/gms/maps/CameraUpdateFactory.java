/*
 * STAND-IN for com.google.android.gms.maps.CameraUpdateFactory from Google Play services' maps
 * client, which only talks to Play services (absent on these machines). Written for this app from
 * its callers only.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** Centres the camera on {@code latLng} at zoom level {@code zoom}. */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
