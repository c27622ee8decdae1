/*
 * Edits the nickname. The current name arrives in the "title" extra, is capped at 10 characters
 * with a counter, and is sent to the server through PathUrl.setMyDetailPut when saved. Success
 * shows the server's message and closes the screen; failure shows the error and leaves the form
 * open for another try.
 */
package com.rensaren.parking_platform.fragment.my_rights.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

public class ModifyNicknameActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;
    private EditText et_name;
    private TextView tv_content_length;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        setConnect(this, event, title_bar);
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        et_name = findViewById(R.id.et_name);
        tv_content_length = findViewById(R.id.tv_content_length);
        title_bar.setTitleText("个人设置");
        title_bar.setTitleBackgroundColor(R.color.white);
        title_bar.setLeftOnClick(this);
        title_bar.setRightText("完成");
        title_bar.setRightVisibility(true);
        title_bar.setOnRightListener(this);
    }

    @Override
    protected void initData() {
        String subcribe_time = getIntent().getStringExtra("title");
        et_name.setText(subcribe_time);
        // The counter is filled once before setMaxLength is attached, so it is correct on open: a
        // prefilled name of 4 characters shows "4/10".
        tv_content_length.setText(et_name.getText().length()+"/10");
        Util.setMaxLength(this, et_name, tv_content_length, 10);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.img_left) {
            finish();
        }else if (i == R.id.tv_delete){
            initRequest();
        }
    }

    private void initRequest(){
        Map<String, String> map = new HashMap<>();
        map.put("name",et_name.getText().toString());
        // The null first argument means no file list is sent, only the name field in the map.
        PathUrl.setMyDetailPut(null, map, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object o) {
                // String.valueOf turns a null result into the text "null" instead of throwing.
                ToastUtil.showToast(ModifyNicknameActivity.this, String.valueOf(o));
                finish();
            }

            @Override
            public void onFail(String error) {
                ToastUtil.showToast(ModifyNicknameActivity.this, error);
            }
        });
    }

    @Override
    protected int getView() {
        return R.layout.activity_modify_nickname;
    }
}
