/*
 * Site details screen with a fixed site name, a status area styled as normal, and a list backed by
 * four placeholder items in a SiteDetailsAdapter. pageNum starts at 1 and is reset to 1 on resume
 * and on pull-to-refresh; each load-more adds one. The refresh and load-more listeners only update
 * pageNum. initRequest sends a parameter map through PathUrl.setSiteDetails and reads the success
 * result as a SiteDetailsBean.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.activity.BaseActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.adapter.SiteDetailsAdapter;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.SiteDetailsBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.gadget_view.TitleBarView;
import com.rensaren.unmr.intelligent_pipe_stop_platform.http_request.PathUrl;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.cyc_merchants_event.NetworkEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//场地详情
public class SiteDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page counter: after a resume followed by two load-more gestures it reads 3, and a refresh
     * sets it back to 1.
     */
    private int pageNum = 1;
    private TitleBarView title_bar;
    private TextView tv_site_name, tv_site_status;
    private LinearLayout llt_site_status; //场地状态
    private ImageView img_site_status;
    private RecyclerView rv_site_status, rv_site_details;
    private SmartRefreshLayout refreshlayout;

    //配置Eventbus订阅者后的回调方法
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        setConnect(SiteDetailsActivity.this, event, title_bar);
    }

    @Override
    protected int getView() {
        return R.layout.activity_site_details;
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        tv_site_name = findViewById(R.id.tv_site_name);
        llt_site_status = findViewById(R.id.llt_site_status);
        img_site_status = findViewById(R.id.img_site_status);
        tv_site_status = findViewById(R.id.tv_site_status);
        refreshlayout = findViewById(R.id.refreshlayout);
        // The recycler_view id is the details list, which gets a white background here.
        rv_site_details = findViewById(R.id.recycler_view);
        rv_site_details.setBackgroundResource(R.color.white);

        title_bar.setLeftOnClick(this);
        title_bar.setTitleText("场地详情");
        title_bar.setTitleBackgroundColor(R.color.white);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageNum = 1;
    }

    @Override
    protected void initData() {
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                pageNum = 1;
            }
        });
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                pageNum++;

            }
        });
        tv_site_name.setText("金融中心车场");
        // The container, icon and text all get the color_101 styling that the inline comments mark
        // as the normal status.
        llt_site_status.setBackgroundResource(R.drawable.bg_radius20_color_101_12_shape);//正常
        img_site_status.setImageResource(R.drawable.bg_radius25_color_101_shape);//正常
        tv_site_status.setTextColor(getResources().getColor(R.color.color_101));//正常

        // Raw list of four empty strings used as the adapter's data, so the list gets four items.
        List datas = new ArrayList();
        for (int i = 0; i < 4; i++) {
            datas.add("");
        }
        // The layout manager is set through the BaseActivity helper before the adapter is
        // attached.
        setLinearLayoutManager(SiteDetailsActivity.this, rv_site_details);
        SiteDetailsAdapter adapter = new SiteDetailsAdapter(this, R.layout.item_adapter_site_details, datas);
        rv_site_details.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
        }
    }

    /**
     * On success the result object is cast to SiteDetailsBean, so the callback must deliver that
     * type or the cast throws ClassCastException; onFail ignores the message.
     */
    private void initRequest(int page) {
        Map<String, String> map = new HashMap();
        PathUrl.setSiteDetails(map, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object obj) {
                SiteDetailsBean data = (SiteDetailsBean) obj;
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }
}
