/*
 * Lets the user type feedback of at most 50 characters with a live length counter, and closes the
 * screen on back or on submit. The title bar gets a right-side text, and its left and right clicks
 * both go to onClick.
 */
package com.rensaren.parking_platform.fragment.my_rights.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;
    private EditText et_content;
    private TextView tv_content_length;

    /**
     * Main-thread delivery hands network events to setConnect with this screen's title bar, as on
     * the other screens here.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        setConnect(this, event, title_bar);
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        et_content = findViewById(R.id.et_content);
        tv_content_length = findViewById(R.id.tv_content_length);
        title_bar.setTitleText("意见反馈");
        title_bar.setTitleBackgroundColor(R.color.white);
        title_bar.setLeftOnClick(this);
        title_bar.setRightText("提交");
        title_bar.setRightVisibility(true);
        title_bar.setOnRightListener(this);
    }

    @Override
    protected void initData() {
        // Util.setMaxLength receives both the edit field and the counter view, with a limit of 50.
        Util.setMaxLength(this, et_content, tv_content_length, 50);

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.img_left) {
            finish();
        }else if (i == R.id.tv_delete){
            ToastUtil.showToast(this,"提交成功！");
            finish();
        }
    }

    @Override
    protected int getView() {
        return R.layout.activity_feedback;
    }
}
