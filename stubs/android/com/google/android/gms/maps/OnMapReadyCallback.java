/*
 * STAND-IN for com.google.android.gms.maps.OnMapReadyCallback from Google Play services' maps
 * client, which only talks to Play services (absent on these machines).
 */
package com.google.android.gms.maps;

/** Called on the main thread once the map of a {@link SupportMapFragment} can be used. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
