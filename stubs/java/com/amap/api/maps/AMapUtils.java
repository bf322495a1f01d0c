// Stand-in for the AMap 3D map SDK's AMapUtils: great-circle distance between two points
// (haversine, metres) and the area of the box two corner points span (square metres).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class AMapUtils {
    private static final double EARTH_RADIUS = 6371008.8;

    private AMapUtils() {
    }

    public static float calculateLineDistance(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h))));
    }

    public static float calculateArea(LatLng corner1, LatLng corner2) {
        double middleLatitude = (corner1.latitude + corner2.latitude) / 2;
        float width = calculateLineDistance(new LatLng(middleLatitude, corner1.longitude), new LatLng(middleLatitude, corner2.longitude));
        float height = calculateLineDistance(new LatLng(corner1.latitude, corner1.longitude), new LatLng(corner2.latitude, corner1.longitude));
        return width * height;
    }
}
