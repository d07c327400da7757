/*
 * Stand-in for LatLng of Google Maps (com.google.android.gms.maps.model), as the Places stand-in
 * returns it; play-services-maps is not on the class path. Written from the app's calls; not the
 * library's code.
 */
package com.google.android.gms.maps.model;

/** A latitude/longitude pair in degrees. */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
