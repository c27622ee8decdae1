// Stand-in for the AMap (Gaode) map SDK's BitmapDescriptor (com.amap.api.maps.model.
// BitmapDescriptor): a marker or location icon, which a map that draws nothing does not keep.
package com.amap.api.maps.model;

public class BitmapDescriptor {
}
