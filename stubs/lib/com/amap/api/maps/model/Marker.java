// Stand-in for the AMap (Gaode) map SDK's Marker (com.amap.api.maps.model.Marker): a marker the
// map holds, with its id "MARKER<n>" (n counts from 0 per map) and its options.
package com.amap.api.maps.model;

public class Marker {

    private final String id;
    private final MarkerOptions options;

    public Marker(String id, MarkerOptions options) {
        this.id = id;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public MarkerOptions getOptions() {
        return options;
    }
}
