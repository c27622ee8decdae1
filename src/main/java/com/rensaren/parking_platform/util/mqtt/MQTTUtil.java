/*
 * Holds one Paho MQTT client: the constructor connects on a new thread, and incoming messages go
 * to a Handler and to an optional message callback. connect and setSubscribe are synchronized, so
 * the background connect and a subscribe made from another thread do not run on the client at the
 * same time. setSubscribe replaces the device topic and saves it through SharedPreferencesUtil,
 * and setUnsubscribe and onDestroy read it back from there to unsubscribe. The options built in
 * connect are kept and reused by reConnect and connectionLost. onDestroy unsubscribes, disconnects
 * and closes the client.
 */
package com.rensaren.parking_platform.util.mqtt;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.rensaren.parking_platform.http_request.BuildConfig;
import com.rensaren.parking_platform.util.LogUtil;
import com.rensaren.parking_platform.util.SharedPreferencesUtil;
import com.rensaren.parking_platform.util.Util;

import java.util.Map;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttTopic;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * 功       能：mqtt管理服务类
 */
public class MQTTUtil {
    private String userName = "YOUR_MQTT_USERNAME";             //mqtt连接用户名
    private String passWord = "YOUR_MQTT_PASSWORD";          //mqtt连接密码
    private Context context;
    /**
     * Replaced by setSubscribe with a projectId-parkingId-sentryBoxId-deviceId string; because it
     * is static, all instances share the last value.
     */
    private static String myTopic = "43-80-42-117";      //订阅topic(该客户端的topic)
    private static String sendTopic = "testtopic_user";        //发送topic（发送给某人）
    /**
     * Replaced in the constructor by the device's Android ID, so each device connects under its
     * own client ID.
     */
    private String clientId = "androidId";
    private MqttClient client;
    private IGetMessageCallBack iGetMessageCallBack;
    private Handler handler;
    private MqttConnectOptions option;
    /**
     * volatile so a listener set from the UI thread is seen by the connecting thread.
     */
    private volatile MQTTListener mqttListener;

    public MQTTUtil(Context context, Handler mHandler) {
        this.context = context;
        this.handler = mHandler;
        clientId = Util.getAndroidId(context);
        // Connecting blocks for up to the connection timeout, so it runs off the calling thread.
        // The constructor returns before the client exists.
        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        });
        mThread.start();
    }

    /**
     * The client is created only once, so later calls reconnect the same client with the same
     * callback. Returns false on any exception; otherwise it returns the actual connection state
     * rather than a fixed true.
     */
    public synchronized boolean connect() {
        try {
            if (client == null) {
                client = new MqttClient(BuildConfig.host, clientId, new MemoryPersistence());
                client.setCallback(mqttCallback);
            }
            client.connect(getOption());
            Log.d("++++++++++", "[MQTT]连接到MQTT服务器成功。。。");
            // Fires only after connect returns normally; a listener registered later is covered by
            // setConnectionSuccess.
            if (mqttListener != null) {
                mqttListener.onMQTTListener();
            }
            return isConnected();
        } catch (Exception e) {
            Log.d("++++++++++", "MQTT" + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * mqtt连接回调
     *
     * @param mqttListener
     */
    public void setConnectionSuccess(MQTTListener mqttListener) {
        this.mqttListener = mqttListener;
        // Handles a listener set after the background connect has already finished, which would
        // otherwise never be notified.
        if (mqttListener != null && isConnected()) {
            mqttListener.onMQTTListener();
        }
    }

    /**
     * mqtt连接状态
     *
     * @return true为已连接 false为断开
     */
    public boolean isConnected() {
        return client != null ? client.isConnected() : false;
    }

    /**
     * mqtt订阅和取消订阅
     *
     * @param mapJson
     */
    public synchronized void setSubscribe(Map<String, Object> mapJson) {
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        if (client == null) {
            return;
        }
        try {
            // The previous topic is read from preferences rather than from myTopic, so a topic
            // saved in an earlier run is also dropped.
            if (!TextUtils.isEmpty(sharedPreferencesUtil.getMyTopic())) {
                client.unsubscribe(sharedPreferencesUtil.getMyTopic());
            }
            LogUtil.logD("++++++++++myTopic", "取消主题:" +myTopic);
            // For example, projectId 1, parkingId 2, sentryBoxId 3 and deviceId 4 give "1-2-3-4";
            // a missing key is joined as the text "null".
            myTopic = mapJson.get("projectId") + "-" + mapJson.get("parkingId") + "-"
                    + mapJson.get("sentryBoxId") + "-"+mapJson.get("deviceId");
            // QoS 1 asks for at-least-once delivery. If subscribe throws, the catch skips the next
            // step and the stored topic stays unchanged.
            client.subscribe(myTopic, 1);
            if (sharedPreferencesUtil != null) {
                sharedPreferencesUtil.setMyTopic(myTopic);
            }
            Log.d("++++++++++myTopic", myTopic);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * mqtt取消订阅
     */
    public void setUnsubscribe() {
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        if (client == null) {
            return;
        }
        try {
            // Only the stored topic is dropped; the preference value itself is left as it is.
            if (!TextUtils.isEmpty(sharedPreferencesUtil.getMyTopic())) {
                client.unsubscribe(sharedPreferencesUtil.getMyTopic());
                Log.d("++++++++++myTopic", sharedPreferencesUtil.getMyTopic());
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取MQTT参数
     *
     * @return
     */
    private MqttConnectOptions getOption() {
        // A new options object is built on each call and kept in option for reConnect and
        // connectionLost.
        option = new MqttConnectOptions();
        option.setCleanSession(false);// 设置是否清空session,这里如果设置为false表示服务器会保留客户端的连接记录，这里设置为true表示每次连接到服务器都以新的身份连接
        option.setUserName(userName);             // 设置连接的用户名
        option.setPassword(passWord.toCharArray());             // 设置连接的密码
        option.setConnectionTimeout(10);    // 设置连接超时时间 ，单位为秒
        option.setKeepAliveInterval(30);    //心跳包发送间隔，单位：秒
        // Paho may also reconnect by itself after a lost connection, alongside the manual
        // reconnect in connectionLost.
        option.setAutomaticReconnect(true);
        return option;
    }

    /**
     * 连接失败尝试重新连接
     */
    public void connection() {
        // Retries every 3000 ms until reConnect returns without throwing, and blocks the calling
        // thread for the whole loop.
        Log.d("++++++++++", "30S之后尝试重连...");
        while (true) {
            try {
                Thread.sleep(3000);
                reConnect();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重新连接
     */
    public void reConnect() throws Exception {
        // Uses the options saved by the last connect; does nothing if there is no client or it is
        // already connected.
        if (client != null && !client.isConnected()) {
            client.connect(option);
        }
    }

    /**
     * 发布消息
     *
     * @param topic   主题
     * @param qos     消息质量
     * @param message 消息
     */

    public void publish(String topic, int qos, String message) {
        try {
            if (client != null) {
                MqttTopic mTopic = client.getTopic(topic);
                MqttMessage mMessage = new MqttMessage();
                mMessage.setQos(qos);
                mMessage.setRetained(false);
                mMessage.setPayload(message.getBytes());//设置消息内容
                // The message bytes use the platform default charset.
                MqttDeliveryToken token = mTopic.publish(mMessage);    // Publishes a message non-blocking
                // Blocks the caller until delivery finishes, which for QoS 1 or 2 includes the
                // broker's acknowledgement.
                token.waitForCompletion();//等待发布完成
                Log.d("++++++++++", token.isComplete() + "," + "{topic : " + topic + ", message : " + message + "}");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void publish2(String topic, int qos, String message) {
        // Unlike publish, the message is retained, so the broker keeps it as the topic's last
        // message for new subscribers. This method also does not wait for delivery.
        Boolean retained = true;
        try {
            if (client != null) {
                client.publish(topic, message.getBytes(), qos, retained);
            } else {
                Log.d("+++++++++++++", "null");
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
        // Logged whether or not the publish succeeded.
        Log.d("++++++++++", "," + "{topic : " + topic + ", message : " + message + "}");
    }


    /**
     * 消息、状态回调
     */
    private MqttCallback mqttCallback = new MqttCallback() {
        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            // The payload is decoded with the platform default charset.
            String msg = new String(message.getPayload());
            Log.d("++++++++++", "消息来了:" + msg);
            // The same text may go to both the Handler, as what 1 with a String obj, and the
            // callback below.
            if (handler != null) {
                Message msg1 = handler.obtainMessage();
                msg1.what = 1;
                msg1.obj = msg;
                handler.sendMessage(msg1);
            }
            if (iGetMessageCallBack != null) {
                iGetMessageCallBack.setMessage(msg);
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            Log.i("++++++++++", "传送完成");
        }

        @Override
        public void connectionLost(Throwable cause) {
            // Runs on Paho's callback thread and reconnects at once with the saved options. A
            // failure is only logged here, with no retry from this method.
            Log.i("++++++++++", "无连接");
            //连接中断时调用
            if (client != null) {
                try {
                    client.connect(option);
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * 接收到消息的callBack
     */
    public interface IGetMessageCallBack {
        public void setMessage(String message);
    }

    public void setMqttMessage(IGetMessageCallBack iGetMessageCallBack) {
        this.iGetMessageCallBack = iGetMessageCallBack;
    }

    private boolean isConnectIsNormal() {
        // Requires the context to be an Activity because of the cast. The method returns true as
        // soon as any network reports CONNECTED.
        if (context == null || ((Activity) context).isFinishing()) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void onDestroy() {
        // Unsubscribes the saved topic first, then disconnects, then closes the client.
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        try {
            if (client != null) {
                if (!TextUtils.isEmpty(sharedPreferencesUtil.getMyTopic())) {
                    try {
                        // An unsubscribe failure is caught here so that disconnect still runs.
                        client.unsubscribe(sharedPreferencesUtil.getMyTopic());
                        LogUtil.logD("++++++++++myTopic", "取消主题:" +sharedPreferencesUtil.getMyTopic());
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }

                }
                client.disconnect();
            }
        } catch (MqttException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the client even if disconnect threw, which releases its
            // resources.
            if (client != null) {
                try {
                    client.close();
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
