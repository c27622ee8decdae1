// Stand-in for the AMap (Gaode) map SDK's CameraUpdate (com.amap.api.maps.CameraUpdate): a camera
// move, which a map that draws nothing does not keep.
package com.amap.api.maps;

public class CameraUpdate {
}
