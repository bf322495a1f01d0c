// Stand-in for the AMap 3D map SDK's LocationSource: what the map asks for positions when its
// my-location layer is switched on (activate) or off (deactivate).
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
