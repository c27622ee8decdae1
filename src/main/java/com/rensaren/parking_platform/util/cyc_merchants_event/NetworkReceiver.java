/*
 * register() adds a new receiver instance each time it is called. Every broadcast is answered by
 * asking ConnectivityManager for the active network rather than by reading the intent.
 */
package com.rensaren.parking_platform.util.cyc_merchants_event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import de.greenrobot.event.EventBus;

/**
 * 监听网络变化（CONNECTIVITY_ACTION），每次变化都通过 EventBus 发出 NetworkEvent。
 */
public class NetworkReceiver extends BroadcastReceiver {

    //注册网络监听
    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // A system broadcast still reaches a receiver registered as not exported, and on API
            // 33 and later that choice must be stated explicitly.
            context.registerReceiver(new NetworkReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new NetworkReceiver(), filter);
        }
    }

    //当前是否有网络
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, info is null and counts as not connected.
        return info != null && info.isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new NetworkEvent(isConnected(context) ? 1 : 0));
    }
}
