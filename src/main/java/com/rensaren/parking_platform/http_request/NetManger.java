/*
 * Lazily creates one NetRequest per requested class, initializes it with
 * IPSPApplication.getContext() and caches it; synchronized so concurrent callers never build two
 * instances.
 */
package com.rensaren.parking_platform.http_request;

import com.rensaren.parking_platform.activity.IPSPApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 网络请求管理：每个实现类只创建一个实例
 */
public class NetManger {
    /**
     * Keyed by the exact class, so OKHttpRequest2 gets its own instance apart from OKHttpRequest.
     */
    private static final Map<Class<?>, NetRequest> requests = new HashMap<>();

    public static synchronized <T extends NetRequest> T getRequest(Class<T> clazz) {
        NetRequest request = requests.get(clazz);
        if (request == null) {
            try {
                // Needs an accessible no-arg constructor; any reflection failure is rethrown
                // unchecked.
                request = clazz.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            request.init(IPSPApplication.getContext());
            requests.put(clazz, request);
        }
        return clazz.cast(request);
    }
}
