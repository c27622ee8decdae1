/*
 * Shows a pending-payment screen. initData reads the member bean, amount and record id from the
 * launching intent, turns them into a JSON payload, URL-encodes it into a QR code and starts
 * polling. Polling runs through the handler: a what=2 message calls request(), and its callback
 * posts the next what=2 five seconds later until the record reads as paid, which closes the
 * screen. The same handler is given to the NettyClient in testNettyClient. It replies on what=1
 * and rebuilds the client on what=206 once a what=203 has been seen. onDestroy stops the client
 * and clears and nulls the handler, and the callbacks check the handler for null before posting.
 */
package com.rensaren.parking_platform.fragment.operation_management.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.operation_management.bean.MemberManagementBean;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.Bean;
import com.rensaren.parking_platform.http_request.BuildConfig;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.LogUtil;
import com.rensaren.parking_platform.util.SharedPreferencesUtil;
import com.rensaren.parking_platform.util.TextUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;
import com.rensaren.parking_platform.util.netty.HeartBeatListener;
import com.rensaren.parking_platform.util.netty.NettyClient;
import com.google.gson.Gson;
import com.yzq.zxinglibrary.encode.CodeCreator;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class NetworkPaymentActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;

    private TextView tv_name; //姓名
    private TextView tv_amount_of_money;//金额
    private ImageView img_qr_code;//二维码
    /**
     * Null until testNettyClient runs and again after stopNettyClient; handler case 1 sends
     * through it only while it is set.
     */
    private NettyClient client;
    /**
     * Read from the "recordId" extra, defaulting to 0 when absent, and sent both in the QR payload
     * and in every status poll.
     */
    private long recordId;
    private Bitmap bitmap;
    private MemberManagementBean dataBean;
    private TextView tv_return;
    /**
     * Runs on the main thread through the EventBus subscription and passes each network event,
     * with the title bar, to BaseActivity.setConnect.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent networkEvent) {
        setConnect(this, networkEvent, title_bar);
    }
    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        tv_name = findViewById(R.id.tv_name);
        tv_amount_of_money = findViewById(R.id.tv_amount_of_money);
        img_qr_code = findViewById(R.id.img_qr_code);
        tv_return = findViewById(R.id.tv_return);

        title_bar.setTitleText("待支付");
        title_bar.setTitleBackgroundColor(R.color.white);
        // The title bar's left button and tv_return both route to onClick, which finishes the
        // activity for either id.
        title_bar.setLeftOnClick(this);
        tv_return.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        recordId = intent.getLongExtra("recordId", 0);
        dataBean = (MemberManagementBean) intent.getSerializableExtra("data");
        // Only charge types "1", "2" and "4" set a "fee" entry and the amount text; any other
        // value leaves both out. Types 1 and 2 read the "totalAmount" extra, type 4 reads
        // "rechargeAmount".
        switch (dataBean.chargeType) {
            case "1":
            case "2":
                String customMoney = intent.getStringExtra("totalAmount");
                TextUtil.setTextCoupon(tv_amount_of_money, "¥", "" + customMoney);
                // The amount string from the extras is combined with "100" by Util.multiply to
                // give the fee value sent in the QR payload.
                double multiply2 = Util.multiply(customMoney, "100");
                stringMap.put("fee", multiply2);
                break;
            case "4"://充值金额
                String rechargeAmount = intent.getStringExtra("rechargeAmount");
                TextUtil.setTextCoupon(tv_amount_of_money, "¥", "" + rechargeAmount);
                double multiply1 = Util.multiply(rechargeAmount, "100");
                stringMap.put("fee", multiply1);
                break;

        }

        tv_name.setText("" + dataBean.memberName);
        // All payload keys go into the same stringMap field; HashMap gives no fixed key order, so
        // the JSON field order is not stable.
        stringMap.put("projectId", SharedPreferencesUtil.getInstance().getProjectId());
        stringMap.put("parkingId", dataBean.parkingId);
        stringMap.put("recordId", "" + recordId);
        String s = new Gson().toJson(stringMap);
        try {
            // URL-encoding keeps the JSON as one query parameter value, for example braces become
            // %7B and %7D and quotes %22. UTF-8 is a charset every Java platform must support.
            urlStr = URLEncoder.encode(s, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The QR image is 400 by 400 pixels and is kept in the bitmap field as well as shown.
        bitmap = CodeCreator.createQRCode(BuildConfig.url + "?json=" + urlStr + "&payUse=TOP_UP", 400, 400, null);
        img_qr_code.setImageBitmap(bitmap);
        // The first poll fires five seconds after the QR appears; each later poll is scheduled
        // only from the previous request's callback.
        handler.sendEmptyMessageDelayed(2, 5000);

    }

    /**
     * Asks for the paid state of recordId. A paidFlag of 0 queues the next poll and 1 stops
     * polling and closes the screen. A failure also queues the next poll while a session is kept
     * (a 401 drops it). Any other flag or a null bean queues nothing, so polling ends there.
     */
    private void request() {
        Map<String, String> map = new HashMap<>();
        map.put("recordId", "" + recordId);
        PathUrl.recordId(map, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object object) {
                Bean bean = (Bean) object;
                if (bean != null) {
                    switch (bean.paidFlag) {
                        case 0://未支付
                            // The handler is null after onDestroy, so a response that arrives
                            // after the screen is gone schedules nothing.
                            if (handler != null) {
                                handler.sendEmptyMessageDelayed(2, 5000);
                            }
                            break;
                        case 1://已支付
                            if (handler != null) {
                                // Removing pending what=2 messages drops any poll already queued
                                // before the screen closes.
                                handler.removeMessages(2);
                            }
                            finish();
                            break;
                    }
                }
            }

            @Override
            public void onFail(String s) {
                if (handler != null && !TextUtils.isEmpty(Util.getToken())) {
                    handler.sendEmptyMessageDelayed(2, 5000);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
            case R.id.tv_return:
                finish();
                break;
        }
    }


    @Override
    protected int getView() {
        return R.layout.activity_member_payment;
    }

    /**
     * Set by a what=203 message, read by what=206 and reset in onDestroy.
     */
    private boolean errorState = false;
    /**
     * Holds msg.obj of the last handled message; what=2 polls are posted empty, so each one sets
     * it to null.
     */
    private String result = "";

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // msg.obj must be a String or null for every code, or this cast throws
            // ClassCastException.
            result = (String) msg.obj;
            switch (msg.what) {
                case 1:
                    if (client != null) {
                        try {
                            // Replies with a fixed JSON body carrying code 200, encoded as GBK;
                            // with no client only a toast is shown.
                            client.sentData("{\"code\":200,\"message\":\"哎妈呀，收到数据了！\",\"data\":{}}".getBytes("GBK"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else Toast.makeText(NetworkPaymentActivity.this, "连接断开", Toast.LENGTH_SHORT).show();
                    LogUtil.logD("+++++++++++++1", result);

                    break;
                case 200:
                    LogUtil.logD("+++++++++++++2", result);
                    break;
                case 2:
                    request();
                    break;
                case 203:
                    errorState = true;
                    LogUtil.logD("+++++++++++++3", result);
                    break;
                case 204:
                    LogUtil.logD("+++++++++++++4", result);
                    break;
                case 205:
                    LogUtil.logD("+++++++++++++5", result);
                    break;
                case 206:
                    // The client is rebuilt only after a 203 has set errorState; a 206 before that
                    // just logs.
                    if (errorState) testNettyClient();
                    LogUtil.logD("+++++++++++++6", result);
                    break;
            }
        }
    };

    private Map<String, Object> stringMap = new HashMap<>();
    private String urlStr = "";

    /**
     * Builds a client from the host and port in BuildConfig. Integer.parseInt throws on a
     * non-numeric port. It then sets a GBK JSON heartbeat with code 201, routes the client's
     * messages to this handler and starts it.
     */
    private void testNettyClient() {
        client = new NettyClient(BuildConfig.ipAddress, Integer.parseInt(BuildConfig.portNumber));
        client.addHeartBeat(new HeartBeatListener() {
            @Override
            public byte[] getHeartBeat() {
                try {
                    // null is returned only if GBK encoding is unavailable.
                    return "{\"code\":201,\"message\":\"心跳\",\"data\":{}}".getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
        client.setHandler(handler);
        client.start();
    }

    /**
     * Nulling the field after stop makes later what=1 messages show the toast instead of sending.
     */
    private void stopNettyClient() {
        if (client != null) {
            client.stop();
            client = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        errorState = false;
        stopNettyClient();
        if (handler != null) {
            // Passing null removes every pending message and callback, which ends the poll chain;
            // nulling the field makes the request callbacks skip rescheduling.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
