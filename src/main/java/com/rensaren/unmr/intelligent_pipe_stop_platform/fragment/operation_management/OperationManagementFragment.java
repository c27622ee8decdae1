/*
 * Shows the operation-management menu as a two-column grid of six tiles and routes a tap to the
 * matching action. onCreateView inflates the layout and caches the RecyclerView. onActivityCreated
 * then builds the tile list and attaches the adapter and click handler, so it depends on
 * onCreateView having run first. A tap acts only when Util.isLogin returns true. The after-sales
 * tile opens a dial dialog once phone permission is reported. Each other tile opens its screen
 * only when Util.userInfoMap maps that tile's permission key to the key itself; otherwise a toast
 * is shown.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.BaseFragment;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.activity.EarlyWarningVehicleActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.activity.MemberManagementActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.activity.SiteRepairActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.activity.parking_space.ParkingSpaceManagementActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.activity.recharge_record.RechargeRecordActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.adapter.OperationManagementAdapter;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.RequestPermissions;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.ToastUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.Util;

import java.util.ArrayList;
import java.util.List;

public class OperationManagementFragment extends BaseFragment {


    /**
     * Set in onCreateView. rv_grid_layout is looked up from it there and then used in
     * onActivityCreated, which would throw a NullPointerException if the view had not been
     * created.
     */
    private View root;
    private RecyclerView rv_grid_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_operation_management, container, false);
        rv_grid_layout = root.findViewById(R.id.rv_grid_layout);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A span count of 2 lays the six tiles out as three rows of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rv_grid_layout.setLayoutManager(gridLayoutManager);
        // The insertion order fixes each tile's position, and the click switch below uses that
        // position as its key: index 0 is the after-sales phone and index 5 is the recharge
        // record. Reordering or inserting a tile here needs matching changes to the case numbers.
        List<OperationManagementBean> operationManagementBeans = new ArrayList<>();

        OperationManagementBean operationManagementBean1 = new OperationManagementBean();
        operationManagementBean1.item_image = R.mipmap.img_after_sales_phone;
        operationManagementBean1.itemTitle = "售后电话";
        operationManagementBeans.add(operationManagementBean1);

        OperationManagementBean operationManagementBean2 = new OperationManagementBean();
        operationManagementBean2.item_image = R.mipmap.img_site_repair;
        operationManagementBean2.itemTitle = "场地报修";
        operationManagementBeans.add(operationManagementBean2);

        OperationManagementBean operationManagementBean3 = new OperationManagementBean();
        operationManagementBean3.item_image = R.mipmap.img_early_warning_vehicle;
        operationManagementBean3.itemTitle = "预警车辆";
        operationManagementBeans.add(operationManagementBean3);

        OperationManagementBean operationManagementBean4 = new OperationManagementBean();
        operationManagementBean4.item_image = R.mipmap.img_member_management;
        operationManagementBean4.itemTitle = "会员管理";
        operationManagementBeans.add(operationManagementBean4);

        OperationManagementBean operationManagementBean5 = new OperationManagementBean();
        operationManagementBean5.item_image = R.mipmap.img_parking_space_management;
        operationManagementBean5.itemTitle = "车位管理";
        operationManagementBeans.add(operationManagementBean5);

        OperationManagementBean operationManagementBean6 = new OperationManagementBean();
        operationManagementBean6.item_image = R.mipmap.img_recharge_record;
        operationManagementBean6.itemTitle = "充值记录";
        operationManagementBeans.add(operationManagementBean6);


        OperationManagementAdapter operationManagementAdapter = new OperationManagementAdapter(operationManagementBeans, R.layout.item_adapter_operation_management);
        rv_grid_layout.setAdapter(operationManagementAdapter);
        // The position comes from the adapter, so it equals the tile's index in
        // operationManagementBeans.
        operationManagementAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // When Util.isLogin returns false, the tap does nothing in this method.
                if (Util.isLogin(getActivity())) {
                    // Positions outside 0 to 5 match no case and are ignored.
                    switch (position) {
                        case 0:
                            // Returns early when phonePermissions reports false, so the dial
                            // dialog appears only when it returns true.
                            boolean phoneClick = RequestPermissions.phonePermissions(getActivity());
                            if (!phoneClick) {
                                return;
                            } else {
                                // Shows a cancel/confirm dialog whose content is the after-sales
                                // number held in Util.callPhone.
                                PopupWindowAndAlertDialogUtil.showCancelAndDetermine(getActivity(), "即将拨号", "售后电话：", Util.callPhone, 0);
                            }
                            break;
                        case 1:
                            // A tile is allowed only when userInfoMap maps its permission key to
                            // the same string. isEmpty is checked first because a missing key
                            // yields null, and calling equals on null would throw.
                            if (!TextUtils.isEmpty(Util.userInfoMap.get("app:siteRepair")) && Util.userInfoMap.get("app:siteRepair").equals("app:siteRepair")) {
                                // Site repair also needs location permission. When
                                // checkPermissionLocation returns false, nothing opens and no
                                // toast is shown.
                                boolean locationClick = RequestPermissions.checkPermissionLocation(getActivity());
                                if (locationClick) {
                                    //有定位权限
                                    Util.setIntent(getActivity(), SiteRepairActivity.class);
                                }
                            } else {
                                // The same user_info toast is shown for every tile whose
                                // permission key is absent or holds a different value.
                                ToastUtil.setToast(getActivity(), getString(R.string.user_info));
                            }
                            break;
                        case 2:
                            // Same permission-key check as site repair, but no runtime permission
                            // is needed before opening the early-warning vehicle screen.
                            if (!TextUtils.isEmpty(Util.userInfoMap.get("app:earlyWarningVehicle")) && Util.userInfoMap.get("app:earlyWarningVehicle").equals("app:earlyWarningVehicle")) {
                                Util.setIntent(getActivity(), EarlyWarningVehicleActivity.class);
                            } else {
                                ToastUtil.setToast(getActivity(), getString(R.string.user_info));
                            }
                            break;
                        case 3:
                            // Member management uses the same key-equals-itself check.
                            if (!TextUtils.isEmpty(Util.userInfoMap.get("app:memberManagement")) && Util.userInfoMap.get("app:memberManagement").equals("app:memberManagement")) {
                                Util.setIntent(getActivity(), MemberManagementActivity.class);
                            } else {
                                ToastUtil.setToast(getActivity(), getString(R.string.user_info));
                            }
                            break;
                        case 4:
                            // Parking space management uses the same key-equals-itself check.
                            if (!TextUtils.isEmpty(Util.userInfoMap.get("app:parkingSpaceManagement")) && Util.userInfoMap.get("app:parkingSpaceManagement").equals("app:parkingSpaceManagement")) {
                                Util.setIntent(getActivity(), ParkingSpaceManagementActivity.class);
                            } else {
                                ToastUtil.setToast(getActivity(), getString(R.string.user_info));
                            }
                            break;
                        case 5:
                            // Recharge record uses the same key-equals-itself check.
                            if (!TextUtils.isEmpty(Util.userInfoMap.get("app:rechargeRecord")) && Util.userInfoMap.get("app:rechargeRecord").equals("app:rechargeRecord")) {
                                Util.setIntent(getActivity(), RechargeRecordActivity.class);
                            } else {
                                ToastUtil.setToast(getActivity(), getString(R.string.user_info));
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Empty, so no deferred loading happens; the grid is filled entirely from fixed data in
     * onActivityCreated.
     */
    @Override
    protected void lazyLoad() {

    }
}
