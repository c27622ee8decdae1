// Stand-in for the AMap (Gaode) map SDK's CameraUpdate (com.amap.api.maps.CameraUpdate): a camera
// move (an optional new centre and a zoom level).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
