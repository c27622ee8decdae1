// Stand-in for the AMap (Gaode) location SDK's AMapLocation (com.amap.api.location.AMapLocation):
// a position fix with an error code (0 = success) and error text. There is no geocoding here, so
// the address of a fix is its position as text ("longitude,latitude") and the other address fields
// are empty strings.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo = "success";
    private String address = "";

    /** A successful fix at location. */
    public AMapLocation(Location location) {
        super(location);
        address = String.format(java.util.Locale.US, "%.6f,%.6f", location.getLongitude(), location.getLatitude());
    }

    /** A failed fix. */
    public AMapLocation(int errorCode, String errorInfo) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNum() {
        return "";
    }
}
