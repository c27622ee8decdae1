/*
 * Shows a settlement record list with pull-to-refresh and load-more. initData wires both gestures
 * to initRequest and fills the list from an adapter over twelve empty strings. initRequest closes
 * the refresh and load-more indicators after one second. The pageNum field tracks the page: it is
 * set to 1 on every resume and refresh, and raised by one on each load-more.
 */
package com.rensaren.parking_platform.fragment.my_rights.activity;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.my_rights.adapter.SettlementRecordAdapter;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算记录
 */
public class SettlementRecordActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;
    private RecyclerView rv_settlement_record;

    private SmartRefreshLayout refreshlayout;
    /**
     * Starts at 1. For example, two load-mores take it to 3, and the next onResume or refresh sets
     * it back to 1.
     */
    private int pageNum = 1;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        setConnect(this, event, title_bar);
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        refreshlayout = findViewById(R.id.refreshlayout);
        rv_settlement_record = findViewById(R.id.recycler_view);

        title_bar.setTitleText("结算记录");
        title_bar.setTitleBackgroundColor(R.color.white);
        title_bar.setLeftOnClick(this);
    }

    @Override
    protected int getView() {
        return R.layout.activity_settlement_record;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, so paging restarts from the first
        // page.
        pageNum = 1;
    }

    @Override
    protected void initData() {
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                pageNum = 1;
                initRequest(pageNum);
            }
        });
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                pageNum++;
                initRequest(pageNum);
            }
        });

        // Twelve empty entries, so the adapter shows twelve rows no matter what any request
        // returns.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            list.add("");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SettlementRecordActivity.this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_settlement_record.setLayoutManager(linearLayoutManager);
        SettlementRecordAdapter adapter = new SettlementRecordAdapter(SettlementRecordActivity.this, R.layout.item_adapter_settlement_record, list);
        rv_settlement_record.setAdapter(adapter);
    }

    private void initRequest(int pageNum) {
        // A Handler created without a looper argument binds to the calling thread, here the main
        // thread, so the indicators are closed on the UI thread. Both finish calls run because one
        // method serves both gestures.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshlayout.finishRefresh();
                refreshlayout.finishLoadMore();

            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            default:
                break;
        }
    }

}
