/*
 * Stand-in (test code) entry point: starts, once per JVM (class loader), the stand-ins for the
 * servers the app talks to (the parking back office's REST API and web pages: BackOffice; the MQTT
 * broker: Broker) and sets the system properties the app reads for their addresses
 * (parking.baseUrl, parking.url, parking.url2, parking.qrCode, parking.host). The Netty TCP client's
 * parking.ipAddress and parking.portNumber are left alone: no screen starts that client.
 */
package backoffice;

import java.io.IOException;

public final class StandIns {
    private static BackOffice backOffice;
    private static Broker broker;

    private StandIns() {
    }

    public static synchronized BackOffice start() {
        if (backOffice != null) {
            // another Robolectric sandbox may have started its own stand-ins since: point the settings back here
            pointAppHere();
            return backOffice;
        }
        try {
            Store store = new Store();
            store.load(Store.seedFile());
            Broker b = new Broker();
            b.start();
            BackOffice bo = new BackOffice(store);
            bo.setBroker(b);
            bo.start();
            broker = b;
            backOffice = bo;
            pointAppHere();
            return bo;
        } catch (IOException e) {
            throw new IllegalStateException("stand-ins did not start", e);
        }
    }

    private static void pointAppHere() {
        String base = backOffice.baseUrl();
        System.setProperty("parking.baseUrl", base);
        System.setProperty("parking.url", base + "pm-pay/#/");
        System.setProperty("parking.url2", base + "pm-pay/#/");
        System.setProperty("parking.qrCode", base + "pm-pay/#/pre-pay");
        System.setProperty("parking.host", broker.url());
    }
}
