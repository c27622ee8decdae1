/*
 * Shows a site details screen: a site name, a status badge and a list of rows inside a
 * pull-to-refresh container. init looks up the views and sets up the title bar. initData wires the
 * refresh gestures, fills the header with fixed text and styles, and gives the list four empty
 * string rows through SiteDetailsAdapter. pageNum tracks the page the refresh gestures point at.
 */
package com.rensaren.parking_platform.fragment.site_management.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.site_management.adapter.SiteDetailsAdapter;
import com.rensaren.parking_platform.fragment.site_management.bean.SiteDetailsBean;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 场地详情
 * 实现类 ：实现了{@link View.OnClickListener}点击监听
 */
public class SiteDetailsActivity extends BaseActivity implements View.OnClickListener {

    //标题
    private TitleBarView title_bar;

    private TextView tv_site_name;
    private LinearLayout llt_site_status;
    private ImageView img_site_status;
    private TextView tv_site_status;

    private SmartRefreshLayout refreshlayout;
    private RecyclerView rv_site_details;

    /**
     * Starts at 1. For example, after two load-more gestures it is 3, and a pull-to-refresh or a
     * return to onResume puts it back to 1.
     */
    private int pageNum = 1;

    private RecyclerView rv_site_status;

    /**
     * eventBus 注册此方法 处理网络
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        // Runs on the main thread for each NetworkEvent from the event bus and passes it, with
        // title_bar, to BaseActivity.setConnect.
        BaseActivity.setConnect(this, event, title_bar);
    }

    /**
     * @return 返回此活动的布局资源id
     */
    @Override
    protected int getView() {
        return R.layout.activity_site_details;
    }

    /**
     * 初始化控件并设置监听
     *
     * @param mView
     */
    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        tv_site_name = findViewById(R.id.tv_site_name);
        llt_site_status = findViewById(R.id.llt_site_status);
        img_site_status = findViewById(R.id.img_site_status);
        tv_site_status = findViewById(R.id.tv_site_status);
        refreshlayout = findViewById(R.id.refreshlayout);
        rv_site_details = findViewById(R.id.recycler_view);
        rv_site_details.setBackgroundResource(R.color.white);

        // The title bar's left click is routed to onClick below, which finishes the activity on
        // img_left.
        title_bar.setLeftOnClick(this);
        title_bar.setTitleText("场地详情");
        title_bar.setTitleBackgroundColor(R.color.white);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets paging each time the activity comes back to the foreground, after super.onResume.
        pageNum = 1;
    }

    /**
     * 进入页面加载的数据
     */
    @Override
    protected void initData() {
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                pageNum = 1;
            }
        });
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Each load-more gesture advances the page counter by one.
                pageNum++;
            }
        });
        // Header values are fixed: a constant site name, the status drawables and the color_101
        // text color.
        tv_site_name.setText("金融中心车场");
        llt_site_status.setBackgroundResource(R.drawable.bg_radius20_color_101_12_shape);
        img_site_status.setImageResource(R.drawable.bg_radius25_color_101_shape);
        tv_site_status.setTextColor(getResources().getColor(R.color.color_101));
        ArrayList<String> list = new ArrayList<>();
        // The list holds four empty strings, so the adapter is given exactly four items to bind.
        for (int i = 0; i < 4; i++) {
            list.add("");
        }
        //设置管理器
        setLinearLayoutManager(this, rv_site_details);
        //活动 ， 布局 ，list数据
        SiteDetailsAdapter siteDetailsAdapter = new SiteDetailsAdapter(this, R.layout.item_adapter_site_details, list);
        rv_site_details.setAdapter(siteDetailsAdapter);
    }


    /**
     * 事件点击方法 实现view.OnClickListener 所有事件点击
     *
     * @param v 事件分发的view对象
     */
    @Override
    public void onClick(View v) {
        // Only img_left is handled; any other clicked view falls through with no action.
        switch (v.getId()) {

            case R.id.img_left:
                //返回键
                finish();
                break;
        }
    }

    /**
     * Sends an empty parameter map through PathUrl.setSiteDetails. On success the payload is cast
     * to SiteDetailsBean, which throws ClassCastException if another type arrives; the failure
     * callback takes no action.
     */
    private void initRequest(int page) {
        Map<String, String> map = new HashMap<String, String>();
        PathUrl.setSiteDetails(map, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object object) {
                SiteDetailsBean bean = (SiteDetailsBean) object;
            }

            @Override
            public void onFail(String error) {

            }
        });
    }
}
