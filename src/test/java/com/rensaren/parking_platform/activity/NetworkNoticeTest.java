/*
 * Simulates losing and regaining the network through Robolectric's ConnectivityManager shadow and
 * checks that the notice in MainActivity's title bar becomes visible, then gone. network() sets or
 * clears the active network, broadcasts the connectivity change and idles, so any receiver reacts
 * before the caller asserts.
 */
package com.rensaren.parking_platform.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.rensaren.parking_platform.AppTestCase;
import com.rensaren.parking_platform.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The connectivity watch started by the application reaches the open screen's title bar. */
public class NetworkNoticeTest extends AppTestCase {

    private static void network(Context context, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active NetworkInfo stands for no connection, and a connected Wi-Fi NetworkInfo
        // stands for a restored one.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // Changing the shadow alone sends no broadcast, so CONNECTIVITY_ACTION is sent here for
        // receivers that listen for it; idle() then runs the queued work.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    @Test
    public void lostNetworkShowsTheNoticeAndARestoredOneHidesIt() {
        loggedInAs("admin");
        MainActivity main = start(MainActivity.class);
        // The notice view is looked up inside the title bar, so the assertions check the copy in
        // that bar.
        View notice = main.findViewById(R.id.title_bar).findViewById(R.id.tv_connect);

        network(main, false);
        assertEquals(View.VISIBLE, notice.getVisibility());

        network(main, true);
        assertEquals(View.GONE, notice.getVisibility());
    }
}
