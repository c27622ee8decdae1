/*
 * Helpers that MobileSentryBoxActivity hands work to: storing the customer service phone in Util,
 * confirming and printing an entry ticket, opening the camera to capture a plate, sending a
 * captured image to plate recognition, and searching vehicles by plate. Each helper reads or
 * writes the activity's public views and mapJson directly, so the activity's views must be set up
 * before these run. A recognised plate goes one of two ways, chosen by isQueryPlateNo: into the
 * plate field followed by queryList, or out through onPlateNoListener. Printing and camera run
 * only when Util.systemModel is "5"; other devices get a toast instead.
 */
package com.rensaren.parking_platform.fragment.site_management.activity.mobile_sentry_box;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.site_management.activity.Camera2Activity;
import com.rensaren.parking_platform.fragment.site_management.activity.tablayout_viewpager.QueryPagerAdapter;
import com.rensaren.parking_platform.fragment.site_management.bean.SearchListBean;
import com.rensaren.parking_platform.http_request.Bean;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.printer.PrinterUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobileSentryBoxUtils {
    /**
     * Owning screen, used as the toast context and as the source of the plate field, search
     * button, pager and project ids.
     */
    private MobileSentryBoxActivity activity;
    /**
     * Chooses where recIDCard sends a recognised plate, so it must be set before the recognition
     * reply arrives; after a search-mode reply it is reset to false.
     */
    public boolean isQueryPlateNo = false;

    public MobileSentryBoxUtils(MobileSentryBoxActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取客服电话
     */
    public void setRoadTicketPhone() {
        // Sends an empty parameter map. On success the phone is stored globally in
        // Util.customerServicePhone, and a missing or empty phone leaves any earlier value in
        // place.
        PathUrl.setRoadTicketPhone(new HashMap<>(), new PathUrl.DataCallBack<Bean>() {
            @Override
            public void onSucess(Bean bean) {
                if (bean != null && !TextUtils.isEmpty(bean.customerServicePhone)) {
                    Util.customerServicePhone = bean.customerServicePhone;
                }
            }

            @Override
            public void onFail(String errorcode) {
                // String.valueOf turns a null error code into the text "null" instead of throwing.
                ToastUtil.setToast(activity, String.valueOf(errorcode));
            }
        });
    }

    /**
     * 打印车辆当前小票
     */
    public void setPrint(final Context context, final Map<String, String> printMap) {
        // The context is cast to Activity, so callers must pass an Activity; a null or finishing
        // one returns without building a dialog.
        if (context == null) {
            return;
        } else {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_print, null);
        TextView tv_print_desc = view.findViewById(R.id.tv_print_desc);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_determine = view.findViewById(R.id.tv_determine);
        builder.setView(view);
        // show() both creates and displays the dialog; touches outside it do not dismiss it.
        final AlertDialog show = builder.show();
        show.setCanceledOnTouchOutside(false);
        tv_print_desc.setText("打印当前车辆的入场小票！");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
        tv_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button first stops a second tap from printing the same ticket
                // again before the dialog closes. On any model other than "5" a toast is shown
                // instead, and the dialog still closes.
                tv_determine.setClickable(false);
                switch (Util.systemModel) {
                    case "5":
                        PrinterUtils.getInstance().printData(printMap);
                        break;
                    default:
                        ToastUtil.setToastUtil(context, "此设备暂不支持打印！");
                        break;
                }
                show.dismiss();
            }
        });
    }

    /**
     * 获取车牌照片
     */
    public void doCamera(final Context context) {
        // The context must be an Activity, because the captured image comes back through its
        // onActivityResult with request code 101.
        Activity activity = (Activity) context;
        Util.hideIme(activity);
        //1.判断设备
        switch (Util.systemModel) {
            case "5":
                activity.startActivityForResult(new Intent().setClass(context, Camera2Activity.class), 101);
                break;
            default:
                ToastUtil.setToast(context, "此设备暂时不支持车牌识别！");
                break;
        }
    }

    /**
     * 调用无牌车识别接口识别车牌号
     */
    public void recIDCard(String path) {
        // The recognition call takes a list of file paths, so the single path is wrapped in a
        // one-element list.
        ArrayList<String> strings = new ArrayList<>();
        strings.add(path);
        PathUrl.setFreePlateRecognition(new HashMap<>(), strings, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object object) {
                Bean bean = (Bean) object;
                if (bean != null) {
                    // Example: with isQueryPlateNo true and a returned plate, the field gets that
                    // plate and queryList searches for it; with no plate returned, queryList still
                    // runs on whatever the field already holds. The flag is then cleared so later
                    // replies go to the listener.
                    if (isQueryPlateNo) {
                        if (!TextUtils.isEmpty(bean.plateNo))
                            //1.无牌车扫描后返回车牌号
                            activity.et_license_plate_number.setText(bean.plateNo);
                        //2.查询
                        queryList();
                        isQueryPlateNo = false;
                    } else {
                        //2.无牌车入场识别车牌号
                        if (onPlateNoListener != null) {
                            onPlateNoListener.onPlateNoListener(bean);
                        }
                    }
                }
            }

            @Override
            public void onFail(String errorcode) {
                // The server error code is not shown; every failure gives the same prompt to type
                // the plate by hand.
                ToastUtil.setToast(activity, "车牌识别错误，请手动输入！");
            }
        });
    }

    /**
     * 设置无牌车识别车牌号
     */
    public void setOnPlateNoListener(OnPlateNoListener onPlateNoListener) {
        this.onPlateNoListener = onPlateNoListener;
    }

    //2.无牌车识别设置车牌号回调接口
    public OnPlateNoListener onPlateNoListener;

    public interface OnPlateNoListener {
        void onPlateNoListener(Bean bean);
    }

    /**
     * 查询
     */
    public void queryList() {
        Util.hideIme(activity);
        // Upper-casing lets an entry such as "abc123" be searched as "ABC123".
        String s = activity.et_license_plate_number.getText().toString().toUpperCase();
        final Map<String, String> map = new HashMap<>();
        // Joining with "" turns a missing mapJson value into the text "null" instead of throwing.
        map.put("projectId", "" + activity.mapJson.get("projectId"));
        map.put("parkingId", "" + activity.mapJson.get("parkingId"));
        map.put("sentryBoxId", "" + activity.mapJson.get("sentryBoxId"));
        if (!TextUtils.isEmpty(s)) {
            map.put("plateNo", s);
            // Every outcome below makes tv_search clickable again: a result, an empty result, a
            // failure, or an empty plate.
            PathUrl.setSearchList(map, new PathUrl.DataCallBackList2<SearchListBean>() {

                @Override
                public void onSucessList(List<SearchListBean> searchListBean, int total) {
                    activity.tv_search.setClickable(true);
                    if (searchListBean != null && searchListBean.size() > 0) {
                        // A new adapter is built from the result list for each search;
                        // setupWithViewPager makes the tabs from the adapter's pages, and the
                        // result panel rlt_alert_dialog is shown before the adapter's fragments
                        // are refreshed.
                        QueryPagerAdapter adapter = new QueryPagerAdapter(activity.getSupportFragmentManager(), activity, searchListBean);
                        activity.view_pager.setAdapter(adapter);
                        activity.tabLayout.setupWithViewPager(activity.view_pager);
                        activity.rlt_alert_dialog.setVisibility(View.VISIBLE);
                        adapter.setNewFragments();
                    } else {
                        ToastUtil.setErrorToast(activity, "暂无当前查询信息哦！");
                    }
                }

                /**
                 * 查询车牌错误回调接口
                 */
                @Override
                public void onFail(String errorCode) {
                    activity.tv_search.setClickable(true);
                    ToastUtil.setErrorToast(activity, errorCode);
                }
            });
        } else {
            ToastUtil.setErrorToast(activity, "车牌号不能为空哦！");
            activity.tv_search.setClickable(true);
        }
    }
}
