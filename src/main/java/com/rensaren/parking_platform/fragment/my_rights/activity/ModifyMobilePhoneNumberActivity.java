/*
 * Shows the phone number passed in through the "title" intent extra. When the modify row is
 * tapped, the number goes to PopupWindowAndAlertDialogUtil, which reports the new number through
 * an OnPhoneAndCode callback. The callback writes that number into tv_phone_number and closes this
 * screen. The title bar's back button also closes it.
 */
package com.rensaren.parking_platform.fragment.my_rights.activity;

import android.view.View;
import android.widget.TextView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class ModifyMobilePhoneNumberActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;
    private TextView tv_phone_number,tv_modify_mobile_phone_number;
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        setConnect(this, event, title_bar);
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        tv_phone_number = findViewById(R.id.tv_phone_number);
        tv_modify_mobile_phone_number = findViewById(R.id.tv_modify_mobile_phone_number);
        title_bar.setTitleText("个人设置");
        title_bar.setTitleBackgroundColor(R.color.white);
        title_bar.setLeftOnClick(this);
        tv_modify_mobile_phone_number.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // If the "title" extra is missing, getStringExtra returns null and setText(null) leaves
        // the view empty.
        String subcribe_time = getIntent().getStringExtra("title");
        tv_phone_number.setText(subcribe_time);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.img_left) {
            finish();
        }else if (i == R.id.tv_modify_mobile_phone_number){
            // setPhone receives the number currently displayed, not the original extra.
            PopupWindowAndAlertDialogUtil.setPhone(this,tv_phone_number.getText().toString());
            PopupWindowAndAlertDialogUtil.setPhoneAndCode(new PopupWindowAndAlertDialogUtil.OnPhoneAndCode() {
                @Override
                public void onPhoneAndCode(String s) {//回调
                    tv_phone_number.setText(s);
                    finish();
                }
            });

        }
    }

    @Override
    protected int getView() {
        return R.layout.activity_modify_mobile_phone_number;
    }
}
