// Stand-in for the AMap (Gaode) map SDK's LocationSource (com.amap.api.maps.LocationSource): what
// feeds the map's "my location" layer.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
