/*
 * Shows the "my" tab: the user's avatar, nickname, masked phone number, current project and a
 * cash-income total, plus links to settings, project switching, settlement records, about,
 * feedback and customer-service dialing. On each resume, onResume checks the stored token and
 * either loads profile, project and cash data or resets the header to the logged-out state.
 * initMyDetail and initCashSum fill the views from PathUrl callbacks, and closeAccount settles
 * cash after the user confirms in a dialog opened from onClick. The dataUtils helper is built in
 * onActivityCreated, which the fragment lifecycle runs before onResume, so onResume can use it.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.BaseFragment;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.activity.AboutUsActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.activity.FeedbackActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.activity.PersonalSettingsActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.activity.ProjectActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.activity.SettlementRecordActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.bean.CashSumBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.bean.MyDetailBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.http_request.PathUrl;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.DataUtils;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.GlideUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.RequestPermissions;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.SharedPreferencesUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.TextUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.ToastUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的
 */
public class MyRightsFragment extends BaseFragment implements View.OnClickListener {
    private View root;
    private RelativeLayout rlt_login, rlt_switch, rlt_phone, rlt_about_us, rlt_feedback;
    private ImageView img_head, img_edit;
    private TextView tv_admin, tv_phone_number, tv_project,
            tv_switch, tv_parking_lot_2, tv_in_out, tv_add,
            tv_desc, tv_amount_of_money, tv_settlement,
            tv_view_records, tv_version;
    private DataUtils dataUtils;
    /**
     * Last profile returned by initMyDetail; onClick passes it to PersonalSettingsActivity, so the
     * edit button only works after a successful fetch.
     */
    private MyDetailBean myDetailBean;
    /**
     * Lets the logged-out branch of onResume fetch the profile only on the first such resume of
     * this fragment instance; it is cleared there and not set back to true here.
     */
    private boolean flag = true;
    private LinearLayout llt_data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout without attaching it, since the fragment manager attaches the
        // returned view.
        root = inflater.inflate(R.layout.fragment_my_rights, container, false);
        rlt_login = root.findViewById(R.id.rlt_login);
        img_head = root.findViewById(R.id.img_head);
        tv_admin = root.findViewById(R.id.tv_admin);
        tv_phone_number = root.findViewById(R.id.tv_phone_number);
        tv_project = root.findViewById(R.id.tv_project);
        rlt_switch = root.findViewById(R.id.rlt_switch);
        tv_switch = root.findViewById(R.id.tv_switch);
        llt_data = root.findViewById(R.id.llt_data);
        tv_parking_lot_2 = root.findViewById(R.id.tv_parking_lot_2);
        tv_in_out = root.findViewById(R.id.tv_in_out);
        tv_add = root.findViewById(R.id.tv_add);
        img_edit = root.findViewById(R.id.img_edit);
        tv_desc = root.findViewById(R.id.tv_desc);
        tv_amount_of_money = root.findViewById(R.id.tv_amount_of_money);
        tv_settlement = root.findViewById(R.id.tv_settlement);
        tv_view_records = root.findViewById(R.id.tv_view_records);
        rlt_phone = root.findViewById(R.id.rlt_phone);
        rlt_about_us = root.findViewById(R.id.rlt_about_us);
        tv_version = root.findViewById(R.id.tv_version);
        rlt_feedback = root.findViewById(R.id.rlt_feedback);
        // rlt_switch and tv_switch both go to project switching, and onClick handles them in one
        // shared case.
        rlt_switch.setOnClickListener(this);
        tv_switch.setOnClickListener(this);
        tv_settlement.setOnClickListener(this);
        tv_view_records.setOnClickListener(this);
        img_edit.setOnClickListener(this);
        rlt_phone.setOnClickListener(this);
        rlt_about_us.setOnClickListener(this);
        rlt_feedback.setOnClickListener(this);
        rlt_login.setOnClickListener(this);
        return root;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the default avatar and a zero cash total before any network data arrives.
        GlideUtil.setImageViewWH(getActivity(), R.mipmap.img_head, img_head, 50);
        TextUtil.setAmountOfMoney(tv_amount_of_money, "现金收入\n", "0.0");
        tv_version.setText("版本" + Util.getLocalVersionName(getActivity()));
        dataUtils = new DataUtils(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips all loading once the host activity is gone, because the callbacks below write into
        // its views.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // A token that is neither the literal "token" nor empty counts as logged in.
        if (!"token".equals(Util.getToken()) && !"".equals(Util.getToken())) {
            initMyDetail();//我的 个人信息
            // Requests the user's subordinate items with no filters; the callback registered next
            // reacts when an item is selected.
            dataUtils.subordinateItems(null, null);
            dataUtils.setSubordinateItems(new DataUtils.OnClick() {
                @Override
                public void onClick(SelectBean selectBean) {
                    // The cash total is fetched only after a project name has been stored, because
                    // initCashSum reads that project's id from preferences.
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getProjectName())) {
                        tv_project.setText(SharedPreferencesUtil.getInstance().getProjectName());
                        initCashSum();
                    }
                }
            });
        } else {
            // Logged-out state: restores the default avatar, shows the login label and clears the
            // phone and project texts.
            GlideUtil.setImageViewWH(getActivity(), R.mipmap.img_head, img_head, 50);
            Util.setTextString(tv_admin, "登录");
            tv_phone_number.setText("");
            tv_project.setText("项目名称");
            if (flag) {
                initMyDetail();//我的 个人信息
                flag = false;
            }
        }
    }

    /**
     * Fetches the cash total for the stored project and operator and writes it into
     * tv_amount_of_money with the cash-income label.
     */
    private void initCashSum() {
        Map<String, String> param = new HashMap<>();
        // The empty-string prefix turns the stored values into request text.
        param.put("projectId", "" + SharedPreferencesUtil.getInstance().getProjectId());
        param.put("receiptMan", "" + SharedPreferencesUtil.getInstance().getOperatorName());
        //code   0:现金汇总   1:现金结算
        param.put("code", "0");
        PathUrl.setCashSum(param, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object object) {
                CashSumBean bean = (CashSumBean) object;
                if (bean != null) {
                    // The amount is shown as text, so a cashSum of 125.5 displays as "125.5" under
                    // the label; a null bean leaves the previous value in place.
                    TextUtil.setAmountOfMoney(tv_amount_of_money, "现金收入\n", bean.cashSum + "");
                }
            }

            @Override
            public void onFail(String errorCode) {

            }
        });
    }

    /**
     * Sends the same project and operator fields as initCashSum but with code 1, which asks for
     * settlement instead of a summary.
     */
    private void closeAccount() {
        Map<String, String> param = new HashMap<>();
        param.put("projectId", "" + SharedPreferencesUtil.getInstance().getProjectId());
        param.put("receiptMan", "" + SharedPreferencesUtil.getInstance().getOperatorName());
        //code   0:现金汇总   1:现金结算
        param.put("code", "1");
        PathUrl.setCloseAccount(param, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object object) {
                ToastUtil.showToast(getActivity(), "结算成功");
                // After a successful settlement the displayed income goes back to "0.0" without
                // asking the server again.
                TextUtil.setAmountOfMoney(tv_amount_of_money, "现金收入\n", "0.0");
            }

            @Override
            public void onFail(String errorCode) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_edit:
                if (Util.isLogin(getActivity())) {
                    // Requires a previously loaded profile; otherwise a toast says the data
                    // request failed.
                    if (myDetailBean != null && !myDetailBean.equals("{}")) {
                        Bundle bundle = new Bundle();
                        // The profile goes to the settings screen as a Serializable under the key
                        // "data".
                        bundle.putSerializable("data", myDetailBean);
                        Util.setIntent(getActivity(), PersonalSettingsActivity.class, bundle);
                    } else {
                        ToastUtil.setToast(getActivity(), "数据请求失败了哦！");
                    }
                }
                break;
            case R.id.rlt_switch:
            case R.id.tv_switch:
                if (Util.isLogin(getActivity())) {
                    Util.setIntent(getActivity(), ProjectActivity.class);
                }
                break;
            case R.id.tv_settlement:
                // Settlement is allowed only when the user-info map holds the "app:cashSettlement"
                // key with that same string as its value; otherwise a toast shows the user_info
                // string resource.
                if (!TextUtils.isEmpty(Util.userInfoMap.get("app:cashSettlement"))
                        && "app:cashSettlement".equals(Util.userInfoMap.get("app:cashSettlement"))) {
                    // The confirm listener is registered before the dialog is shown, so confirming
                    // the "现金结算" dialog runs closeAccount.
                    PopupWindowAndAlertDialogUtil.setOnClickListener(new PopupWindowAndAlertDialogUtil.OnClickListener() {
                        @Override
                        public void onClickListener() {
                            closeAccount();
                        }
                    });
                    PopupWindowAndAlertDialogUtil.showDialogUtil(getActivity(), "现金结算", "您确定要结算吗？");
                } else {
                    ToastUtil.setToast(getActivity(), getString(R.string.user_info));
                }
                break;
            case R.id.tv_view_records:
                //结算记录
                Util.setIntent(getActivity(), SettlementRecordActivity.class);
                break;
            case R.id.rlt_phone:
                // Leaves onClick without showing the dial dialog when phone permission is not
                // granted.
                if (!RequestPermissions.phonePermissions(getActivity())) {
                    return;
                }
                PopupWindowAndAlertDialogUtil.showCancelAndDetermine(getActivity(), "即将拨号", "客服电话：", Util.callPhone, 0);
                break;
            case R.id.rlt_about_us:
                Util.setIntent(getActivity(), AboutUsActivity.class);
                break;
            case R.id.rlt_feedback:
                Util.setIntent(getActivity(), FeedbackActivity.class);
                break;
            case R.id.rlt_login:
                // Called only for its side effect; the returned login state is not used here.
                Util.isLogin(getActivity());
                break;
        }
    }

    /**
     * 获取个人详情
     */
    private void initMyDetail() {
        // Each call builds a new callback, so its desc field starts out null for every request.
        PathUrl.setMyDetail(new HashMap<>(), new PathUrl.DataCallBack() {
            private String desc;

            @Override
            public void onSucess(Object object) {
                myDetailBean = (MyDetailBean) object;
                // Stops without touching any view when the response has no profile.
                if (myDetailBean == null || myDetailBean.equals("{}")) {
                    return;
                }
                // A null avatar leaves the current image as is, an empty one restores the default
                // image, and any other value is loaded as the image source.
                if (myDetailBean.avatar != null && getActivity() != null && !getActivity().isFinishing()) {
                    if (!TextUtils.isEmpty(myDetailBean.avatar)) {
                        GlideUtil.setImageViewWH(getActivity(), myDetailBean.avatar, img_head, 50);
                    } else {
                        GlideUtil.setImageViewWH(getActivity(), R.mipmap.img_head, img_head, 50);
                    }
                }
                //昵称
                Util.setTextString(tv_admin, myDetailBean.nickName + "");
                //手机号
                if (Util.isPhoneNumber(myDetailBean.phonenumber)) {
                    String phone = myDetailBean.phonenumber;
                    // Keeps the first three characters and everything from index 7 on, so
                    // "13812345678" becomes "138****5678".
                    String phoneNumber = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                    Util.setTextString(tv_phone_number, phoneNumber);
                }

                // These three views get fixed sample text each time a profile loads, whatever the
                // response holds.
                tv_parking_lot_2.setText("金融中心车场\n\n" + "金融中心车场" + "\n\n" + "金融中心车场");
                tv_in_out.setText("入口\n\n" + "入口" + "\n\n" + "入口");
                tv_add.setText("+82\n\n" + "+82" + "\n\n" + "+82");
                if (myDetailBean.parkingNames != null && myDetailBean.parkingNames.size() > 0) {
                    // Joins parking names with " | ": the first name replaces desc and each later
                    // one is appended, so ["A","B","C"] gives "A | B | C".
                    for (int i = 0; i < myDetailBean.parkingNames.size(); i++) {
                        if (i != 0) {
                            desc += " | " + myDetailBean.parkingNames.get(i);
                        } else {
                            desc = myDetailBean.parkingNames.get(i);
                        }
                    }
                    // tv_desc is updated only when at least one parking name is present; otherwise
                    // it keeps its earlier text.
                    tv_desc.setText(desc + "");
                }
            }

            @Override
            public void onFail(String errorCode) {
            }
        });
    }
}
