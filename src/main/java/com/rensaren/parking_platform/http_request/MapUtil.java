/*
 * Returns a new HashMap that holds each entry of the given string map, so changing the result
 * leaves the caller's map as it was. A null input map throws NullPointerException.
 */
package com.rensaren.parking_platform.http_request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description HTTP请求时，复制请求参数
 */

public class MapUtil {
    public static Map getMap(Context mContext, String urlTemp, Map<String, String> mMap) {
        Map<String,String> map = new HashMap<>();
        for(String keyTemp : mMap.keySet()){
            map.put(keyTemp,mMap.get(keyTemp));
        }
        return map;
    }
}
