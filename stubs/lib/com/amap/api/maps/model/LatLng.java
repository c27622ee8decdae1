// Stand-in for the AMap (Gaode) map SDK's LatLng (com.amap.api.maps.model.LatLng): a point in
// degrees, which the app only hands to the map.
package com.amap.api.maps.model;

public class LatLng {

    public LatLng(double latitude, double longitude) {
    }
}
