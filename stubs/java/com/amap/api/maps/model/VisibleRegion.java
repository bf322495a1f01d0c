// Stand-in for the AMap 3D map SDK's VisibleRegion: the corners of what the map view shows.
package com.amap.api.maps.model;

/**
 * This stub has no farRight corner and no latLngBounds, unlike the AMap class.
 */
public class VisibleRegion {
    public final LatLng nearLeft;
    public final LatLng nearRight;
    public final LatLng farLeft;

    public VisibleRegion(LatLng nearLeft, LatLng nearRight, LatLng farLeft) {
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.farLeft = farLeft;
    }
}
