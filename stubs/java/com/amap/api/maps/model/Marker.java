// Stand-in for the AMap 3D map SDK's Marker: a point on the map with an image, an attached object,
// and optionally a fixed screen position (setPositionByPixels) instead of a geographic one.
package com.amap.api.maps.model;

import android.graphics.Point;

public class Marker {
    /** The map a marker belongs to; it drops the marker on remove(). */
    public interface Owner {
        void removeMarker(Marker marker);
    }

    private final Owner owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private Point pixelPosition;
    private Object object;

    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.position;
        this.icon = options.icon;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    /** The fixed screen position, or null when the marker follows its geographic position. */
    public Point getPixelPosition() {
        return pixelPosition;
    }

    public void setPositionByPixels(int x, int y) {
        pixelPosition = new Point(x, y);
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void remove() {
        owner.removeMarker(this);
    }

    public void destroy() {
        remove();
        icon = null;
        object = null;
        position = null;
    }
}
