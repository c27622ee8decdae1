/*
 * Shows settlement records in a pull-to-refresh list. The adapter is filled once in initData with
 * twelve empty strings, so it shows twelve rows. Refresh resets pageNum to 1 and load-more
 * increments it; both call initRequest, which does not use the page and only stops both indicators
 * after one second. pageNum is also reset to 1 whenever the screen resumes.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.activity;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.activity.BaseActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.adapter.SettlementRecordAdapter;
import com.rensaren.unmr.intelligent_pipe_stop_platform.gadget_view.TitleBarView;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.cyc_merchants_event.NetworkEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**结算记录*/
public class SettlementRecordActivity extends BaseActivity implements View.OnClickListener {
    //标题
    private TitleBarView title_bar;
    private RecyclerView rv_settlement_record;
    private SmartRefreshLayout refreshlayout;

    /**
     * Page counter that starts at 1; only onResume and the refresh and load-more listeners change
     * it.
     */
    private int pageNum = 1 ;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent networkEvent){
        setConnect(this, networkEvent, title_bar);
    }
    @Override
    protected int getView() {
        return R.layout.activity_settlement_record;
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
    protected void onResume() {
        super.onResume();
        // Returning to the screen makes paging start again from the first page.
        pageNum= 1;
    }

    @Override
    protected void initData() {
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                pageNum = 1;
                initRequest(pageNum);
            }
        });
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Incremented before the call, so the first load-more after a refresh asks for
                // page 2.
                pageNum++;
                initRequest(pageNum);
            }
        });
        // Twelve empty strings give the adapter twelve rows; refresh and load-more never change
        // this list.
        List<String> data =  new ArrayList<>();
        for (int i = 0; i <12 ; i++) {
            data.add("");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_settlement_record.setLayoutManager(linearLayoutManager);
        SettlementRecordAdapter settlementRecordAdapter = new SettlementRecordAdapter(this , R.layout.item_adapter_settlement_record , data);
        rv_settlement_record.setAdapter(settlementRecordAdapter);
    }

    private void initRequest(int pageNum) {
        // A Handler created here is bound to the main thread's looper, so the finish calls run on
        // the UI thread after 1000 ms. Calling both finish methods stops whichever indicator is
        // active.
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
        switch (v.getId()){
            case R.id.img_left://返回
                finish();
                break;
        }
    }   
}
