/*
 * Shows the operations screen as a two-column grid of five tiles: after-sales phone, early-warning
 * vehicles, member management, parking-space management and recharge records. onCreateView
 * inflates the layout and finds the RecyclerView. onActivityCreated then builds the tile list and
 * attaches the adapter and click listener, so it relies on that view already being found. A tap is
 * handled only when Util.isLogin returns true. The first tile opens a dial-confirmation dialog,
 * and each other tile opens its activity only if Util.userInfoMap grants the matching permission
 * key; otherwise it shows the user_info toast.
 */
package com.rensaren.parking_platform.fragment.operation_management;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.BaseFragment;
import com.rensaren.parking_platform.fragment.operation_management.activity.EarlyWarningVehicleActivity;
import com.rensaren.parking_platform.fragment.operation_management.activity.MemberManagementActivity;
import com.rensaren.parking_platform.fragment.operation_management.activity.parking_space.ParkingSpaceManagementActivity;
import com.rensaren.parking_platform.fragment.operation_management.activity.recharge_record.RechargeRecordActivity;
import com.rensaren.parking_platform.fragment.operation_management.adapter.OperationManagementAdapter;
import com.rensaren.parking_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 运营管理
 */

public class OperationManagementFragment extends BaseFragment {
    private View root;
    /**
     * Found once in onCreateView and used by onActivityCreated to set up the grid.
     */
    private RecyclerView rv_grid_layout;
    /**
     * Left empty; the grid is built eagerly in onActivityCreated.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_operation_management,container,false);
        rv_grid_layout = root.findViewById(R.id.rv_grid_layout);
        return root;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With two columns, the five tiles fill rows of 2, 2 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
        rv_grid_layout.setLayoutManager(gridLayoutManager);

        // The order of adds fixes the click positions: 0 phone, 1 early-warning, 2 member, 3
        // parking space, 4 recharge. Reordering the tiles means reordering the switch cases too.
        List<OperationManagementBean> datas = new ArrayList<>();
        OperationManagementBean bean = new OperationManagementBean();
        bean.item_image = R.mipmap.img_after_sales_phone;
        bean.itemTitle = "售后电话";
        datas.add(bean);

        OperationManagementBean bean_alert = new OperationManagementBean();
        bean_alert.item_image = R.mipmap.img_early_warning_vehicle;
        bean_alert.itemTitle = "预警车辆";
        datas.add(bean_alert);

        OperationManagementBean bean_member = new OperationManagementBean();
        bean_member.item_image = R.mipmap.img_member_management;
        bean_member.itemTitle = "会员管理";
        datas.add(bean_member);

        OperationManagementBean bean_space = new OperationManagementBean();
        bean_space.item_image = R.mipmap.img_parking_space_management;
        bean_space.itemTitle = "车位管理";
        datas.add(bean_space);

        OperationManagementBean bean_record = new OperationManagementBean();
        bean_record.item_image = R.mipmap.img_recharge_record;
        bean_record.itemTitle = "充值记录";
        datas.add(bean_record);


        OperationManagementAdapter adapter = new OperationManagementAdapter(datas,R.layout.item_adapter_operation_management);
        rv_grid_layout.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // When the login check fails, no case runs and the tap has no effect here.
                if (Util.isLogin(getActivity())){
                    // Five tiles give positions 0 to 4, so every tap matches a case and no default
                    // is needed.
                    switch (position){
                        case 0:
                            // Needs no permission entry, unlike the other tiles; the number shown
                            // comes from Util.callPhone.
                            PopupWindowAndAlertDialogUtil.showCancelAndDetermine(getActivity(), "即将拨号", "售后电话：", Util.callPhone, 0);
                            break;
                        case 1:
                            // Opens the screen only when the map holds this key with a value equal
                            // to the key itself. For example, the value "app:earlyWarningVehicle"
                            // passes, while a missing key, which gives null, or any other string
                            // shows the user_info toast.
                            if (!TextUtils.isEmpty(Util.userInfoMap.get("app:earlyWarningVehicle"))&&"app:earlyWarningVehicle".equals(Util.userInfoMap.get("app:earlyWarningVehicle")))
                                Util.setIntent(getActivity(), EarlyWarningVehicleActivity.class);
                            else
                                ToastUtil.setToast(getActivity(),getString(R.string.user_info));
                            break;
                        case 2:
                            // Same permission test as above, keyed on app:memberManagement.
                            if (!TextUtils.isEmpty(Util.userInfoMap.get("app:memberManagement"))&&"app:memberManagement".equals(Util.userInfoMap.get("app:memberManagement")))
                                Util.setIntent(getActivity(), MemberManagementActivity.class);
                            else
                                ToastUtil.setToast(getActivity(),getString(R.string.user_info));
                            break;
                        case 3:
                            // Same permission test, keyed on app:parkingSpaceManagement.
                            if (!TextUtils.isEmpty(Util.userInfoMap.get("app:parkingSpaceManagement"))&&"app:parkingSpaceManagement".equals(Util.userInfoMap.get("app:parkingSpaceManagement")))
                                 Util.setIntent(getActivity(), ParkingSpaceManagementActivity.class);
                            else
                                ToastUtil.setToast(getActivity(),getString(R.string.user_info));
                            break;
                        case 4:
                            // Same permission test, keyed on app:rechargeRecord.
                            if (!TextUtils.isEmpty(Util.userInfoMap.get("app:rechargeRecord"))&&"app:rechargeRecord".equals(Util.userInfoMap.get("app:rechargeRecord")))
                                Util.setIntent(getActivity(), RechargeRecordActivity.class);
                            else
                                ToastUtil.setToast(getActivity(),getString(R.string.user_info));
                            break;
                    }
                }

            }
        });
    }
}
