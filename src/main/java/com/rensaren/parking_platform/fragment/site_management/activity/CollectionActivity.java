/*
 * Shows a payment screen for one vehicle at a sentry box. The parking lot, sentry box, exit
 * device, plate and charged amount come from intent extras. A QR code encodes BuildConfig.url
 * followed by the project, parking, sentry box and device ids as query parameters. Both the title
 * bar's left view and the return button close the screen.
 */
package com.rensaren.parking_platform.fragment.site_management.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.BuildConfig;
import com.rensaren.parking_platform.util.SharedPreferencesUtil;
import com.rensaren.parking_platform.util.TextUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;
import com.yzq.zxinglibrary.encode.CodeCreator;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

public class CollectionActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView title_bar;
    private TextView tv_parking_lot, tv_sentry_box, tv_export, tv_car_number, tv_amount_of_money, tv_return;
    private ImageView img_qr_code;
    /**
     * The generated QR image that img_qr_code displays.
     */
    private Bitmap bitmap;

    private Map<String, Object> stringMap = new HashMap<>();
    private String urlStr = "";

    //接收网络状态的广播
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        setConnect(this, event, title_bar);
    }

    @Override
    protected void init(View mView) {
        // Turns off light status bar mode, to go with the coloured title bar set below.
        Util.setAndroidNativeLightStatusBar(this, false);
        title_bar = findViewById(R.id.title_bar);
        tv_parking_lot = findViewById(R.id.tv_parking_lot);
        tv_sentry_box = findViewById(R.id.tv_sentry_box);
        tv_export = findViewById(R.id.tv_export);
        tv_car_number = findViewById(R.id.tv_car_number);
        tv_amount_of_money = findViewById(R.id.tv_amount_of_money);
        img_qr_code = findViewById(R.id.img_qr_code);
        tv_return = findViewById(R.id.tv_return);

        title_bar.setTitleBackgroundColor(R.color.color_101);
        title_bar.setTitleText("收款");
        title_bar.setTitleColor(R.color.white);
        title_bar.setLeftColor(R.color.white);

        title_bar.setLeftOnClick(this);
        tv_return.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String parkingName = intent.getStringExtra("parkingName");
        String sentryBoxName = intent.getStringExtra("sentryBoxName");
        String deviceName = intent.getStringExtra("deviceName");
        String plate = intent.getStringExtra("plate");
        String chargedAmount = intent.getStringExtra("chargedAmount");
        // Carries the ids for the QR query. The code below reads parkingId, sentryBoxId and
        // deviceId from it.
        Map<String, Object> map = (Map<String, Object>) intent.getSerializableExtra("mapJson");

        tv_parking_lot.setText(parkingName);
        tv_sentry_box.setText(sentryBoxName);
        tv_export.setText(deviceName);
        tv_car_number.setText(plate);
        // Shows the charged amount with a "¥" sign through TextUtil.setTextCoupon.
        TextUtil.setTextCoupon(tv_amount_of_money, "¥", chargedAmount);
        // With project 7, parking 3, sentry box 12 and device 5, this gives
        // "?projectId=7&parkingId=3&sentryBoxId=12&deviceId=5&payUse=DEVICE_PAY". A missing key is
        // added as the text "null", and the values are not URL-encoded.
        String query = "?projectId=" + SharedPreferencesUtil.getInstance().getProjectId()
                + "&parkingId=" + map.get("parkingId")
                + "&sentryBoxId=" + map.get("sentryBoxId")
                + "&deviceId=" + map.get("deviceId")
                + "&payUse=DEVICE_PAY";
        // Encodes the full url as a 400 by 400 pixel QR image.
        bitmap = CodeCreator.createQRCode(BuildConfig.url + query, 400, 400, null);
        img_qr_code.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            // Matches the title bar's left view, which init routes here through setLeftOnClick.
            case R.id.img_left:
            case R.id.tv_return:
                finish();
                break;
        }
    }

    @Override
    protected int getView() {
        return R.layout.activity_collection;
    }
}
