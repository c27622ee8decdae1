/*
 * Shows a failure screen whose query line displays the "title" extra. The screen closes when the
 * complete button is tapped.
 */
package com.rensaren.parking_platform.fragment.site_management.activity;

import android.view.View;
import android.widget.TextView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class FailActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView title_bar;
    private TextView tv_query, tv_complete;

    //接收网络状态的广播
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event){
        setConnect(this,event,title_bar);
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        tv_query=findViewById(R.id.tv_query);
        tv_complete = findViewById(R.id.tv_complete);

        tv_complete.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Prefixing with "" turns a missing extra into the text "null" instead of a null value.
        String title=getIntent().getStringExtra("title");
        tv_query.setText(""+title);
    }

    @Override
    public void onClick(View mView) {
        switch (mView.getId()){
            // tv_complete is the only view with this listener. finish pops this screen and returns
            // to whatever screen opened it.
            case R.id.tv_complete:
                finish();
                break;
        }
    }

    @Override
    protected int getView() {
        return R.layout.activity_fail;
    }
}
