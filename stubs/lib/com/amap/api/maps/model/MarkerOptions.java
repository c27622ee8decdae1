// Stand-in for the AMap (Gaode) map SDK's MarkerOptions (com.amap.api.maps.model.MarkerOptions).
// Only the builder steps the app calls are here.
package com.amap.api.maps.model;

public class MarkerOptions {

    private LatLng position;
    private int period = 20;
    private BitmapDescriptor icon;
    private boolean draggable;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions period(int period) {
        this.period = period;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getPeriod() {
        return period;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
