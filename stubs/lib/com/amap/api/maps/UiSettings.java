// Stand-in for the AMap (Gaode) map SDK's UiSettings (com.amap.api.maps.UiSettings): the map
// control switches the app sets, which a map that draws nothing does not keep.
package com.amap.api.maps;

public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setLogoBottomMargin(int margin) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
