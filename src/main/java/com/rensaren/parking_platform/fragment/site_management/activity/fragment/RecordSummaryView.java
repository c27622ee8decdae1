/*
 * Drives one shared search-and-list screen that shows one of four paged record lists for the
 * selected parking lot. The `state` passed to the constructor picks the list: on-site vehicles
 * (1), entry/exit records (2), order records (3) or abnormal gate-opening records (4). The
 * constructor binds the views, sets a default date range and registers the click handlers. One of
 * the init methods, given its fragment, then installs refresh and load-more listeners on the
 * SmartRefreshLayout. Refresh, load-more, the query button, a lot change and the DataUtils
 * parking-lot callback all end in one of the four request methods, which read the shared fields
 * `mapJson`, `stringMap`, `et_query` and `pageNum`; results accumulate in a per-kind list behind a
 * lazily created adapter, and failures or empty results show the DefaultView.
 */
package com.rensaren.parking_platform.fragment.site_management.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.parking_platform.fragment.site_management.adapter.adapter_fragment.AbnormalOpeningAdapter;
import com.rensaren.parking_platform.fragment.site_management.adapter.adapter_fragment.AccessRecordAdapter;
import com.rensaren.parking_platform.fragment.site_management.adapter.adapter_fragment.OnSiteVehiclesAdapter;
import com.rensaren.parking_platform.fragment.site_management.adapter.adapter_fragment.OrderRecordAdapter;
import com.rensaren.parking_platform.fragment.site_management.bean.AccessRecordBean;
import com.rensaren.parking_platform.fragment.site_management.bean.ManualRecordingBean;
import com.rensaren.parking_platform.fragment.site_management.bean.OrderRecordBean;
import com.rensaren.parking_platform.fragment.site_management.bean.SiteVehiclesBean;
import com.rensaren.parking_platform.gadget_view.AllCapTransformationMethod;
import com.rensaren.parking_platform.gadget_view.DefaultView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.DataUtils;
import com.rensaren.parking_platform.util.LogUtil;
import com.rensaren.parking_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.parking_platform.util.SharedPreferencesUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the search toggle, the search-mode chooser, the query button,
 * the date field and the lot switch. It holds the Context, which every request method casts to
 * Activity.
 */
public class RecordSummaryView implements View.OnClickListener {

    private ImageView img_search;
    private TextView tv_switch, tv_parking_lot, tv_query;
    /**
     * True while the query panel is hidden. Each tap on `img_search` flips it and shows or hides
     * `llt_query` and `tv_query_scope` together.
     */
    private boolean searchFlag = true;
    private LinearLayout llt_query;
    /**
     * Record kind from 1 to 4 that `initData` dispatches on; any other value makes `initData` do
     * nothing. The value 4 also hides the plate-number option in the search chooser.
     */
    private int state;
    private Context context;
    private EditText et_query;
    private final TextView tv_select_time, tv_query_scope;
    private final RelativeLayout rlt_search;
    private final TextView tv_search;
    /**
     * Page currently requested, shared by all four kinds. Load-more increments it before
     * requesting; an empty later page, a failure or an early return steps it back so the same page
     * is asked for next time. `initData` and pull-to-refresh reset it to 1.
     */
    private int pageNum = 1;
    private SmartRefreshLayout refreshlayout;
    private RecyclerView rv_query_list;
    private final DataUtils dataUtils;
    /**
     * Holds the selected lot under the `parkingId` key. `DataUtils.parkingLot` receives this map,
     * the lot picker overwrites the key, and every request reads it.
     */
    private Map<String, Object> mapJson = new HashMap<>();
    /**
     * Request parameters shared by the on-site, entry/exit and order requests; each call
     * overwrites the keys it sets. The abnormal-opening request builds a local map instead.
     */
    private Map<String, String> map = new HashMap<>();
    private OnSiteVehiclesAdapter onSiteVehiclesAdapter;

    private AccessRecordAdapter accessRecordAdapter;
    private OrderRecordAdapter orderRecordAdapter;
    private AbnormalOpeningAdapter abnormalOpeningAdapter;
    private List<SiteVehiclesBean> siteVehiclesBeans = new ArrayList<>();
    private List<AccessRecordBean> accessRecordBeans = new ArrayList<>();
    private List<OrderRecordBean> orderRecordBeans = new ArrayList<>();
    private List<ManualRecordingBean> abnormalOpeningBeans = new ArrayList<>();
    private final DefaultView default_page;

    /**
     * Date range as `start` and `end` in year-month-day text without times; requests and labels
     * append 00:00:00 and 23:59:59. The date-picker callback replaces the whole map.
     */
    private Map<String, String> stringMap = new HashMap<>();

    /**
     * Expects `view` to contain every id looked up here and `contexts` to be an Activity, since
     * the request methods cast it. No data is requested here; loading starts from the DataUtils
     * callback, the query button or the refresh listeners.
     */
    public RecordSummaryView(Context contexts, View view, int state) {
        this.context = contexts;
        this.state = state;
        tv_parking_lot = view.findViewById(R.id.tv_parking_lot);
        tv_switch = view.findViewById(R.id.tv_switch);
        img_search = view.findViewById(R.id.img_search);
        llt_query = view.findViewById(R.id.llt_query);
        et_query = view.findViewById(R.id.et_query);
        // Shows the typed plate in capitals; the requests also upper-case the text before sending
        // it.
        et_query.setTransformationMethod(new AllCapTransformationMethod(true));
        tv_select_time = view.findViewById(R.id.tv_select_time);
        tv_query = view.findViewById(R.id.tv_query);
        refreshlayout = view.findViewById(R.id.refreshlayout);
        rv_query_list = view.findViewById(R.id.recycler_view);
        rlt_search = view.findViewById(R.id.rlt_search);
        tv_search = view.findViewById(R.id.tv_search);
        tv_query_scope = view.findViewById(R.id.tv_query_scope);

        // The empty/error page starts hidden and is reused for both the no-records message and
        // error messages.
        default_page = view.findViewById(R.id.default_page);
        default_page.setImageView(R.mipmap.img_default_2);
        default_page.setTextView("没有相关记录~");
        default_page.setVisibility(View.GONE);
        //初始历史查询日期为当前的前一个月
        Calendar calendar = Calendar.getInstance();
        // `Calendar.MONTH` is zero-based, so `month_end` runs from 1 to 12 here.
        int year_end = calendar.get(Calendar.YEAR);
        int month_end = calendar.get(Calendar.MONTH) + 1;
        int day_end = calendar.get(Calendar.DAY_OF_MONTH);
        // The default start is the same day one month back. Outside January, the previous month is
        // set to its first day so `getActualMaximum` returns its length, and the day is clamped to
        // it: on the 31st of a month that follows a 30-day month, the start day becomes 30.
        if (month_end > 1) {
            Calendar previous = Calendar.getInstance();
            // `month_end - 2` is the zero-based index of the previous month.
            previous.set(year_end, month_end - 2, 1);
            int day_start = Math.min(day_end, previous.getActualMaximum(Calendar.DAY_OF_MONTH));
            stringMap.put("start", year_end + "-" + Util.isTime(month_end - 1) + "-" + Util.isTime(day_start));
        } else {
            // In January the start falls in December of the previous year, which has 31 days, so
            // the day needs no clamping.
            stringMap.put("start", (year_end - 1) + "-12-" + day_end);
        }
        stringMap.put("end", year_end + "-" + Util.isTime(month_end) + "-" + Util.isTime(day_end));
        tv_select_time.setText(stringMap.get("start") + "~" + stringMap.get("end"));
        tv_query_scope.setText("查询范围：" + stringMap.get("start") + " 00:00:00~" + stringMap.get("end") + " 23:59:59");

        // A long press shows the full range in a dialog. It reads `stringMap` at press time, so
        // the dialog reflects the most recently picked dates.
        tv_query_scope.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("查询范围：\n" + stringMap.get("start") + " 00:00:00~" + stringMap.get("end") + " 23:59:59");
                builder.setTitle("提示");
                builder.setCancelable(true);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterlace, int i) {
                        dialogInterlace.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
                return false;
            }
        });
        // Caps the plate input at 9 characters.
        Util.setMaxLength(context, et_query, null, 9);
        dataUtils = new DataUtils(context);
        // DataUtils is given `mapJson` and the lot label; the request methods later read
        // `parkingId` from that same map.
        dataUtils.parkingLot(mapJson, tv_parking_lot);
        // When DataUtils reports the parking lot, the list for the current state is loaded from
        // page 1.
        dataUtils.setParkingLot(new DataUtils.ParkingLot() {
            @Override
            public void onParkingLot() {
                //刷新数据
                initData();
            }
        });
        tv_switch.setOnClickListener(this);
        img_search.setOnClickListener(this);
        tv_select_time.setOnClickListener(this);
        tv_query.setOnClickListener(this);
        rlt_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles the query panel. Hiding it also hides the default page, so an old error or
            // empty message does not stay on screen.
            case R.id.img_search:
                if (searchFlag) {
                    llt_query.setVisibility(View.VISIBLE);
                    tv_query_scope.setVisibility(View.VISIBLE);
                    searchFlag = false;
                } else {
                    llt_query.setVisibility(View.GONE);
                    default_page.setVisibility(View.GONE);
                    tv_query_scope.setVisibility(View.GONE);
                    searchFlag = true;
                }
                break;
            // Opens the chooser between searching by time and searching by plate number.
            case R.id.rlt_search:
                setMemberManagement(context, tv_search);
                break;
            case R.id.tv_query:
                initData();
                break;
            // Opens the date picker and then registers the listener. The chosen range replaces
            // `stringMap` and both labels, but data reloads only when the query button is tapped.
            case R.id.tv_select_time:
                Util.datePicker(context);
                Util.setOnStartAndEnd(new Util.OnStartAndEnd() {
                    @Override
                    public void onStartAndEnd(Map<String, String> map) {
                        stringMap = map;
                        tv_select_time.setText(map.get("start") + "~" + map.get("end"));
                        tv_query_scope.setText("查询范围：" + stringMap.get("start") + " 00:00:00~" + stringMap.get("end") + " 23:59:59");
                    }
                });
                break;
            case R.id.tv_switch:
                // Without lot data from DataUtils, a toast is shown instead of the lot picker.
                if (dataUtils.parkingLotBeans != null) {
                    PopupWindowAndAlertDialogUtil.setPopupWindowListUtil(context, "所属车场", dataUtils.parkingLotBeans);
                    PopupWindowAndAlertDialogUtil.setOnSelectClickListener(new PopupWindowAndAlertDialogUtil.OnSelectClickListener() {
                        @Override
                        public void onSelectClickListener(SelectBean bean, int position) {
                            // Reloads only when a lot is already selected and a different one is
                            // picked. Choosing the current lot, or picking while `parkingId` is
                            // null, changes nothing.
                            if (mapJson.get("parkingId") != null && !mapJson.get("parkingId").equals(bean.id)) {
                                tv_parking_lot.setText(bean.name);
                                mapJson.put("parkingId", bean.id);
                                //刷新数据
                                initData();
                            }
                        }
                    });
                } else {
                    ToastUtil.setShowsToast(context, "数据异常！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a small popup under `tv_search` with a time option and a plate-number option. Picking
     * one sets the label, swaps which input is visible (the date field or the plate field) and
     * closes the popup. Hiding the plate field does not clear its text, and the requests send the
     * date range and any typed plate whichever input is shown.
     */
    public void setMemberManagement(Context mContext, TextView tv_search) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_window_member_management3, null, false);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(tv_search, -10, 10);

        TextView tv_time = view.findViewById(R.id.tv_time);
        TextView tv_plate_no = view.findViewById(R.id.tv_plate_no);

        tv_time.setText("时间");
        // Abnormal-opening records are queried by time only, so the plate option is hidden for
        // state 4.
        if (state == 4) {
            //异常开闸记录只需要按时间获取数据
            tv_plate_no.setVisibility(View.GONE);
        }
        tv_plate_no.setText("车牌号");
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_search.setText("时间");
                et_query.setVisibility(View.GONE);
                tv_select_time.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
            }
        });
        tv_plate_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_search.setText("车牌号");
                tv_select_time.setVisibility(View.GONE);
                et_query.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 在场车辆统计
     *
     * @param fragment OnSiteVehiclesFragment 在场车辆fragment
     */
    public void initSiteVehicles(OnSiteVehiclesFragment fragment) {
        // Gives the list a linear layout manager through the fragment, then installs the refresh
        // listeners. No request is sent until a refresh, a load-more or `initData`.
        fragment.setLinearLayoutManager(context, rv_query_list);
        setOnSiteVehicles();
    }

    /**
     * 在场车辆统计数据
     */
    public void setOnSiteVehicles() {
        // Pull-to-refresh restarts from page 1, which makes the success handler clear the
        // accumulated list before appending.
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                pageNum = 1;
                initRequestSiteVehicles(pageNum);
            }
        });

        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // The page is incremented before the request; the success handler or
                // `finishLoading` steps it back if nothing new arrives.
                pageNum++;
                initRequestSiteVehicles(pageNum);
            }
        });
    }

    /**
     * 在场车辆统计请求网络数据
     * 显示数据
     */
    private void initRequestSiteVehicles(int num) {
        // Stops when the Activity is finishing, or when the user-info map lacks an
        // `app:siteVehicles` entry whose value is that same text. In that case the `user_info`
        // string is shown on the default page.
        if (((Activity) context).isFinishing() || TextUtils.isEmpty(Util.userInfoMap.get("app:siteVehicles")) || !"app:siteVehicles".equals(Util.userInfoMap.get("app:siteVehicles"))) {
            errorDefaultPage(context.getString(R.string.user_info));
            return;
        }
        //默认项目ID
        map.put("projectId", SharedPreferencesUtil.getInstance().getProjectId() + "");
        // A null parkingId, or one whose string form is empty, stops the request with only a
        // toast. The refresh and load-more indicators are still finished here.
        if (mapJson.get("parkingId") == null || "".equals(mapJson.get("parkingId") + "")) {
            ToastUtil.setToast(context, "隶属车场不能为空哦！");
            finishLoading();
            return;
        }
        //车场id
        map.put("parkingId", mapJson.get("parkingId") + "");
        //页码
        map.put("pageNum", num + "");
        //每页条数
        map.put("pageSize", "5");
        //查询内容
        if (!TextUtils.isEmpty(et_query.getText().toString())) {
            // The plate is sent upper-cased; an empty field sends `plateNo` as an empty string.
            String query = et_query.getText().toString().toUpperCase();
            map.put("plateNo", query + "");
        } else {
            map.put("plateNo", "");
        }
//        查询时间范围
        if (stringMap != null && stringMap.size() > 0) {
            // Whole-day bounds: the start date from midnight, and the end date through 23:59:59.
            map.put("startDate", stringMap.get("start") + " 00:00:00");
            map.put("endDate", stringMap.get("end") + " 23:59:59");
        } else {
            map.put("startDate", "");
            map.put("endDate", "");
        }
        // Of the three requests that share `map`, only this one sets `isDelete`.
        map.put("isDelete", "1");
        //网络请求数据
        PathUrl.setSiteVehicles(map, new PathUrl.DataCallBackList2<SiteVehiclesBean>() {
            @Override
            public void onSucessList(List<SiteVehiclesBean> records, int total) {
                // Ends the refresh or load-more state first, as `finishLoading` does, and hides
                // the default page before deciding whether to show it again.
                Util.setRefreshlayout(refreshlayout);
                default_page.setVisibility(View.GONE);
                // On page 1 the accumulated list is cleared, so a refresh or a new query replaces
                // the earlier rows instead of appending to them.
                if (pageNum == 1 && siteVehiclesBeans.size() > 0) {
                    siteVehiclesBeans.clear();
                    if (onSiteVehiclesAdapter != null) {
                        onSiteVehiclesAdapter.notifyDataSetChanged();
                    }
                }
                // A non-empty page is appended, and load-more is enabled again.
                if (records != null && records.size() > 0) {
                    siteVehiclesBeans.addAll(records);
                    refreshlayout.setEnableLoadMore(true);
                } else {
                    // An empty page shows the no-records page only when nothing is listed at all.
                    // After a load-more, the earlier rows stay visible.
                    if (siteVehiclesBeans == null || siteVehiclesBeans.size() == 0) {
                        default_page.setImageView(R.mipmap.img_default_2);
                        default_page.setTextView("没有相关记录~");
                        default_page.setVisibility(View.VISIBLE);
                    }
                    //上拉之后多次保底
                    if (pageNum > 1) {
                        // Steps back from the empty page and marks no more data. For example, with
                        // 10 rows shown, an empty page 3 leaves `pageNum` at 2.
                        pageNum--;
                        refreshlayout.setNoMoreData(true);
                    }
                }
                // The adapter is created once over `siteVehiclesBeans`, so later pages only notify
                // it. It is attached to the RecyclerView only once there is at least one row.
                if (siteVehiclesBeans.size() > 0) {
                    if (onSiteVehiclesAdapter == null) {
                        onSiteVehiclesAdapter = new OnSiteVehiclesAdapter(context, R.layout.item_adapter_on_site_vehicles, siteVehiclesBeans);
                        rv_query_list.setAdapter(onSiteVehiclesAdapter);
                    } else {
                        onSiteVehiclesAdapter.notifyDataSetChanged();
                    }
                    // Tapping a row shows its entry image if it has one, otherwise a toast. The
                    // size check ignores positions beyond the current list.
                    onSiteVehiclesAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                            if (siteVehiclesBeans.size() > position) {
                                if (!TextUtils.isEmpty(siteVehiclesBeans.get(position).enterImagePath)) {
                                    PopupWindowAndAlertDialogUtil.setShowDialog(context, null, siteVehiclesBeans.get(position).enterImagePath, null);
                                } else {
                                    ToastUtil.setToast(context, "没有图片展示哦！");
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(String errorCode) {
                errorDefaultPage(errorCode);
            }
        });
    }

    /**
     * 进销场记录
     *
     * @param fragment AccessRecordFragment 进销场记录fragment
     */
    public void initAccessRecord(AccessRecordFragment fragment) {
        // Same setup as the on-site list: a layout manager through the fragment, then refresh and
        // load-more listeners for entry/exit records.
        fragment.setLinearLayoutManager(context, rv_query_list);
        setAccessRecord();
    }

    /**
     * 进销场记录请求网络数据
     * 显示数据
     */
    private void initRequestAccessRecord(int num) {
        // Requires the `app:accessRecord` entry in the user-info map, holding that same text, and
        // an Activity that is not finishing.
        if (((Activity) context).isFinishing() || TextUtils.isEmpty(Util.userInfoMap.get("app:accessRecord")) || !"app:accessRecord".equals(Util.userInfoMap.get("app:accessRecord"))) {
            errorDefaultPage(context.getString(R.string.user_info));
            return;
        }
        //默认项目ID
        map.put("projectId", SharedPreferencesUtil.getInstance().getProjectId() + "");
        // Without a selected lot, the request is dropped with a toast, and `finishLoading` undoes
        // any load-more increment.
        if (mapJson.get("parkingId") == null || "".equals(mapJson.get("parkingId") + "")) {
            ToastUtil.setToast(context, "隶属车场不能为空哦！");
            finishLoading();
            return;
        }
        //车场id
        map.put("parkingId", mapJson.get("parkingId") + "");
        //每页条数
        map.put("pageSize", "5");
        //页码
        map.put("pageNum", num + "");
        //查询内容
        if (!TextUtils.isEmpty(et_query.getText().toString())) {
            String query = et_query.getText().toString().toUpperCase();
            map.put("plateNo", query + "");
        } else {
            map.put("plateNo", "");
        }
//        查询时间范围
        if (stringMap != null && stringMap.size() > 0) {
            map.put("startDate", stringMap.get("start") + " 00:00:00");
            map.put("endDate", stringMap.get("end") + " 23:59:59");
        } else {
            map.put("startDate", "");
            map.put("endDate", "");
        }
//        进销场标识
        map.put("inOut", "1");
        //网络请求数据
        PathUrl.setAccessRecord(map, new PathUrl.DataCallBackList2<AccessRecordBean>() {
            @Override
            public void onSucessList(List<AccessRecordBean> records, int total) {
                Util.setRefreshlayout(refreshlayout);
                default_page.setVisibility(View.GONE);
                // Same page handling as the on-site list: page 1 clears the list, and an empty
                // later page steps `pageNum` back and marks no more data.
                if (pageNum == 1 && accessRecordBeans.size() > 0) {
                    accessRecordBeans.clear();
                    if (accessRecordAdapter != null) {
                        accessRecordAdapter.notifyDataSetChanged();
                    }
                }
                if (records != null && records.size() > 0) {
                    accessRecordBeans.addAll(records);
                    refreshlayout.setEnableLoadMore(true);
                } else {
                    if (accessRecordBeans == null || accessRecordBeans.size() == 0) {
                        default_page.setImageView(R.mipmap.img_default_2);
                        default_page.setTextView("没有相关记录~");
                        default_page.setVisibility(View.VISIBLE);
                    }
                    //上拉之后多次保底
                    if (pageNum > 1) {
                        pageNum--;
                        refreshlayout.setNoMoreData(true);
                    }
                }
                if (accessRecordBeans.size() > 0) {
                    if (accessRecordAdapter == null) {
                        accessRecordAdapter = new AccessRecordAdapter(context, R.layout.item_adapter_access_record, accessRecordBeans);
                        rv_query_list.setAdapter(accessRecordAdapter);
                    } else {
                        accessRecordAdapter.notifyDataSetChanged();
                    }
                    accessRecordAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                            if (accessRecordBeans.size() > position) {
                                // The dialog opens when either the entry or the exit image path is
                                // set, and it is passed both paths with a title.
                                if (!TextUtils.isEmpty(accessRecordBeans.get(position).enterImagePath) || !TextUtils.isEmpty(accessRecordBeans.get(position).outImagePath)) {
                                    PopupWindowAndAlertDialogUtil.setShowDialog(context, "出入记录", accessRecordBeans.get(position).enterImagePath, accessRecordBeans.get(position).outImagePath);
                                } else {
                                    ToastUtil.setToast(context, "没有图片展示哦！");
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(String errorCode) {
                errorDefaultPage(errorCode);
            }
        });
    }

    /**
     * 进销场记录网络数据
     */
    public void setAccessRecord() {
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                pageNum = 1;
                initRequestAccessRecord(pageNum);
            }
        });
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                pageNum++;
                initRequestAccessRecord(pageNum);
            }
        });
    }

    /**
     * 订单记录
     */
    public void initOrderRecord(OrderRecordFragment fragment) {
        // Same setup as the other kinds, for order records.
        fragment.setLinearLayoutManager(context, rv_query_list);
        setOrderRecord();
    }

    /**
     * 订单记录请求网络数据
     * 显示数据
     */
    private void initRequestOrderRecord(int num) {
        // Requires the `app:orderRecord` entry in the user-info map, holding that same text.
        if (((Activity) context).isFinishing() || TextUtils.isEmpty(Util.userInfoMap.get("app:orderRecord")) || !"app:orderRecord".equals(Util.userInfoMap.get("app:orderRecord"))) {
            errorDefaultPage(context.getString(R.string.user_info));
            return;
        }
        //默认项目ID
        map.put("projectId", SharedPreferencesUtil.getInstance().getProjectId() + "");
        // Without a selected lot, the request is dropped with a toast, and the loading state is
        // finished.
        if (mapJson.get("parkingId") == null || "".equals(mapJson.get("parkingId") + "")) {
            ToastUtil.setToast(context, "隶属车场不能为空哦！");
            finishLoading();
            return;
        }
        //车场id
        map.put("parkingId", mapJson.get("parkingId") + "");
        //页码
        map.put("pageNum", num + "");
        //每页条数
        map.put("pageSize", "5");
        //查询内容
        if (!TextUtils.isEmpty(et_query.getText().toString())) {
            String query = et_query.getText().toString().toUpperCase();
            map.put("plateNo", query + "");
        } else {
            map.put("plateNo", "");
        }
//        查询时间范围
        if (stringMap != null && stringMap.size() > 0) {
            map.put("startDate", stringMap.get("start") + " 00:00:00");
            map.put("endDate", stringMap.get("end") + " 23:59:59");
        } else {
            map.put("startDate", "");
            map.put("endDate", "");
        }
        //网络请求数据
        PathUrl.setOrderRecord(map, new PathUrl.DataCallBackList2<OrderRecordBean>() {
            // Same page handling as the on-site list. No item click listener is set for order rows
            // here.
            @Override
            public void onSucessList(List<OrderRecordBean> records, int total) {
                Util.setRefreshlayout(refreshlayout);
                default_page.setVisibility(View.GONE);
                if (pageNum == 1 && orderRecordBeans.size() > 0) {
                    orderRecordBeans.clear();
                    if (orderRecordAdapter != null) {
                        orderRecordAdapter.notifyDataSetChanged();
                    }
                }
                if (records != null && records.size() > 0) {
                    orderRecordBeans.addAll(records);
                    refreshlayout.setEnableLoadMore(true);
                } else {
                    if (orderRecordBeans == null || orderRecordBeans.size() == 0) {
                        default_page.setImageView(R.mipmap.img_default_2);
                        default_page.setTextView("没有相关记录~");
                        default_page.setVisibility(View.VISIBLE);
                    }
                    //上拉之后多次保底
                    if (pageNum > 1) {
                        pageNum--;
                        refreshlayout.setNoMoreData(true);
                    }
                }
                if (orderRecordBeans.size() > 0) {
                    if (orderRecordAdapter == null) {
                        orderRecordAdapter = new OrderRecordAdapter(context, R.layout.item_adapter_order_record, orderRecordBeans);
                        rv_query_list.setAdapter(orderRecordAdapter);
                    } else {
                        orderRecordAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(String errorCode) {
                errorDefaultPage(errorCode);
            }
        });
    }

    /**
     * 订单记录网络数据
     */
    public void setOrderRecord() {
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                pageNum = 1;
                initRequestOrderRecord(pageNum);
            }
        });
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                pageNum++;
                initRequestOrderRecord(pageNum);
            }
        });
    }

    /**
     * 异常开闸买入
     *
     * @param fragment AbnormalOpeningFragment 异常开闸买入fragment
     */
    public void initAbnormalOpening(AbnormalOpeningFragment fragment) {
        // Same setup as the other kinds, for abnormal gate-opening records.
        fragment.setLinearLayoutManager(context, rv_query_list);
        setAbnormalOpening();
    }

    /**
     * 异常开闸买入请求网络数据
     * 显示数据
     */
    private void initRequestAbnormalOpening(int num) {
        // Requires the `app:manualRecord` entry in the user-info map, holding that same text.
        if (((Activity) context).isFinishing() || TextUtils.isEmpty(Util.userInfoMap.get("app:manualRecord")) || !"app:manualRecord".equals(Util.userInfoMap.get("app:manualRecord"))) {
            errorDefaultPage(context.getString(R.string.user_info));
            return;
        }
        // A local map is built, so only the keys below are sent: there is no plate filter, `inOut`
        // or `isDelete` for this kind.
        Map<String, String> map = new HashMap<>();
        //默认项目ID
        map.put("projectId", SharedPreferencesUtil.getInstance().getProjectId() + "");
        if (mapJson.get("parkingId") == null || "".equals(mapJson.get("parkingId") + "")) {
            ToastUtil.setToast(context, "隶属车场不能为空哦！");
            finishLoading();
            return;
        }
        //车场id
        map.put("parkingId", mapJson.get("parkingId") + "");
        //页码
        map.put("pageNum", num + "");
        //每页条数
        map.put("pageSize", "5");
//        查询时间范围
        if (stringMap != null && stringMap.size() > 0) {
            map.put("startDate", stringMap.get("start") + " 00:00:00");
            map.put("endDate", stringMap.get("end") + " 23:59:59");
        } else {
            map.put("startDate", "");
            map.put("endDate", "");
        }
        PathUrl.setManualRecording(map, new PathUrl.DataCallBackList2<ManualRecordingBean>() {
            @Override
            public void onSucessList(List<ManualRecordingBean> records, int total) {
                Util.setRefreshlayout(refreshlayout);
                default_page.setVisibility(View.GONE);
                // Page 1 clears the list first, so the size compared below starts at 0 after a
                // refresh.
                if (pageNum == 1 && abnormalOpeningBeans.size() > 0) {
                    abnormalOpeningBeans.clear();
                    if (abnormalOpeningAdapter != null) {
                        abnormalOpeningAdapter.notifyDataSetChanged();
                    }
                }
                // Appends while the server total exceeds the rows already held. With a total of 7
                // and 5 rows per page: page 1 compares 7 > 0 and adds 5, page 2 compares 7 > 5 and
                // adds 2, and page 3 compares 7 > 7, so it is treated as empty and steps back.
                if (records != null && total > abnormalOpeningBeans.size()) {
                    abnormalOpeningBeans.addAll(records);
                    refreshlayout.setEnableLoadMore(true);
                } else {
                    if (abnormalOpeningBeans == null || abnormalOpeningBeans.size() == 0) {
                        default_page.setImageView(R.mipmap.img_default_2);
                        default_page.setTextView("没有相关记录~");
                        default_page.setVisibility(View.VISIBLE);
                    }
                    //上拉之后多次保底
                    if (pageNum > 1) {
                        // Keeps `pageNum` at the last page that added rows, so another load-more
                        // asks for the same page again.
                        pageNum--;
                        refreshlayout.setNoMoreData(true);
                    }
                }
                if (abnormalOpeningBeans.size() > 0) {
                    if (abnormalOpeningAdapter == null) {
                        abnormalOpeningAdapter = new AbnormalOpeningAdapter(context, R.layout.item_adapter_abnormal_opening, abnormalOpeningBeans);
                        rv_query_list.setAdapter(abnormalOpeningAdapter);
                    } else {
                        abnormalOpeningAdapter.notifyDataSetChanged();
                    }
                    // Tapping a row shows its single image if the path is set, otherwise a toast.
                    abnormalOpeningAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                            if (abnormalOpeningBeans.size() > position) {
                                if (!TextUtils.isEmpty(abnormalOpeningBeans.get(position).imagePath)) {
                                    PopupWindowAndAlertDialogUtil.setShowDialog(context, null, abnormalOpeningBeans.get(position).imagePath, null);
                                } else {
                                    ToastUtil.setToast(context, "没有图片展示哦！");
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(String errorCode) {
                errorDefaultPage(errorCode);
            }
        });
    }

    /**
     * 异常开闸买入网络数据
     */
    public void setAbnormalOpening() {
        // Refresh restarts at page 1, and load-more moves to the next page of abnormal-opening
        // records.
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                pageNum = 1;
                initRequestAbnormalOpening(pageNum);
            }
        });
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                pageNum++;
                initRequestAbnormalOpening(pageNum);
            }
        });
    }

    /**
     * 切换车场重新请求数据
     */
    private void initData() {
        // Reload entry point for a lot change, the query button and the DataUtils callback. It
        // resets to page 1, which clears the list on success, and picks the request by `state`.
        pageNum = 1;
        switch (state) {
            case 1:
                //在场车辆统计数据
                initRequestSiteVehicles(pageNum);
                break;
            case 2:
                //进销场记录数据
                initRequestAccessRecord(pageNum);
                break;
            case 3:
                //订单记录数据
                initRequestOrderRecord(pageNum);
                break;
            case 4:
                //异常开闸记录数据
                initRequestAbnormalOpening(pageNum);
                break;
            default:
                break;
        }
    }


    /**
     * 加载失败显示页面
     *
     * @param errorCode 错误信息
     */
    private void errorDefaultPage(String errorCode) {
        // Finishes the loading state, then shows `errorCode` as the text of the default page. Rows
        // already listed stay in the adapter; only the default page becomes visible.
        finishLoading();
        default_page.setImageView(R.mipmap.img_default_2);
        default_page.setTextView(errorCode);
        default_page.setVisibility(View.VISIBLE);
        LogUtil.logD("+++++++++++", "异常默认页" + errorCode);
    }

    /**
     * Ends the refresh or load-more state through Util. It undoes the increment from a load-more
     * whose request failed or never ran, so the next load-more asks for the same page.
     */
    private void finishLoading() {
        Util.setRefreshlayout(refreshlayout);
        // On page 1 there is no increment to undo, so `pageNum` stays at 1.
        if (pageNum > 1) {
            pageNum--;
        }
    }
}
