// Stand-in for the AMap 3D map SDK's MultiPointItem: one point of a mass-point overlay with the
// object attached to it (handed to AMap.OnMultiPointClickListener).
package com.amap.api.maps.model;

public class MultiPointItem {
    private final Object object;

    public MultiPointItem(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
