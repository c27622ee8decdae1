/*
 * Shows member recharge records for one selected day, paged through PathUrl.setMemberRecharge with
 * the parking id read from the mapJson map supplied by setData. onCreateView binds the views.
 * onActivityCreated seeds the date from Util.getDate(-1), marks this tab through the static flags
 * on RechargeRecordActivity and sends the first request. lazyLoad writes the cumulative total into
 * the activity from totalIncome, which the server returns as the callback's extra string. mapJson
 * is read without a null check, so setData has to run before memberRecharge is first called.
 */
package com.rensaren.parking_platform.fragment.operation_management.activity.recharge_record;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.BaseFragment;
import com.rensaren.parking_platform.fragment.operation_management.adapter.MemberRechargeAdapter;
import com.rensaren.parking_platform.fragment.operation_management.bean.MemberRechargeBean;
import com.rensaren.parking_platform.gadget_view.DefaultView;
import com.rensaren.parking_platform.gadget_view.SelectDateView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.DataUtils;
import com.rensaren.parking_platform.util.LogUtil;
import com.rensaren.parking_platform.util.TextUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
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

/*
 * @Description  会员充值
 */
public class MemberRechargeFragment extends BaseFragment implements View.OnClickListener, SelectDateView.OnClickListener {

    private View root;
    private TextView tv_select_time;
    private TextView tv_year;
    private TextView tv_month;
    private TextView tv_day;
    // 页码
    public int pageNum = 1;
    /**
     * Only "day" lets the refresh and load-more listeners send requests; year and month picks just
     * record their parts.
     */
    private String timeType = "day";
    private boolean rootFlag = false;
    /**
     * Request parameters kept across calls; each request overwrites the same keys in place.
     */
    private Map<String , String> map = new HashMap<>();
    /**
     * Records accumulated across pages, shared with the adapter as the same list instance.
     */
    private List<MemberRechargeBean> recordsBeans = new ArrayList<>();
    private RecyclerView rv_member_recharge;
    private DefaultView default_page;
    private SmartRefreshLayout refreshlayout;
    private SelectDateView select_date_view;
    private String year;
    private String month;
    private String day;
    private DataUtils dataUtils;
    private MemberRechargeBean memberRechargeBean;
    // 在fragment的UI线程被调用
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(RechargeRecordEvent event) {
        int flag = event.getRechargeRecordEvent();

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_member_recharge, container, false);
        select_date_view =root.findViewById(R.id.select_date_view);

        tv_select_time = root.findViewById(R.id.tv_select_time);
        tv_year = root.findViewById(R.id.tv_year);
        tv_month = root.findViewById(R.id.tv_month);
        tv_day = root.findViewById(R.id.tv_day);

        refreshlayout = root.findViewById(R.id.refreshlayout);
        rv_member_recharge = root.findViewById(R.id.recycler_view);
        default_page = root.findViewById(R.id.default_page);
        default_page.setImageView(R.mipmap.img_default_2);
        default_page.setTextView("没有相关记录~");
        default_page.setVisibility(View.GONE);
        tv_select_time.setOnClickListener(this);
        tv_year.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        tv_day.setOnClickListener(this);

        rootFlag = true;
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // memberRechargeFlag is set true here, so the branch further down sends the first page-1
        // request and then clears the flag.
        RechargeRecordActivity.couponRechargeFlag = false;
        RechargeRecordActivity.memberRechargeFlag = true;

        select_date_view.setOnYearListener(this);
        select_date_view.setOnMonthListener(this);
        select_date_view.setOnDayListener(this);
        // The start date is split on '-'. Each part is stored only when it is non-empty.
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
        if (RechargeRecordActivity.memberRechargeFlag){
            pageNum = 1;
            memberRecharge();
            LogUtil.logD("+++++++++++++2","m");
            RechargeRecordActivity.memberRechargeFlag =false;
        }

        refreshlayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1. In month or year mode it only calls
                // Util.setRefreshlayout and fetches nothing.
                pageNum = 1;
                switch (timeType){

                    case "day":
                        memberRecharge();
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
                // The page is incremented first. Month and year modes undo the increment because
                // no page is fetched.
                pageNum++;
                switch (timeType){
                    case "day":
                        memberRecharge();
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
        if (rootFlag && isVisible){

                // The total shows only when records are held and totalIncome is non-empty.
                // Long.parseLong throws NumberFormatException if the server string is not a whole
                // number.
                if (recordsBeans.size()>0&&!TextUtils.isEmpty(totalIncome)) {
                    TextUtil.setTextCumulativeRecharge(RechargeRecordActivity.tv_cumulative_recharge,""+Util.fenToYuan(Long.parseLong(totalIncome)),"元\n","累计充值");
                } else {
                    TextUtil.setTextCumulativeRecharge(RechargeRecordActivity.tv_cumulative_recharge,"0.0","元\n","累计充值");
                }
            RechargeRecordActivity.couponRechargeFlag = false;
            RechargeRecordActivity.memberRechargeFlag = true;

            // Page 1 is reloaded only when RechargeRecordActivity.rechargeFlag is set, and the
            // flag is cleared so the next visit does not reload again.
            if (RechargeRecordActivity.rechargeFlag) {
                pageNum = 1;
                memberRecharge();
                LogUtil.logD("+++++++++++++2","m");
                RechargeRecordActivity.rechargeFlag =false;
            }
        }
    }

    /**
     * Supplied through setData; parkingId is read from it on every request.
     */
    private Map<String , Object> mapJson;
    /**
     * Last non-empty extra string returned by the server. It is kept unchanged when a later
     * response omits it.
     */
    private String totalIncome;
    public void memberRecharge(){
        // A request is sent only when the userInfoMap entry for "app:memberRechargeRecord" equals
        // its own key. Otherwise the default page shows the R.string.user_info text.
        if (!TextUtils.isEmpty(Util.userInfoMap.get("app:memberRechargeRecord"))&&"app:memberRechargeRecord".equals(Util.userInfoMap.get("app:memberRechargeRecord"))){

            // A parkingId that is null, or whose string form is empty, sends no request;
            // refreshing stops and a toast is shown instead.
            if (mapJson.get("parkingId") != null && !"".equals(mapJson.get("parkingId") + "")) {

                map.put("parkingId", mapJson.get("parkingId") + "");

                // The parts are concatenated with "", so a null year, month or day is sent as the
                // text "null".
                map.put("pageNum", pageNum + "");
                map.put("pageSize", "5");
                map.put("year", year + "");
                map.put("month", month + "");
                map.put("day", day + "");
                PathUrl.setMemberRecharge(map, new PathUrl.DataCallBackList3<MemberRechargeBean>() {
                    // 每次请求使用新的回调，适配器沿用列表中已有的
                    private MemberRechargeAdapter memberRechargeAdapter = (MemberRechargeAdapter) rv_member_recharge.getAdapter();

                    @Override
                    public void onSucessList(List<MemberRechargeBean> list, int totalCount, String extra1) {

                        // Ends the refresh or load-more state before the result is processed.
                        Util.setRefreshlayout(refreshlayout);

                        default_page.setVisibility(View.GONE);
                        // A page-1 response discards the records held from earlier pages.
                        if (pageNum == 1 && recordsBeans.size() > 0) {
                            recordsBeans.clear();
                            if (memberRechargeAdapter != null) {
                                memberRechargeAdapter.notifyDataSetChanged();
                            }
                        }
                        if (!TextUtils.isEmpty(extra1)) {
                            totalIncome = extra1;
                        }
                        // Nothing is appended when the list is null or the held count already
                        // reaches totalCount. A non-null empty list with a higher totalCount goes
                        // to the else branch, which adds nothing but keeps load-more enabled.
                        if (list == null || totalCount <= recordsBeans.size()) {
                            if (recordsBeans == null || recordsBeans.size() == 0) {
                                default_page.setImageView(R.mipmap.img_default_2);
                                default_page.setTextView("没有相关记录~");
                                default_page.setVisibility(View.VISIBLE);
                            }
                            if (pageNum > 1) {
                                pageNum--;
                                refreshlayout.setNoMoreData(true);
                            }
                        } else {
                            recordsBeans.addAll(list);
                            refreshlayout.setEnableLoadMore(true);
                        }
                        // Example: totalCount is 7 and 5 records are held; page 2 returns 2, so
                        // the list reaches 7 and further load-more is switched off.
                        if (recordsBeans.size() == totalCount) {
                            refreshlayout.setNoMoreData(true);
                        }
                        if (recordsBeans.size() > 0) {
                            if (!TextUtils.isEmpty(totalIncome)) {
                                TextUtil.setTextCumulativeRecharge(RechargeRecordActivity.tv_cumulative_recharge,""+Util.fenToYuan(Long.parseLong(totalIncome)),"元\n","累计充值");
                            } else {
                                TextUtil.setTextCumulativeRecharge(RechargeRecordActivity.tv_cumulative_recharge,"0.0","元\n","累计充值");
                            }
                            // On the first non-empty result, the adapter is created and attached
                            // to the RecyclerView, and later callbacks pick it up again through
                            // getAdapter.
                            if (memberRechargeAdapter == null) {
                                setLinearLayoutManager(getActivity(), rv_member_recharge);
                                memberRechargeAdapter = new MemberRechargeAdapter(getActivity(), R.layout.item_adapter_member_recharge, recordsBeans);
                                rv_member_recharge.setAdapter(memberRechargeAdapter);
                            } else {
                                memberRechargeAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // On failure, refreshing stops; on the first page the message replaces the list area.
                        if (pageNum > 1) {
                            pageNum--;
                            Util.setRefreshlayout(refreshlayout);
                            ToastUtil.setToast(getActivity(), msg);
                        } else {
                            errorDefaultPage(msg);
                        }
                    }
                });
            } else {
                Util.setRefreshlayout(refreshlayout);
                ToastUtil.setToast(getActivity(), "隶属车场不能为空哦！");
            }
        }else {
            Util.setRefreshlayout(refreshlayout);
            default_page.setImageView(R.mipmap.img_default_1);
            default_page.setTextView(getString(R.string.user_info));
            default_page.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops refreshing and shows the message on the default page in place of the list.
     */
    private void errorDefaultPage(String msg) {

        Util.setRefreshlayout(refreshlayout);

        default_page.setImageView(R.mipmap.img_default_2);
        default_page.setTextView(msg);
        default_page.setVisibility(View.VISIBLE);

        LogUtil.logD("+++++++++++","异常默认页"+msg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_select_time:
                break;
            case R.id.tv_year:
                break;
            case R.id.tv_month:
                break;
            case R.id.tv_day:
                break;
        }
    }

    @Override
    public void onClickListener(View view,String time) {
        // A year pick stores only the year, and a month pick stores the year and month; neither
        // one requests data. A day pick stores all three parts as given, with no zero padding, and
        // reloads from page 1.
        String[] split = time.split("-");
        switch (view.getId()){
            case R.id.llt_year:
                timeType = "year";
                year = split[0];
                ToastUtil.setToast(getActivity(), year);
                break;
            case R.id.llt_month:
                timeType = "month";
                year = split[0];
                month = split[1];
                ToastUtil.setToast(getActivity(), time);
                break;
            case R.id.llt_day:
                timeType = "day";
                year = split[0];
                month = split[1];
                day = split[2];
                pageNum=1;
                memberRecharge();
                break;
        }
    }

    /**
     * Stores the map as given; memberRecharge reads parkingId from it on each request.
     */
    public void setData(Map<String, Object> mapJson) {
        this.mapJson = mapJson;
    }
}
