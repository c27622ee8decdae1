// Stand-in for the AMap (Gaode) map SDK's BitmapDescriptorFactory (com.amap.api.maps.model.
// BitmapDescriptorFactory). Only the members the app calls are here.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
