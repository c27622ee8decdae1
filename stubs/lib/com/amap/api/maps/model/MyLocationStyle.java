// Stand-in for the AMap (Gaode) map SDK's MyLocationStyle (com.amap.api.maps.model.
// MyLocationStyle): the look of the "my location" dot. Only the builder steps the app calls; a map
// that draws nothing keeps none of them.
package com.amap.api.maps.model;

public class MyLocationStyle {

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }
}
