/*
 * Keeps the application context in a static field for code that has no Context of its own, and
 * registers the network-change receiver once per process.
 */
package com.rensaren.parking_platform.activity;

import android.app.Application;
import android.content.Context;

import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkReceiver;

public class IPSPApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        //网络变化监听
        NetworkReceiver.register(this);
    }
}
