/*
 * Shows a payment screen for a vehicle at an exit device. It shows the parking lot, sentry box,
 * device, plate and amount from intent extras, and a QR code for a payment URL. The URL is
 * BuildConfig.url followed by a query built from the stored project id and the ids in the
 * "mapJson" extra. Both the title-bar back button and tv_return close the screen.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.activity.BaseActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.gadget_view.TitleBarView;
import com.rensaren.unmr.intelligent_pipe_stop_platform.http_request.BuildConfig;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.SharedPreferencesUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.TextUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.Util;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.cyc_merchants_event.NetworkEvent;
import com.yzq.zxinglibrary.encode.CodeCreator;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * 收款
 */
public class CollectionActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;

    private TextView tv_parking_lot, tv_sentry_box, tv_export, tv_car_number, tv_amount_of_money, tv_return;
    private ImageView img_qr_code;

    private Map<String, Object> stringMap = new HashMap<>();
    /**
     * The 400 by 400 QR image shown in img_qr_code.
     */
    private Bitmap bitmap;

    /**
     * Query string appended to BuildConfig.url before encoding, built once in initData.
     */
    private String urlStr = "";

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent networkEvent) {
        setConnect(CollectionActivity.this, networkEvent, title_bar);
    }

    @Override
    protected void init(View mView) {
        Util.setAndroidNativeLightStatusBar(this, false);
        title_bar = (TitleBarView) findViewById(R.id.title_bar);

        tv_parking_lot = (TextView) findViewById(R.id.tv_parking_lot);
        tv_sentry_box = (TextView) findViewById(R.id.tv_sentry_box);
        tv_export = (TextView) findViewById(R.id.tv_export);
        tv_car_number = (TextView) findViewById(R.id.tv_car_number);
        tv_amount_of_money = (TextView) findViewById(R.id.tv_amount_of_money);
        img_qr_code = (ImageView) findViewById(R.id.img_qr_code);
        tv_return = (TextView) findViewById(R.id.tv_return);

        title_bar.setTitleBackgroundColor(R.color.color_101);
        title_bar.setTitleText("收款");
        title_bar.setTitleColor(R.color.white);
        title_bar.setLeftColor(R.color.white);
        // Back clicks arrive in onClick, which treats img_left the same as tv_return.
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
        // Must be present, or the query build below throws; a missing key puts the text null into
        // the URL.
        Map mapJson = (Map) intent.getSerializableExtra("mapJson");
        tv_parking_lot.setText(parkingName);
        tv_sentry_box.setText(sentryBoxName);
        tv_export.setText(deviceName);
        tv_car_number.setText(plate);

        TextUtil.setTextCoupon(tv_amount_of_money, "¥", chargedAmount);

        // With project id P and parkingId 12, sentryBoxId 3, deviceId 7 this gives
        // "?projectId=P&parkingId=12&sentryBoxId=3&deviceId=7&payUse=DEVICE_PAY".
        urlStr = "?projectId=" + SharedPreferencesUtil.getInstance().getProjectId() + "&parkingId=" +
                mapJson.get("parkingId") + "&sentryBoxId=" + mapJson.get("sentryBoxId") + "&deviceId=" +
                mapJson.get("deviceId") + "&payUse=DEVICE_PAY";
        bitmap = CodeCreator.createQRCode(BuildConfig.url + "" + urlStr, 400, 400, null);
        img_qr_code.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both buttons just close the screen; no payment state is checked.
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
