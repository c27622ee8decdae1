/*
 * Stand-in (test code) for the MQTT broker behind BuildConfig.host that the mobile sentry box
 * (util/mqtt/MQTTUtil) connects to: Moquette in this JVM on 127.0.0.1, a free port, no
 * persistence. Anonymous access is allowed, so the app's connect with its own user name and
 * password is accepted. publish() sends what the real back office would send to the app.
 */
package backoffice;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

public class Broker {
    /** Client id the stand-in's own messages are published under. */
    public static final String CLIENT_ID = "backoffice";

    private Server server;
    private int port;

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("data_path", Files.createTempDirectory("backoffice-mqtt").toString());
        p.setProperty("allow_anonymous", "true");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("netty.epoll", "false");
        p.setProperty("immediate_buffer_flush", "true");
        server = new Server();
        server.startServer(new MemoryConfig(p));
    }

    /** "tcp://127.0.0.1:<port>" */
    public String url() {
        return "tcp://127.0.0.1:" + port;
    }

    /** Publishes text at QoS 1, not retained, to the clients subscribed to topic. */
    public void publish(String topic, String payload) {
        server.internalPublish(MqttMessageBuilders.publish()
                .topicName(topic)
                .retained(false)
                .qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(payload.getBytes(StandardCharsets.UTF_8)))
                .build(), CLIENT_ID);
    }
}
