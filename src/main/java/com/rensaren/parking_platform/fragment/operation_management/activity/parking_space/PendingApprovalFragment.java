/*
 * Lists parking-space applications awaiting approval in a paged pull-to-refresh list, and opens a
 * bottom popup where one application is completed with space numbers, a billing group and remarks,
 * then sent. Refresh, load-more and onResume all set pageNum and call initRequest, which merges
 * each returned page into recordsBeans, the list the adapter was built on. The popup's rows live
 * in parkingSpaceNumbers, which ParkingSpaceNumberAdapter shows, ParkingSpaceNumberActivity edits
 * one row at a time, and getResult writes back. setMemberSettings must be called before getResult,
 * because it creates parkingSpaceNumberAdapter.
 */
package com.rensaren.parking_platform.fragment.operation_management.activity.parking_space;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.BaseFragment;
import com.rensaren.parking_platform.fragment.operation_management.activity.ParkingSpaceNumberActivity;
import com.rensaren.parking_platform.fragment.operation_management.adapter.ParkingSpaceNumberAdapter;
import com.rensaren.parking_platform.fragment.operation_management.adapter.PendingApprovalAdapter;
import com.rensaren.parking_platform.fragment.operation_management.bean.ParkingSpaceNumberBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.PendingApprovalBean;
import com.rensaren.parking_platform.gadget_view.DefaultView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.DataUtils;
import com.rensaren.parking_platform.util.LogUtil;
import com.rensaren.parking_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PendingApprovalFragment extends BaseFragment {

    private DefaultView default_page;
    private RecyclerView recycler_view;
    /**
     * 1-based index of the page last requested; load-more raises it before the request, and a
     * failed or empty page lowers it again.
     */
    private int pageNum = 1;
    private SmartRefreshLayout refreshlayout;
    /**
     * The adapter is built on this same list instance, so it is cleared and refilled in place,
     * never replaced.
     */
    private List<PendingApprovalBean> recordsBeans = new ArrayList<>();
    private PendingApprovalAdapter pendingApprovalAdapter;
    /**
     * Passed as the "title" extra to ParkingSpaceNumberActivity.
     */
    private String title = "添加会员";
    /**
     * Rows of the popup; setMemberSettings empties it each time the popup opens, and the confirm
     * request sends this list itself as "addCarSeats".
     */
    public List<ParkingSpaceNumberBean> parkingSpaceNumbers = new ArrayList<>();
    private ParkingSpaceNumberAdapter parkingSpaceNumberAdapter;
    /**
     * Receives the chosen billing group; confirm reads its "feeGroupId" entry.
     */
    private Map<String, Object> mapJson = new HashMap<>();
    /**
     * Lookup keys projectId and parkingId for the billing-group request; as a field its entries
     * carry over between popups and are overwritten each time.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Body of the confirm request, reused and overwritten on every confirm.
     */
    private Map<String, Object> stringJson = new HashMap<>();
    private View root;
    /**
     * Set once the views exist, so onResume never requests before onCreateView has run.
     */
    private boolean rootView = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.root = inflater.inflate(R.layout.fragment_published, container, false);
        this.refreshlayout = root.findViewById(R.id.refreshlayout);
        this.recycler_view = root.findViewById(R.id.recycler_view);
        this.default_page = root.findViewById(R.id.default_page);
        rootView = true;
        return root;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Clearing and notifying before the request removes old rows at once instead of
                // after the response.
                pageNum = 1;
                if (recordsBeans != null && recordsBeans.size() > 0) {
                    recordsBeans.clear();
                    if (pendingApprovalAdapter != null) {
                        pendingApprovalAdapter.notifyDataSetChanged();
                    }
                }
                initRequest();
            }
        });

        this.refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Raised before the request; the callbacks undo it when the page fails or is
                // empty.
                pageNum++;
                initRequest();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        if (rootView) {
            // Reloads page 1 on every resume without clearing; a non-empty response then replaces
            // the rows.
            pageNum = 1;
            initRequest();
        }
    }

    private void initRequest() {
        Map map = new HashMap<>();
        // Only the page number is sent; the filtering of pending applications is left to the
        // server call.
        map.put("pageNum", pageNum + "");
        PathUrl.setPendingApproval(map, new PathUrl.DataCallBackList<PendingApprovalBean>() {

            @Override
            public void onSucessList(List<PendingApprovalBean> pendingApprovalBean) {
                default_page.setVisibility(View.GONE);
                refreshlayout.finishRefresh();
                refreshlayout.finishLoadMore();

                if (pendingApprovalBean != null && pendingApprovalBean.size() > 0) {
                    // On page 1 the rows are replaced rather than appended, so a resume or refresh
                    // does not duplicate them.
                    if (pageNum == 1 && recordsBeans.size() > 0) {
                        recordsBeans.clear();
                    }
                    recordsBeans.addAll(pendingApprovalBean);
                } else {
                    // An empty page shows the placeholder only if no rows exist at all; e.g. an
                    // empty page 3 sets pageNum back to 2 and marks no more data, so load-more
                    // stops.
                    if (recordsBeans == null || recordsBeans.size() == 0) {
                        default_page.setImageView(R.mipmap.img_default_7);
                        default_page.setTextView("没有车主申请车位~");
                        default_page.setVisibility(View.VISIBLE);
                    }
                    if (pageNum > 1) {
                        pageNum--;
                        refreshlayout.setNoMoreData(true);
                    }
                }
                // The adapter is created on the first success with recordsBeans passed in, so
                // later pages only need a notify.
                if (pendingApprovalAdapter == null) {
                    setLinearLayoutManager(getActivity(), recycler_view);
                    pendingApprovalAdapter = new PendingApprovalAdapter(getActivity(), PendingApprovalFragment.this, R.layout.item_adapter_pending_approval, recordsBeans);
                    recycler_view.setAdapter(pendingApprovalAdapter);
                } else {
                    pendingApprovalAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String errorCode) {
                refreshlayout.finishRefresh();
                refreshlayout.finishLoadMore();
                // Undoing the increment makes the next load-more ask for the same page again; page
                // 1 is never lowered.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    /**
     * context must be an Activity, since it is cast to one; a finishing or null context skips the
     * popup, though the rows are cleared first.
     */
    public void setMemberSettings(Context context, PendingApprovalBean pendingBean) {

        if (parkingSpaceNumbers.size() > 0) {
            parkingSpaceNumbers.clear();
        }

        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window_member_settings, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable lets a touch outside
        // the window dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        RecyclerView rvParkingSpaceNumber = view.findViewById(R.id.rv_parking_space_number);
        TextView tvAddCarEditNumber = view.findViewById(R.id.tv_add_car_edit_number);
        TextView tvSelect = view.findViewById(R.id.tv_select);
        TextView tv_billing_group_name = view.findViewById(R.id.tv_billing_group_name);
        EditText et_remarks = view.findViewById(R.id.et_remarks);
        TextView tvDetermine = view.findViewById(R.id.tv_determine);

        // One blank row is added before the adapter binds, so the list never opens empty.
        setParkingSpaceNumber();

        initParkingSpaceNumberAdapter(context, rvParkingSpaceNumber);

        tvAddCarEditNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new row is added only when the list is empty or its last row has a non-empty
                // carportNo; e.g. rows "A1" and "" give the toast instead.
                if (parkingSpaceNumbers != null && parkingSpaceNumbers.size() > 0 && !TextUtils.isEmpty(parkingSpaceNumbers.get(parkingSpaceNumbers.size() - 1).carportNo)) {
                    setParkingSpaceNumber();
                } else if (parkingSpaceNumbers.size() == 0) {
                    setParkingSpaceNumber();
                } else {
                    ToastUtil.setToast(getActivity(), "上一条信息不完整哦！");
                }
                parkingSpaceNumberAdapter.notifyDataSetChanged();
            }
        });

        // With no bean the lookup keys are empty strings rather than missing.
        if (pendingBean != null) {
            map.put("projectId", pendingBean.projectId + "");
            map.put("parkingId", pendingBean.parkingId + "");
        } else {
            map.put("projectId", "");
            map.put("parkingId", "");
        }

        final DataUtils dataUtils = new DataUtils(getActivity());
        // The lookup gets mapJson and the label; the picker below gets the same mapJson with key
        // "feeGroupId", which confirm later reads.
        dataUtils.billingGroupName(mapJson, map, tv_billing_group_name);
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before the picker opens.
                Util.hideIme(getActivity());
                dataUtils.setSelectText(dataUtils.billingGroupNames, "计费组名", tv_billing_group_name, mapJson, "feeGroupId");
            }
        });


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The body is rebuilt from the bean on every confirm; feeGroupId is null if
                // mapJson holds no such key, and carpostId falls back to an empty string.
                if (pendingBean != null) {
                    stringJson.put("projectId", pendingBean.projectId + "");
                    stringJson.put("parkingId", pendingBean.parkingId + "");
                } else {
                    stringJson.put("projectId", "");
                    stringJson.put("parkingId", "");
                }
                stringJson.put("feeGroupId", mapJson.get("feeGroupId"));
                stringJson.put("addCarSeats", parkingSpaceNumbers);
                stringJson.put("remarks", et_remarks.getText().toString());
                stringJson.put("carpostId", pendingBean != null ? pendingBean.carpostId : "");

                PathUrl.setPendingApproval(stringJson, new PathUrl.DataCallBack() {
                    @Override
                    public void onSucess(Object object) {
                        // The success object is cast to String and shown as the message; only
                        // success dismisses the popup, and a failure leaves it open without a
                        // message.
                        ToastUtil.showToast(getActivity(), (String) object);
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onFail(String errorCode) {

                    }
                });
            }
        });
    }

    /**
     * Appends a row whose carportNo is the empty string, which the add button treats as
     * unfinished.
     */
    private void setParkingSpaceNumber() {
        ParkingSpaceNumberBean parkingSpaceNumberBean = new ParkingSpaceNumberBean();
        parkingSpaceNumberBean.carportNo = "";
        parkingSpaceNumbers.add(parkingSpaceNumberBean);
    }

    /**
     * 车位号
     */
    public void initParkingSpaceNumberAdapter(final Context context, final RecyclerView rv_parking_space_number) {
        // Builds a fresh adapter on parkingSpaceNumbers each call; the delete path calls it again
        // to rebind instead of notifying.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_parking_space_number.setLayoutManager(layoutManager);
        parkingSpaceNumberAdapter = new ParkingSpaceNumberAdapter(context, R.layout.item_adapter_parking_space_number, parkingSpaceNumbers);
        rv_parking_space_number.setAdapter(parkingSpaceNumberAdapter);

        parkingSpaceNumberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Starts the editor through the host activity with request code 3, so the result
                // reaches that activity's onActivityResult, not this fragment.
                Intent intent = new Intent(context, ParkingSpaceNumberActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putString("title", title);
                bundle.putSerializable("data", parkingSpaceNumbers.get(position));
                intent.putExtras(bundle);
                getActivity().startActivityForResult(intent, 3);
            }
        });

        parkingSpaceNumberAdapter.setOnDeleteListener(new ParkingSpaceNumberAdapter.OnDeleteListener() {
            @Override
            public void onDeleteListener(final int position) {

                // Deletion waits for the dialog's confirm listener, registered on the util after
                // the dialog is shown.
                PopupWindowAndAlertDialogUtil.showDialogUtil(context, "即将删除", "您确定要删除这条数据吗？");
                PopupWindowAndAlertDialogUtil.setOnClickListener(new PopupWindowAndAlertDialogUtil.OnClickListener() {
                    @Override
                    public void onClickListener() {

                        if (parkingSpaceNumbers != null && parkingSpaceNumbers.size() > 0) {
                            // The bounds check ignores a position that no longer indexes the list.
                            if (parkingSpaceNumbers.size() - 1 >= position) {
                                parkingSpaceNumbers.remove(position);
                            }
                        }
                        initParkingSpaceNumberAdapter(context, rv_parking_space_number);
                    }
                });
            }
        });
    }

    /**
     * Writes an edited row back by the "position" and "data" extras that the item-click launch
     * sends; a null Intent is ignored.
     */
    public void getResult(Intent data) {

        if (data == null) {
            return;
        }

        LogUtil.logD("+++++++++++++", "position");
        // A missing position defaults to 0, replacing the first row.
        int position = data.getIntExtra("position", 0);
        Serializable serializable = data.getSerializableExtra("data");
        ParkingSpaceNumberBean parkingSpaceNumberBean = (ParkingSpaceNumberBean) serializable;

        // position must still index parkingSpaceNumbers, or set throws IndexOutOfBoundsException.
        parkingSpaceNumbers.set(position, parkingSpaceNumberBean);
        parkingSpaceNumberAdapter.notifyDataSetChanged();
    }
}
