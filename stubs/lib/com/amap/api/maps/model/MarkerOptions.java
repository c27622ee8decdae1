// Stand-in for the AMap (Gaode) map SDK's MarkerOptions (com.amap.api.maps.model.MarkerOptions).
// Only the builder steps the app calls are here; a map that draws nothing keeps none of them.
package com.amap.api.maps.model;

public class MarkerOptions {

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions period(int period) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
