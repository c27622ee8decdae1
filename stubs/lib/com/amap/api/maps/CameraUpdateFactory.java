// Stand-in for the AMap (Gaode) map SDK's CameraUpdateFactory (com.amap.api.maps.
// CameraUpdateFactory). Only the members the app calls are here.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {

    /** Keeps the centre and sets the zoom. */
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate();
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate();
    }
}
