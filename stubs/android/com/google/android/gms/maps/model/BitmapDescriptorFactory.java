/*
 * STAND-IN for com.google.android.gms.maps.model.BitmapDescriptorFactory from Google Play services'
 * maps client, which only talks to Play services (absent on these machines). Written for this app
 * from its callers only.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /** An image from a drawable resource of the app. */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
