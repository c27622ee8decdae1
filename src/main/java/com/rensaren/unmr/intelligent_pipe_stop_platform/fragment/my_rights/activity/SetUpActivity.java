/*
 * Settings screen for cache clearing, links to the service agreement and privacy policy, logout,
 * account deletion and version update. init binds each row to onClick, which dispatches on the
 * view id. Each action either opens a confirmation through the static
 * PopupWindowAndAlertDialogUtil or starts a request through PathUrl. Confirmations come back as
 * callbacks registered right after the dialog is shown. The cache size label is filled in initData
 * and refreshed after clearing, and the DownloadManagerUtil created in initData is used later by
 * the update callback to fetch the new package.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.activity.BaseActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.bean.UpDateBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.gadget_view.TitleBarView;
import com.rensaren.unmr.intelligent_pipe_stop_platform.http_request.PathUrl;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.DownloadManagerUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.ToastUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.Util;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.cache_and_clean.DataCleanManagerUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.cache_and_clean.DeleteFileUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**设置*/
public class SetUpActivity extends BaseActivity implements View.OnClickListener {

    //标题
    private TitleBarView title_bar;
    //清除缓存
    private RelativeLayout rlt_clear_cache;
    //缓存
    private TextView tv_clear_cache ;
    //服务使用协议
    private RelativeLayout rlt_service_usage_agreement ;
    //隐私政策
    private RelativeLayout rlt_privacy_policy ;
    //退出登录
    private TextView tv_out_login ;
    //注销
    private TextView tv_cancellation ;
    //更新
    private RelativeLayout rlt_update ;
    //下载
    private DownloadManagerUtil downloadManagerUtil ;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent networkEvent){
        setConnect(this, networkEvent, title_bar);
    }
    @Override
    protected int getView() {
        return R.layout.activity_set_up;
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        rlt_clear_cache = findViewById(R.id.rlt_clear_cache);
        tv_clear_cache = findViewById(R.id.tv_clear_cache);
        rlt_service_usage_agreement = findViewById(R.id.rlt_service_usage_agreement);
        rlt_privacy_policy = findViewById(R.id.rlt_privacy_policy);
        tv_out_login = findViewById(R.id.tv_out_login);
        tv_cancellation = findViewById(R.id.tv_cancellation);
        rlt_update = findViewById(R.id.rlt_update);

        title_bar.setTitleText("设置");
        title_bar.setTitleBackgroundColor(R.color.white);
        title_bar.setLeftVisibility(true);
        title_bar.setLeftOnClick(this);

        rlt_clear_cache.setOnClickListener(this);
        rlt_service_usage_agreement.setOnClickListener(this);
        rlt_privacy_policy.setOnClickListener(this);
        tv_out_login.setOnClickListener(this);
        tv_cancellation.setOnClickListener(this);
        rlt_update.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        try {
           // getTotalCacheSize supplies the label text; if it throws, the label keeps its layout
           // text.
           tv_clear_cache.setText(DataCleanManagerUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must exist before an update check succeeds, because the update callback calls showDialog
        // and downLoadApk on this instance.
        downloadManagerUtil  =  new DownloadManagerUtil(this);
        downloadManagerUtil.setOnFailedClickListener(new DownloadManagerUtil.OnFailedClickListener() {
            @Override
            public void onFailedClickListener() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_left://返回
                finish();
                break;
            case R.id.rlt_clear_cache://清除
                PopupWindowAndAlertDialogUtil.showDialogUtil(this, "清除缓存", "您确定要清除缓存吗？");
                // The confirm callback is set on the utility class right after the dialog opens.
                // When it runs, it clears the caches, deletes the fixed path, then recomputes the
                // size so the label shows what remains.
                PopupWindowAndAlertDialogUtil.setOnClickListener(new PopupWindowAndAlertDialogUtil.OnClickListener() {
                    @Override
                    public void onClickListener() {
                        DataCleanManagerUtil.clearAllCache(SetUpActivity.this);
                        DeleteFileUtil.delete("/sdcard/×××");
                        try {tv_clear_cache.setText(DataCleanManagerUtil.getTotalCacheSize(SetUpActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.rlt_service_usage_agreement://服务使用协议
                Util.setIntent(this, ServiceAgreementActivity.class);
                break;
            case R.id.rlt_privacy_policy://隐私协议
                Util.setIntent(this, PrivacyPolicyActivity.class);
                break;
            case R.id.tv_out_login://退出登录
                // Confirming triggers outLogin below, which finishes this screen.
                PopupWindowAndAlertDialogUtil.showCancelAndDetermine(this, "确认退出吗？", "退出登录后将不能接收任何消息","",2);
                PopupWindowAndAlertDialogUtil.setOutLogin(new PopupWindowAndAlertDialogUtil.OutLogin() {
                    @Override
                    public void outLogin() {
                        finish();
                    }
                });
                break;
            case R.id.tv_cancellation://注销
                // Returns early so that no dialog is built on an activity that is already closing.
                if (isFinishing()) { return; }
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_layout_cancellation, null);
                //                显示输入框的布局
                final EditText et_password = dialogView.findViewById(R.id.et_password);
                TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
                TextView tv_cancellation = dialogView.findViewById(R.id.tv_cancellation);
                // 18 is passed as the length limit for the password field.
                Util.setMaxLength(this ,  et_password , null ,18);
                builder.setView(dialogView);
                // show() creates and displays the dialog in one call; the result is kept so that
                // both buttons can dismiss it.
                final AlertDialog show = builder.show();
                // Tapping outside the dialog dismisses it without sending anything.
                show.setCanceledOnTouchOutside(true);
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { show.dismiss(); }
                });
                tv_cancellation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request is sent with the typed password and the dialog closes at
                        // once, before the result arrives; request reports success or failure by
                        // toast.
                        request(et_password.getText().toString());
                        show.dismiss();
                    }
                });    break;
            case R.id.rlt_update://更新版本
                upDate();
                break;
        }
    }
    /**升级*/
    private void upDate() {
        // The request carries the installed version code, type id 5 and the app name from
        // resources.
        Map<String, String> map = new HashMap<>();
        map.put("version", "" + Util.getVersionCode( this ));
        map.put("typeId", "5");
        map.put("typeName", getString(R.string.app_name));
        PathUrl.upDateVersion(map, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object object) {
                final UpDateBean upDateBean = ((UpDateBean) object);
                // A null bean, or one whose toString is {}, means no update package, and the else
                // branch shows a toast instead.
                if (upDateBean != null && !("{}").equals(upDateBean.toString())) {
                    final List<String> data = new ArrayList<>();
                    if(upDateBean.desc!=null){
                        // The description is split on the full-width full stop into dialog lines.
                        // For example, A。B。 gives two entries, A and B, because split drops
                        // trailing empty strings.
                        String[] split = upDateBean.desc.split("。");
                        if(split!=null){
                            for (int i = 0; i <split.length; i++) {
                                data.add(""+split[i]);
                            }
                        }
                    }
                    // The listener is registered before upDateDialog opens the dialog. Confirming
                    // starts the download only when app_url is non-empty; otherwise nothing
                    // happens.
                    PopupWindowAndAlertDialogUtil.setOnUpdateClickListener(new PopupWindowAndAlertDialogUtil.OnUpdateClickListener() {
                        @Override
                        public void onUpdateClickListener() {
                            if (!TextUtils.isEmpty(upDateBean.app_url)) {
                                downloadManagerUtil.showDialog(); 
                                downloadManagerUtil.downLoadApk(upDateBean.app_url); 
                            }
                        }
                    });   PopupWindowAndAlertDialogUtil.upDateDialog(SetUpActivity.this, data );
                } else {
                    ToastUtil.setToast(SetUpActivity.this, "暂无更新包！");
                }
            }
            @Override
            public void onFail(String errorCode) {
                ToastUtil.setToast(SetUpActivity.this, "检查更新失败！");
            }
        });
    }


    /**
     * Sends the account deletion request with the password. On success it logs out through
     * Util.outLogin, shows a toast and closes this screen; on failure it only shows a toast and
     * the screen stays open.
     */
    private void request(String s) {
        Map<String, String> map = new HashMap<>();
        map.put("password", "" + s);
        PathUrl.setCancellation(map, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object object) {
                Util.outLogin();
                ToastUtil.setToast(SetUpActivity.this, "注销成功！");
                finish();
            }

            @Override
            public void onFail(String errorCode) { ToastUtil.setToast(SetUpActivity.this, "注销失败！"); }
        });
    }

}
