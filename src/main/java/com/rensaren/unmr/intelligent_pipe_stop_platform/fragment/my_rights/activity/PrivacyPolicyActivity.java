/*
 * Displays the bundled privacy-policy text from a raw resource under a title bar with a back
 * arrow. initData reads the whole resource into memory, decodes it as UTF-8 and puts it in
 * tv_test.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.activity;

import android.view.View;
import android.widget.TextView;

import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.activity.BaseActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.gadget_view.TitleBarView;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.InputStream;

// 隐私政策
public class PrivacyPolicyActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;
    private TextView tv_test;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        // Unlike the other screens, null is passed to setConnect instead of the title bar.
        setConnect(this,event,null);
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        tv_test = findViewById(R.id.tv_test);
        title_bar.setTitleText("隐私政策");
        title_bar.setLeftOnClick(this);

    }

    @Override
    protected void initData() {
        // Starts empty, so any exception while reading leaves the text view blank instead of
        // showing partial content.
        String content = "";
        try {
            InputStream inputStream = getResources().openRawResource(R.raw.privacy_policy);
            // The buffer is sized from available(), and a single read fills it, so the text shown
            // is whatever that one read returned.
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            // 指定编码格式
            content = new String(buffer, "UTF-8");
            // 关闭之
            inputStream.close();
        } catch (Exception e) {
            // The exception is only printed; the screen still opens, showing the empty string.
            e.printStackTrace();
        }
        tv_test.setText(content);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow id is handled; any other clicked view falls through and does
        // nothing.
        switch (v.getId()){
            case R.id.img_left:
                finish();
                break;
        }
    }

    @Override
    protected int getView() {
        return R.layout.activity_privacy_policy;
    }

}
