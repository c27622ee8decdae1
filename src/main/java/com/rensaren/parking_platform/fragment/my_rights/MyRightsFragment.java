/*
 * Builds the "my rights" screen: the signed-in user's avatar, name and masked phone number, the
 * current project name, the cash income for that project, and links to settlement, records,
 * support phone, about and feedback. onCreateView binds the views and routes every click to
 * onClick. onActivityCreated fills default values. onResume then branches on the stored token: a
 * logged-out user gets the defaults back, and a logged-in user gets a profile request plus a
 * project-item load. When the stored project name is non-empty, the project-item callback triggers
 * the cash-sum request. The profile response is kept in myDetailBean, which the edit button later
 * passes on to the settings screen.
 */
package com.rensaren.parking_platform.fragment.my_rights;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.BaseFragment;
import com.rensaren.parking_platform.fragment.my_rights.activity.AboutUsActivity;
import com.rensaren.parking_platform.fragment.my_rights.activity.FeedbackActivity;
import com.rensaren.parking_platform.fragment.my_rights.activity.PersonalSettingsActivity;
import com.rensaren.parking_platform.fragment.my_rights.activity.ProjectActivity;
import com.rensaren.parking_platform.fragment.my_rights.activity.SettlementRecordActivity;
import com.rensaren.parking_platform.fragment.my_rights.bean.CashSumBean;
import com.rensaren.parking_platform.fragment.my_rights.bean.MyDetailBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.DataUtils;
import com.rensaren.parking_platform.util.GlideUtil;
import com.rensaren.parking_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.parking_platform.util.SharedPreferencesUtil;
import com.rensaren.parking_platform.util.TextUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的权益
 **/
public class MyRightsFragment extends BaseFragment implements View.OnClickListener {

    //当前View
    private View root;

    //登录注册 图片 名称 手机号
    private RelativeLayout rlt_login;
    /**
     * Shows the default head image until a profile response supplies a non-empty avatar URL.
     */
    private ImageView img_head;
    private TextView tv_admin, tv_phone_number;

    //名称  停车场切换
    private TextView tv_project;
    private RelativeLayout rlt_switch;
    private TextView tv_switch;

    //停车场  出入口  放行方式  编辑按钮
    private LinearLayout llt_data;
    /**
     * Each of these three labels is filled with fixed three-row text once a profile arrives, with
     * rows separated by blank lines.
     */
    private TextView tv_parking_lot_2, tv_in_out, tv_add;
    private ImageView img_edit;

    //描述
    private TextView tv_desc;

    //个人信息
    private MyDetailBean myDetailBean;

    /**
     * 现金收入Tab
     */
    private TextView tv_amount_of_money, tv_settlement, tv_view_records;

    /**
     * 拨号电话  关于我们  意见反馈
     */
    private RelativeLayout rlt_phone, rlt_about_us, rlt_feedback;

    /**
     * 版本号
     */
    private TextView tv_version;

    /**
     * 项目选择数据
     */
    private DataUtils dataUtils;

    //首次进入加载
    private boolean flag = true;


    /**
     * Left empty; this fragment loads its data in onResume instead.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated without attaching it to the container, which is what a fragment's
        // returned root view requires.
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

        /**
         * 现金收入Tab
         */
        tv_amount_of_money = root.findViewById(R.id.tv_amount_of_money);

        tv_settlement = root.findViewById(R.id.tv_settlement);
        tv_view_records = root.findViewById(R.id.tv_view_records);

        rlt_phone = root.findViewById(R.id.rlt_phone);
        rlt_about_us = root.findViewById(R.id.rlt_about_us);
        tv_version = root.findViewById(R.id.tv_version);
        rlt_feedback = root.findViewById(R.id.rlt_feedback);

        // Both the switch row and its inner text are registered, so a tap on either reaches the
        // same case in onClick.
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

    /**
     * Runs before onResume in the fragment lifecycle, so dataUtils is already built when onResume
     * uses it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        /**
         * 图片预加载
         */
        GlideUtil.setImageViewWH(getActivity(), R.mipmap.img_head, img_head, 50);

        /**
         * 初始化 现金收入
         */
        TextUtil.setAmountOfMoney(tv_amount_of_money, "现金收入\n", "0.0");

        // The version label is "版本" followed by the app's local version name.
        tv_version.setText("版本" + Util.getLocalVersionName(getActivity()));

        dataUtils = new DataUtils(getActivity());
    }

    /**
     * Runs every time the fragment becomes visible, so the profile and project data are reloaded
     * on each return to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Skips all work if the fragment has no host activity or the activity is closing, because
        // the later calls need a live activity.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        /**
         * 判断登录  为唯一 或 第一次运行APP 加载登录
         */
        if ("token".equals(Util.getToken()) || "".equals(Util.getToken())) {
            // Reached when the token equals the literal "token" or is empty, both treated as not
            // logged in; every field is reset, including the cached profile, so a later edit tap
            // shows the failure toast.
            GlideUtil.setImageViewWH(getActivity(), R.mipmap.img_head, img_head, 50);
            Util.setTextString(tv_admin, "登录");
            tv_phone_number.setText("");
            tv_project.setText("项目名称");
            myDetailBean = null;
            TextUtil.setAmountOfMoney(tv_amount_of_money, "现金收入\n", "0.0");
            tv_desc.setText("");
            // flag starts true and is cleared here, so in the logged-out state only the first
            // resume requests the profile; later logged-out resumes skip the request.
            if (flag) {//首次进入时 获取个人信息
                initMyDetail();
                flag = false;
            }

            return;
        }

        /**
         * 获取个人信息
         */
        initMyDetail();
        /**
         * 选项条目
         */
        dataUtils.subordinateItems(null, null);

        // The listener fires with a selected item, but the code ignores the SelectBean and reads
        // the project name from SharedPreferences instead; the cash sum is fetched only when that
        // name is non-empty.
        dataUtils.setSubordinateItems(new DataUtils.OnClick() {
            @Override
            public void onClick(SelectBean selectBean) {
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getProjectName())) {
                    tv_project.setText(SharedPreferencesUtil.getInstance().getProjectName());
                    initCashSum();
                }
            }
        });
    }

    /**
     * 获取现金收入  停车场现金总和
     */
    private void initCashSum() {
        // Sends the stored project id and operator name with code "0"; closeAccount sends the same
        // fields with code "1".
        Map<String, String> map = new HashMap<>();
        map.put("projectId", "" + SharedPreferencesUtil.getInstance().getProjectId());
        map.put("receiptMan", "" + SharedPreferencesUtil.getInstance().getOperatorName());
        map.put("code", "0");
        PathUrl.setCashSum(map, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object object) {
                // A null bean leaves the label at its previous value; otherwise the sum is shown
                // under the "现金收入" heading.
                CashSumBean cashSumBean = (CashSumBean) object;
                if (cashSumBean != null) {
                    TextUtil.setAmountOfMoney(tv_amount_of_money, "现金收入\n", cashSumBean.cashSum + "");
                }
            }

            @Override
            public void onFail(String errorCode) {

            }
        });
    }

    /**
     * 结算
     */
    private void closeAccount() {
        // Starts only after the user confirms the dialog opened from the settlement click.
        Map<String, String> map = new HashMap<>();
        map.put("projectId", "" + SharedPreferencesUtil.getInstance().getProjectId());
        map.put("receiptMan", "" + SharedPreferencesUtil.getInstance().getOperatorName());
        map.put("code", "1");
        PathUrl.setCloseAccount(map, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object object) {
                // After success the label is reset to "0.0" locally, without asking the server for
                // a new sum.
                ToastUtil.showToast(getActivity(), "结算成功");
                TextUtil.setAmountOfMoney(tv_amount_of_money, "现金收入\n", "0.0");
            }

            @Override
            public void onFail(String errorCode) {

            }
        });
    }

    @Override
    public void onClick(View v) {

        // All nine registered views lead here; any other id falls through without effect.
        switch (v.getId()) {
            case R.id.rlt_switch:
            case R.id.tv_switch://切换项目
                // Util.isLogin gates the action: the project screen opens only when it returns
                // true.
                if (Util.isLogin(getActivity()))
                    Util.setIntent(getActivity(), ProjectActivity.class);
                break;
            case R.id.img_edit://编辑
                if (Util.isLogin(getActivity())) {
                    // Blocks the edit screen until a profile with at least one filled field has
                    // arrived, because the bean is passed on as the "data" extra.
                    if (myDetailBean == null || isEmptyDetail(myDetailBean)) {
                        ToastUtil.setToast(getActivity(), "数据请求失败了哦！");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", myDetailBean);
                    Util.setIntent(getActivity(), PersonalSettingsActivity.class, bundle);
                }
                break;
            case R.id.tv_settlement://现金结算
                // Requires the user-info map to hold the key "app:cashSettlement" with that same
                // string as its value; a missing or different value shows the permission message.
                if (TextUtils.isEmpty(Util.userInfoMap.get("app:cashSettlement")) || !"app:cashSettlement".equals(Util.userInfoMap.get("app:cashSettlement"))) {
                    ToastUtil.setToast(getActivity(), getString(R.string.user_info));
                    return;
                }
                // The confirm listener is registered before the dialog is shown, so the dialog's
                // confirm button runs closeAccount.
                PopupWindowAndAlertDialogUtil.setOnClickListener(new PopupWindowAndAlertDialogUtil.OnClickListener() {
                    @Override
                    public void onClickListener() {
                        closeAccount();
                    }
                });
                PopupWindowAndAlertDialogUtil.showDialogUtil(getActivity(), "现金结算", "您确定要结算吗？");
                break;
            case R.id.tv_view_records://查看记录
                Util.setIntent(getActivity(), SettlementRecordActivity.class);
                break;
            case R.id.rlt_phone:
                // Opens the dial prompt with the support number from Util.callPhone.
                PopupWindowAndAlertDialogUtil.showCancelAndDetermine(getActivity(), "即将拨号", "客服电话：", Util.callPhone, 0);
                break;
            case R.id.rlt_about_us://关于我们
                Util.setIntent(getActivity(), AboutUsActivity.class);
                break;
            case R.id.rlt_feedback://意见反馈
                Util.setIntent(getActivity(), FeedbackActivity.class);
                break;
            case R.id.rlt_login://登录
                // Called only for its effect; the boolean result is discarded.
                Util.isLogin(getActivity());
                break;
        }
    }

    /**
     * True only when all four fields are null; an empty string counts as present, so a bean with
     * nickName "" is not treated as empty.
     */
    private boolean isEmptyDetail(MyDetailBean bean) {
        return bean.nickName == null && bean.phonenumber == null
                && bean.avatar == null && bean.parkingNames == null;
    }

    /**
     * 请求获取自己的信息
     */
    private void initMyDetail() {
        // The request carries no parameters; the server side is expected to identify the user from
        // the session.
        Map<String, String> map = new HashMap<>();
        PathUrl.setMyDetail(map, new PathUrl.DataCallBack() {

            // Held on the callback object, and a new callback is created for every request, so
            // desc starts as null for each response.
            private String desc;

            @Override
            public void onSucess(Object object) {
                myDetailBean = (MyDetailBean) object;
                // The cast result is stored in the field before the checks, so an empty response
                // still replaces the earlier profile.
                if (myDetailBean == null || isEmptyDetail(myDetailBean))
                    return;
                // A null avatar leaves the current image alone, while an empty string switches
                // back to the default head image.
                if (myDetailBean.avatar != null && getActivity() != null && !getActivity().isFinishing()) {
                    if (!TextUtils.isEmpty(myDetailBean.avatar)) {
                        GlideUtil.setImageViewWH(getActivity(), myDetailBean.avatar, img_head, 50);
                    } else {
                        GlideUtil.setImageViewWH(getActivity(), R.mipmap.img_head, img_head, 50);
                    }
                }
                /**
                 * 管理员  手机号码
                 */
                Util.setTextString(tv_admin, myDetailBean.nickName + "");
                // The nickname is also saved to preferences so that other screens can read it.
                SharedPreferencesUtil.getInstance().setNickName(myDetailBean.nickName + "");

                // Only numbers accepted by Util.isPhoneNumber are masked and shown; otherwise the
                // label keeps its earlier text.
                if (Util.isPhoneNumber(myDetailBean.phonenumber)) {
                    String phone = myDetailBean.phonenumber;
                    // Keeps the first three and the last characters from index 7 onward; for
                    // example, 12345678901 becomes 123****8901.
                    String str = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                    Util.setTextString(tv_phone_number, str);
                }

                /**
                 * 数据
                 */
                tv_parking_lot_2.setText("金融中心车场" + "\n\n金融中心车场" + "\n\n金融中心车场");
                // These labels get the same fixed text on every successful response, whatever the
                // profile holds.
                tv_in_out.setText("入口\n\n入口\n\n入口");
                tv_add.setText("+82" + "\n\n+82" + "\n\n+82");
                // With a null or empty list, the description label is left unchanged.
                if (myDetailBean.parkingNames != null && myDetailBean.parkingNames.size() > 0) {
                    // The first name starts desc, and each later name is added after " | "; for
                    // example, names A, B, C give "A | B | C".
                    for (int i = 0; i < myDetailBean.parkingNames.size(); i++) {
                        if (i != 0)
                            desc = desc + " | " + myDetailBean.parkingNames.get(i);
                        else
                            desc = myDetailBean.parkingNames.get(i);
                    }
                    // Appending "" turns desc into a String for setText.
                    tv_desc.setText(desc + "");
                }

            }

            @Override
            public void onFail(String errorCode) {

            }
        });
    }
}
