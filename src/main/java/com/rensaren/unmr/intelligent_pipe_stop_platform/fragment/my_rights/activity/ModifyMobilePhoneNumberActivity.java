/*
 * Shows the user's current phone number and opens a change-number dialog from
 * PopupWindowAndAlertDialogUtil. The number arrives as the "title" intent extra, is shown in
 * tv_phone_number, and is passed to the dialog as its starting value. When the dialog reports a
 * new number through the registered callback, the label is updated and the activity closes, so the
 * caller sees the change on its next reload.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.activity;

import android.view.View;
import android.widget.TextView;

import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.activity.BaseActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.gadget_view.TitleBarView;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class ModifyMobilePhoneNumberActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;
    private TextView tv_phone_number;
    private TextView tv_modify_mobile_phone_number;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        setConnect(this,event,title_bar);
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
        // If the launcher set no "title" extra this is null, and the label then shows no text.
        String title = getIntent().getStringExtra("title");
        tv_phone_number.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_modify_mobile_phone_number:
                // 修改手机号弹窗
                PopupWindowAndAlertDialogUtil.setPhone(this,tv_phone_number.getText().toString());
                // The callback sets the label and then finishes. The label update only matters
                // while the screen is still visible, because finish() closes it straight after.
                PopupWindowAndAlertDialogUtil.setPhoneAndCode(new PopupWindowAndAlertDialogUtil.OnPhoneAndCode() {
                    @Override
                    public void onPhoneAndCode(String phoneNumber) {
                        tv_phone_number.setText(phoneNumber);
                        finish();
                    }
                });
                break;
        }

    }

    @Override
    protected int getView() {
        return R.layout.activity_modify_mobile_phone_number;
    }
}
