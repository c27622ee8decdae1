/*
 * Binds member rows for a list screen and wires each row's actions. convert fills the name, lot,
 * contact, plate, space and balance or expiry lines according to the member's chargeType code,
 * shows the footer only on the last row, and sets up the recharge, edit and more buttons. Each
 * action first checks Util.userInfoMap for its permission key. It then either opens an activity
 * with the member bean in a Bundle under "data" or shows the R.string.user_info toast. The more
 * button opens a popup built by setMemberManagement, whose delete path confirms, calls
 * PathUrl.setDeleteMember and, on a 200 result, notifies the static onDeleteClickListener shared
 * by every instance.
 */
package com.rensaren.parking_platform.fragment.operation_management.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.operation_management.activity.AddMemberActivity;
import com.rensaren.parking_platform.fragment.operation_management.activity.MemberRechargeActivity;
import com.rensaren.parking_platform.fragment.operation_management.activity.RefundActivity;
import com.rensaren.parking_platform.fragment.operation_management.bean.MemberManagementBean;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.parking_platform.util.TextUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberManagementAdapter extends BaseQuickAdapter<MemberManagementBean, BaseViewHolder> {
    private Context context;
    /**
     * Same list reference handed to the base adapter; convert reads its size to find the last row,
     * so it must be the list the adapter displays.
     */
    private List<MemberManagementBean> list;
    /**
     * Static, so one listener serves all instances and the latest call to setOnDeleteClickListener
     * on any instance replaces it; the popup's delete path can read it because setMemberManagement
     * is static too.
     */
    public static OnDeleteClickListener onDeleteClickListener;
    public MemberManagementAdapter(Context context , int item_adapter_member_management, List<MemberManagementBean> list) {
        super(item_adapter_member_management , list);
        this.context = context;
        this.list = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MemberManagementBean item) {
        // String concatenation turns a null name or lot into the text "null" rather than failing.
        helper.setText(R.id.tv_member_name , ""+item.memberName)
        .setText(R.id.tv_parking_lot , ""+item.parkingName);
        TextView tv_contact_information = helper.findView(R.id.tv_contact_information);
        TextView text_view = helper.findView(R.id.text_view);
        TextView tv_member_parking_space = helper.findView(R.id.tv_member_parking_space);
        TextView tv_billing_group_name = helper.findView(R.id.tv_billing_group_name);
        TextView tv_account_balance = helper.findView(R.id.tv_account_balance);
        LinearLayout llt_more = helper.findView(R.id.llt_more);
        ImageView img_more = helper.findView(R.id.img_more);
        TextView tv_recharge = helper.findView(R.id.tv_recharge);
        TextView tv_edit = helper.findView(R.id.tv_edit);
        RelativeLayout rlt_footer = helper.findView(R.id.rlt_footer);
        LinearLayout llt_car_plate = helper.findView(R.id.llt_car_plate);
        TextView tv_car_plate = helper.findView(R.id.tv_car_plate);
        String carProt = "";

        // The footer shows only on the last position; both branches set visibility because rows
        // are recycled and would otherwise keep a footer from an earlier bind.
        if (helper.getAdapterPosition() == list.size() - 1) {
            rlt_footer.setVisibility(View.VISIBLE);
        }else{
            rlt_footer.setVisibility(View.GONE);
        }
        TextUtil.setTextUtil(tv_contact_information , "联系方式　" , ""+item.phone);
        // chargeType codes pick the row layout. "1" and "2" show plates in their own row, member
        // spaces in the space row and the expiry date in the balance row, with recharge shown. "4"
        // shows the balance and recharge, with plates in the space row. "3" and "5" hide balance,
        // recharge and the plate row and show plates in the space row. Any other code changes no
        // visibility or label, so those keep what a recycled row last had, while the space text is
        // cleared because carProt stays empty.
        switch (item.chargeType){
            case "1":
            case "2":
                tv_account_balance.setVisibility(View.VISIBLE);
                tv_recharge.setVisibility(View.VISIBLE);
                if(item.cars != null && item.cars.size()>0){
                    llt_car_plate.setVisibility(View.VISIBLE);
                    String carNo = "";
                    // Plates are joined with "、" in list order; for plates P1, P2, P3 the loop
                    // gives "P1、P2、P3".
                    for (int i = 0; i < item.cars.size(); i++) {
                        if(i == 0){
                            carNo = item.cars.get(0).plateNo;
                        }else{
                            carNo += "、" + item.cars.get(i).plateNo;
                        }
                    }
                    tv_car_plate.setText(carNo);
                }else {
                    llt_car_plate.setVisibility(View.GONE);
                }
                text_view.setText("会员车位");
                if(item.carSeats != null && item.carSeats.size()>0){
                    // Space numbers are joined the same way into carProt, which is written to the
                    // space row after the switch; no spaces leaves it empty.
                    for (int i = 0; i < item.carSeats.size(); i++) {
                        if(i == 0){
                            carProt = item.carSeats.get(0).carportNo;
                        }else{
                            carProt += "、" + item.carSeats.get(i).carportNo;
                        }
                    }
                }
                // Only the text before the first space of expireDate is shown, so a value "D T"
                // shows "D"; an empty or null date leaves the label with no value.
                if(!TextUtils.isEmpty(item.expireDate) ){
                    TextUtil.setTextUtil(tv_account_balance , "有\u2000效\u2000期\u3000" , ""+item.expireDate.split(" ")[0]);
                }else{
                    TextUtil.setTextUtil(tv_account_balance , "有\u2000效\u2000期\u3000" ,"");
                }
                break;
            case "4":
                llt_car_plate.setVisibility(View.GONE);
                tv_account_balance.setVisibility(View.VISIBLE);
                tv_recharge.setVisibility(View.VISIBLE);
                if(item.cars != null && item.cars.size()>0){
                    String carNo = "";
                    for (int i = 0; i < item.cars.size(); i++) {
                        if(i == 0){
                            carNo = item.cars.get(0).plateNo;
                        }else{
                            carNo += "、" + item.cars.get(i).plateNo;
                        }
                    }
                    carProt = carNo;
                }
                text_view.setText("车牌号码");
                // The balance string must be numeric text, since it goes through
                // Double.parseDouble before Util.fenToYuan; an empty or null balance shows ¥0.0.
                if(!TextUtils.isEmpty(item.accountBalance)){
                    TextUtil.setTextUtil(tv_account_balance , "账户余额　" , "¥" + Util.fenToYuan(Double.parseDouble(item.accountBalance)));
                }else{
                    TextUtil.setTextUtil(tv_account_balance , "账户余额　" , "¥0.0");
                }
                break;
            case "3":
            case "5":
                llt_car_plate.setVisibility(View.GONE);
                tv_account_balance.setVisibility(View.GONE);
                tv_recharge.setVisibility(View.GONE);
                if(item.cars != null && item.cars.size()>0){
                    String carNo = "";
                    for (int i = 0; i < item.cars.size(); i++) {
                        if(i == 0){
                            carNo = item.cars.get(0).plateNo;
                        }else{
                            carNo += "、" + item.cars.get(i).plateNo;
                        }
                    }
                    carProt = carNo;
                }
                text_view.setText("车牌号码");
                break;
            default:
                break;
        }
        tv_member_parking_space.setText(carProt);
        TextUtil.setTextUtil(tv_billing_group_name , "计费组名　" , ""+item.feeGroupName);

        llt_more.setOnClickListener(new View.OnClickListener() {
            private boolean flag = true;
            @Override
            public void onClick(View v) {
                // Opens the popup under this row's more button, capturing this row's bean for
                // refund and delete.
                setMemberManagement(context, llt_more , item);
            }
        });
        tv_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission passes only when the map holds the key mapped to the same string; a
                // missing key or any other value shows the R.string.user_info toast.
                if(!TextUtils.isEmpty(Util.userInfoMap.get("app:memberRecharge"))&&"app:memberRecharge".equals(Util.userInfoMap.get("app:memberRecharge"))){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", item);
                    // Recharge needs at least one space for codes "1" and "2" and at least one car
                    // for code "4"; otherwise a toast is shown and no activity opens. Codes "3",
                    // "5" and others do nothing here, matching the hidden recharge button for "3"
                    // and "5".
                    switch (item.chargeType){
                        case "1":
                        case "2":
                            if(item.carSeats != null && item.carSeats.size() > 0){
                                Util.setIntent(context , MemberRechargeActivity.class , bundle);
                            }else{
                                ToastUtil.setToast(context , "车位信息不能为空哦！");
                            }
                            break;
                        case "3":
                            break;
                        case "4":
                            if(item.cars != null && item.cars.size() > 0){
                                Util.setIntent(context , MemberRechargeActivity.class , bundle);
                            }else{
                                ToastUtil.setToast(context , "车辆信息不能为空哦！");
                            }
                            break;
                        case "5":
                            break;
                        default:
                            break;
                    }
                }else {
                    ToastUtil.setToast(context ,context.getString(R.string.user_info));
                }
            }
        });
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same permission pattern with "app:editMember"; the edit screen gets a "title"
                // string and the bean under "data".
                if(!TextUtils.isEmpty(Util.userInfoMap.get("app:editMember"))&&"app:editMember".equals(Util.userInfoMap.get("app:editMember"))){
                    Bundle bundle = new Bundle();
                    bundle.putString("title" , "编辑会员");
                    bundle.putSerializable("data" , item);
                    Util.setIntent(context , AddMemberActivity.class ,bundle);
                }else {
                    ToastUtil.setToast(context ,context.getString(R.string.user_info));
                }
            }
        });
    }

    /**
     * Builds and shows a new popup under llt_more on each call; nothing keeps it, so each tap on
     * more creates a fresh one whose buttons close it when done.
     */
    public static void setMemberManagement(Context context , LinearLayout llt_more , MemberManagementBean item){
        View popView = LayoutInflater.from(context).inflate(R.layout.popup_window_member_management, null);
        final PopupWindow popupWindow = new PopupWindow(popView,  ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with the focusable and outside-touchable settings lets a
        // tap outside or the back key close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(llt_more);
        TextView tv_refund = popView.findViewById(R.id.tv_refund);
        TextView tv_delete = popView.findViewById(R.id.tv_delete);
        // Both switches set refund visibility, and the second runs last. For codes "1" to "5" the
        // second one decides, and the first only matters for the named card types. Any other value
        // leaves the layout's default visibility.
        switch (item.chargeType){
            case "MONTH_CARD":
            case "VALUE_CARD":
            case "YEAR_CARD":
                tv_refund.setVisibility(View.VISIBLE);
                break;
            case "FREE":
            case "TEMPORARY_PARKING":
                tv_refund.setVisibility(View.GONE);
                break;
            default:break;
        }
        switch (item.chargeType){
            case "1":
            case "2":
            case "4":
                tv_refund.setVisibility(View.VISIBLE);
                break;
            case "3":
            case "5":
                tv_refund.setVisibility(View.GONE);
                break;
            default:break;
        }
        tv_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refund opens RefundActivity with the bean only under the "app:memberRefund"
                // permission; the popup is dismissed in both cases.
                if(!TextUtils.isEmpty(Util.userInfoMap.get("app:memberRefund"))&&"app:memberRefund".equals(Util.userInfoMap.get("app:memberRefund"))){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data" , item);
                    Util.setIntent(context , RefundActivity.class ,bundle);
                }else{
                    ToastUtil.setToast(context ,context.getString(R.string.user_info));
                }
                popupWindow.dismiss();
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion asks for confirmation first; the request is sent only from the confirm
                // callback registered right after the dialog is shown.
                if(!TextUtils.isEmpty(Util.userInfoMap.get("app:deleteMember"))&&"app:deleteMember".equals(Util.userInfoMap.get("app:deleteMember"))){
                    PopupWindowAndAlertDialogUtil.showDialogUtil(context , "即将删除" , "您确定要删除这条数据吗？");
                    PopupWindowAndAlertDialogUtil.setOnClickListener(new PopupWindowAndAlertDialogUtil.OnClickListener() {
                        @Override
                        public void onClickListener() {
                            // Ids are sent as strings; a null id becomes "null" through
                            // concatenation.
                            Map<String, String> map = new HashMap<>();
                            map.put("memberId", "" + item.memberId);
                            map.put("projectId" , ""+item.projectId);
                            map.put("parkingId" , ""+item.parkingId);
                            PathUrl.setDeleteMember(map, new PathUrl.DataCallBack() {
                                @Override
                                public void onSucess(Object object) {
                                    // The success object is cast to int, so the callback must
                                    // deliver an Integer; only 200 notifies the listener, and any
                                    // other code just closes the popup with no message.
                                    if ((int) object == 200) {
                                        if(onDeleteClickListener != null) {
                                            onDeleteClickListener.onDeleteClickListener();
                                        }
                                    }
                                    popupWindow.dismiss();
                                }
                                @Override
                                public void onFail(String error_code) {
                                    // On failure the error code is shown in a dialog and the popup
                                    // closes; the delete listener is not called.
                                    PopupWindowAndAlertDialogUtil.showAccountBalance(context, "删除失败", error_code);
                                    popupWindow.dismiss();
                                }
                            });
                        }
                    });
                }else{
                    // Without delete permission the popup closes at once; with it, the popup stays
                    // open until the request returns.
                    ToastUtil.setToast(context ,context.getString(R.string.user_info));
                    popupWindow.dismiss();
                }
            }
        });
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener ){
        MemberManagementAdapter.onDeleteClickListener = onDeleteClickListener;
    }
    /**
     * Takes no arguments and fires only after the server returns 200; this adapter does not remove
     * the row itself.
     */
    public interface OnDeleteClickListener{
        void onDeleteClickListener();
    }
}
