// Stand-in for the AMap 3D map SDK's UiSettings: which map controls are shown. The map view draws
// the scale bar and the my-location button when they are on.
package com.amap.api.maps;

public class UiSettings {
    private final AMap map;
    boolean scaleControlsEnabled;
    boolean myLocationButtonEnabled;
    boolean compassEnabled;

    UiSettings(AMap map) {
        this.map = map;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
        map.redraw();
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
        map.redraw();
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
        map.redraw();
    }
}
