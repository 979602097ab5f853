/*
 * STAND-IN for com.google.android.gms.maps.model.BitmapDescriptor from Google Play services' maps
 * client, which only talks to Play services (absent on these machines). Written for this app from
 * its callers only.
 */
package com.google.android.gms.maps.model;

/** An image for a marker. Made by {@link BitmapDescriptorFactory}; it records what it was made from. */
public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public String toString() {
        return "BitmapDescriptor{resource=0x" + Integer.toHexString(resourceId) + "}";
    }
}
