/*
 * Drives one list screen of parking records that shows on-site vehicles, entry and exit records,
 * order records or manual-opening records, picked by the integer state given to the constructor (1
 * to 4). The hosting fragment first calls the matching initX method to set the layout manager and
 * wire pull-to-refresh and load-more. initData loads page 1 once DataUtils reports a parking lot,
 * and again on a lot switch or a query tap. Every request reads the selected parking id from
 * mapJson, asks PathUrl for pages of 5 items and appends them to a list that its adapter shares. A
 * single pageNum counter is shared by all four record kinds.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.adapter.adapter_fragment.AbnormalOpeningAdapter;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.adapter.adapter_fragment.AccessRecordAdapter;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.adapter.adapter_fragment.OnSiteVehiclesAdapter;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.adapter.adapter_fragment.OrderRecordAdapter;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.AccessRecordBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.ManualRecordingBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.OrderRecordBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.SiteVehiclesBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.gadget_view.AllCapTransformationMethod;
import com.rensaren.unmr.intelligent_pipe_stop_platform.gadget_view.DefaultView;
import com.rensaren.unmr.intelligent_pipe_stop_platform.http_request.PathUrl;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.DataUtils;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.LogUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.SharedPreferencesUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.ToastUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Works as a plain helper over an already inflated root view rather than as a View subclass, and
 * handles its own header clicks. The context must be an Activity, because each request casts it to
 * check isFinishing.
 */
public class RecordSummaryView implements View.OnClickListener {
    private Context context;
    private TextView tv_parking_lot, tv_switch;
    private ImageView img_search;
    private LinearLayout llt_query;
    private EditText et_query;
    /**
     * Shown instead of the plate text box when state is 4, because that record kind is filtered by
     * a date range rather than by plate number.
     */
    private final TextView tv_select_time;
    private TextView tv_query;
    private SmartRefreshLayout refreshlayout;
    private RecyclerView rv_query_list;
    private final DefaultView default_page;
    /**
     * Selects the record kind for initData: 1 on-site vehicles, 2 access records, 3 order records,
     * 4 manual openings. Any other value makes initData do nothing.
     */
    private int state;
    /**
     * True while the search bar is hidden, so the next tap on the search icon shows it.
     */
    private boolean searchFlag = true;
    /**
     * Page to request next, shared by refresh, load-more and every success and failure handler.
     * Refresh sets it to 1, load-more increments it before the request, and an empty last page
     * steps it back by one.
     */
    private int pageNum = 1;

    /**
     * Holds the selected "parkingId". It is filled through DataUtils.parkingLot and replaced when
     * the user picks another lot, and every request reads it.
     */
    private Map<String, Object> mapJson = new HashMap<>();
    /**
     * Request parameters reused by the first three record kinds. Each request overwrites its keys
     * before sending, so values left by another kind are replaced rather than carried over.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Start and end dates from the date picker under the keys "start" and "end". Only the
     * manual-opening request reads it, and it stays null until a range is picked.
     */
    private Map<String, String> stringMap;

    private OnSiteVehiclesAdapter onSiteVehiclesAdapter;
    private List<SiteVehiclesBean> siteVehiclesBeans = new ArrayList<>();

    private AccessRecordAdapter accessRecordAdapter;
    private List<AccessRecordBean> accessRecordBeans = new ArrayList<>();

    private OrderRecordAdapter orderRecordAdapter;
    private List<OrderRecordBean> orderRecordBeans = new ArrayList<>();

    private AbnormalOpeningAdapter abnormalOpeningAdapter;
    private List<ManualRecordingBean> abnormalOpeningBeans = new ArrayList<>();


    private final DataUtils dataUtils;


    /**
     * The state argument is fixed for the life of this object. Each findViewById id must exist in
     * root, or the later setter calls fail on null.
     */
    public RecordSummaryView(Context context, View root, int state) {
        this.context = context;
        this.state = state;

        tv_parking_lot = root.findViewById(R.id.tv_parking_lot);
        tv_switch = root.findViewById(R.id.tv_switch);
        img_search = root.findViewById(R.id.img_search);
        llt_query = root.findViewById(R.id.llt_query);
        et_query = root.findViewById(R.id.et_query);
        // Shows the plate text in capitals. The requests still uppercase the text themselves
        // before sending it.
        et_query.setTransformationMethod(new AllCapTransformationMethod(true));
        tv_select_time = root.findViewById(R.id.tv_select_time);
        tv_query = root.findViewById(R.id.tv_query);
        refreshlayout = root.findViewById(R.id.refreshlayout);
        rv_query_list = root.findViewById(R.id.recycler_view);
        default_page = root.findViewById(R.id.default_page);
        default_page.setImageView(R.mipmap.img_default_2);
        default_page.setTextView("没有相关记录~");
        // The empty or error page stays hidden until a response is empty or a request fails.
        default_page.setVisibility(View.GONE);

        if (state == 4) {
            et_query.setVisibility(View.GONE);
            tv_select_time.setVisibility(View.VISIBLE);
        } else {
            tv_select_time.setVisibility(View.GONE);
            et_query.setVisibility(View.VISIBLE);
        }

        // Caps the plate input at 9 characters through the project helper.
        Util.setMaxLength(context, et_query, null, 9);

        dataUtils = new DataUtils(context);
        // Gives DataUtils the shared mapJson and the lot label so it can fill in the current
        // parking lot. The callback registered next then loads the first page, so no request is
        // sent before a lot is known.
        dataUtils.parkingLot(mapJson, tv_parking_lot);
        dataUtils.setParkingLot(new DataUtils.ParkingLot() {
            @Override
            public void onParkingLot() {
                initData();
            }
        });

        tv_switch.setOnClickListener(this);
        img_search.setOnClickListener(this);
        tv_select_time.setOnClickListener(this);
        tv_query.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Four header controls share this handler: switch lot, toggle the search bar, run the
        // query, and pick a date range.
        switch (v.getId()) {
            case R.id.tv_switch:
                // parkingLotBeans is null until DataUtils has loaded the lots, so a tap before
                // that only shows an error toast.
                if (dataUtils.parkingLotBeans != null) {
                    PopupWindowAndAlertDialogUtil.setPopupWindowListUtil(context, "所属车场", dataUtils.parkingLotBeans);
                    PopupWindowAndAlertDialogUtil.setOnSelectClickListener(new PopupWindowAndAlertDialogUtil.OnSelectClickListener() {
                        @Override
                        public void onSelectClickListener(SelectBean selectBean, int position) {
                            // A pick is applied only when a parking id is already set and differs
                            // from the picked one. Picking the current lot again therefore sends
                            // no new request.
                            if (mapJson.get("parkingId") != null && !mapJson.get("parkingId").equals(selectBean.id)) {
                                tv_parking_lot.setText(selectBean.name);
                                mapJson.put("parkingId", selectBean.id);
                                initData();
                            }
                        }
                    });
                } else {
                    ToastUtil.setShowsToast(context, "数据异常！");
                }
                break;
            case R.id.img_search:
                if (searchFlag) {
                    llt_query.setVisibility(View.VISIBLE);
                    searchFlag = false;
                } else {
                    llt_query.setVisibility(View.GONE);
                    default_page.setVisibility(View.GONE);
                    searchFlag = true;
                }
                break;
            case R.id.tv_query:
                // Runs the same page-1 load as a lot switch, now with the current plate text or
                // date range.
                initData();
                break;
            case R.id.tv_select_time:
                Util.datePicker(context);
                // The listener is registered again on every tap. When a range is picked, it is
                // stored for the manual-opening request and shown as "start~end", but no reload
                // happens until the query button is tapped.
                Util.setOnStartAndEnd(new Util.OnStartAndEnd() {
                    @Override
                    public void onStartAndEnd(Map<String, String> map) {
                        stringMap = map;
                        tv_select_time.setText(map.get("start") + "~" + map.get("end"));
                    }
                });
                break;
        }
    }

    /**
     * Entry point for the on-site vehicles screen. The fragment sets up the list layout, then
     * refresh and load-more are bound to the on-site request.
     */
    public void initSiteVehicles(OnSiteVehiclesFragment onSiteVehiclesFragment) {

        onSiteVehiclesFragment.setLinearLayoutManager(context, rv_query_list);
        setOnSiteVehicles();

    }

    public void setOnSiteVehicles() {
        // Each setX method replaces both refresh listeners, so whichever initX was called last
        // decides which request the gestures send.
        this.refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                pageNum = 1;
                initRequestSiteVehicles(pageNum);    //请求数据
            }
        });

        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                pageNum++;
                initRequestSiteVehicles(pageNum);    //请求数据
            }
        });
    }

    /**
     * Sends the request only while the Activity is alive and Util.userInfoMap maps
     * "app:siteVehicles" to itself; otherwise the permission message from R.string.user_info is
     * shown on the empty page.
     */
    private void initRequestSiteVehicles(int pageNum_) {
        if (!((Activity) context).isFinishing() && !TextUtils.isEmpty(Util.userInfoMap.get("app:siteVehicles")) && "app:siteVehicles".equals(Util.userInfoMap.get("app:siteVehicles"))) {
            map.put("projectId", "" + SharedPreferencesUtil.getInstance().getProjectId());
            // The null check comes first because "" + null would produce the text "null" and pass
            // the empty-string test. Without a lot, the request is dropped and only a toast is
            // shown.
            if (mapJson.get("parkingId") == null || "".equals("" + mapJson.get("parkingId"))) {
                ToastUtil.setToast(context, "隶属车场不能为空哦！");
                return;
            } else {
                map.put("parkingId", "" + mapJson.get("parkingId"));
            }
            map.put("pageNum", "" + pageNum_);
            // Page size is fixed at 5. The load-more logic below compares the list length with the
            // server's total instead of using this number.
            map.put("pageSize", "5");
            if (!TextUtils.isEmpty(et_query.getText().toString())) {
                // An empty box sends an empty plateNo rather than leaving the key out, so a plate
                // from an earlier query is not reused.
                String str1 = et_query.getText().toString().toUpperCase();
                map.put("plateNo", "" + str1);
            } else {
                map.put("plateNo", "");
            }
            PathUrl.setSiteVehicles(map, new PathUrl.DataCallBackList2<SiteVehiclesBean>() {
                @Override
                public void onSucessList(List<SiteVehiclesBean> data_list, int total) {
                    Util.setRefreshlayout(refreshlayout);
                    default_page.setVisibility(View.GONE);
                    // Page 1 replaces the list. The list is cleared in place because the adapter
                    // was built over this same list instance and is notified of the change.
                    if (pageNum == 1 && siteVehiclesBeans.size() > 0) {
                        siteVehiclesBeans.clear();
                        if (onSiteVehiclesAdapter != null) {
                            onSiteVehiclesAdapter.notifyDataSetChanged();
                        }
                    }
                    // New items are appended only while the list is shorter than the total.
                    // Example with total 12: pages 1 and 2 give 10 items and page 3 adds 2, making
                    // 12. A request for page 4 finds 12 not greater than 12, steps pageNum back to
                    // 3 and marks that there is no more data.
                    if (null != data_list && data_list.size() > 0 && total > siteVehiclesBeans.size()) {
                        siteVehiclesBeans.addAll(data_list);
                        refreshlayout.setEnableLoadMore(true);
                    } else {
                        // The "no records" page appears only when nothing at all is listed, so an
                        // empty later page leaves the items already loaded on screen.
                        if (siteVehiclesBeans == null || siteVehiclesBeans.size() == 0) {
                            default_page.setImageView(R.mipmap.img_default_2);
                            default_page.setTextView("没有相关记录~");
                            default_page.setVisibility(View.VISIBLE);
                        }
                        if (pageNum > 1) {
                            pageNum--;
                            refreshlayout.setNoMoreData(true);
                        }
                    }
                    if (siteVehiclesBeans.size() > 0) {
                        // The adapter is created lazily over siteVehiclesBeans on the first
                        // non-empty result and set on the shared RecyclerView, which replaces any
                        // adapter set before. Later pages only notify it.
                        if (onSiteVehiclesAdapter == null) {
                            onSiteVehiclesAdapter = new OnSiteVehiclesAdapter(context, R.layout.item_adapter_on_site_vehicles, siteVehiclesBeans);
                            rv_query_list.setAdapter(onSiteVehiclesAdapter);
                        } else {
                            onSiteVehiclesAdapter.notifyDataSetChanged();
                        }

                        // The click listener is attached again after every successful load. The
                        // bounds check guards against taps on a row whose item was cleared by a
                        // refresh.
                        onSiteVehiclesAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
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
                    // Only this record kind steps the counter back on failure, so a failed
                    // load-more can be retried for the same page.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    errorDefaultPage(errorCode);
                }
            });
        } else {
            errorDefaultPage(context.getString(R.string.user_info));
        }
    }

    public void initAccessRecord(AccessRecordFragment accessRecordFragment) {
        accessRecordFragment.setLinearLayoutManager(context, rv_query_list);
        setAccessRecord();
    }

    /**
     * Same flow as the on-site request, but gated by the "app:accessRecord" entry and sent through
     * PathUrl.setAccessRecord.
     */
    private void initRequestAccessRecord(int pageNum_) {
        if (!((Activity) context).isFinishing() && !TextUtils.isEmpty(Util.userInfoMap.get("app:accessRecord")) && "app:accessRecord".equals(Util.userInfoMap.get("app:accessRecord"))) {
            map.put("projectId", "" + SharedPreferencesUtil.getInstance().getProjectId());
            if (mapJson.get("parkingId") == null || "".equals("" + mapJson.get("parkingId"))) {
                ToastUtil.setToast(context, "隶属车场不能为空哦！");
                return;
            } else {
                map.put("parkingId", "" + mapJson.get("parkingId"));
            }
            map.put("pageSize", "5");
            map.put("pageNum", "" + pageNum_);
            if (!TextUtils.isEmpty(et_query.getText().toString())) {
                String str1 = et_query.getText().toString().toUpperCase();
                map.put("plateNo", "" + str1);
            } else {
                map.put("plateNo", "");
            }
            PathUrl.setAccessRecord(map, new PathUrl.DataCallBackList2<AccessRecordBean>() {
                @Override
                public void onSucessList(List<AccessRecordBean> data_list, int total) {
                    Util.setRefreshlayout(refreshlayout);
                    default_page.setVisibility(View.GONE);
                    if (pageNum == 1 && accessRecordBeans.size() > 0) {
                        accessRecordBeans.clear();
                        if (accessRecordAdapter != null) {
                            accessRecordAdapter.notifyDataSetChanged();
                        }
                    }
                    // Unlike the on-site request, an empty data_list is still accepted when total
                    // exceeds the list size. Nothing is added and load-more stays enabled.
                    if (null != data_list && total > accessRecordBeans.size()) {
                        accessRecordBeans.addAll(data_list);
                        refreshlayout.setEnableLoadMore(true);
                    } else {
                        if (accessRecordBeans == null || accessRecordBeans.size() == 0) {
                            default_page.setImageView(R.mipmap.img_default_2);
                            default_page.setTextView("没有相关记录~");
                            default_page.setVisibility(View.VISIBLE);
                        }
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
                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                if (accessRecordBeans.size() > position) {
                                    // A record is openable if it has either an entry or an exit
                                    // image. Both paths are passed to the dialog, titled "出入记录".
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
                    // The page counter is not stepped back here, so after a failed load-more the
                    // next load-more asks for the following page.
                    errorDefaultPage(errorCode);
                }
            });
        } else {
            errorDefaultPage(context.getString(R.string.user_info));
        }
    }

    /**
     * Binds refresh to page 1 and load-more to the next page of access records, replacing any
     * listeners set by another record kind.
     */
    public void setAccessRecord() {
        this.refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                pageNum = 1;
                initRequestAccessRecord(pageNum);    //请求数据
            }
        });

        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                pageNum++;
                initRequestAccessRecord(pageNum);    //请求数据
            }
        });
    }


    public void initOrderRecord(OrderRecordFragment orderRecordFragment) {
        orderRecordFragment.setLinearLayoutManager(context, rv_query_list);
        setOrderRecord();
    }

    /**
     * Same flow again, gated by "app:orderRecord". The list is cleared on page 1 without notifying
     * the adapter first, and rows have no click handling.
     */
    private void initRequestOrderRecord(int pageNum_) {
        if (!((Activity) context).isFinishing() && !TextUtils.isEmpty(Util.userInfoMap.get("app:orderRecord")) && "app:orderRecord".equals(Util.userInfoMap.get("app:orderRecord"))) {
            map.put("projectId", "" + SharedPreferencesUtil.getInstance().getProjectId());
            if (mapJson.get("parkingId") == null || "".equals("" + mapJson.get("parkingId"))) {
                ToastUtil.setToast(context, "隶属车场不能为空哦！");
                return;
            } else {
                map.put("parkingId", "" + mapJson.get("parkingId"));
            }
            map.put("pageNum", "" + pageNum_);
            map.put("pageSize", "5");
            if (!TextUtils.isEmpty(et_query.getText().toString())) {
                String str1 = et_query.getText().toString().toUpperCase();
                map.put("plateNo", "" + str1);
            } else {
                map.put("plateNo", "");
            }
            PathUrl.setOrderRecord(map, new PathUrl.DataCallBackList2<OrderRecordBean>() {
                @Override
                public void onSucessList(List<OrderRecordBean> data_list, int total) {
                    Util.setRefreshlayout(refreshlayout);
                    default_page.setVisibility(View.GONE);
                    // Clearing and refilling happen before the single notifyDataSetChanged below,
                    // so the adapter sees only the final list.
                    if (pageNum == 1 && orderRecordBeans.size() > 0) {
                        orderRecordBeans.clear();
                    }
                    if (null != data_list && total > orderRecordBeans.size()) {
                        orderRecordBeans.addAll(data_list);
                        refreshlayout.setEnableLoadMore(true);
                    } else {
                        if (orderRecordBeans == null || orderRecordBeans.size() == 0) {
                            default_page.setImageView(R.mipmap.img_default_2);
                            default_page.setTextView("没有相关记录~");
                            default_page.setVisibility(View.VISIBLE);
                        }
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
        } else {
            errorDefaultPage(context.getString(R.string.user_info));
        }
    }

    /**
     * Binds refresh and load-more to order record pages, replacing earlier listeners.
     */
    public void setOrderRecord() {
        this.refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                pageNum = 1;
                initRequestOrderRecord(pageNum);    //请求数据
            }
        });

        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                pageNum++;
                initRequestOrderRecord(pageNum);    //请求数据
            }
        });
    }


    /**
     * Entry point for the manual-opening screen, the one state that shows the date-range picker
     * instead of the plate box.
     */
    public void initAbnormalOpening(AbnormalOpeningFragment abnormalOpeningFragment) {
        abnormalOpeningFragment.setLinearLayoutManager(context, rv_query_list);
        setAbnormalOpening();
    }

    /**
     * Gated by "app:manualRecord". This request builds a fresh local map, so keys left in the
     * shared field such as plateNo are never sent with it.
     */
    private void initRequestAbnormalOpening(int pageNum_) {
        if (!((Activity) context).isFinishing() && !TextUtils.isEmpty(Util.userInfoMap.get("app:manualRecord")) && "app:manualRecord".equals(Util.userInfoMap.get("app:manualRecord"))) {
            Map<String, String> map = new HashMap<>();
            map.put("projectId", "" + SharedPreferencesUtil.getInstance().getProjectId());
            if (mapJson.get("parkingId") == null || "".equals("" + mapJson.get("parkingId"))) {
                ToastUtil.setToast(context, "隶属车场不能为空哦！");
                return;
            } else {
                map.put("parkingId", "" + mapJson.get("parkingId"));
            }
            map.put("pageNum", "" + pageNum_);
            map.put("pageSize", "5");

            // Uses the picked range when one exists. Otherwise both dates are sent as empty
            // strings, which leaves the request without a date range.
            if (null != stringMap && stringMap.size() > 0) {
                map.put("startDate", stringMap.get("start"));
                map.put("endDate", stringMap.get("end"));
            } else {
                map.put("startDate", "");
                map.put("endDate", "");
            }

            PathUrl.setManualRecording(map, new PathUrl.DataCallBackList2<ManualRecordingBean>() {
                @Override
                public void onSucessList(List<ManualRecordingBean> data_list, int total) {
                    Util.setRefreshlayout(refreshlayout);
                    default_page.setVisibility(View.GONE);
                    if (pageNum == 1 && abnormalOpeningBeans.size() > 0) {
                        abnormalOpeningBeans.clear();
                    }
                    // The same rule applies as for access and order records: rows are appended
                    // while the list is shorter than total, and the counter steps back on an empty
                    // later page.
                    if (null != data_list && total > abnormalOpeningBeans.size()) {
                        abnormalOpeningBeans.addAll(data_list);
                        refreshlayout.setEnableLoadMore(true);
                    } else {
                        if (abnormalOpeningBeans == null || abnormalOpeningBeans.size() == 0) {
                            default_page.setImageView(R.mipmap.img_default_2);
                            default_page.setTextView("没有相关记录~");
                            default_page.setVisibility(View.VISIBLE);
                        }
                        if (pageNum > 1) {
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

                        // Shows the single image stored in imagePath for the tapped row, or a
                        // toast when the record has none.
                        abnormalOpeningAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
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

        } else {
            errorDefaultPage(context.getString(R.string.user_info));
        }
    }

    /**
     * Binds refresh and load-more to manual-opening pages, replacing earlier listeners.
     */
    public void setAbnormalOpening() {
        this.refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                pageNum = 1;
                initRequestAbnormalOpening(pageNum);    //请求数据
            }
        });

        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                pageNum++;
                initRequestAbnormalOpening(pageNum);    //请求数据
            }
        });
    }

    /**
     * Resets paging and loads page 1 of the kind chosen by state. It is called after the lot is
     * known, after a lot switch and on the query button.
     */
    private void initData() {
        pageNum = 1;
        switch (state) {
            case 1:
                initRequestSiteVehicles(pageNum);
                break;
            case 2:
                initRequestAccessRecord(pageNum);
                break;
            case 3:
                initRequestOrderRecord(pageNum);
                break;
            case 4:
                initRequestAbnormalOpening(pageNum);
                break;
        }
    }


    /**
     * Shared failure display. It calls Util.setRefreshlayout as the success path does, then shows
     * the given text, either a server error code or the permission message, on the default page
     * and logs it.
     */
    private void errorDefaultPage(String errorCode) {
        Util.setRefreshlayout(refreshlayout);
        default_page.setImageView(R.mipmap.img_default_2);
        default_page.setTextView(errorCode);
        default_page.setVisibility(View.VISIBLE);
        LogUtil.logD("+++++++++++", "异常默认页" + errorCode);
    }


}
