// Stand-in for the AMap (Gaode) map SDK's Marker (com.amap.api.maps.model.Marker): a marker the
// map holds, with its id "MARKER<n>" (n counts from 0 per map).
package com.amap.api.maps.model;

public class Marker {

    private final String id;

    public Marker(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
