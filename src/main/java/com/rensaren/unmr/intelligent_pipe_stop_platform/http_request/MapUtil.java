/*
 * Builds a new HashMap holding each entry of the given map, so edits to the copy leave the source
 * unchanged.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.http_request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MapUtil {
    public static Map getMap(Context context, String url, Map<String, String> map){
        Map<String, String> nMap = new HashMap<>();
        for (String key: map.keySet()) {
            nMap.put(key, map.get(key));
        }
        return nMap;
    }
}
