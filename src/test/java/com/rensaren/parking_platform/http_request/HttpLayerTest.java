/*
 * Sends GET requests through the app's shared OKHttpRequest and checks that failures come back
 * through onFail on the main thread. failureOf makes one request, idles the main looper through
 * waitFor until either callback has run, and requires that it was onFail. The test aims it at a
 * local port that nothing listens on, then at a path under PathUrl.baseUrl that has no endpoint,
 * where the error text must carry the 404.
 */
package com.rensaren.parking_platform.http_request;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.rensaren.parking_platform.AppTestCase;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.HashMap;

/** Every request of the app goes through OKHttpRequest: its failures reach the caller, on the main thread. */
public class HttpLayerTest extends AppTestCase {

    private static HttpException failureOf(String url) {
        // One-element arrays let the anonymous listener hand its result out, since captured locals
        // must be effectively final.
        HttpException[] failed = new HttpException[1];
        String[] answered = new String[1];
        NetManger.getRequest(OKHttpRequest.class).doGet(url, new HashMap<>(), new IResponseListener() {
            @Override
            public void onResponse(String response) {
                answered[0] = response;
            }

            @Override
            public void onFail(HttpException e) {
                assertTrue(Looper.getMainLooper().isCurrentThread());
                failed[0] = e;
            }
        });
        waitFor("the answer", () -> failed[0] != null || answered[0] != null);
        assertNull(answered[0]);
        return failed[0];
    }

    @Test
    public void unreachableServerAndErrorStatusReachOnFail() throws Exception {
        int closedPort;
        // Binding port 0 takes a free port, and closing the socket at once leaves nothing
        // listening on it when the request goes out.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertNotNull(failureOf("http://127.0.0.1:" + closedPort + "/system/user/getInfo").errMsg);
        assertTrue(failureOf(PathUrl.baseUrl + "no/such/endpoint").errMsg.contains("404"));
    }
}
