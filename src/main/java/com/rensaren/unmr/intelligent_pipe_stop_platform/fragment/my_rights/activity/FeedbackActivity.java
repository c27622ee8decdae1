/*
 * Lets the user type feedback of at most 50 characters, with a live length counter, under a title
 * bar that has a back arrow and a right-hand submit action. Both title-bar actions route into the
 * one onClick switch, which tells them apart by view id; network-state events go to
 * BaseActivity.setConnect with the title bar.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.activity.BaseActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.gadget_view.TitleBarView;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.ToastUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.Util;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

// 意见反馈
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;
    private EditText et_content;
    private TextView tv_content_length;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        setConnect(this,event,title_bar);
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        et_content = findViewById(R.id.et_content);
        tv_content_length = findViewById(R.id.tv_content_length);
        title_bar.setTitleText("意见反馈");
        title_bar.setTitleBackgroundColor(R.color.white);
        // Registering this activity for both the left and the right title-bar actions means
        // onClick must branch on the clicked view's id.
        title_bar.setLeftOnClick(this);
        title_bar.setRightText("提交");
        title_bar.setRightVisibility(true);
        title_bar.setOnRightListener(this);

    }

    @Override
    protected void initData() {
        // The limit of 50 and the counter view are passed to Util.setMaxLength, which owns how the
        // editor and the counter stay in step.
        Util.setMaxLength(this, et_content, tv_content_length,50);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_left:
                finish();
                break;
            // This branch shows a success toast and closes the screen; it does not read the text
            // in et_content or send it anywhere.
            case R.id.tv_delete:
                ToastUtil.showToast(this,"提交成功！");
                finish();
                break;
        }
    }

    @Override
    protected int getView() {
        return R.layout.activity_feedback;
    }

}
