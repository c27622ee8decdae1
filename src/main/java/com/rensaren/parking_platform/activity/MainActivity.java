/*
 * Runs the app's five-tab main screen and acts as the central hub for it. It builds a bottom
 * navigation bar over five fragments and reconfigures the single shared title bar whenever a tab
 * is chosen. It tracks the chosen project and parking lot in mapJson so the console fragment can
 * reload for that lot. At start it checks for an app update through one of two endpoints, picked
 * by Util.switchApp, and matches the device brand plus model against a fixed list to decide on
 * printer setup. On every resume it reloads permission strings into Util.userInfoMap and, while
 * the first tab is active, refreshes the lot list. Scanner results return through onActivityResult
 * and lead to a download, a web page or a reservation lookup.
 */
package com.rensaren.parking_platform.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.coupon_issuance.CouponIssuanceFragment;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.MerchantLoginBean;
import com.rensaren.parking_platform.fragment.management_platform.ManagementPlatformFragment;
import com.rensaren.parking_platform.fragment.my_rights.MyRightsFragment;
import com.rensaren.parking_platform.fragment.my_rights.activity.SetUpActivity;
import com.rensaren.parking_platform.fragment.my_rights.activity.WebViewActivity;
import com.rensaren.parking_platform.fragment.my_rights.bean.UpDateBean;
import com.rensaren.parking_platform.fragment.my_rights.bean.UserInfoBean;
import com.rensaren.parking_platform.fragment.operation_management.OperationManagementFragment;
import com.rensaren.parking_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.parking_platform.fragment.site_management.SiteManagementFragment;
import com.rensaren.parking_platform.fragment.site_management.activity.FailActivity;
import com.rensaren.parking_platform.fragment.site_management.activity.SuccessActivity2;
import com.rensaren.parking_platform.fragment.site_management.bean.InoutRetinueInfoBean;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.DataUtils;
import com.rensaren.parking_platform.util.DownloadManagerUtil;
import com.rensaren.parking_platform.util.LogUtil;
import com.rensaren.parking_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.parking_platform.util.RequestPermissions;
import com.rensaren.parking_platform.util.SharedPreferencesUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;
import com.rensaren.parking_platform.util.printer.PrinterUtils;
import com.next.easynavigation.view.EasyNavigationBar;
import com.yzq.zxinglibrary.android.CaptureActivity;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static handle on the running instance, set in initData and cleared in onDestroy; getContext
     * and the static setIntent read it, so it is null before initData has run and after
     * destruction.
     */
    public static MainActivity mainActivity;
    private TitleBarView title_bar;
    private EasyNavigationBar navigationBar;
    /**
     * Tab labels; their index order must match normalIcon, selectIcon, the fragments list and the
     * position numbers handled in onTabSelectEvent, since the navigation bar pairs them up by
     * index.
     */
    private String[] tabText = {"控制台", "场地管理", "优惠券发行", "运营管理", "我的权益"};
    //未选中icon
    private int[] normalIcon = {R.mipmap.icon_no_management_platform, R.mipmap.icon_no_site_management, R.mipmap.icon_no_coupon_issuance, R.mipmap.icon_no_operation_management, R.mipmap.icon_no_my_rights};
    //选中时icon
    private int[] selectIcon = {R.mipmap.icon_management_platform, R.mipmap.icon_site_management, R.mipmap.icon_coupon_issuance, R.mipmap.icon_operation_management, R.mipmap.icon_my_rights};
    /**
     * Filled in init in tab order, so index 0 is the console fragment and index 4 the rights
     * fragment.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ManagementPlatformFragment managementPlatformFragment;
    private CouponIssuanceFragment couponIssuanceFragment;
    /**
     * Shared, mutable lot context holding projectId, projectName, parkingId and parkingName;
     * parkingLot writes into it, the lot picker in onClick receives it, and
     * managementPlatformFragment.setWebUrl reads it to reload.
     */
    public Map<String, Object> mapJson = new HashMap<>();
    /**
     * Double-back-to-exit flag, static so it is shared across instances; exit sets it and mHandler
     * clears it two seconds later.
     */
    private static boolean isExit;
    /**
     * Built when the class is loaded, on the Looper of that thread; any message it receives clears
     * isExit, which is all exit relies on.
     */
    private static Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };
    private DownloadManagerUtil downloadManagerUtil;
    private DataUtils dataUtils;
    private List<MerchantLoginBean> merchantLoginBeans;
    /**
     * Public flag set to true by each tab selection and by onPause.
     */
    public boolean mainFlag = false;
    /**
     * True while the console tab (position 0) is selected, and at start; onResume refreshes the
     * lot list only when it is true, so the other tabs skip that network call.
     */
    private boolean barFlag = true;
    /**
     * Single callback slot fired by parkingLot once a lot has been resolved; swicth installs one
     * that reloads the console fragment.
     */
    private ParkingClick parkingClick;
    /**
     * Request code used for every scanner launch and checked in onActivityResult; a scan started
     * with any other code is ignored there.
     */
    private static int REQUEST_CODE_SCAN = 2;
    private BroadcastReceiver resultReceiver = null;
    /**
     * Action that the printer-result receiver in initBroadcast listens for.
     */
    private String BROADCAST_ACTION_SCAN_RESULT = "com.scanner.result";
    /**
     * Latest lot list for the lot picker; when Util.switchApp is 1 it starts with an extra "all"
     * entry whose id is -1.
     */
    private List<SelectBean> parkingLotBeans = new ArrayList<>();

    /**
     * Called on the main thread, as the annotation asks, for each NetworkEvent; it hands the event
     * and the title bar to setConnect.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent networkEvent) {
        setConnect(MainActivity.this, networkEvent, title_bar);
    }

    /**
     * Finds the title bar and navigation bar, creates the five fragments and builds the tab bar,
     * then puts the title bar into its console-tab layout: empty title, lot label visible, scan
     * icon on the right with this activity as its click handler, left side hidden.
     */
    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        navigationBar = findViewById(R.id.navigationBar);
        managementPlatformFragment = new ManagementPlatformFragment();
        //给底部添加Fragment
        fragments.add(managementPlatformFragment);
        fragments.add(new SiteManagementFragment());
        couponIssuanceFragment = new CouponIssuanceFragment();
        fragments.add(couponIssuanceFragment);
        fragments.add(new OperationManagementFragment());
        fragments.add(new MyRightsFragment());
        // Chained builder configuration; build() comes last so that the titles, icons, colours,
        // text size 10, a zero-height line, the fragment list and the fragment manager are all set
        // before the bar is created.
        navigationBar.titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .normalTextColor(getResources().getColor(R.color.color_999))
                .selectTextColor(getResources().getColor(R.color.color_101))
                .tabTextSize(10)
                .fragmentList(fragments)
                .lineHeight(0)
                .fragmentManager(getSupportFragmentManager())
                .build();
        title_bar.setTitleText("");
        // The view returned by setParking() is the lot label; parkingLot later overwrites this
        // placeholder text with the chosen lot name.
        title_bar.setParking().setText("车场");
        title_bar.setParkingVisibility(true);
        title_bar.setLeftVisibility(false);
        // Clicks on the right image are sent to this activity's onClick, which tells scan and lot
        // clicks apart by view id.
        title_bar.setOnRightImageViewListener(this);
        title_bar.setRightImageViewTin(R.color.color_137);
        title_bar.setRightImageViewColor(R.mipmap.img_scan_code);
        title_bar.setRightImageViewVisibility(true);
        title_bar.setOnParkingListener(this);
        // All tabs share one title bar, so each selection resets the title text, the right icon,
        // its listener and the lot label visibility for that tab; each case returns false.
        navigationBar.setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
            @Override
            public boolean onTabSelectEvent(View view, int position) {
                switch (position) {
                    // Returning to the console refreshes the lot list through swicth and puts back
                    // the scan listener, which replaces the settings listener that tab 4 installs
                    // on the same icon.
                    case 0:
                        swicth();
                        title_bar.setTitleText("");
                        title_bar.setParkingVisibility(true);
                        title_bar.setRightImageViewTin(R.color.color_137);
                        title_bar.setRightImageViewColor(R.mipmap.img_scan_code);
                        title_bar.setRightImageViewVisibility(true);
                        title_bar.setOnRightImageViewListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Returns without scanning when Util.isActivity reports true for
                                // the stored instance.
                                if (Util.isActivity(mainActivity))
                                    return;
                                // Devices flagged by this check first get an explanatory dialog.
                                // On other devices the scanner opens straight away, but only if
                                // the camera permission check passes; otherwise nothing starts.
                                if (Util.isHuaweiDevice()) {
                                    showCancelAndDetermine(MainActivity.this);
                                } else if (RequestPermissions.checkPermissionCamera(MainActivity.this)) {
                                    Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
                                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                                }
                            }
                        });
                        // barFlag true means the next onResume will refresh the lot list again.
                        mainFlag = true;
                        barFlag = true;
                        break;
                    // Tabs 1 to 3 hide the scan icon and the lot label; barFlag false stops
                    // onResume from reloading lots while these tabs are shown.
                    case 1:
                        title_bar.setTitleText("场地管理");
                        title_bar.setRightImageViewVisibility(false);
                        title_bar.setParkingVisibility(false);
                        mainFlag = true;
                        barFlag = false;
                        break;
                    case 2:
                        title_bar.setTitleText("优惠券发行");
                        title_bar.setRightImageViewVisibility(false);
                        title_bar.setParkingVisibility(false);
                        mainFlag = true;
                        barFlag = false;
                        break;
                    case 3:
                        title_bar.setTitleText("运营管理");
                        title_bar.setRightImageViewVisibility(false);
                        title_bar.setParkingVisibility(false);
                        mainFlag = true;
                        barFlag = false;
                        break;
                    case 4:
                        title_bar.setTitleText("我的权益");
                        // Reuses the right icon with the settings image; visibility is turned back
                        // on because tabs 1 to 3 hid it.
                        title_bar.setRightImageViewColor(R.mipmap.img_set_up);
                        title_bar.setRightImageViewVisibility(true);
                        title_bar.setParkingVisibility(false);
                        //设置右上角点击监听
                        title_bar.setOnRightImageViewListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Util.setIntent(MainActivity.this, SetUpActivity.class);
                            }
                        });
                        mainFlag = true;
                        barFlag = false;
                        break;
                }
                return false;
            }

            //再次点击tab时候的回调
            @Override
            public boolean onTabReSelectEvent(View view, int position) {
                return false;
            }
        });
    }

    /**
     * 扫码前提示所需权限
     *
     * @param context
     */
    private void showCancelAndDetermine(Context context) {
        // The context is cast to Activity; returning when it is null or finishing stops a dialog
        // from being shown on a window that is going away.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view;
        // Inflated with a null parent because the AlertDialog supplies the container once the view
        // is set.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_cancel_and_determine, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_determine = view.findViewById(R.id.tv_determine);
        tv_title.setText("即将扫码");
        tv_content.setText("需授权拍照权限和访问图片权限");
        builder.setView(view);
        // show() both creates and displays the dialog; the returned instance is kept so both
        // buttons can dismiss it.
        final AlertDialog show = builder.show();
        show.setCanceledOnTouchOutside(true);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
        tv_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming checks the camera permission again and launches the scanner only if
                // it passes; the dialog is dismissed either way.
                if (RequestPermissions.checkPermissionCamera(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                }
                show.dismiss();
            }
        });
    }

    /**
     * Stores the instance for static access and creates the download helper, whose failure
     * callback is empty. It then runs an update check, choosing upDate when Util.switchApp is
     * non-zero and upDate2 when it is zero, and finally matches the device model for printer
     * setup.
     */
    @Override
    protected void initData() {
        mainActivity = this;
        downloadManagerUtil = new DownloadManagerUtil(this);
        downloadManagerUtil.setOnFailedClickListener(new DownloadManagerUtil.OnFailedClickListener() {
            @Override
            public void onFailedClickListener() {

            }
        });
        if (Util.switchApp != 0) {
            upDate();
        } else {
            upDate2();
        }
        // swicth and onClick both call dataUtils, so they depend on this line having run.
        dataUtils = new DataUtils(this);
        // Fixed brand+model strings; the index of the matching entry is stored as text in
        // Util.systemModel, and initPrint switches on that text.
        List<String> list = new ArrayList<>();
        list.add("alpsQ3PRO");
        list.add("Q1Q1");
        list.add("Hand-held_TerminalHand-held_Terminal");
        list.add("H10H10");
        list.add("SUNMIV2");
        list.add("unknownSPDA");
        list.add("qcomi9000S");
        list.add("Hand-held_PrinterHand-held_Printer");
        // Brand and model are joined with no separator, in the same form as the list entries; the
        // result is logged for checking new devices.
        String systemModel = Util.getDeviceBrand() + Util.getSystemModel();
        LogUtil.logD("++++++++++系统型号", systemModel);
        // The first exact match wins. For example, a device whose brand+model equals the sixth
        // entry gets Util.systemModel "5", which is the one case in initPrint that does any work.
        // With no match, Util.systemModel is left as it was and no printer setup happens.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(systemModel)) {
                Util.systemModel = "" + i;
                // Printer setup runs only when a login token is present.
                if (!TextUtils.isEmpty(Util.getToken()))
                    initPrint();
                break;
            }
        }
    }

    /**
     * 初始化打印
     */
    private void initPrint() {
        // Cases "0" to "4", "6" and "7" do nothing. For "5", PrinterUtils.initP runs on a new
        // background thread while the receiver registration, PrintInit and printConcentration(15)
        // run right away on the calling thread, without waiting for that thread.
        switch (Util.systemModel) {
            case "0":
            case "1":
                break;
            case "2":
                break;
            case "3":
                break;
            case "4":
                break;
            case "5":
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PrinterUtils.initP();
                    }
                }).start();
                initBroadcast();
                PrinterUtils.getManager().PrintInit();
                PrinterUtils.getManager().printConcentration(15);
                break;
            case "6":
                break;
            case "7":
                break;
        }
    }

    /**
     * 初始化广播用来监听打印结果
     */
    private void initBroadcast() {
        // The null check stops a second registration if initPrint runs again on the same instance.
        if (resultReceiver == null) {
            resultReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only logs the "data" extra of each result broadcast.
                    LogUtil.logD("++++++++++", "5打印：" + intent.getStringExtra("data"));
                }
            };
            //注册
            IntentFilter filter = new IntentFilter();
            filter.addAction(BROADCAST_ACTION_SCAN_RESULT);
            // Registered against this activity's context with a filter for the single action
            // above.
            registerReceiver(resultReceiver, filter);
        }
    }

    /**
     * 获取个人权益
     */
    private void getinfo() {
        // Sends an empty parameter map. On success each permission string in the response that
        // matches one of the listed cases is stored in Util.userInfoMap under a key equal to its
        // value, and unknown strings are skipped. Entries are only added here, never removed, so
        // keys from an earlier response stay. For example, a response with app:qrCode and an
        // unlisted string adds just app:qrCode. A failure is ignored.
        Map<String, String> map = new HashMap<>();
        PathUrl.getInfo(map, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object result) {
                UserInfoBean bean = (UserInfoBean) result;
                // A null bean or a null permission list leaves Util.userInfoMap unchanged.
                if (bean == null || bean.permissions == null)
                    return;
                for (int i = 0; i < bean.permissions.size(); i++) {
                    switch (bean.permissions.get(i)) {
                        case "app:couponsIssuance":
                            Util.userInfoMap.put("app:couponsIssuance", "app:couponsIssuance");
                            break;
                        case "app:haveIssued":
                            Util.userInfoMap.put("app:haveIssued", "app:haveIssued");
                            break;
                        case "app:addCoupons":
                            Util.userInfoMap.put("app:addCoupons", "app:addCoupons");
                            break;
                        case "app:issuanceRecord":
                            Util.userInfoMap.put("app:issuanceRecord", "app:issuanceRecord");
                            break;
                        case "app:records":
                            Util.userInfoMap.put("app:records", "app:records");
                            break;
                        case "app:recordSummary":
                            Util.userInfoMap.put("app:recordSummary", "app:recordSummary");
                            break;
                        case "app:haveBeenLeased":
                            Util.userInfoMap.put("app:haveBeenLeased", "app:haveBeenLeased");
                            break;
                        case "app:rechargeRecord":
                            Util.userInfoMap.put("app:rechargeRecord", "app:rechargeRecord");
                            break;
                        case "app:memberManagement":
                            Util.userInfoMap.put("app:memberManagement", "app:memberManagement");
                            break;
                        case "app:addMember":
                            Util.userInfoMap.put("app:addMember", "app:addMember");
                            break;
                        case "app:editMember":
                            Util.userInfoMap.put("app:editMember", "app:editMember");
                            break;
                        case "app:deleteMember":
                            Util.userInfoMap.put("app:deleteMember", "app:deleteMember");
                            break;
                        case "app:memberRechargeRecord":
                            Util.userInfoMap.put("app:memberRechargeRecord", "app:memberRechargeRecord");
                            break;
                        case "app:memberRecharge":
                            Util.userInfoMap.put("app:memberRecharge", "app:memberRecharge");
                            break;
                        case "app:memberRefund":
                            Util.userInfoMap.put("app:memberRefund", "app:memberRefund");
                            break;
                        case "app:qrCode":
                            Util.userInfoMap.put("app:qrCode", "app:qrCode");
                            break;
                        case "app:cashSettlement":
                            Util.userInfoMap.put("app:cashSettlement", "app:cashSettlement");
                            break;
                        case "app:dispatchedOrder":
                            Util.userInfoMap.put("app:dispatchedOrder", "app:dispatchedOrder");
                            break;
                        case "app:manualRecord":
                            Util.userInfoMap.put("app:manualRecord", "app:manualRecord");
                            break;
                        case "app:reportForRepair":
                            Util.userInfoMap.put("app:reportForRepair", "app:reportForRepair");
                            break;
                        case "app:accessRecord":
                            Util.userInfoMap.put("app:accessRecord", "app:accessRecord");
                            break;
                        case "app:useRecord":
                            Util.userInfoMap.put("app:useRecord", "app:useRecord");
                            break;
                        case "app:patrolList":
                            Util.userInfoMap.put("app:patrolList", "app:patrolList");
                            break;
                        case "app:patrolInspectionRecord":
                            Util.userInfoMap.put("app:patrolInspectionRecord", "app:patrolInspectionRecord");
                            break;
                        case "app:parkingSpaceManagement":
                            Util.userInfoMap.put("app:parkingSpaceManagement", "app:parkingSpaceManagement");
                            break;
                        case "app:releaseParkingSpace":
                            Util.userInfoMap.put("app:releaseParkingSpace", "app:releaseParkingSpace");
                            break;
                        case "app:siteVehicles":
                            Util.userInfoMap.put("app:siteVehicles", "app:siteVehicles");
                            break;
                        case "app:patrolContent":
                            Util.userInfoMap.put("app:patrolContent", "app:patrolContent");
                            break;
                        case "app:addEarlyWarningVehicle":
                            Util.userInfoMap.put("app:addEarlyWarningVehicle", "app:addEarlyWarningVehicle");
                            break;
                        case "app:earlyWarningVehicle":
                            Util.userInfoMap.put("app:earlyWarningVehicle", "app:earlyWarningVehicle");
                            break;
                        case "app:deleteEarlyWarningVehicle":
                            Util.userInfoMap.put("app:deleteEarlyWarningVehicle", "app:deleteEarlyWarningVehicle");
                            break;
                        case "app:sentrybox":
                            Util.userInfoMap.put("app:sentrybox", "app:sentrybox");
                            break;
                        case "app:trafficFlowSummary":
                            Util.userInfoMap.put("app:trafficFlowSummary", "app:trafficFlowSummary");
                            break;
                        case "app:storedValueRecord":
                            Util.userInfoMap.put("app:storedValueRecord", "app:storedValueRecord");
                            break;
                        case "app:couponRechargeRecord":
                            Util.userInfoMap.put("app:couponRechargeRecord", "app:couponRechargeRecord");
                            break;
                        case "app:orderRecord":
                            Util.userInfoMap.put("app:orderRecord", "app:orderRecord");
                            break;
                        case "app:incomeAnalysis":
                            Util.userInfoMap.put("app:incomeAnalysis", "app:incomeAnalysis");
                            break;
                        case "app:siteStatus":
                            Util.userInfoMap.put("app:siteStatus", "app:siteStatus");
                            break;
                        case "app:takeBackRecord":
                            Util.userInfoMap.put("app:takeBackRecord", "app:takeBackRecord");
                            break;
                        case "app:completed":
                            Util.userInfoMap.put("app:completed", "app:completed");
                            break;
                        case "app:underRepair":
                            Util.userInfoMap.put("app:underRepair", "app:underRepair");
                            break;
                        case "app:siteRepair":
                            Util.userInfoMap.put("app:siteRepair", "app:siteRepair");
                            break;
                    }
                }
            }

            // A failed permission request is ignored and the map keeps whatever it already held.
            @Override
            public void onFail(String errorCode) {

            }
        });
    }

    /**
     * 检查更新
     */
    private void upDate() {
        // Sends the installed version code, type id "20" and the app name; the same "20" is used
        // below to pick the matching entry from the response.
        Map<String, String> map = new HashMap<>();
        map.put("version", Util.getVersionCode(this) + "");
        map.put("typeId", "20");
        map.put("typeName", getString(R.string.app_name));
        PathUrl.upDate(map, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object result) {
                UpDateBean upDateBean = (UpDateBean) result;
                if (upDateBean != null && upDateBean.parkingPlatform != null) {
                    int versionCodes = Util.getVersionCode(MainActivity.this);
                    List<UpDateBean.ParkingPlatformBean> parkingPlatformBeans = upDateBean.parkingPlatform;
                    for (int i = 0; i < parkingPlatformBeans.size(); i++) {
                        UpDateBean.ParkingPlatformBean bean = parkingPlatformBeans.get(i);
                        // Takes the first entry whose typeId equals "20", and the loop breaks
                        // after it whether or not an update dialog was shown.
                        if (map.get("typeId").equals(bean.typeId)) {
                            // An update is offered only when the installed code is lower:
                            // installed 15 against server 17 shows the dialog, while 17 against 17
                            // shows nothing.
                            if (versionCodes < bean.version) {
                                List<String> list = new ArrayList<>();
                                if (bean.desc != null) {
                                    // The description is split into lines at each full-width full
                                    // stop; String.split drops trailing empty strings, so "A。B。"
                                    // gives the two lines A and B.
                                    String[] split = bean.desc.split("。");
                                    if (split != null) {
                                        for (int j = 0; j < split.length; j++) {
                                            list.add("" + split[j]);
                                        }
                                    }
                                }
                                // State 2 registers a cancel handler that finishes this activity,
                                // so declining a forced update closes the screen; other states
                                // register no cancel handler here.
                                if (bean.state == 2) {//强制升级
                                    PopupWindowAndAlertDialogUtil.setOnCancelClick(new PopupWindowAndAlertDialogUtil.OnCancelClick() {
                                        @Override
                                        public void onCancelClick() {
                                            finish();
                                        }
                                    });
                                }
                                // Tapping update shows the download dialog and then downloads from
                                // the entry's appUrl.
                                PopupWindowAndAlertDialogUtil.setOnUpdateClickListener(new PopupWindowAndAlertDialogUtil.OnUpdateClickListener() {
                                    @Override
                                    public void onUpdateClickListener() {
                                        downloadManagerUtil.showDialog();
                                        downloadManagerUtil.downloadFile(bean.appUrl);
                                    }
                                });
                                // Both listeners are registered on the utility before the dialog
                                // is opened with the description lines.
                                PopupWindowAndAlertDialogUtil.upDateDialog(MainActivity.this, list);
                            }
                            LogUtil.logD("++++++++++", "typeId=" + bean.typeId);
                            break;
                        }
                    }
                }
            }

            // Update-check failures are ignored and no dialog appears.
            @Override
            public void onFail(String errorCode) {

            }
        });
    }

    /**
     * 检查更新
     */
    private void upDate2() {
        // Sends type id "5" to a different endpoint that answers with a single object instead of a
        // list of entries.
        Map<String, String> map = new HashMap<>();
        map.put("version", Util.getVersionCode(this) + "");
        map.put("typeId", "5");
        map.put("typeName", getString(R.string.app_name));
        PathUrl.upDateVersion(map, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object result) {
                UpDateBean upDateBean = (UpDateBean) result;
                // Returns when the result is null or its toString() equals "{}"; either way no
                // dialog appears.
                if (upDateBean == null || "{}".equals(upDateBean.toString()))
                    return;
                // No version comparison is made on this path, so any non-empty response leads to
                // the dialog.
                List<String> list = new ArrayList<>();
                if (upDateBean.desc != null) {
                    String[] split = upDateBean.desc.split("。");
                    if (split != null) {
                        for (int j = 0; j < split.length; j++) {
                            list.add("" + split[j]);
                        }
                    }
                }
                // Same forced-update rule as in upDate: with state 2, cancelling finishes this
                // activity.
                if (upDateBean.state == 2) {//强制升级
                    PopupWindowAndAlertDialogUtil.setOnCancelClick(new PopupWindowAndAlertDialogUtil.OnCancelClick() {
                        @Override
                        public void onCancelClick() {
                            finish();
                        }
                    });
                }
                PopupWindowAndAlertDialogUtil.setOnUpdateClickListener(new PopupWindowAndAlertDialogUtil.OnUpdateClickListener() {
                    @Override
                    public void onUpdateClickListener() {
                        // With an empty app_url the update button does nothing.
                        if (!TextUtils.isEmpty(upDateBean.app_url)) {
                            downloadManagerUtil.showDialog();
                            downloadManagerUtil.downloadFile(upDateBean.app_url);
                        }
                    }
                });
                PopupWindowAndAlertDialogUtil.upDateDialog(MainActivity.this, list);
            }

            @Override
            public void onFail(String errorCode) {

            }
        });
    }

    /**
     * Layout used for this activity, which contains the title bar and navigation bar found in
     * init.
     */
    @Override
    protected int getView() {
        return R.layout.activity_main;
    }

    /**
     * Permissions are reloaded on every resume; lots are reloaded only if the console tab was the
     * last tab selected, or no tab has been selected yet.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 权限管理
        getinfo();
        if (barFlag) {
            swicth();
        }
    }

    /**
     * Installs a parkingClick that passes mapJson to the console fragment. If the stored project
     * id is -1, meaning no project is chosen yet, it asks dataUtils for the subordinate items and
     * loads lots after a selection, but only when a project name has been stored. Otherwise it
     * loads lots for the stored project straight away.
     */
    private void swicth() {
        setParkingClick(new ParkingClick() {
            @Override
            public void onParkingClick() {
                if (managementPlatformFragment != null) {
                    managementPlatformFragment.setWebUrl(mapJson);
                }
            }
        });
        if (SharedPreferencesUtil.getInstance().getProjectId() == -1) {
            dataUtils.setSubordinateItems(new DataUtils.OnClick() {
                @Override
                public void onClick(SelectBean selectBean) {
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getProjectName())) {
                        parkingLot();
                    }
                }
            });
            dataUtils.subordinateItems(null, null);
        } else {
            parkingLot();
        }
    }

    /**
     * super.onBackPressed is not called, so a single back press never closes the screen; it runs
     * onBackRemove and then the double-press exit logic.
     */
    @Override
    public void onBackPressed() {
        onBackRemove();
        exit();
    }

    /**
     * 双击退出
     */
    private void exit() {
        // For example, a first press at 0 s shows the toast and schedules the reset for 2 s; a
        // second press at 1.5 s finishes the activity, while a press at 2.5 s finds the flag
        // cleared and shows the toast again.
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, getString(R.string.is_exit), Toast.LENGTH_SHORT).show();
            // 利用Handler延迟发送更改状态信息
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
        }
    }

    /**
     * Returns the static instance, which is null before initData has run and after onDestroy.
     */
    public static MainActivity getContext() {
        return mainActivity;
    }

    /**
     * onPause also sets mainFlag, the same as every tab selection does.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mainFlag = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so that static callers stop reaching this instance once it is
        // destroyed.
        if (mainActivity != null)
            mainActivity = null;
    }

    /**
     * Handles the two title-bar targets that use this activity as their listener: the scan icon
     * and the lot label, told apart by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_add) {//扫码
            // Same pre-scan sequence as the console-tab listener: return early on the
            // Util.isActivity check, show the dialog on flagged devices, otherwise check the
            // permission and then launch.
            if (Util.isActivity(mainActivity))
                return;
            if (Util.isHuaweiDevice()) {
                showCancelAndDetermine(this);
            } else if (RequestPermissions.checkPermissionCamera(this)) {
                Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        } else if (id == R.id.rlt_left) {//所属车场
            // Opens the lot picker with the current list, a title, the lot label view, mapJson and
            // the two key names for id and name.
            dataUtils.setSelectText(parkingLotBeans, "所属车场", title_bar.setParking(), mapJson, "parkingId", "parkingName");
            // After a lot is chosen, mapJson is handed to the console fragment so it reloads for
            // that lot.
            dataUtils.setOnSelectListener(new DataUtils.OnSelectListener() {
                @Override
                public void OnSelectListener(SelectBean selectBean) {
                    //选择车场后刷新控制台页面
                    if (managementPlatformFragment != null) {
                        managementPlatformFragment.setWebUrl(mapJson);
                    }
                }
            });
        }
    }

    /**
     * 扫一扫
     */
    public static void setIntent() {
        // Static scanner entry point that works through the stored instance; unlike onClick, it
        // skips the device-specific dialog and goes straight to the permission check.
        if (Util.isActivity(mainActivity))
            return;
        if (RequestPermissions.checkPermissionCamera(mainActivity)) {
            Intent intent = new Intent(mainActivity, CaptureActivity.class);
            mainActivity.startActivityForResult(intent, REQUEST_CODE_SCAN);
        }
    }

    /**
     * 获取所有车场id
     */
    public void parkingLot() {
        // The project id comes from shared preferences; it is also written into mapJson together
        // with the project name before the request goes out.
        Map<String, String> map = new HashMap<>();
        map.put("projectId", SharedPreferencesUtil.getInstance().getProjectId() + "");
        mapJson.put("projectId", SharedPreferencesUtil.getInstance().getProjectId());
        // Adding "" turns a null project name into the text "null".
        mapJson.put("projectName", SharedPreferencesUtil.getInstance().getProjectName() + "");
        PathUrl.setParkingLot(map, new PathUrl.DataCallBackList<SelectBean>() {
            @Override
            public void onSucessList(List<SelectBean> arrayList) {
                // A null or empty response changes nothing, so the label and the list keep their
                // earlier values.
                if (arrayList != null && arrayList.size() > 0) {
                    if (parkingLotBeans.size() > 0)
                        parkingLotBeans.clear();
                    // The field now refers to the returned list itself, so the "all" entry
                    // inserted below also becomes element 0 of arrayList, which the lookups that
                    // follow use.
                    parkingLotBeans = arrayList;
                    // Example: with Util.switchApp 1 and a response of lots with ids 3 and 7, the
                    // list becomes all(-1), 3, 7; if no parkingId is stored yet, the fallback
                    // below selects the "all" entry with id -1.
                    if (Util.switchApp == 1) {
                        SelectBean selectBean = new SelectBean();
                        selectBean.name = "全部";
                        selectBean.id = -1;
                        parkingLotBeans.add(0, selectBean);
                    }
                    if (title_bar.setParking() != null) {
                        // Keeps the earlier choice when its id is still in the list. For example,
                        // a stored parkingId 7 that is present sets the label to lot 7, fires the
                        // callback and returns before the fallback runs.
                        if (mapJson != null && mapJson.get("parkingId") != null)
                            for (int i = 0; i < arrayList.size(); i++) {
                                // The stored value is cast to Integer and compared with the entry
                                // id.
                                if (arrayList.get(i).id == (((Integer) mapJson.get("parkingId")))) {
                                    title_bar.setParking().setText(arrayList.get(i).name);
                                    mapJson.put("parkingId", arrayList.get(i).id);
                                    mapJson.put("parkingName", arrayList.get(i).name);
                                    if (parkingClick != null) {
                                        parkingClick.onParkingClick();
                                    }
                                    return;
                                }
                            }
                        // Fallback when there is no stored id or it is no longer in the list: the
                        // first entry is selected and the callback fires.
                        title_bar.setParking().setText(arrayList.get(0).name);
                        if (mapJson != null) {
                            mapJson.put("parkingId", arrayList.get(0).id);
                            mapJson.put("parkingName", arrayList.get(0).name);
                        }
                        if (parkingClick != null) {
                            parkingClick.onParkingClick();
                        }
                    }
                }
            }

            @Override
            public void onFail(String errorCode) {
                // A failed lot request shows the error code as a toast and leaves the current
                // selection unchanged.
                ToastUtil.setErrorToast(MainActivity.this, errorCode);
            }
        });
    }

    /**
     * 监听车场id
     */
    public interface ParkingClick {
        void onParkingClick();
    }

    /**
     * Holds one listener at a time; each call replaces the previous one, and swicth calls it on
     * every refresh.
     */
    public void setParkingClick(ParkingClick parkingClick) {
        this.parkingClick = parkingClick;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from this activity's scanner launches that ended with RESULT_OK, and that
        // carry data, are handled; the scanned text is read from "codedContent".
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                LogUtil.logD("++++++++++++++++", content + "");
                // A package link is downloaded only from the back office's host.
                if (content.endsWith(".apk") && Uri.parse(PathUrl.baseUrl).getHost().equalsIgnoreCase(Uri.parse(content).getHost())) {
                    if (downloadManagerUtil != null) {
                        downloadManagerUtil.showDialog();
                        downloadManagerUtil.downloadFile(content);
                    }
                } else if (content.startsWith("https://") || content.startsWith("http://")) {
                    // Any other web link is opened in WebViewActivity, with the scanned text
                    // passed as the extra.
                    Util.setIntent(MainActivity.this, WebViewActivity.class, content);
                } else {
                    // Text that is not a link is treated as a reservation number and looked up on
                    // the server.
                    Map<String, String> map = new HashMap<>();
                    map.put("reservationNo", content);
                    PathUrl.getInoutRetinueInfo(map, new PathUrl.DataCallBack() {
                        @Override
                        public void onSucess(Object result) {
                            InoutRetinueInfoBean retinueInfo = (InoutRetinueInfoBean) result;
                            // A matching record is passed as a Serializable under "data" to
                            // SuccessActivity2; a null result opens nothing.
                            if (retinueInfo != null) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", retinueInfo);
                                //查询成功跳到结果界面
                                Util.setIntent(MainActivity.this, SuccessActivity2.class, bundle);
                            }
                        }

                        @Override
                        public void onFail(String errorCode) {
                            // A failed lookup opens FailActivity with the error code as text.
                            Util.setIntent(MainActivity.this, FailActivity.class, errorCode + "");
                        }
                    });
                }
            }
        }
    }
}
