/*
 * Shows the about screen: a white title bar whose back arrow closes the activity, and a label with
 * the installed version name. init finds and configures the views and initData fills in the text,
 * so initData relies on tv_version having already been found in init.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.activity;

import android.view.View;
import android.widget.TextView;

import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.activity.BaseActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.gadget_view.TitleBarView;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.Util;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

// 关于我们
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;
    private TextView tv_version;

    /**
     * Runs on the main thread for each posted NetworkEvent and hands the event, together with this
     * screen's title bar, to BaseActivity.setConnect.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        setConnect(this,event,title_bar);
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        tv_version = findViewById(R.id.tv_version);
        title_bar.setTitleText("关于我们");
        title_bar.setTitleBackgroundColor(R.color.white);
        title_bar.setLeftVisibility(true);
        title_bar.setLeftOnClick(this);


    }

    @Override
    protected void initData() {
        // The text is the literal prefix "Version " followed by whatever name
        // Util.getLocalVersionName returns for this context.
        tv_version.setText("Version "+ Util.getLocalVersionName(this));
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow id is handled; a click on any other view falls through and does
        // nothing.
        switch (v.getId()){
            case R.id.img_left:
                finish();
                break;
        }
    }

    @Override
    protected int getView() {
        return R.layout.activity_about_us;
    }
}
