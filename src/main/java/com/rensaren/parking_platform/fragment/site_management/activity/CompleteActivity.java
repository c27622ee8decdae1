/*
 * Final screen after a successful upload. Its only action is the complete button, which calls
 * MainActivity.setIntent() and then closes this screen. Network status events go to setConnect
 * with the title_bar field.
 */
package com.rensaren.parking_platform.fragment.site_management.activity;

import android.view.View;
import android.widget.TextView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.activity.MainActivity;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class CompleteActivity extends BaseActivity {
    private TitleBarView title_bar;
    private TextView tv_complete;

    //接收网络状态的广播
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        setConnect(this, event, title_bar);
    }

    @Override
    protected void init(View mView) {
        tv_complete = findViewById(R.id.tv_complete);
    }

    @Override
    protected void initData() {
        // The listener is attached in initData rather than init, so init must already have set
        // tv_complete.
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
                // MainActivity.setIntent() is called before finish, so it runs while this screen
                // is still open.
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
