/*
 * Shows a paged list of site status records with pull to refresh and load more, and falls back to
 * an empty or error page. Every load goes through initRequest, which sends the current pageNum
 * with a fixed page size of 10. Its success and failure callbacks then adjust pageNum, the shared
 * recordsBeans list and the refresh layout's state. onResume, pull to refresh and the retry button
 * on the default page all restart at page 1. Load more moves to the next page, and the callbacks
 * step the page back when nothing new arrives.
 */
package com.rensaren.parking_platform.fragment.site_management.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.site_management.adapter.SiteStatusAdapter;
import com.rensaren.parking_platform.fragment.site_management.bean.SiteStatusBean;
import com.rensaren.parking_platform.gadget_view.DefaultView;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*场地状态*/
public class SiteStatusActivity extends BaseActivity implements View.OnClickListener {
    private SmartRefreshLayout refreshlayout;
    private SiteStatusAdapter siteStatusAdapter;
    private TitleBarView title_bar;
    private DefaultView default_page;
    /**
     * Page to request next: load more raises it before the call, and the callbacks lower it again
     * on an empty page or a failure, so the same page is asked for next time.
     */
    private int pageNum = 1;
    private RecyclerView rv_site_status;
    /**
     * Holds every row loaded so far: a page 1 response replaces its contents, later pages append
     * to it, and the adapter is built over this list.
     */
    private List<SiteStatusBean> recordsBeans = new ArrayList<>();//item

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        BaseActivity.setConnect(this, event, title_bar);
    }

    @Override
    protected int getView() {
        return R.layout.activity_site_status;
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        refreshlayout = findViewById(R.id.refreshlayout);
        rv_site_status = findViewById(R.id.recycler_view);
        default_page = findViewById(R.id.default_page);
        // The empty or error page stays hidden until a response calls for it.
        default_page.setVisibility(View.GONE);
        title_bar.setTitleText("场地状态");//初始化数据
        title_bar.setTitleBackgroundColor(R.color.white);//背景颜色
        title_bar.setLeftOnClick(this);
        default_page.setOnDefaultButtonClick(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen becomes visible it starts over at page 1 with an emptied list, so
        // coming back from another screen reloads from the start.
        pageNum=1;
        if (recordsBeans.size() > 0) {
            recordsBeans.clear();
        }
        initRequest();
    }

    @Override
    protected void initData() {
        //刷新
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                pageNum = 1;
                initRequest();
            }
        });
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                pageNum++;
                initRequest();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            // Retry from the default page restarts at page 1.
            case R.id.tv_default_button:
                pageNum = 1;
                initRequest();
                break;
        }
    }

    /*场地状态*/
    private void initRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "10");//每页条数
        map.put("pageNum", pageNum + "");//页码
        PathUrl.setSiteStatus(map, new PathUrl.DataCallBackList2<SiteStatusBean>() {
            @Override
            public void onSucessList(List<SiteStatusBean> dataList, int total) {
                Util.setRefreshlayout(refreshlayout);
                default_page.setVisibility(View.GONE);
                if (pageNum == 1) {//第一页清空数组
                    if (recordsBeans.size() > 0) {
                        recordsBeans.clear();
                    }
                }
                if (dataList != null) {
                    // Rows are appended only while total is greater than the count already held,
                    // checked before adding. With total 25 and 20 rows held, page 3 returns 5 rows
                    // and they are appended. The next load more asks for page 4, finds 25 not
                    // above 25 and goes to the else branch.
                    if (dataList.size() > 0 && total > recordsBeans.size()) {
                        recordsBeans.addAll(dataList);//追加数组
                        refreshlayout.setEnableLoadMore(true);
                    } else {
                        // The empty page appears only when nothing at all has been loaded, so an
                        // empty later page keeps the rows already shown.
                        if (recordsBeans == null || recordsBeans.size() == 0) {
                            default_page.setVisibility(View.VISIBLE);
                        }
                        // Continuing the example, pageNum drops from 4 back to 3 and load more is
                        // marked as finished.
                        if (pageNum > 1) {//不重复请求最后一页
                            pageNum--;
                            refreshlayout.setNoMoreData(true);
                        }
                    }
                    // The layout manager and adapter are set up on the first response only; later
                    // responses change recordsBeans in place and then refresh the view.
                    if (siteStatusAdapter == null) {
                        setLinearLayoutManager(SiteStatusActivity.this, rv_site_status);
                        siteStatusAdapter = new SiteStatusAdapter(SiteStatusActivity.this, R.layout.item_adapter_site_status, recordsBeans);
                        rv_site_status.setAdapter(siteStatusAdapter);
                    } else {
                        siteStatusAdapter.notifyDataSetChanged();
                    }
                    siteStatusAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        }
                    });
                } else {
                    // A null list shows the no-sites image and message without refreshing the
                    // adapter.
                    default_page.setImageView(R.mipmap.img_default_9);
                    default_page.setTextView("未查询到相关场地~");
                    default_page.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String errCode) {
                // Both indicators are stopped directly, since either a refresh or a load more may
                // be in progress.
                refreshlayout.finishRefresh();
                refreshlayout.finishLoadMore();
                // Undoes the increment made by load more, so a later attempt asks for the same
                // page again; page 1 stays at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                default_page.setImageView(R.mipmap.img_default_10);
                // The error text passed to the callback is shown on the default page.
                default_page.setTextView(errCode);
                default_page.setVisibility(View.VISIBLE);
                default_page.setVisibility(View.VISIBLE);
            }

        });
    }
}
