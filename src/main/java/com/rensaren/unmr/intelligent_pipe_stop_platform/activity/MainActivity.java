/*
 * Hosts five tab fragments in a bottom navigation bar and reconfigures one shared title bar for
 * whichever tab is selected. On start-up, initData asks the server for a newer version and may
 * show an update dialog. Each onResume reloads the user's permission list into Util.userInfoMap
 * and, while the console tab is the last one chosen, reloads the parking-lot selection through
 * DataUtils. The title bar's scan button opens a QR scanner, and onActivityResult sends the
 * scanned text to an APK download, a web page or a reservation lookup. A static instance field
 * lets other code reach the activity, and a static flag reset by a delayed handler message gives
 * double-back-to-exit.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.CouponIssuanceFragment;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.activity.bean.MerchantLoginBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.management_platform.ManagementPlatformFragment;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.MyRightsFragment;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.activity.SetUpActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.activity.WebViewActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.bean.UpDateBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.bean.UserInfoBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.OperationManagementFragment;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.SiteManagementFragment;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.activity.FailActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.activity.SuccessActivity2;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.InoutRetinueInfoBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.gadget_view.TitleBarView;
import com.rensaren.unmr.intelligent_pipe_stop_platform.http_request.PathUrl;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.DataUtils;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.DownloadManagerUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.LogUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.RequestPermissions;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.SharedPreferencesUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.Util;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.cyc_merchants_event.NetworkEvent;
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
     * Created in initData. The update dialog and scanned APK links both download through it, and
     * onActivityResult null-checks it before use.
     */
    private DownloadManagerUtil downloadManagerUtil;
    /**
     * Holds app_url from the latest update reply. isTrustedApkUrl also accepts this host, so it
     * stays null, and only the back office host is accepted, until a reply carrying a URL arrives.
     */
    private String updateApkUrl;
    /**
     * Assigned in initData and cleared in onDestroy. getContext, the static setIntent and the
     * scan-click guards all read it, so it is null outside that span.
     */
    public static MainActivity mainActivity;
    private CouponIssuanceFragment couponIssuanceFragment;
    private ManagementPlatformFragment managementPlatformFragment;
    private TitleBarView title_bar;
    private DataUtils dataUtils;
    private EasyNavigationBar navigationBar;
    /**
     * Becomes true on the first back press and stays true until mHandler receives its delayed
     * message about two seconds later.
     */
    private static boolean isExit;
    /**
     * Static and built with the looper of the thread that initializes the class. Any message it
     * receives resets isExit, whatever its content.
     */
    private static Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * Tab labels. Index i here must line up with normalIcon[i], selectIcon[i], fragments.get(i)
     * and case i in onTabSelectEvent, because the bar pairs them by position.
     */
    private String[] tabText = {"控制台", "场地管理", "优惠券发行", "运营管理", "我的权益"};
    private int[] normalIcon = {R.mipmap.icon_no_management_platform, R.mipmap.icon_no_site_management,
            R.mipmap.icon_no_coupon_issuance, R.mipmap.icon_no_operation_management, R.mipmap.icon_no_my_rights};
    private int[] selectIcon = {R.mipmap.icon_management_platform, R.mipmap.icon_site_management,
            R.mipmap.icon_coupon_issuance, R.mipmap.icon_operation_management, R.mipmap.icon_my_rights};


    /**
     * Filled in init in the same order as tabText, before it is handed to the navigation bar.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Request code for every scan launch; onActivityResult handles only results carrying this
     * code.
     */
    private static int REQUEST_CODE_SCAN = 0x02;

    private List<MerchantLoginBean> merchantLoginBeans;
    /**
     * Shared with DataUtils: swicth writes projectId and projectName into it, and the parking
     * picker in onClick receives it together with the key names parkingId and parkingName.
     */
    public Map<String, Object> mapJson = new HashMap<>();
    /**
     * Set true on every tab selection and in onPause.
     */
    public boolean mainFlag = false;
    /**
     * True at start and after tab 0 is selected, false after any other tab. onResume reloads the
     * parking lots through swicth only while it is true.
     */
    private boolean barFlag = true;

    // 网络改变接口
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent networkEvent) {
        // Delegates the network-change display to BaseActivity, which receives the title bar to
        // update.
        BaseActivity.setConnect(this, networkEvent, title_bar);
    }

    @Override
    protected int getView() {
        // Layout that must contain the title_bar and navigationBar views looked up in init.
        return R.layout.activity_main;
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        navigationBar = findViewById(R.id.navigationBar);
        // The console and coupon fragments are kept in fields as well as in the list, so that
        // swicth and the parking picker can call setWebUrl on the console fragment directly.
        managementPlatformFragment = new ManagementPlatformFragment();
        fragments.add(managementPlatformFragment);
        fragments.add(new SiteManagementFragment());
        couponIssuanceFragment = new CouponIssuanceFragment();
        fragments.add(couponIssuanceFragment);
        fragments.add(new OperationManagementFragment());
        fragments.add(new MyRightsFragment());
        // Builds the bar from the parallel arrays and the fragment list. The supplied fragment
        // manager is what the bar uses to show the fragments.
        navigationBar.titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .normalTextColor(getResources().getColor(R.color.color_999))
                .selectTextColor(getResources().getColor(R.color.color_101))
                .tabTextSize(10)
                .fragmentList(fragments)
                .lineHeight(0)//底部线的高度
                .fragmentManager(getSupportFragmentManager())
                .build();

        // Start-up title state is the same as the tab 0 state: empty title, parking selector
        // visible with its label, no back button and the scan icon on the right.
        title_bar.setTitleText("");
        title_bar.setParking().setText("车场");
        title_bar.setParkingVisibility(true);
        title_bar.setLeftVisibility(false);

        // The activity itself handles both title bar clicks here and tells them apart by view id
        // in onClick. Selecting tab 0 or tab 4 later replaces the right-image listener with an
        // anonymous one.
        title_bar.setOnRightImageViewListener(this);
        title_bar.setRightImageViewTin(R.color.color_137);
        title_bar.setRightImageViewColor(R.mipmap.img_scan_code);
        title_bar.setRightImageViewVisibility(true);
        title_bar.setOnParkingListener(this);
        navigationBar.setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
            @Override
            public boolean onTabSelectEvent(View view, int position) {
                // Because the title bar is shared, each case resets the title text, the right
                // icon's visibility and the parking selector. Only cases 0 and 4 show the right
                // icon, so only they install a new image and listener for it.
                switch (position) {
                    case 0:
                        // Returning to the console tab reloads the parking-lot list and the
                        // console page.
                        swicth();
                        title_bar.setTitleText("");
                        title_bar.setParkingVisibility(true);
                        title_bar.setRightImageViewTin(R.color.color_137);
                        title_bar.setRightImageViewColor(R.mipmap.img_scan_code);
                        title_bar.setRightImageViewVisibility(true);
                        title_bar.setOnRightImageViewListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // If Util.isActivity reports true for the static instance, the
                                // scanner is not started.
                                if (Util.isActivity(mainActivity)) {
                                    return;
                                }
                                // The scanner starts only when the camera permission check returns
                                // true.
                                if (RequestPermissions.checkPermissionCamera(MainActivity.this)) {
                                    Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
                                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                                }

                            }
                        });
                        mainFlag = true;
                        barFlag = true;
                        break;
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
                        // Tab 4 swaps the right icon to the settings image. Case 0 puts the scan
                        // image back, so moving between these two tabs never leaves the wrong
                        // icon.
                        title_bar.setRightImageViewColor(R.mipmap.img_set_up);
                        title_bar.setRightImageViewVisibility(true);
                        title_bar.setParkingVisibility(false);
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
                // Both callbacks return false and take no other action on reselection.
                return false;
            }

            @Override
            public boolean onTabReSelectEvent(View view, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Static instance is published here. Calls to getContext or setIntent before this point
        // see null.
        mainActivity = this;
        downloadManagerUtil = new DownloadManagerUtil(this);
        downloadManagerUtil.setOnFailedClickListener(new DownloadManagerUtil.OnFailedClickListener() {
            @Override
            public void onFailedClickListener() {

            }
        });
        // Version check runs once per creation. Its callbacks use downloadManagerUtil, which is
        // created just above, and not dataUtils.
        upDate();
        dataUtils = new DataUtils(this);
    }

    /**
     * Fetches user info with no parameters. Each known permission string is stored in
     * Util.userInfoMap with itself as both key and value. Unknown strings are ignored, duplicates
     * overwrite the same key, and this method never removes entries. Runs on every onResume.
     */
    private void getinfo() {
        PathUrl.getInfo(new HashMap<String, String>(), new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object data) {
                UserInfoBean userInfoBean = (UserInfoBean) data;
                // A null reply or a null permission list leaves the map unchanged.
                if (null != userInfoBean && null != userInfoBean.permissions) {
                    for (int i = 0; i < userInfoBean.permissions.size(); i++) {
                        String permission = userInfoBean.permissions.get(i);
                        switch (permission) {
                            case "app:trafficFlowSummary":
                                Util.userInfoMap.put("app:trafficFlowSummary", "app:trafficFlowSummary");
                                break;
                            case "app:incomeAnalysis":
                                Util.userInfoMap.put("app:incomeAnalysis", "app:incomeAnalysis");
                                break;
                            case "app:orderRecord":
                                Util.userInfoMap.put("app:orderRecord", "app:orderRecord");
                                break;
                            case "app:manualRecord":
                                Util.userInfoMap.put("app:manualRecord", "app:manualRecord");
                                break;
                            case "app:deleteEarlyWarningVehicle":
                                Util.userInfoMap.put("app:deleteEarlyWarningVehicle", "app:deleteEarlyWarningVehicle");
                                break;
                            case "app:addMember":
                                Util.userInfoMap.put("app:addMember", "app:addMember");
                                break;
                            case "app:issuanceRecord":
                                Util.userInfoMap.put("app:issuanceRecord", "app:issuanceRecord");
                                break;
                            case "app:releaseParkingSpace":
                                Util.userInfoMap.put("app:releaseParkingSpace", "app:releaseParkingSpace");
                                break;
                            case "app:recordSummary":
                                Util.userInfoMap.put("app:recordSummary", "app:recordSummary");
                                break;
                            case "app:accessRecord":
                                Util.userInfoMap.put("app:accessRecord", "app:accessRecord");
                                break;
                            case "app:rechargeRecord":
                                Util.userInfoMap.put("app:rechargeRecord", "app:rechargeRecord");
                                break;
                            case "app:memberManagement":
                                Util.userInfoMap.put("app:memberManagement", "app:memberManagement");
                                break;
                            case "app:parkingSpaceManagement":
                                Util.userInfoMap.put("app:parkingSpaceManagement", "app:parkingSpaceManagement");
                                break;
                            case "app:editMember":
                                Util.userInfoMap.put("app:editMember", "app:editMember");
                                break;
                            case "app:useRecord":
                                Util.userInfoMap.put("app:useRecord", "app:useRecord");
                                break;
                            case "app:dispatchedOrder":
                                Util.userInfoMap.put("app:dispatchedOrder", "app:dispatchedOrder");
                                break;
                            case "app:memberRechargeRecord":
                                Util.userInfoMap.put("app:memberRechargeRecord", "app:memberRechargeRecord");
                                break;
                            case "app:storedValueRecord":
                                Util.userInfoMap.put("app:storedValueRecord", "app:storedValueRecord");
                                break;
                            case "app:qrCode":
                                Util.userInfoMap.put("app:qrCode", "app:qrCode");
                                break;
                            case "app:reportForRepair":
                                Util.userInfoMap.put("app:reportForRepair", "app:reportForRepair");
                                break;
                            case "app:patrolInspectionRecord":
                                Util.userInfoMap.put("app:patrolInspectionRecord", "app:patrolInspectionRecord");
                                break;
                            case "app:patrolList":
                                Util.userInfoMap.put("app:patrolList", "app:patrolList");
                                break;
                            case "app:siteStatus":
                                Util.userInfoMap.put("app:siteStatus", "app:siteStatus");
                                break;
                            case "app:memberRecharge":
                                Util.userInfoMap.put("app:memberRecharge", "app:memberRecharge");
                                break;
                            case "app:sentrybox":
                                Util.userInfoMap.put("app:sentrybox", "app:sentrybox");
                                break;
                            case "app:couponRechargeRecord":
                                Util.userInfoMap.put("app:couponRechargeRecord", "app:couponRechargeRecord");
                                break;
                            case "app:memberRefund":
                                Util.userInfoMap.put("app:memberRefund", "app:memberRefund");
                                break;
                            case "app:takeBackRecord":
                                Util.userInfoMap.put("app:takeBackRecord", "app:takeBackRecord");
                                break;
                            case "app:cashSettlement":
                                Util.userInfoMap.put("app:cashSettlement", "app:cashSettlement");
                                break;
                            case "app:addEarlyWarningVehicle":
                                Util.userInfoMap.put("app:addEarlyWarningVehicle", "app:addEarlyWarningVehicle");
                                break;
                            case "app:patrolContent":
                                Util.userInfoMap.put("app:patrolContent", "app:patrolContent");
                                break;
                            case "app:underRepair":
                                Util.userInfoMap.put("app:underRepair", "app:underRepair");
                                break;
                            case "app:siteRepair":
                                Util.userInfoMap.put("app:siteRepair", "app:siteRepair");
                                break;
                            case "app:haveBeenLeased":
                                Util.userInfoMap.put("app:haveBeenLeased", "app:haveBeenLeased");
                                break;
                            case "app:records":
                                Util.userInfoMap.put("app:records", "app:records");
                                break;
                            case "app:siteVehicles":
                                Util.userInfoMap.put("app:siteVehicles", "app:siteVehicles");
                                break;
                            case "app:addCoupons":
                                Util.userInfoMap.put("app:addCoupons", "app:addCoupons");
                                break;
                            case "app:completed":
                                Util.userInfoMap.put("app:completed", "app:completed");
                                break;
                            case "app:earlyWarningVehicle":
                                Util.userInfoMap.put("app:earlyWarningVehicle", "app:earlyWarningVehicle");
                                break;
                            case "app:deleteMember":
                                Util.userInfoMap.put("app:deleteMember", "app:deleteMember");
                                break;
                            case "app:couponsIssuance":
                                Util.userInfoMap.put("app:couponsIssuance", "app:couponsIssuance");
                                break;
                            case "app:haveIssued":
                                Util.userInfoMap.put("app:haveIssued", "app:haveIssued");
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFail(String errStr) {

            }
        });
    }


    /**
     * Reports the current version code, a fixed typeId of "5" and the app name. The reply is an
     * UpDateBean, which decides whether a dialog is shown.
     */
    private void upDate() {
        Map<String, String> map = new HashMap<>();
        map.put("version", "" + Util.getVersionCode(this));
        map.put("typeId", "5");
        map.put("typeName", getString(R.string.app_name));
        PathUrl.upDateVersion(map, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object data) {
                final UpDateBean upDateBean = (UpDateBean) data;
                if (upDateBean != null) {
                    // Stored before the emptiness check below, so isTrustedApkUrl can accept its
                    // host even when no dialog appears.
                    updateApkUrl = upDateBean.app_url;
                }
                // A bean that prints as "{}" counts as no update, and no dialog is shown.
                if (upDateBean != null && !"{}".equals(upDateBean.toString())) {
                    List<String> strings = new ArrayList<>();
                    if (upDateBean.desc != null) {

                        // Splits the description at the ideographic full stop, giving one dialog
                        // line per sentence. For example "Fix login。Faster maps。" gives two lines,
                        // because String.split drops trailing empty strings.
                        String[] descc = upDateBean.desc.split("。");
                        if (descc != null) {
                            for (int i = 0; i < descc.length; i++) {
                                String s = "" + descc[i];
                                strings.add(s);
                            }
                        }
                    }
                    // For state 2, cancelling the dialog finishes this activity. No cancel handler
                    // is registered here for other states.
                    if (upDateBean.state == 2) {
                        PopupWindowAndAlertDialogUtil.setOnCancelClick(new PopupWindowAndAlertDialogUtil.OnCancelClick() {
                            @Override
                            public void onCancelClick() {
                                MainActivity.this.finish();
                            }
                        });
                    }
                    // Listeners are registered on the static dialog utility before upDateDialog
                    // shows the dialog. The download starts only when app_url is non-empty.
                    PopupWindowAndAlertDialogUtil.setOnUpdateClickListener(new PopupWindowAndAlertDialogUtil.OnUpdateClickListener() {
                        @Override
                        public void onUpdateClickListener() {
                            if (!TextUtils.isEmpty(upDateBean.app_url)) {
                                downloadManagerUtil.showDialog();
                                downloadManagerUtil.downLoadApk(upDateBean.app_url);
                            }
                        }
                    });
                    // Shows the dialog even when strings is empty, that is when desc was null.
                    PopupWindowAndAlertDialogUtil.upDateDialog(MainActivity.this, strings);
                }
            }

            @Override
            public void onFail(String errStr) {

            }
        });
    }

    @Override
    protected void onResume() {
        // The permission refresh runs on every resume. The parking reload runs only when the
        // console tab was the last one selected.
        super.onResume();
        getinfo();
        if (barFlag) {
            swicth();
        }

    }

    /**
     * Registers a callback that refreshes the console fragment's web URL once DataUtils reports
     * the parking lot. A saved project id other than the -1 sentinel is copied into mapJson, with
     * its name, and parking lots load at once. Without one, the subordinate projects load first,
     * and parking lots load in their callback if a project name has been saved by then. Example:
     * saved id 12 and name "A" give mapJson {projectId=12, projectName="A"} before parkingLot is
     * called.
     */
    private void swicth() {
        dataUtils.setParkingLot(new DataUtils.ParkingLot() {
            @Override
            public void onParkingLot() {
                if (null != managementPlatformFragment) {
                    managementPlatformFragment.setWebUrl();
                }
            }
        });
        if (SharedPreferencesUtil.getInstance().getProjectId() != -1) {
            mapJson.put("projectId", SharedPreferencesUtil.getInstance().getProjectId());
            // The empty-string prefix turns a null name into the text "null" instead of storing
            // null.
            mapJson.put("projectName", "" + SharedPreferencesUtil.getInstance().getProjectName());
            dataUtils.parkingLot(mapJson, title_bar.setParking()); // 车场选择
        } else {
            dataUtils.setSubordinateItems(new DataUtils.OnClick() {
                @Override
                public void onClick(SelectBean selectBean) {
                    // Parking lots load only once the subordinate selection has left a non-empty
                    // project name in preferences.
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getProjectName())) {
                        dataUtils.parkingLot(mapJson, title_bar.setParking()); // 车场选择
                    }
                }
            });
            // Both arguments are passed as null.
            dataUtils.subordinateItems(null, null);
        }
    }

    @Override
    public void onBackPressed() {
        onBackRemove();
        exit();
    }

    /**
     * The first press sets isExit, shows a toast and schedules the reset 2000 ms later. A second
     * press inside that window finishes the activity. Example: presses at 0 s and 1.5 s close it,
     * while presses at 0 s and 2.5 s only show the toast again.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, getString(R.string.is_exit), Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
        }
    }

    /**
     * Returns the static instance, which is null before initData and after onDestroy.
     */
    public static MainActivity getContext() {
        return mainActivity;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mainFlag = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the static reference to this destroyed activity.
        if (null != mainActivity) {
            mainActivity = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_left: // 车场
                // Opens a picker over the parking lots DataUtils has already loaded, titled for
                // the owning lot and writing into the title bar's parking text. mapJson is passed
                // with the key names it should use.
                dataUtils.setSelectText(dataUtils.parkingLotBeans, "所属车场", title_bar.setParking()
                        , mapJson, "parkingId", "parkingName");
                //监听选择点击管理
                dataUtils.setOnSelectListener(new DataUtils.OnSelectListener() {
                    // The listener is set right after the picker opens. It runs only when the user
                    // picks a lot, which happens later, and then reloads the console fragment's
                    // web page.
                    @Override
                    public void OnSelectListener(SelectBean selectBean) {
                        if (null != managementPlatformFragment) {
                            managementPlatformFragment.setWebUrl();
                        }
                    }
                });
                break;
            // Same scan path as the tab 0 listener, with the same isActivity guard and permission
            // check.
            case R.id.img_add:
                if (Util.isActivity(mainActivity)) {
                    return;
                }
                if (RequestPermissions.checkPermissionCamera(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                }
                break;

        }
    }

    /**
     * Lets other classes start a scan through the static instance. The result still arrives in
     * that instance's onActivityResult, because it owns the startActivityForResult call.
     */
    public static void setIntent() {
        if (Util.isActivity(mainActivity)) {
            return;
        }
        if (RequestPermissions.checkPermissionCamera(mainActivity)) {
            Intent intent2 = new Intent(mainActivity, CaptureActivity.class);
            mainActivity.startActivityForResult(intent2, REQUEST_CODE_SCAN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results with the scan request code are handled. The scanned text is read
        // from the "codedContent" extra.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");/*这里扫码成功得到data数据*/
                LogUtil.logD("++++++++++++++++", "" + content);
                // Routing order matters. A link ending in ".apk" on an accepted host is
                // downloaded. Any other http or https text opens in WebViewActivity, including an
                // .apk link from another host. Everything else is treated as a reservation number.
                if (content.endsWith(".apk") && isTrustedApkUrl(content)) {
                    // downloadManagerUtil is null until initData has run, so a download is skipped
                    // before that.
                    if (null != downloadManagerUtil) {
                        downloadManagerUtil.showDialog();
                        downloadManagerUtil.downLoadApk(content);
                    }
                } else if (content.startsWith("https://")
                        || content.startsWith("http://")) {
                    Util.setIntent(this, WebViewActivity.class, content);
                } else {
                    // For example, scanning "R123" sends reservationNo=R123 to
                    // getInoutRetinueInfo.
                    final Map<String, String> map = new HashMap<>();
                    map.put("reservationNo", content);
                    PathUrl.getInoutRetinueInfo(map, new PathUrl.DataCallBack() {
                        @Override
                        public void onSucess(Object data) {
                            final InoutRetinueInfoBean inoutRetinueInfoBean = (InoutRetinueInfoBean) data;
                            // A null bean opens no page. A non-null bean is passed serialized
                            // under the key "data" to the success page.
                            if (null != inoutRetinueInfoBean) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", inoutRetinueInfoBean);
                                Util.setIntent(MainActivity.this, SuccessActivity2.class, bundle);
                            }
                        }

                        @Override
                        public void onFail(String errStr) {
                            // The failure page receives the error text, and a null errStr reaches
                            // it as "null".
                            Util.setIntent(MainActivity.this, FailActivity.class, "" + errStr);
                        }
                    });
                }
            }
        }
    }

    /** A scanned package link is downloaded only from the back office's host or the announced update's host. */
    private boolean isTrustedApkUrl(String url) {
        // getHost returns null for text without a scheme and host, such as "app.apk", which is
        // then rejected.
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // Hosts are compared ignoring letter case, and scheme, port and path are not compared.
        // While updateApkUrl is still null, only the host of PathUrl.baseUrl matches.
        return host.equalsIgnoreCase(Uri.parse(PathUrl.baseUrl).getHost())
                || (updateApkUrl != null && host.equalsIgnoreCase(Uri.parse(updateApkUrl).getHost()));
    }
}
