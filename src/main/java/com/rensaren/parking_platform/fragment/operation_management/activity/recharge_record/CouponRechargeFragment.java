/*
 * Shows a paged list of coupon recharge records for one selected day. The records are fetched with
 * PathUrl.setRechargeRecordList and shown in a RecyclerView inside a pull-to-refresh layout.
 * onCreateView binds the views and sets rootFlag. onActivityCreated seeds year, month and day from
 * Util.getDate(-1), wires the date picker and the refresh and load-more listeners, and sends the
 * first request. lazyLoad writes the cumulative total into the host activity's shared TextView
 * when the tab becomes visible. The listeners and the request callback share pageNum, recordsBeans
 * and timeType, and only the "day" mode ever sends a request.
 */
package com.rensaren.parking_platform.fragment.operation_management.activity.recharge_record;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.BaseFragment;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.RechargeRecordListBean;
import com.rensaren.parking_platform.fragment.operation_management.adapter.CouponRechargeAdapter;
import com.rensaren.parking_platform.gadget_view.DefaultView;
import com.rensaren.parking_platform.gadget_view.SelectDateView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.DataUtils;
import com.rensaren.parking_platform.util.LogUtil;
import com.rensaren.parking_platform.util.SharedPreferencesUtil;
import com.rensaren.parking_platform.util.TextUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*
 * @Description  优惠券充值记录
 */
public class CouponRechargeFragment extends BaseFragment implements SelectDateView.OnClickListener {
    private View root;
    private DataUtils dataUtils;
    /**
     * One-based page index sent with each request. Load-more increments it before requesting, and
     * the empty, exhausted and failure paths decrement it again, so after a failed load it points
     * back to the last page that returned data.
     */
    public int pageNum = 1;
    private List<String> list = new ArrayList<>();
    private CouponRechargeAdapter couponRechargeAdapter;
    private RecyclerView rv_coupon_recharge;
    private DefaultView default_page;
    private SmartRefreshLayout refreshlayout;
    /**
     * Set once the view is inflated; lazyLoad checks it so it never touches views that
     * onCreateView has not created yet.
     */
    private boolean rootFlag = false;
    /**
     * Records accumulated across pages. The adapter is built on this same list instance, so the
     * list is cleared and appended in place and notifyDataSetChanged is enough to redraw it.
     */
    private List<RechargeRecordListBean> recordsBeans = new ArrayList<>();
    private SelectDateView select_date_view;

    /**
     * Last picker mode chosen: "day", "month" or "year". The refresh and load-more listeners
     * request data only while it is "day".
     */
    private  String timeType = "day";
    /**
     * Parts of the selected day; initRequest joins them as year.month.day to form the query start.
     */
    private String year;
    private String month;
    private String day;

    // 在fragment的UI线程被调用
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(RechargeRecordEvent event) {
        int flag = event.getRechargeRecordEvent();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout that the member recharge tab uses.
        root = inflater.inflate(R.layout.fragment_member_recharge,container,false);
        select_date_view =root.findViewById(R.id.select_date_view);
        refreshlayout = root.findViewById(R.id.refreshlayout);
        rv_coupon_recharge = root.findViewById(R.id.recycler_view);
        default_page = root.findViewById(R.id.default_page);
        default_page.setImageView(R.mipmap.img_default_2);
        default_page.setTextView("没有相关记录~");
        default_page.setVisibility(View.GONE);

        rootFlag = true;
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This tab is marked active, and then the coupon flag is immediately consumed by the
        // logging branch below, so both static flags end up false after this method.
        RechargeRecordActivity.couponRechargeFlag = true;
        RechargeRecordActivity.memberRechargeFlag = false;
        if (RechargeRecordActivity.couponRechargeFlag) {

            LogUtil.logD("+++++++++++++1","c");
            RechargeRecordActivity.couponRechargeFlag=false;
        }
        for (int i = 0; i < 6; i++) {
            list.add("");
        }

        select_date_view.setOnYearListener(this);
        select_date_view.setOnMonthListener(this);
        select_date_view.setOnDayListener(this);

        // Today's date is formatted only for the debug log below.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        String formatDate = sdf.format(new Date());
        LogUtil.logD("++++++++++++++now=",formatDate);
        // The start date comes from Util.getDate(-1), split on '-'. Each part is stored only if it
        // is non-empty; otherwise that field keeps its previous value, which is null on first run.
        String date = Util.getDate(-1);
        String[] split = date.split("-");
        if (!TextUtils.isEmpty(split[0])){
            year=split[0];
        }
        if (!TextUtils.isEmpty(split[1])){
            month=split[1];
        }
        if (!TextUtils.isEmpty(split[2])){
            day=split[2];
        }
        // The first request always starts from page 1.
        pageNum=1;
        initRequest();
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1. In month or year mode nothing is fetched,
                // and only Util.setRefreshlayout is called, as the request callbacks do when a
                // load ends.
                pageNum = 1;
                switch (timeType){
                    case "day":
                        initRequest();
                        break;
                    case "month":
                        Util.setRefreshlayout(refreshlayout);
                        break;
                    case "year":
                        Util.setRefreshlayout(refreshlayout);
                        break;
                }

            }
        });//下拉刷新
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // The page is incremented before the switch. Month and year modes undo it because
                // no page is fetched; for example, 3 becomes 4 and goes back to 3.
                pageNum++;
                switch (timeType){
                    case "day":
                        initRequest();
                        break;
                    case "month":
                        pageNum--;
                        Util.setRefreshlayout(refreshlayout);
                        break;
                    case "year":
                        pageNum--;
                        Util.setRefreshlayout(refreshlayout);
                        break;
                }
            }
        });//上拉加载
    }

    @Override
    protected void lazyLoad() {
        // Runs only when the view exists and the tab is visible. The cumulative text is taken from
        // the first record's rechargeMoney through Util.fenToYuan, or shows "0.0" when no records
        // are held. Page 1 is reloaded only if RechargeRecordActivity.rechargeFlag is set, and
        // that flag is cleared so a later visit does not reload again.
        if (rootFlag && isVisible){
            if (recordsBeans.size()>0) {
                TextUtil.setTextCumulativeRecharge(RechargeRecordActivity.tv_cumulative_recharge,""+Util.fenToYuan(recordsBeans.get(0).rechargeMoney),"元\n","累计充值");

            }else {
                TextUtil.setTextCumulativeRecharge(RechargeRecordActivity.tv_cumulative_recharge,"0.0","元\n","累计充值");
            }
            RechargeRecordActivity.couponRechargeFlag = true;
            RechargeRecordActivity.memberRechargeFlag = false;
            if (RechargeRecordActivity.rechargeFlag) {
                LogUtil.logD("+++++++++++++1","c");
                pageNum= 1;
                initRequest();
                RechargeRecordActivity.rechargeFlag =false;
            }
        }
    }

    public void couponRecharge(){
        ToastUtil.setToast(getActivity(),"开发中...");
    }

    @Override
    public void onClickListener(View view,String time) {
        // The picked time arrives '-' separated. Year and month picks only switch timeType and
        // toast the string. A day pick stores all three parts and reloads from page 1.
        String[] split = time.split("-");
        switch (view.getId()){

            case R.id.llt_year:
                timeType = "year";
                ToastUtil.setToast(getActivity(), time);
                break;
            case R.id.llt_month:
                timeType = "month";
                ToastUtil.setToast(getActivity(), time);
                break;
            case R.id.llt_day:
                timeType = "day";
                year = split[0];
                // Month and day are padded to two digits so that nextDay can parse "yyyy.MM.dd".
                // For example, "3" becomes "03".
                if (Integer.parseInt(split[1]) < 10) {
                    month = "0" + split[1];
                } else {
                    month = split[1];
                }
                // The day is padded the same way as the month. Integer.parseInt throws
                // NumberFormatException if any part is not numeric.
                if(Integer.parseInt(split[2]) >= 10) {
                    day = split[2];
                } else {
                    day = "0" + split[2];
                }
                pageNum=1;
                initRequest();
                break;
        }
    }

    /**
     * A request is sent only when the userInfoMap entry for "app:couponRechargeRecord" equals its
     * own key. Otherwise refreshing stops and the default page shows the R.string.user_info text
     * instead.
     */
    private void initRequest(){
        if (!TextUtils.isEmpty(Util.userInfoMap.get("app:couponRechargeRecord"))&&"app:couponRechargeRecord".equals(Util.userInfoMap.get("app:couponRechargeRecord"))){
            // The query covers one day: the selected date as the start and the following day, from
            // nextDay, as the end.
            String time = year + "." + month + "." + day;
            String end = nextDay(time);
            LogUtil.logD("+++++++++++++++time=",time+":"+end);
            Map<String, String> map = new HashMap<>();
            // The project id comes from SharedPreferencesUtil, and the page size is fixed at 5
            // records.
            map.put("projectId", SharedPreferencesUtil.getInstance().getProjectId() + "");
            map.put("pageNum", pageNum + "");
            map.put("pageSize", "5");
            map.put("createTimeStr", time);
            map.put("createTimeEnd", end);

            PathUrl.setRechargeRecordList(map,new PathUrl.DataCallBackList2<RechargeRecordListBean>() {
                @Override
                public void onSucessList(List<RechargeRecordListBean> list, int totalCount) {
                    default_page.setVisibility(View.GONE);
                    // Ends the refresh or load-more state before the result is processed.
                    Util.setRefreshlayout(refreshlayout);
                    // A page-1 response replaces the list: earlier pages are dropped and the
                    // adapter is told about the change at once.
                    if (pageNum== 1&&recordsBeans.size()>0){
                        recordsBeans.clear();
                        if (couponRechargeAdapter != null) {
                            couponRechargeAdapter.notifyDataSetChanged();
                        }
                    }
                    // Nothing is appended when the page is empty or the held count already reaches
                    // totalCount. The empty page appears only if no records are held at all, and
                    // on later pages pageNum is rolled back and no more data is flagged.
                    if (list==null||list.size()<=0||totalCount <= recordsBeans.size()) {
                        if(recordsBeans==null||recordsBeans.size()==0){
                            default_page.setImageView(R.mipmap.img_default_1);
                            default_page.setTextView("没有优惠券~");
                            default_page.setVisibility(View.VISIBLE);
                        }
                        if (pageNum>1) {
                            pageNum--;
                            refreshlayout.setNoMoreData(true);
                        }
                    } else {
                        recordsBeans.addAll(list);
                        refreshlayout.setEnableLoadMore(true);
                    }
                    // Example: totalCount is 12 and 10 records are held; page 3 returns 2, so the
                    // list grows to 12, which equals totalCount and stops further load-more.
                    if(recordsBeans.size()==totalCount){
                        refreshlayout.setNoMoreData(true);
                    }
                    // The adapter and layout manager are created lazily on the first non-empty
                    // result. Later results reuse the adapter and only call notifyDataSetChanged.
                    if (recordsBeans.size()>0) {
                        TextUtil.setTextCumulativeRecharge(RechargeRecordActivity.tv_cumulative_recharge,""+Util.fenToYuan(recordsBeans.get(0).rechargeMoney),"元\n","累计充值");

                        if (couponRechargeAdapter == null) {
                            setLinearLayoutManager(getActivity(), rv_coupon_recharge);
                            couponRechargeAdapter = new CouponRechargeAdapter(getActivity(), R.layout.item_adapter_coupon_recharge, recordsBeans, 3);
                            rv_coupon_recharge.setAdapter(couponRechargeAdapter);
                        } else {
                            couponRechargeAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFail(String msg) {
                    // On failure, refreshing stops, a load-more increment is undone, and the
                    // server message is shown as a toast.
                    Util.setRefreshlayout(refreshlayout);
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    ToastUtil.setToast(getActivity(), msg);
                }
            });
        }else {
            Util.setRefreshlayout(refreshlayout);
            default_page.setImageView(R.mipmap.img_default_1);
            default_page.setTextView(getString(R.string.user_info));
            default_page.setVisibility(View.VISIBLE);
        }
    }

    // 返回给定日期的后一天，解析失败时返回空串
    private String nextDay(String date) {
        // The date is parsed with the same pattern, and Calendar adds one DAY_OF_YEAR. The last
        // day of a month therefore rolls into the first of the next month, and the last day of the
        // year rolls into the next year.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        String next = "";
        try {
            Date parsed = formatter.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsed);
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            next = formatter.format(calendar.getTime());

        } catch (ParseException e) {
            e.printStackTrace();

        }
        return next;
    }
}
