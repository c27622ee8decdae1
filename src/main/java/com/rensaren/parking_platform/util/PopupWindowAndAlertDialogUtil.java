/*
 * Builds the app's dialogs and popup windows: coupon quantity and QR generation, confirm or cancel
 * prompts, phone rebinding with a six-digit code, option lists, free passage, gate opening,
 * admission, image viewing, a self-closing payment result and an update prompt. Each show method
 * inflates a layout, wires its click handlers and returns at once. Results come back in one of
 * three ways: written into the caller's views, list or Map, or sent through listeners held in
 * static fields that callers set with the matching setters. Those fields are read only when the
 * user taps, so the listener in place at tap time is the one called. showDialogFree and
 * showDialogAdmission overwrite the select listener that both list popups share.
 */
package com.rensaren.parking_platform.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.QrCodeDetailsActivity;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.MerchantLoginBean;
import com.rensaren.parking_platform.fragment.my_rights.adapter.UpdateAdapter;
import com.rensaren.parking_platform.fragment.operation_management.adapter.CarNumberAdapter;
import com.rensaren.parking_platform.fragment.operation_management.adapter.CarNumberBean;
import com.rensaren.parking_platform.fragment.operation_management.adapter.ParkingSpaceNumberAdapter;
import com.rensaren.parking_platform.fragment.operation_management.bean.ParkingSpaceNumberBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.parking_platform.gadget_view.EditTextCodeView;
import com.rensaren.parking_platform.gadget_view.MyEditText;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.netty.bean.AppearanceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ClassName PopupWindowAndAlertDialogUtil
 * Description：弹窗工具类
 */

public class PopupWindowAndAlertDialogUtil {
    /**
     * Set by setOnClickListener, not by setOnClickListener2. Fired by the Determine buttons of
     * setOpenGateAlertDialog, showDialogAdmission and showDialogUtil, so one registration serves
     * all three dialogs until it is replaced.
     */
    private static OnClickListener onClearCache;
    private static String code = "";
    /**
     * Receives digits from print, most significant first. Nothing in this class clears it, so
     * repeated calls keep appending.
     */
    private static List<Integer> integers = new ArrayList<>();
    /**
     * Receives the new number after setPhone's server update succeeds.
     */
    private static OnPhoneAndCode onPhoneAndCode;
    /**
     * Countdown for the payment dialog. It is static so a later setShowDialogPay call can cancel a
     * countdown still running from an earlier one.
     */
    private static Handler handler;
    /**
     * Payment dialog currently shown, kept so the next setShowDialogPay call can dismiss it before
     * opening a new one.
     */
    private static AlertDialog show;
    /**
     * Fired only by showCancelAndDetermine with type 1.
     */
    private static Determine determine;
    /**
     * Receives the typed reason from showRefuse's submit button; registered through getContent.
     */
    private static Content content;
    /**
     * Fired by upDateDialog's update button.
     */
    private static OnUpdateClickListener onUpdateClickListener;
    /**
     * Called after Util.outLogin when the type-2 logout dialog is confirmed.
     */
    private static OutLogin outLogin;
    /**
     * Shared by setPopupWindowListUtil and setPopupWindowListView. showDialogFree and
     * showDialogAdmission replace it each time their option rows are tapped.
     */
    private static OnSelectClickListener onSelectClickListener;
    /**
     * Fired by the cancel button of setPopupWindowListUtil.
     */
    private static OnCancelClickListener onCancelClickListener;
    /**
     * Set by setOnClickListener2 and fired only by showDialogFree's Determine button.
     */
    private static OnClickListener onClickListener;
    /**
     * Fired by upDateDialog's cancel button.
     */
    private static OnCancelClick onCancelClick;
    /**
     * Notified after showSelectQuantity writes a confirmed count back to the caller's TextView.
     */
    private static OnQuantityListener onQuantityListener;
    /**
     * Upper bound for coupon quantities in setCoupon. Nothing in this class reassigns it, so the
     * limit stays 200.
     */
    private static int quantityMax = 200;

    public interface OnPhoneAndCode {
        void onPhoneAndCode(String phoneNumber);
    }

    public interface OnClickListener {
        void onClickListener();
    }

    public interface OnCancelClickListener {
        void onCancelClickListener();
    }

    public interface OnUpdateClickListener {
        void onUpdateClickListener();
    }

    public interface OnCancelClick {
        void onCancelClick();
    }

    public interface OnQuantityListener {
        void onQuantityListener();
    }

    /**
     * selectPosition is the index of selectBean in the list the popup was built from.
     */
    public interface OnSelectClickListener {
        void onSelectClickListener(SelectBean selectBean, int selectPosition);
    }

    public interface Content {
        void onContent(String content);
    }

    public interface Determine {
        void onDetermine();
    }

    public interface OutLogin {
        void outLogin();
    }

    /**
     * 优惠券弹窗
     **/
    public static void setCoupon(final Context context, MerchantLoginBean.MerchantFeegroupBosBean merchantFeegroupBosBean) {
        //页面已关闭时直接返回
        if (context == null || ((Activity) context).isFinishing()) {
            // The cast requires an Activity, so any other Context type throws ClassCastException.
            // A finishing Activity gets no window. The same guard opens every show method below.
            return;
        }
        // Opens a bottom sheet for one coupon. The count shown in tv_quantity starts at the
        // layout's text. Minus, plus and the typed-number dialog keep it between 1 and
        // quantityMax. Generate QR then hands the coupon and the count to QrCodeDetailsActivity.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window_coupon, null);
        // The inflated view serves as both the content and the anchor for showAtLocation. Full
        // width with Gravity.BOTTOM and zero offsets pins the sheet to the bottom edge.
        final PopupWindow popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The background drawable is set together with setOutsideTouchable so that outside taps
        // dismiss the window. On older platform versions a PopupWindow with no background ignores
        // outside touches.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        //点击外部消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        RelativeLayout rlt_popup = view.findViewById(R.id.rlt_popup);
        LinearLayout lltCouponBg = view.findViewById(R.id.llt_coupon_bg);
        //选择优惠券
        RelativeLayout rlt_generate_qr_code = view.findViewById(R.id.rlt_generate_qr_code);
        //选择临停车费
        RelativeLayout rlt_generate_qr_code_right = view.findViewById(R.id.rlt_generate_qr_code_right);
        ImageView imgOneTimeCoupon = view.findViewById(R.id.img_one_time_coupon);
        TextView tvOneTimeCoupon = view.findViewById(R.id.tv_one_time_coupon);
        ImageView imgRight = view.findViewById(R.id.img_right);
        TextView tvCouponName = view.findViewById(R.id.tv_coupon_name);
        TextView tvCouponAmount = view.findViewById(R.id.tv_coupon_amount);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        TextView tvTermOfValidity = view.findViewById(R.id.tv_term_of_validity);
        TextView tvMinusSign = view.findViewById(R.id.tv_minus_sign);
        final TextView tv_quantity = view.findViewById(R.id.tv_quantity);
        TextView tvPlus = view.findViewById(R.id.tv_plus);
        TextView btGenerateQrCode = view.findViewById(R.id.bt_generate_qr_code);

        // Hides the right-hand fee option, so only the coupon option is offered.
        rlt_generate_qr_code_right.setVisibility(View.GONE);
        // For validityWay 1 the fixed pair is preferred, and both ends must be non-empty.
        // Otherwise the startTime/endTime pair is tried, and if that also has a gap the text is
        // cleared. Way 2 shows the converted fixedDuration. Any other value leaves the layout's
        // text.
        switch (merchantFeegroupBosBean.validityWay) {
            case 1:
                if (!TextUtils.isEmpty(merchantFeegroupBosBean.fixedStartTime) && !TextUtils.isEmpty(merchantFeegroupBosBean.fixedEndTime)) {
                    tvTermOfValidity.setText(merchantFeegroupBosBean.fixedStartTime + "~" + merchantFeegroupBosBean.fixedEndTime);
                } else if (!TextUtils.isEmpty(merchantFeegroupBosBean.startTime) && !TextUtils.isEmpty(merchantFeegroupBosBean.endTime)) {
                    tvTermOfValidity.setText(merchantFeegroupBosBean.startTime + "~" + merchantFeegroupBosBean.endTime);
                } else {
                    tvTermOfValidity.setText("");
                }
                break;
            case 2:
                // Prefixing "" turns whatever Util.getDateToString returns into a String for
                // setText.
                tvTermOfValidity.setText("" + Util.getDateToString(merchantFeegroupBosBean.fixedDuration));
                break;
        }

        tvCouponName.setText(merchantFeegroupBosBean.feegroupName);
        // Both known kinds show freeAmount through Util.fenToYuan after a ¥ sign. They differ only
        // in background, label and tint colour. A userWay other than "1" or "2" keeps the layout's
        // defaults.
        switch (merchantFeegroupBosBean.userWay) {
            case "1": //一次性券
                lltCouponBg.setBackgroundResource(R.mipmap.img_item_one_time_coupon);
                tvOneTimeCoupon.setText("一次性券");
                imgOneTimeCoupon.setColorFilter(context.getResources().getColor(R.color.color_121));
                TextUtil.setTextCoupon(tvCouponAmount, "¥", Util.fenToYuan(merchantFeegroupBosBean.freeAmount));//满减
                tvCouponAmount.setTextColor(context.getResources().getColor(R.color.color_121));
                break;
            case "2": //储值券
                lltCouponBg.setBackgroundResource(R.mipmap.img_stored_value_certificate);
                tvOneTimeCoupon.setText("储值券");
                imgOneTimeCoupon.setColorFilter(context.getResources().getColor(R.color.color_108));
                TextUtil.setTextCoupon(tvCouponAmount, "¥", Util.fenToYuan(merchantFeegroupBosBean.freeAmount));//储值
                tvCouponAmount.setTextColor(context.getResources().getColor(R.color.color_108));
                break;
        }

        // A tap on the sheet's root layout closes it without generating anything.
        rlt_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        //减
        tvMinusSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The minus button refuses to go below 1. At 1 it shows a toast and leaves the
                // text; at 3 it writes 2.
                int quantity = Integer.parseInt(tv_quantity.getText().toString());
                if (quantity < 2) {
                    ToastUtil.setToast(context, "已经是最小值了哦！");
                    return;
                }
                tv_quantity.setText(String.valueOf(--quantity));
            }
        });
        //输入数量
        tv_quantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the typed-quantity dialog, which writes the confirmed value straight back
                // into this TextView within 1 to quantityMax.
                showSelectQuantity(context, tv_quantity, quantityMax);
            }
        });
        //加
        tvPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plus button refuses to pass quantityMax. At 199 it writes 200; at 200 it
                // only shows a toast.
                int quantity = Integer.parseInt(tv_quantity.getText().toString());
                if (quantity >= quantityMax) {
                    ToastUtil.setToast(context, "已经是最大值了哦！");
                    return;
                }
                tv_quantity.setText(String.valueOf(++quantity));
            }
        });
        btGenerateQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The receiving activity must read the coupon under "data" and the count under
                // "quantity". The count is stored as text, not as an int. The sheet is dismissed
                // after the activity is started.
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", merchantFeegroupBosBean);
                bundle.putString("quantity", tv_quantity.getText().toString());
                Util.setIntent(context, QrCodeDetailsActivity.class, bundle);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 输入弹窗
     **/
    public static void showSelectQuantity(final Context context, final TextView tv_quantity, final int quantityMax) {
        //页面已关闭时直接返回
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        // Edits a copy of the caller's count. Nothing is written back until Determine. Cancel, or
        // a tap outside, discards the edit and skips onQuantityListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_util, null);
        TextView tvMinusSign = view.findViewById(R.id.tv_minus_sign);
        final EditText et_quantity = view.findViewById(R.id.et_quantity);
        TextView tvPlus = view.findViewById(R.id.tv_plus);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvDetermine = view.findViewById(R.id.tv_determine);

        et_quantity.setText(tv_quantity.getText().toString());
        // Puts the cursor after the copied number so typing appends to it.
        et_quantity.setSelection(et_quantity.length());
        builder.setView(view);
        final AlertDialog show = builder.show();
        show.setCanceledOnTouchOutside(true);
        //减
        tvMinusSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field counts as 0 here, so it gets the minimum toast instead of
                // becoming -1.
                int quantity = parseQuantity(et_quantity);
                if (quantity < 2) {
                    ToastUtil.setToast(context, "已经是最小值了哦！");
                    return;
                }
                et_quantity.setText(String.valueOf(--quantity));
            }
        });
        //加
        tvPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int quantity = parseQuantity(et_quantity);
                // A typed value at or above the limit is reset to the limit itself. With the
                // default limit, typing 350 and pressing plus shows 200 and a toast.
                if (quantity >= quantityMax) {
                    ToastUtil.setToast(context, "已经是最大值了哦！");
                    et_quantity.setText(String.valueOf(quantityMax));
                    return;
                }
                et_quantity.setText(String.valueOf(++quantity));
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before the dialog closes.
                Util.hideIme(context, view);//隐藏输入法
                show.dismiss();
            }
        });
        tvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A value above quantityMax is stored as quantityMax, so 350 becomes 200 by
                // default. An empty field or a value below 1 is stored as 1. Any other value is
                // copied as typed.
                int quantity = parseQuantity(et_quantity);
                if (quantity > quantityMax) {
                    tv_quantity.setText(String.valueOf(quantityMax));
                } else if (quantity < 1) {
                    tv_quantity.setText("1");
                } else {
                    tv_quantity.setText(et_quantity.getText().toString());
                }
                Util.hideIme(context, view);//隐藏输入法
                // Runs after tv_quantity has been updated, so the listener can read the confirmed
                // count from it.
                if (onQuantityListener != null) {
                    onQuantityListener.onQuantityListener();
                }
                show.dismiss();
            }
        });
    }

    /**
     * Returns 0 for empty text so the callers' range checks treat a blank field as below the
     * minimum. Otherwise the text goes through Integer.parseInt: "-5" gives -5, which Determine
     * stores as 1.
     */
    private static int parseQuantity(EditText et) {
        String text = et.getText().toString();
        return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
    }

    /**
     * Stays registered for every later quantity dialog until another listener replaces it.
     */
    public static void setOnQuantityListener(OnQuantityListener onQuantityListener) {
        PopupWindowAndAlertDialogUtil.onQuantityListener = onQuantityListener;
    }

    /**
     * 账户余额
     **/
    public static void showAccountBalance(final Context context, String title, String content) {
        //页面已关闭时直接返回
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        // Information dialog with a single button that only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_account_balance, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvDetermine = view.findViewById(R.id.tv_determine);

        tvTitle.setText(title);
        tvContent.setText(content);
        builder.setView(view);
        final AlertDialog show = builder.show();
        show.setCanceledOnTouchOutside(true);
        tvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.dismiss();
            }
        });
    }


    /**
     * 取消确定弹窗
     *
     * @param context C
     * @param title   标题
     * @param content 内容
     * @param type    类型（0拨打电话，1确定，2退出登录）
     */
    public static void showCancelAndDetermine(final Context context, String title, String content, final String call_phone, final int type) {
        //页面已关闭时直接返回
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        // Which button does what depends on type. Type 0 dials call_phone, type 1 fires determine,
        // and type 2 logs out from the left button. Any other type leaves the layout's labels, and
        // both buttons only close.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_cancel_and_determine, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvDetermine = view.findViewById(R.id.tv_determine);

        tvTitle.setText(title);
        // call_phone is appended to the content for every type, not only for the dialling case.
        tvContent.setText(content + call_phone);
        switch (type) {
            case 0:
                // For type 0 only, when the device check in Util passes, a line is added saying
                // that phone permission must be granted.
                if (Util.isHuaweiDevice()) {
                    tvContent.setText(content + call_phone + "\n注：需授权电话权限");
                }
                tvDetermine.setText("前往");
                break;
            case 1:
                tvDetermine.setText("确定");
                break;
            // Type 2 swaps the usual roles. The left button, labelled as confirming exit, performs
            // the logout; the right button, labelled as reconsidering, only closes.
            case 2:
                tvCancel.setText("确认退出");
                tvDetermine.setText("再想想");
                break;
        }
        builder.setView(view);
        final AlertDialog show = builder.show();
        show.setCanceledOnTouchOutside(true);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The app-wide logout runs first, then the listener registered with setOutLogin.
                switch (type) {
                    case 2:
                        Util.outLogin();//退出登录
                        if (outLogin != null) {
                            outLogin.outLogin();
                        }
                        break;
                }
                show.dismiss();
            }
        });
        tvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 2 and unknown types have no action on this button and just close the
                // dialog.
                switch (type) {
                    case 0:
                        Util.callPhone(context, call_phone);//拨打电话
                        break;
                    case 1:
                        if (determine != null) {
                            determine.onDetermine();
                        }
                        break;
                }
                show.dismiss();
            }
        });
    }

    /**
     * The listener stays registered for all later type-1 dialogs until replaced.
     */
    public static void setDetermine(Determine determine) {
        PopupWindowAndAlertDialogUtil.determine = determine;
    }

    public static void setOutLogin(OutLogin outLogin) {
        PopupWindowAndAlertDialogUtil.outLogin = outLogin;
    }

    /**
     * 车牌号适配器
     *
     * @param context          C
     * @param carNumberAdapter 适配器
     * @param carNumberBeans   数据
     */
    public static void showCarNumber(final Context context, final CarNumberAdapter carNumberAdapter, final List<CarNumberBean> carNumberBeans, final int position) {
        //页面已关闭时直接返回
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        // Edits the plate of the row at position by writing into the shared list entry, then
        // refreshes the whole adapter. position must be a valid index into carNumberBeans.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_car_number, null);
        final EditText etCarNumber = view.findViewById(R.id.et_car_number);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvDetermine = view.findViewById(R.id.tv_determine);

        // The field starts with the layout's text; the cursor goes to its end.
        etCarNumber.setSelection(etCarNumber.length());
        builder.setView(view);
        final AlertDialog show = builder.show();
        show.setCanceledOnTouchOutside(true);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.hideIme(context, view);
                show.dismiss();
            }
        });
        tvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//设置数据刷新
                // The typed text is stored as it is, even when empty.
                carNumberBeans.get(position).plateNo = etCarNumber.getText().toString();
                carNumberAdapter.notifyDataSetChanged();
                show.dismiss();
            }
        });
    }

    /**
     * 拒绝弹窗
     *
     * @param context C
     * @param title   标题
     * @param type    类型（0、1时隐藏选择时间）
     */
    public static void showRefuse(final Context context, String title, String edit_content, final int type) {
        //页面已关闭时直接返回
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        // Reason dialog. Submit passes the typed text to the listener registered with getContent.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_refuse, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        final EditText et_content = view.findViewById(R.id.et_content);
        final RelativeLayout rlt_select_time = view.findViewById(R.id.rlt_select_time);
        // Types 0 and 1 hide the time row. Any other type keeps it visible and tappable.
        switch (type) {
            case 0:
                rlt_select_time.setVisibility(View.GONE);
                break;
            case 1:
                rlt_select_time.setVisibility(View.GONE);
                break;
        }
        final TextView tv_select_time = view.findViewById(R.id.tv_select_time);
        TextView tvSelect = view.findViewById(R.id.tv_select);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvSubmit = view.findViewById(R.id.tv_submit);

        tvTitle.setText(title);
        et_content.setHint(edit_content);
        builder.setView(view);
        final AlertDialog show = builder.show();
        show.setCanceledOnTouchOutside(true);
        rlt_select_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is registered before the picker opens so the chosen time lands in
                // tv_select_time.
                Util.getOnTime(new Util.OnTime() {
                    @Override
                    public void onTime(String time) {
                        tv_select_time.setText(time + "");
                    }
                });
                Util.datePicker(context, "选择时间", false,false);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.dismiss();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("++++++++++++", et_content.getText().toString());
                // Only the typed text is handed over; empty input arrives as "".
                if (content != null) {
                    content.onContent(et_content.getText().toString());
                }
                show.dismiss();
            }
        });
    }

    /**
     * Despite its name, this stores the listener used by showRefuse's submit button.
     */
    public static void getContent(Content content) {
        PopupWindowAndAlertDialogUtil.content = content;
    }

    /**
     * 会员设置
     */
    public static void setMemberSettings(final Context context) {
        //页面已关闭时直接返回
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        // Bottom sheet whose parking-space list starts with no rows. Cancel and Determine both
        // just dismiss it without reading the fields.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window_member_settings, null);
        final PopupWindow popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        //点击外部消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        RecyclerView rvParkingSpaceNumber = view.findViewById(R.id.rv_parking_space_number);
        TextView tvAddCarEditNumber = view.findViewById(R.id.tv_add_car_edit_number);
        TextView tvSelect = view.findViewById(R.id.tv_select);
        TextView tvBillingGroupName = view.findViewById(R.id.tv_billing_group_name);
        EditText etRemarks = view.findViewById(R.id.et_remarks);
        TextView tvDetermine = view.findViewById(R.id.tv_determine);

        List<String> number = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            number.add("");
        }
        List<ParkingSpaceNumberBean> parkingSpaceNumberBeans = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvParkingSpaceNumber.setLayoutManager(linearLayoutManager);
        ParkingSpaceNumberAdapter parkingSpaceNumberAdapter = new ParkingSpaceNumberAdapter(context, R.layout.item_adapter_parking_space_number, parkingSpaceNumberBeans);
        rvParkingSpaceNumber.setAdapter(parkingSpaceNumberAdapter);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 修改手机弹窗
     *
     * @param context C
     */
    public static void setPhone(final Context context, final String phone_number) {
        //页面已关闭时直接返回
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        // Two stages share one sheet. The first takes a new number and requests a code. The second
        // takes the six-digit code and submits both. tvLeft returns to the first stage, and a
        // successful submit notifies onPhoneAndCode.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window_modify_mobile_phone_number, null);
        final PopupWindow popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        //点击外部消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        final LinearLayout llt_phone = view.findViewById(R.id.llt_phone);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvPhoneNumberDesc = view.findViewById(R.id.tv_phone_number_desc);
        final EditText et_phone_number = view.findViewById(R.id.et_phone_number);
        TextView tvSend = view.findViewById(R.id.tv_send);
        final LinearLayout llt_verification_code = view.findViewById(R.id.llt_verification_code);
        TextView tvLeft = view.findViewById(R.id.tv_left);
        TextView tvRight = view.findViewById(R.id.tv_right);
        final MyEditText edit_text_1 = view.findViewById(R.id.edit_text_1);
        final EditText edit_text_2 = view.findViewById(R.id.edit_text_2);
        final EditText edit_text_3 = view.findViewById(R.id.edit_text_3);
        final EditText edit_text_4 = view.findViewById(R.id.edit_text_4);
        final EditText edit_text_5 = view.findViewById(R.id.edit_text_5);
        final EditText edit_text_6 = view.findViewById(R.id.edit_text_6);
        TextView tvDetermine = view.findViewById(R.id.tv_determine);

        // Shows the currently bound number inside the prompt text.
        tvPhoneNumberDesc.setText("您的账号目前绑定的手机号是" + phone_number + "，请输入您希望绑定的新手机号");

        // Focuses the first code box so typing starts at digit one.
        edit_text_1.setFocusable(true);
        edit_text_1.setFocusableInTouchMode(true);
        edit_text_1.requestFocus();

        final EditTextCodeView et_code_view = view.findViewById(R.id.et_code_view);
        et_code_view.setSelection(et_code_view.length());//把光标放在文本末尾
        // Mirrors every text change into the custom view's drawing via setOnPaintText. Determine
        // reads the code from et_code_view, not from the six boxes.
        et_code_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                et_code_view.setOnPaintText(editable.toString());
            }
        });
        // Chains the six boxes. A single typed character moves focus to the next box, and delete
        // in an empty box moves focus back to the previous one.
        edit_text_1.addTextChangedListener(new TextChangeLister(edit_text_1, edit_text_2));
        edit_text_2.setOnKeyListener(new MyOnKeyListenr(edit_text_1, edit_text_2));
        edit_text_2.addTextChangedListener(new TextChangeLister(edit_text_2, edit_text_3));
        edit_text_3.setOnKeyListener(new MyOnKeyListenr(edit_text_2, edit_text_3));
        edit_text_3.addTextChangedListener(new TextChangeLister(edit_text_3, edit_text_4));
        edit_text_4.setOnKeyListener(new MyOnKeyListenr(edit_text_3, edit_text_4));
        edit_text_4.addTextChangedListener(new TextChangeLister(edit_text_4, edit_text_5));
        edit_text_5.setOnKeyListener(new MyOnKeyListenr(edit_text_4, edit_text_5));
        edit_text_5.addTextChangedListener(new TextChangeLister(edit_text_5, edit_text_6));
        edit_text_6.setOnKeyListener(new MyOnKeyListenr(edit_text_5, edit_text_6));
        //把传入的数字依次填入六个输入框
        edit_text_1.setOnEditText(new MyEditText.OnEditText() {
            @Override
            public void onEditText(List<Integer> tabInt) {
                // The switch covers positions 0 to 5 only, so digits beyond six are ignored, and a
                // shorter list fills just the leading boxes.
                for (int i = 0; i < tabInt.size(); i++) {
                    switch (i) {
                        case 0:
                            edit_text_1.setText("" + String.valueOf(tabInt.get(i)));
                            edit_text_1.setSelection(edit_text_1.length());
                            break;
                        case 1:
                            edit_text_2.setText("" + String.valueOf(tabInt.get(i)));
                            edit_text_2.setSelection(edit_text_2.length());
                            break;
                        case 2:
                            edit_text_3.setText("" + String.valueOf(tabInt.get(i)));
                            edit_text_3.setSelection(edit_text_3.length());
                            break;
                        case 3:
                            edit_text_4.setText("" + String.valueOf(tabInt.get(i)));
                            edit_text_4.setSelection(edit_text_4.length());
                            break;
                        case 4:
                            edit_text_5.setText("" + String.valueOf(tabInt.get(i)));
                            edit_text_5.setSelection(edit_text_5.length());
                            break;
                        case 5:
                            edit_text_6.setText("" + String.valueOf(tabInt.get(i)));
                            edit_text_6.setSelection(edit_text_6.length());
                            break;
                    }
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Map<String, String> stringLoginMap = new HashMap<>();
                // The number is checked with Util.isPhoneNumber before any request; an invalid one
                // only shows a toast.
                if (Util.isPhoneNumber(et_phone_number.getText().toString())) {
                    stringLoginMap.put("phone", et_phone_number.getText().toString());
                    // On success the phone stage is hidden, the code stage is shown, and the
                    // server's message is displayed. On failure the phone stage stays for another
                    // try.
                    PathUrl.setCode(stringLoginMap, new PathUrl.DataCallBack() {
                        @Override
                        public void onSucess(Object data) {
                            llt_phone.setVisibility(View.GONE);
                            llt_verification_code.setVisibility(View.VISIBLE);
                            ToastUtil.setShowsToast(context, String.valueOf(data));
                        }

                        @Override
                        public void onFail(String meg) {
                            ToastUtil.setErrorToast(context, meg);
                        }
                    });
                } else {
                    ToastUtil.setToast(context, "手机号输入有误！");
                }

            }
        });
        // Goes back to the phone stage without clearing any typed code.
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llt_phone.setVisibility(View.VISIBLE);
                llt_verification_code.setVisibility(View.GONE);
            }
        });
        // Closes the sheet without submitting.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                popupWindow.dismiss();
            }
        });
        tvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Map<String, String> stringLoginMap = new HashMap<>();
                // The number is checked again because it is sent a second time together with the
                // code.
                if (Util.isPhoneNumber(et_phone_number.getText().toString())) {
                    stringLoginMap.put("phone", et_phone_number.getText().toString());
                } else {
                    ToastUtil.setToast(context, "手机号输入有误！");
                    return;
                }
                // The code must be exactly 6 characters, so "12345" is rejected before any
                // request.
                if (et_code_view.getText().toString() == null || et_code_view.getText().toString().length() != 6) {
                    ToastUtil.setToast(context, "验证码输入有误！");
                    return;
                } else {
                    stringLoginMap.put("code", et_code_view.getText().toString());
                }
                // On success the callback receives the new number and the sheet closes. On failure
                // only a toast appears and the sheet stays open so the user can retry.
                PathUrl.setMyDetailPut(stringLoginMap, new PathUrl.DataCallBack() {
                    @Override
                    public void onSucess(Object data) {
                        ToastUtil.showToast(context, String.valueOf(data));
                        if (onPhoneAndCode != null) {
                            onPhoneAndCode.onPhoneAndCode(et_phone_number.getText().toString());
                        }
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onFail(String meg) {
                        ToastUtil.showToast(context, meg);
                    }
                });
            }
        });
    }

    /**
     * Registers the receiver of the new number for later setPhone sheets.
     */
    public static void setPhoneAndCode(OnPhoneAndCode onPhoneAndCode) {
        PopupWindowAndAlertDialogUtil.onPhoneAndCode = onPhoneAndCode;
    }

    //把十进制数按位拆分
    private static void print(int n) {
        // Appends the digits of n to integers, most significant first, by recursing on n / 10
        // before adding n's last digit. For 305 the call goes print(30), then print(3), then
        // print(0), which stops, and 3, 0, 5 are added on the way back. n = 0 adds nothing. For
        // -12 it adds -1 and then -2.
        if (n == 0) {
            return;
        } else {
            int l;
            l = n / 10;
            print(l);
            integers.add(n - l * 10);//从高位到低位依次添加到List中
        }
    }

    /**
     * Attached to each box from the second to the sixth, paired with the box before it. The
     * constructor's second argument is the box the listener is attached to.
     */
    static class MyOnKeyListenr implements View.OnKeyListener {
        private EditText upDt, thisDt;

        public MyOnKeyListenr(EditText upDt, EditText nextDt) {
            this.upDt = upDt;
            this.thisDt = nextDt;
        }

        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            // Logs every key event the box receives.
            Log.i("键盘监控", "view:" + view + "   i:" + i + "   keyEvent:" + keyEvent.toString());
            // 先判断是否为按下，再判断是否为退格键
            // 当前EditText为空时，焦点回到前一个EditText
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_DEL) {

                // Acts only once the box is already empty. With "5" in the box, the first delete
                // removes the digit, and the second delete moves focus to the previous box.
                if (upDt != null && thisDt.getText().toString().isEmpty()) {

                    thisDt.clearFocus();

                    upDt.requestFocus();
                }
            }
            // Returning false leaves the key unconsumed, so the EditText still performs its own
            // deletion.
            return false;
        }
    }

    /**
     * Attached to the first five boxes, each paired with the box after it.
     */
    static class TextChangeLister implements TextWatcher {
        private EditText thisEt, newxtEt;

        public TextChangeLister(EditText et, EditText newEt) {
            this.thisEt = et;
            this.newxtEt = newEt;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence,
                                  int start, int before, int count) {
            // Fires only when exactly one character is inserted without replacing any. Typing "7"
            // into an empty box moves focus on. Pasting "12" (count 2) or overwriting a digit
            // (before 1) leaves focus where it is.
            if (before == 0 && count == 1) { // 输入一个字符后焦点移到下一个EditText
                thisEt.clearFocus();
                newxtEt.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * 弹窗适配器
     *
     * @param context C
     * @param title   标题
     * @param list    数据集合
     */
    public static void setPopupWindowListUtil(final Context context, String title, final List<SelectBean> list) {
        //页面已关闭时直接返回
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        // Bottom sheet listing the options. A tap reports the chosen entry through the shared
        // onSelectClickListener.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window_list_util, null);
        final PopupWindow popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        //点击外部消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        tvTitle.setText(title);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(context, R.layout.item_adapter_recycler_view, list);
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The size check skips positions past the end of list. With no listener
                // registered, a tap does nothing and the sheet stays open.
                if (list.size() > position) {
                    if (onSelectClickListener != null) {
                        onSelectClickListener.onSelectClickListener(list.get(position), position);
                        popupWindow.dismiss();
                    }
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel notifies its listener, if one is registered, then always closes.
                if (onCancelClickListener != null) {
                    onCancelClickListener.onCancelClickListener();
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Replaced by showDialogFree and showDialogAdmission when their rows are tapped, so register
     * again before opening another list.
     */
    public static void setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
        PopupWindowAndAlertDialogUtil.onSelectClickListener = onSelectClickListener;
    }

    public static void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        PopupWindowAndAlertDialogUtil.onCancelClickListener = onCancelClickListener;
    }

    /**
     * 图片查看
     *
     * @param context  C
     * @param img_url  图片路径
     * @param img_url2 第二张图片路径
     */
    public static void setShowDialog(Context context, String plate_path, Object img_url, Object img_url2) {
        //页面已关闭时直接返回
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        // Shows up to two images and closes from its cancel icon.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_image_view, null);
        ImageView image_view = view.findViewById(R.id.image_view);
        ImageView image_view_2 = view.findViewById(R.id.image_view_2);
        ImageView imgCancel = view.findViewById(R.id.img_cancel);

        // The Object parameters are cast to String, so they must be a String or null; any other
        // type throws ClassCastException.
        if (!TextUtils.isEmpty((String) img_url)) {
            image_view.setVisibility(View.VISIBLE);
            GlideUtil.setImageView(context, img_url, image_view);
        } else {
            image_view.setVisibility(View.GONE);
        }
        // The second image appears only when plate_path and img_url2 are both non-empty.
        if (!TextUtils.isEmpty(plate_path) && !TextUtils.isEmpty((String) img_url2)) {
            image_view_2.setVisibility(View.VISIBLE);
            GlideUtil.setImageView(context, img_url2, image_view_2);
        } else {
            image_view_2.setVisibility(View.GONE);
        }

        builder.setView(view);
        final AlertDialog show = builder.show();
        show.setCanceledOnTouchOutside(true);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.dismiss();
            }
        });

    }

    /**
     * 弹出免费
     *
     * @param context C
     */
    public static void showDialogFree(final Context context, final List<SelectBean> reasonBeans, final Map<String, Object> map) {
        //页面已关闭时直接返回
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        // Collects a free-passage reason and remarks into the caller's map, then fires the
        // listener registered with setOnClickListener2.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_query, null);
        builder.setView(view);
        final AlertDialog show = builder.show();
        show.setCanceledOnTouchOutside(true);

        final LinearLayout llt_free = view.findViewById(R.id.llt_free);
        final TextView tv_free = view.findViewById(R.id.tv_free);
        final EditText et_remarks = view.findViewById(R.id.et_remarks);
        TextView tvDetermine = view.findViewById(R.id.tv_determine);

        // Util.setMaxLength receives 100 as the limit for the remarks field.
        Util.setMaxLength(context, et_remarks, null, 100);
        et_remarks.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The field is cleared every time it gains focus, including text typed earlier in
                // the same dialog.
                if (b) {
                    et_remarks.setText("");
                }
            }
        });

        llt_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the reason dropdown under the row and, before any choice, writes the first
                // reason into the map as a default. reasonBeans must not be empty, or get(0)
                // throws.
                setPopupWindowListView(context, llt_free, reasonBeans);
                map.put("reasonId", reasonBeans.get(0).id);
                map.put("reasonName", reasonBeans.get(0).name);
                // Replacing the shared listener here works even though the dropdown is already
                // open, because the dropdown reads the field only when an item is tapped. The
                // replacement stays registered afterwards.
                setOnSelectClickListener(new OnSelectClickListener() {
                    @Override
                    public void onSelectClickListener(SelectBean selectBean, int selectPosition) {
                        tv_free.setText("" + selectBean.name);
                        map.put("reasonId", selectBean.id);
                        map.put("reasonName", selectBean.name);
                    }
                });
            }
        });

        tvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty remarks leave the map untouched, so any "remarks" entry the caller put in
                // earlier stays.
                if (!TextUtils.isEmpty(et_remarks.getText().toString())) {
                    map.put("remarks", et_remarks.getText().toString());
                }
                // Fired after the map is filled, so the listener sees the final reason and
                // remarks.
                if (onClickListener != null) {
                    onClickListener.onClickListener();
                }
                show.dismiss();
            }
        });
    }

    /**
     * 弹出开闸
     *
     * @param context C
     */
    public static void setOpenGateAlertDialog(Context context, final Map<String, Object> map) {
        //页面已关闭时直接返回
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        // Collects optional remarks into the caller's map before the gate action. Confirming fires
        // onClearCache, which is registered with setOnClickListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_open_gate, null);
        ImageView imgCancel = view.findViewById(R.id.img_cancel);
        final EditText et_remarks = view.findViewById(R.id.et_remarks);
        TextView tvDetermine = view.findViewById(R.id.tv_determine);
        Util.setMaxLength(context, et_remarks, null, 100);

        builder.setView(view);
        final AlertDialog show = builder.show();
        show.setCanceledOnTouchOutside(true);

        et_remarks.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    et_remarks.setText("");
                }
            }
        });
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.dismiss();
            }
        });
        tvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(et_remarks.getText().toString())) {
                    map.put("remarks", et_remarks.getText().toString());
                }
                // Runs after the remarks are stored in the map.
                if (onClearCache != null) {
                    onClearCache.onClickListener();
                }
                show.dismiss();
            }
        });
    }

    /**
     * 弹出入场
     *
     * @param context C
     */
    public static void showDialogAdmission(Context context, String carNumber, final List<SelectBean> billingGroupNames, final List<SelectBean> reasonBeans, final Map<String, Object> map) {
        //页面已关闭时直接返回
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        // Admission dialog. It shows the plate and preselects the first fee group and the first
        // reason in both the views and the caller's map. Each row can then change its value.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_admission, null);
        ImageView imgCancel = view.findViewById(R.id.img_cancel);
        TextView tvCarNumber = view.findViewById(R.id.tv_car_number);
        final LinearLayout llt_billing_group_name = view.findViewById(R.id.llt_billing_group_name);
        final TextView tv_billing_group_name = view.findViewById(R.id.tv_billing_group_name);
        ImageView imgBottom = view.findViewById(R.id.img_bottom);
        final LinearLayout llt_open_gate = view.findViewById(R.id.llt_open_gate);
        final TextView tv_open_gate = view.findViewById(R.id.tv_open_gate);
        ImageView imgOpenGate = view.findViewById(R.id.img_open_gate);
        final EditText et_remarks = view.findViewById(R.id.et_remarks);
        TextView tvDetermine = view.findViewById(R.id.tv_determine);

        Util.setMaxLength(context, et_remarks, null, 100);

        builder.setView(view);
        final AlertDialog show = builder.show();
        show.setCanceledOnTouchOutside(true);

        tvCarNumber.setText("" + carNumber);
        // Both lists must be non-empty, because their first entries are read here as defaults.
        tv_billing_group_name.setText("" + billingGroupNames.get(0).name);
        map.put("feeGroupId", billingGroupNames.get(0).id);
        tv_open_gate.setText("" + reasonBeans.get(0).name);
        map.put("reasonId", reasonBeans.get(0).id);
        map.put("reasonName", reasonBeans.get(0).name);

        llt_billing_group_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the fee-group dropdown below its row and points the shared select listener
                // at this row. Tapping the other row points it there instead.
                setPopupWindowListView(context, llt_billing_group_name, billingGroupNames);
                setOnSelectClickListener(new OnSelectClickListener() {
                    @Override
                    public void onSelectClickListener(SelectBean selectBean, int selectPosition) {
                        tv_billing_group_name.setText("" + selectBean.name);
                        map.put("feeGroupId", selectBean.id);
                    }
                });
            }
        });
        llt_open_gate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPopupWindowListView(context, llt_open_gate, reasonBeans);
                setOnSelectClickListener(new OnSelectClickListener() {
                    @Override
                    public void onSelectClickListener(SelectBean selectBean, int selectPosition) {
                        tv_open_gate.setText("" + selectBean.name);
                        map.put("reasonId", selectBean.id);
                        map.put("reasonName", selectBean.name);
                    }
                });
            }
        });
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.dismiss();
            }
        });
        tvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(et_remarks.getText().toString())) {
                    map.put("remarks", et_remarks.getText().toString());
                }
                // This is the same onClearCache listener used by setOpenGateAlertDialog and
                // showDialogUtil.
                if (onClearCache != null) {
                    onClearCache.onClickListener();
                }
                show.dismiss();
            }
        });
    }

    /**
     * 弹出列表弹窗适配器
     *
     * @param context C
     * @param list    数据集合
     */
    public static void setPopupWindowListView(final Context context, LinearLayout textView, final List<SelectBean> list) {
        //页面已关闭时直接返回
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        // Dropdown sized to its content and shown directly below the anchor layout passed in.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window_list_view, null);
        final PopupWindow popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        //点击外部消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(textView);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(context, R.layout.item_adapter_recycler_view, list);
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads list.get(position) directly. Without a registered listener, a tap neither
                // reports nor closes.
                if (onSelectClickListener != null) {
                    onSelectClickListener.onSelectClickListener(list.get(position), position);
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 接口测试弹窗
     *
     * @param context C
     */
    public static void setShowDialogHttp(Context context) {
        //页面已关闭时直接返回
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        // Display-only dialog with no buttons; a tap outside closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_http_view, null);
        TextView tvHttp = view.findViewById(R.id.tv_http);
        // Util.switchApp picks which of the two fixed endpoint texts is shown.
        if (Util.switchApp != 1) {
            tvHttp.setText("https://management.example/cloud-api/monitor/merchant/register");
        } else {
            tvHttp.setText("http://203.0.113.10:772/bc-cloud/park/recognise/equipment");
        }
        builder.setView(view);
        AlertDialog show = builder.show();
        show.setCanceledOnTouchOutside(true);
    }

    /**
     * 收款结果弹窗，倒计时结束后自动关闭
     *
     * @param context C
     */
    public static void setShowDialogPay(final Context context, AppearanceBean appearanceBean) {
        // Stops any running countdown and closes the previous payment dialog before the guard, so
        // even a call that returns early clears them.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);//移除计时器
            handler = null;
        }
        if (show != null && show.isShowing()) {
            show.dismiss();
        }
        //页面已关闭时直接返回
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_pay_view, null);
        ImageView imgCancel = view.findViewById(R.id.img_cancel);
        TextView tvReceivedPayment = view.findViewById(R.id.tv_received_payment);
        final TextView tv_desc = view.findViewById(R.id.tv_desc);

        builder.setView(view);
        // Stored in the static field so the next call can dismiss it. Outside taps are ignored;
        // the dialog closes by timer or by the cancel icon.
        show = builder.show();
        show.setCanceledOnTouchOutside(false);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);//移除计时器
            handler = null;
        }
        // Runs on the calling thread's Looper, so this method needs a thread that has one, such as
        // the main thread. Messages with what == 1 drive the countdown.
        handler = new Handler(Looper.myLooper()) {
            int i = 5;

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    // i starts at 5 and the first message arrives 1 s after showing. The ticks
                    // show 4, 3, 2 and 1 seconds left. The fifth tick, about 5 s in, finds i at 1,
                    // clears the handler and closes the dialog.
                    if (i <= 1) {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);//移除计时器
                            handler = null;
                        }
                        show.dismiss();
                        return;
                    }
                    tv_desc.setText((--i) + "秒后自动返回");
                    if (handler != null) {
                        // The next tick is scheduled only while the handler field is still set, so
                        // clearing it from the cancel icon ends the chain.
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }

                }
            }
        };
        if (handler != null) {
            handler.sendEmptyMessageDelayed(1, 1000);
        }

        // A missing bean, or a payFee of zero or less, shows the fixed text 0.0. Only positive
        // fees are formatted through Util.fenToYuan.
        if (appearanceBean != null && appearanceBean.payFee > 0) {
            tvReceivedPayment.setText("已收款 " + Util.fenToYuan(appearanceBean.payFee) + "元");
        } else {
            tvReceivedPayment.setText("已收款 0.0元");
        }

        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling the countdown before closing stops later ticks from touching a
                // dismissed dialog.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);//移除计时器
                    handler = null;
                }
                show.dismiss();
            }
        });
    }

    /**
     * 提示更新
     *
     * @param context C
     * @param list    列表
     */
    public static void upDateDialog(Context context, List<String> list) {
        //页面已关闭时直接返回
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        // Lists the update items through UpdateAdapter. Cancel fires onCancelClick and update
        // fires onUpdateClickListener, and both then close.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_update, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvUpdate = view.findViewById(R.id.tv_update);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        UpdateAdapter updateAdapter = new UpdateAdapter(context, R.layout.item_adapter_update, list);
        recyclerView.setAdapter(updateAdapter);

        builder.setView(view);
        final AlertDialog show = builder.show();
        show.setCanceledOnTouchOutside(true);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCancelClick != null) {
                    onCancelClick.onCancelClick();
                }
                show.dismiss();
            }
        });
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onUpdateClickListener != null) {
                    onUpdateClickListener.onUpdateClickListener();
                }
                show.dismiss();
            }
        });
    }

    /**
     * Applies to every later update dialog until replaced.
     */
    public static void setOnCancelClick(OnCancelClick onCancelClick) {
        PopupWindowAndAlertDialogUtil.onCancelClick = onCancelClick;
    }

    public static void setOnUpdateClickListener(OnUpdateClickListener onUpdateClickListener) {
        PopupWindowAndAlertDialogUtil.onUpdateClickListener = onUpdateClickListener;
    }

    /**
     * Stores into onClearCache, which the open-gate, admission and showDialogUtil dialogs fire. It
     * does not set the onClickListener field.
     */
    public static void setOnClickListener(OnClickListener onClickListener) {
        onClearCache = onClickListener;
    }

    /**
     * Stores the listener fired only by showDialogFree.
     */
    public static void setOnClickListener2(OnClickListener onClickListener) {
        PopupWindowAndAlertDialogUtil.onClickListener = onClickListener;
    }

    /**
     * 提示确认弹窗
     *
     * @param context C
     */
    public static void showDialogUtil(Context context, String title, String content) {
        //页面已关闭时直接返回
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        // Reuses the cancel-and-determine layout. Determine fires onClearCache, the same listener
        // as the open-gate and admission dialogs, so callers register the right one before
        // showing.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_cancel_and_determine, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvDetermine = view.findViewById(R.id.tv_determine);

        tvTitle.setText(title);
        tvContent.setText(content);
        tvDetermine.setText("确定");
        builder.setView(view);
        final AlertDialog show = builder.show();
        show.setCanceledOnTouchOutside(true);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.dismiss();
            }
        });
        tvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClearCache != null) {
                    onClearCache.onClickListener();
                }
                show.dismiss();
            }
        });
    }
}
