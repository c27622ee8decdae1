/*
 * Ends the photo flow after a successful upload: the tv_complete button calls
 * MainActivity.setIntent() and then closes this screen.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.activity;

import android.view.View;
import android.widget.TextView;

import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.activity.BaseActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.activity.MainActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.gadget_view.TitleBarView;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 完成
 */
public class CompleteActivity extends BaseActivity {

    private TitleBarView title_bar;
    private TextView tv_complete;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent networkEvent) {
        setConnect(CompleteActivity.this, networkEvent, title_bar);
    }

    @Override
    protected void init(View mView) {
        title_bar = (TitleBarView) findViewById(R.id.title_bar);
        tv_complete = (TextView) findViewById(R.id.tv_complete);
    }

    @Override
    protected void initData() {
        // The listener is attached in initData and uses tv_complete found in init, so init has to
        // run first.
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.setIntent();
                finish();
            }
        });
    }

    @Override
    protected int getView() {
        return R.layout.activity_complete;
    }
}
