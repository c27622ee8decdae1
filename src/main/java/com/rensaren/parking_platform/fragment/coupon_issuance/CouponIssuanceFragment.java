/*
 * Lets a merchant sign in, pick one of the merchant accounts that the login service returns, see
 * its balance, page through its coupons and open the screens for new coupons, QR codes and
 * records. Stored credentials from SharedPreferencesUtil drive an automatic sign-in through
 * merchantLoginRequest from lazyLoad, onResume and pull-to-refresh, while the login button in
 * onClick signs in from the form. Both fill the project and merchant pick lists and write the
 * chosen merchant id back to the preferences. initRequest then loads pages of coupons for that
 * stored merchant id into recordsBeans, which the adapter displays, so the saved merchant id is
 * the state that links the pickers, the sign-in and the coupon list.
 */
package com.rensaren.parking_platform.fragment.coupon_issuance;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.BaseFragment;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.GenerateQrCodeActivity;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.NewCouponsActivity;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.ViewRecordsActivity;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.MerchantCouponListBean;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.MerchantLoginBean;
import com.rensaren.parking_platform.fragment.coupon_issuance.adapter.CouponIssuanceAdapter;
import com.rensaren.parking_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.parking_platform.gadget_view.DefaultView;
import com.rensaren.parking_platform.gadget_view.MapContainer;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.parking_platform.util.SharedPreferencesUtil;
import com.rensaren.parking_platform.util.TextUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponIssuanceFragment extends BaseFragment implements View.OnClickListener {

    private View root;
    private TextView tv_project;
    private RelativeLayout rlt_merchant;
    private TextView tv_merchant_name, tv_balance, tv_recharge, tv_new_coupons, tv_generate_qr_code;
    private RelativeLayout rlt_view_records;
    /**
     * Preference store holding the phone number, password, remember flag and selected merchant id;
     * it is assigned in onActivityCreated, so every method that reads it must run after that.
     */
    private SharedPreferencesUtil instance;
    private boolean merchantLogin = false;
    /**
     * Balance of the selected merchant after Util.fenToYuan, as shown in tv_balance; projectId is
     * the selected entry's project id as text.
     */
    private String projectId, balance;
    private CouponIssuanceAdapter couponIssuanceAdapter;
    /**
     * Set at the end of onCreateView; lazyLoad checks it so that it never touches views before
     * they are bound.
     */
    private boolean rootFag = false;
    private EditText et_phone_number, et_verification_code;
    private View v_phone_number, v_verification_code;
    private ImageView img_icon, img_check_box, img_password;
    /**
     * check_box is the remember-password state toggled by img_check_box and starts on;
     * passwordFlag is true while the password field is masked.
     */
    private boolean check_box = true, passwordFlag = true;
    /** The password typed with the box unchecked: kept for this screen's sign-ins only, never saved. */
    private String sessionPassword = "";
    private TextView tv_login;
    private ScrollView sv_login;
    private LinearLayout llt_login;
    /**
     * merchants is the selected sign-in entry, passed as "data" to the new-coupon and QR screens;
     * it stays null until a sign-in returns at least one entry, and until then those two buttons
     * do nothing.
     */
    private MerchantLoginBean merchants,merchantLoginBean;
    private SmartRefreshLayout refreshlayout;
    private ScrollView scroll_view;
    private MapContainer map_container;
    private RecyclerView recycler_view;
    /**
     * Sign-in results; picker positions index straight into this list, so it must stay in the same
     * order as selectBeans and merchantBeans.
     */
    private List<MerchantLoginBean> merchantLoginBeans;
    /**
     * Coupons loaded so far across all pages; cleared whenever page 1 answers.
     */
    private List<MerchantCouponListBean> recordsBeans = new ArrayList<>();
    /**
     * 1-based page of the last coupon request; it is stepped back when a later page fails or comes
     * back empty, so the next load-more asks for the same page again.
     */
    private int pageNum = 1;
    /**
     * Parallel pick lists with one entry per sign-in result: project names and ids for the project
     * picker, merchant names and ids for the merchant picker.
     */
    private List<SelectBean> selectBeans = new ArrayList<>(), merchantBeans = new ArrayList<>();
    private DefaultView default_page;
    /**
     * Request body reused by every press of the login button; loginName and passWord are
     * overwritten on each press.
     */
    private Map<String, Object> map=new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_coupon_issuance, container, false);

        tv_project = root.findViewById(R.id.tv_project);
        rlt_merchant = root.findViewById(R.id.rlt_merchant);
        tv_merchant_name = root.findViewById(R.id.tv_merchant_name);
        tv_balance = root.findViewById(R.id.tv_balance);
        tv_recharge = root.findViewById(R.id.tv_recharge);
        tv_new_coupons = root.findViewById(R.id.tv_new_coupons);
        tv_generate_qr_code = root.findViewById(R.id.tv_generate_qr_code);
        rlt_view_records = root.findViewById(R.id.rlt_view_records);
        refreshlayout = root.findViewById(R.id.refreshlayout);
        scroll_view = root.findViewById(R.id.scroll_view);
        map_container = root.findViewById(R.id.map_container);
        recycler_view = root.findViewById(R.id.recycler_view);
        default_page = root.findViewById(R.id.default_page);
        sv_login = root.findViewById(R.id.sv_login);
        llt_login = root.findViewById(R.id.llt_login);
        img_icon = root.findViewById(R.id.img_icon);
        et_phone_number = root.findViewById(R.id.et_phone_number);
        v_phone_number = root.findViewById(R.id.v_phone_number);
        et_verification_code = root.findViewById(R.id.et_verification_code);
        img_password = root.findViewById(R.id.img_password);
        v_verification_code = root.findViewById(R.id.v_verification_code);
        img_check_box = root.findViewById(R.id.img_check_box);
        tv_login = root.findViewById(R.id.tv_login);

        // Each clickable control is handled by onClick, which switches on the view id.
        tv_project.setOnClickListener(this);
        rlt_merchant.setOnClickListener(this);
        tv_recharge.setOnClickListener(this);
        tv_new_coupons.setOnClickListener(this);
        tv_generate_qr_code.setOnClickListener(this);
        rlt_view_records.setOnClickListener(this);
        img_password.setOnClickListener(this);
        img_check_box.setOnClickListener(this);
        tv_login.setOnClickListener(this);

        rootFag = true;
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The icon depends on Util.switchApp: the value 1 selects the second image, any other
        // value the first.
        if (Util.switchApp != 1) {
            img_icon.setImageResource(R.mipmap.img_sign);
        } else {
            img_icon.setImageResource(R.mipmap.img_icon_beicai);
        }

        instance = SharedPreferencesUtil.getInstance();
        // The form is refilled only when the remember flag was saved as on; a login with it off
        // stores an empty password and still stores the phone number, which is then not shown
        // here.
        if (instance.getCheckBox()) {
            et_phone_number.setText(instance.getPhoneNumber());
            et_verification_code.setText(instance.getPassword());
        }
        // The balance reads 0.0 until a sign-in selects a merchant.
        TextUtil.setTextCoupon(tv_balance, "¥", "0.0");
        // Starts masked, matching passwordFlag starting as true.
        et_verification_code.setTransformationMethod(PasswordTransformationMethod.getInstance());
        Util.setMaxLength(getActivity(), et_phone_number, null, 11);
        Util.setMaxLength(getActivity(), et_verification_code, null, 18, "pw");
        // Pull-to-refresh signs in again from page 1, so the pick lists and balance are reloaded
        // as well as the coupons.
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                pageNum = 1;
                merchantLoginRequest();
            }
        });
        // Load-more asks for the next coupon page for the current merchant without signing in
        // again.
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                pageNum = pageNum + 1;
                initRequest();
            }
        });

        // The underline under each field takes color_101 while its field has focus and color_ccc
        // otherwise.
        et_phone_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_phone_number.setBackgroundResource(R.color.color_101);
                } else {
                    v_phone_number.setBackgroundResource(R.color.color_ccc);
                }
            }
        });
        et_verification_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_verification_code.setBackgroundResource(R.color.color_101);
                } else {
                    v_verification_code.setBackgroundResource(R.color.color_ccc);
                }
            }
        });
    }

    /**
     * Hides the login form and signs in when a saved phone number and a password (saved or from
     * this session) are both present, and shows the form otherwise; does nothing until
     * onCreateView has run.
     */
    @Override
    protected void lazyLoad() {
        if (rootFag) {
            if (!TextUtils.isEmpty(instance.getPhoneNumber()) && !TextUtils.isEmpty(password())) {
                sv_login.setVisibility(View.GONE);
                merchantLoginRequest();
            } else {
                sv_login.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Signs in again with stored credentials and restores the selected merchant; a request is sent
     * only when both the saved phone number and password() are non-empty. The touch listener that
     * consumes every event blocks scrolling while the request is pending. It is removed on failure
     * or an empty result, and otherwise replaced by initRequest's callbacks with one that lets
     * touches through.
     */
    private void merchantLoginRequest() {
        scroll_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // A local map, so this request never shares a body with the login button's field map.
        Map<String,Object> map=new HashMap<>();
        if (!TextUtils.isEmpty(instance.getPhoneNumber())){
            map.put("loginName",instance.getPhoneNumber());
            if (!TextUtils.isEmpty(password())){
                map.put("passWord",password());
                PathUrl.setMerchantLogin(map, new PathUrl.DataCallBackList<MerchantLoginBean>() {
                    @Override
                    public void onSucessList(List<MerchantLoginBean> merchantLoginBean) {
                        sv_login.setVisibility(View.GONE);
                        merchantLogin = true;

                        // On a null or empty result only the refresh animation is stopped and
                        // scrolling unblocked; the pick lists and the current selection keep their
                        // earlier values.
                        if (merchantLoginBean != null && merchantLoginBean.size() > 0) {
                            merchantLoginBeans = merchantLoginBean;
                            if (selectBeans.size() > 0) {
                                selectBeans.clear();
                            }
                            if (merchantBeans.size() > 0) {
                                merchantBeans.clear();
                            }

                            // Builds both pick lists in result order and selects the entry whose
                            // merchantId, as text, equals the saved merchant id; when none does,
                            // the else-if fires only at the last index and falls back to entry 0.
                            // Example: saved id "7" with results 3, 7, 9 matches at index 1, so
                            // index 2 does not fall back; with results 3, 9 nothing matches and at
                            // index 1 entry 0 (id 3) is chosen and saved.
                            boolean matched = false;
                            for (int i = 0; i < merchantLoginBean.size(); i++) {
                                SelectBean selectBean=new SelectBean();
                                selectBean.name = merchantLoginBean.get(i).projectName;
                                selectBean.id = merchantLoginBean.get(i).projectId;
                                selectBeans.add(selectBean);
                                SelectBean merchantBean=new SelectBean();
                                merchantBean.name = merchantLoginBean.get(i).merchantName;
                                merchantBean.id = merchantLoginBean.get(i).merchantId;
                                merchantBeans.add(merchantBean);
                                if (!TextUtils.isEmpty(instance.getMerchantId())&&instance.getMerchantId().equals(String.valueOf(merchantLoginBean.get(i).merchantId))){
                                    int balance = merchantLoginBean.get(i).balance;

                                    // The integer balance goes through Util.fenToYuan and is shown
                                    // after "¥" by TextUtil.setTextCoupon.
                                    CouponIssuanceFragment.this.balance = Util.fenToYuan(balance);
                                    TextUtil.setTextCoupon(tv_balance, "¥", String.valueOf(CouponIssuanceFragment.this.balance));

                                    tv_project.setText("" + merchantLoginBean.get(i).projectName);
                                    projectId = "" + merchantLoginBeans.get(i).projectId;
                                    // Saving the id makes initRequest and the next automatic
                                    // sign-in use this merchant.
                                    instance.setMerchantId("" + merchantLoginBean.get(i).merchantId);
                                    tv_merchant_name.setText("" + merchantLoginBean.get(i).merchantName);
                                    merchants = merchantLoginBean.get(i);
                                    matched = true;

                                }else if (i == merchantLoginBean.size() - 1 && !matched){
                                    int balance = merchantLoginBean.get(0).balance;

                                    CouponIssuanceFragment.this.balance = Util.fenToYuan(balance);
                                    TextUtil.setTextCoupon(tv_balance, "¥", String.valueOf(CouponIssuanceFragment.this.balance));

                                    tv_project.setText("" + merchantLoginBean.get(0).projectName);
                                    projectId = "" + merchantLoginBeans.get(0).projectId;
                                    instance.setMerchantId("" + merchantLoginBean.get(0).merchantId);
                                    tv_merchant_name.setText("" + merchantLoginBean.get(0).merchantName);
                                    merchants = merchantLoginBean.get(0);
                                }
                            }
                            // Coupons are loaded only after the selection, so the request carries
                            // the merchant id just saved; scrolling stays blocked until it
                            // answers.
                            initRequest();
                        } else {
                            Util.setRefreshlayout(refreshlayout);
                            scroll_view.setOnTouchListener(null);
                        }
                    }

                    @Override
                    public void onFail(String errorCode) {
                        // Failure stops the refresh animation and unblocks scrolling; no message
                        // is shown.
                        Util.setRefreshlayout(refreshlayout);
                        scroll_view.setOnTouchListener(null);
                    }
                });
            }
        }
    }

    /**
     * Signs in again on every resume, so coming back from the screens opened in onClick reloads
     * the merchant data and coupons.
     */
    @Override
    public void onResume() {
        super.onResume();
        merchantLoginRequest();
    }

    /** The saved password, or else the one typed this session with the box unchecked. */
    private String password() {
        // A non-empty saved password wins; after a login with the box unchecked the saved one is
        // "" and sessionPassword is returned instead.
        return TextUtils.isEmpty(instance.getPassword()) ? sessionPassword : instance.getPassword();
    }

    /**
     * Replaces only merchantLoginBeans; the pick lists and the selected merchant keep their
     * values.
     */
    public void setMerchantLoginBeans(List<MerchantLoginBean> merchantLoginBeans) {
        this.merchantLoginBeans = merchantLoginBeans;
    }

    /**
     * Loads one page of 10 coupons for the saved merchant id at the current pageNum, with every
     * value sent as text, and then re-enables scrolling in both outcomes.
     */
    private void initRequest() {
        Map map = new HashMap();
        map.put("merchantId", instance.getMerchantId());
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "10");

        PathUrl.setMerchantCouponList(map, new PathUrl.DataCallBackList2<MerchantCouponListBean>() {
            @Override
            public void onSucessList(List<MerchantCouponListBean> records, int total) {
                // Any answer hides the empty view and ends the refresh or load-more animation
                // before the list is updated.
                default_page.setVisibility(View.GONE);
                Util.setRefreshlayout(refreshlayout);
                if (scroll_view == null) {
                    return;
                }
                // A listener that returns false lets touches through again, ending the block
                // installed by merchantLoginRequest.
                scroll_view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                // Page 1 replaces the list instead of adding to it.
                if (pageNum == 1) {
                    if (recordsBeans.size() > 0) {
                        recordsBeans.clear();
                    }
                }
                // A page is appended only when it is non-empty and the server total exceeds what
                // is held. Example with total 25: page 3 returns 5 while 20 are held, and 25 > 20,
                // so 25 are held; a later page 4 returns nothing, so pageNum steps back to 3 and
                // no-more-data is set.
                if (records != null && records.size() > 0 && total > recordsBeans.size()) {
                    recordsBeans.addAll(records);
                    refreshlayout.setEnableLoadMore(true);
                } else {
                    // The empty-state view appears only when nothing is held at all, not merely
                    // when a later page is empty.
                    if (recordsBeans == null || recordsBeans.size() == 0) {
                        default_page.setImageView(R.mipmap.img_default_1);
                        default_page.setTextView("没有优惠券~");
                        default_page.setVisibility(View.VISIBLE);
                    }
                    if (pageNum > 1) {
                        pageNum = pageNum - 1;
                        refreshlayout.setNoMoreData(true);
                    }
                }

                // The first successful answer builds the adapter over recordsBeans; later answers
                // only notify it. The layout manager set here refuses vertical scrolling and
                // replaces the one set by setLinearLayoutManager just before it.
                if (couponIssuanceAdapter == null) {
                    setLinearLayoutManager(getActivity(), recycler_view);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recycler_view.setLayoutManager(linearLayoutManager);
                    couponIssuanceAdapter = new CouponIssuanceAdapter(getActivity(), R.layout.item_adapter_coupon_issuance, recordsBeans);
                    recycler_view.setAdapter(couponIssuanceAdapter);
                } else {
                    couponIssuanceAdapter.notifyDataSetChanged();
                }
            }

            // On failure the page number steps back so a retry asks for the same page; loaded
            // coupons are kept and no message is shown.
            @Override
            public void onFail(String errorCode) {
                Util.setRefreshlayout(refreshlayout);
                if (pageNum > 1) {
                    pageNum = pageNum - 1;
                }
                if (scroll_view == null) {
                    return;
                }
                scroll_view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_project://选择项目
                // The select listener is registered before the popup opens, so the popup's choice
                // reaches it. The position indexes merchantLoginBeans, which lines up because
                // selectBeans was built in the same order. Choosing an entry saves its merchant
                // id, updates the balance and selection, and reloads coupons from page 1; only the
                // project text changes here.
                PopupWindowAndAlertDialogUtil.setOnSelectClickListener(new PopupWindowAndAlertDialogUtil.OnSelectClickListener() {
                    @Override
                    public void onSelectClickListener(SelectBean selectBean,int position) {
                        tv_project.setText("" + selectBean.name);
                        instance.setMerchantId("" + merchantLoginBeans.get(position).merchantId);
                        int balance = merchantLoginBeans.get(position).balance;

                        CouponIssuanceFragment.this.balance = Util.fenToYuan(balance);
                        TextUtil.setTextCoupon(tv_balance, "¥", String.valueOf(CouponIssuanceFragment.this.balance));
                        projectId = "" + merchantLoginBeans.get(position).projectId;
                        merchants=merchantLoginBeans.get(position);
                        pageNum = 1;
                        initRequest();
                    }
                });
                PopupWindowAndAlertDialogUtil.setPopupWindowListUtil(getActivity(), "选择项目", selectBeans);
                break;
            case R.id.rlt_merchant://选择商户
                // Works like the project picker but lists merchant names and updates only the
                // merchant name text.
                PopupWindowAndAlertDialogUtil.setOnSelectClickListener(new PopupWindowAndAlertDialogUtil.OnSelectClickListener() {
                    @Override
                    public void onSelectClickListener(SelectBean selectBean,int position) {
                        tv_merchant_name.setText("" + selectBean.name);
                        instance.setMerchantId("" + merchantLoginBeans.get(position).merchantId);
                        int balance = merchantLoginBeans.get(position).balance;

                        CouponIssuanceFragment.this.balance = Util.fenToYuan(balance);
                        TextUtil.setTextCoupon(tv_balance, "¥", String.valueOf(CouponIssuanceFragment.this.balance));
                        projectId = "" + merchantLoginBeans.get(position).projectId;
                        merchants=merchantLoginBeans.get(position);
                        pageNum = 1;
                        initRequest();
                    }
                });
                PopupWindowAndAlertDialogUtil.setPopupWindowListUtil(getActivity(), "选择商户", merchantBeans);
                break;
            case R.id.tv_recharge://充值通道
                // The recharge option only opens the dialog from
                // PopupWindowAndAlertDialogUtil.setShowDialogHttp.
                PopupWindowAndAlertDialogUtil.setShowDialogHttp(getActivity());
                break;
            case R.id.tv_new_coupons://创建新券
                // Only opens once a merchant has been selected, passing that entry as "data".
                if (merchants != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", merchants);
                    Util.setIntent(getActivity(), NewCouponsActivity.class, bundle);
                }
                break;
            case R.id.tv_generate_qr_code://生成二维码
                if (merchants != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", merchants);
                    Util.setIntent(getActivity(), GenerateQrCodeActivity.class, bundle);
                }
                break;
            case R.id.rlt_view_records://查看记录
                // The records screen is opened with no extras.
                Util.setIntent(getActivity(), ViewRecordsActivity.class);
                break;
            case R.id.img_check_box://记住密码
                // Only flips the remember flag and its icon; the flag takes effect at the next
                // successful login.
                if (check_box) {
                    img_check_box.setImageResource(R.mipmap.img_check_box_no);
                    check_box = false;
                } else {
                    img_check_box.setImageResource(R.mipmap.img_check_box_is);
                    check_box = true;
                }
                break;
            case R.id.img_password://查看密码
                // Switches between plain and masked text and then puts the cursor back at the end
                // of the text.
                if (passwordFlag) {
                    img_password.setImageResource(R.mipmap.text_show_password);
                    et_verification_code.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_verification_code.setSelection(et_verification_code.length());
                    passwordFlag = false;
                } else {
                    img_password.setImageResource(R.mipmap.img_text_password);
                    et_verification_code.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_verification_code.setSelection(et_verification_code.length());
                    passwordFlag = true;
                }
                break;
            case R.id.tv_login://登录
                // The button is disabled for 5000 ms to stop repeated presses; only the timer
                // enables it again, whatever the login result.
                tv_login.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_login.setClickable(true);
                    }
                }, 5000);
                // The account is checked first, then the password; each empty case shows a toast
                // and leaves the switch early through its own break.
                if (!TextUtils.isEmpty(et_phone_number.getText().toString())){
                    map.put("loginName",et_phone_number.getText().toString());
                    if (!TextUtils.isEmpty(et_verification_code.getText().toString())){
                        map.put("passWord",et_verification_code.getText().toString());
                        PathUrl.setMerchantLogin(map, new PathUrl.DataCallBackList<MerchantLoginBean>() {
                            @Override
                            public void onSucessList(List<MerchantLoginBean> merchantLoginBean) {
                                sv_login.setVisibility(View.GONE);
                                merchantLogin = true;
                                // With remember on, the phone number and password are both saved.
                                // With it off, only the phone number is saved, the saved password
                                // is emptied, the password is kept in sessionPassword and both
                                // fields are cleared. The flag is saved in both cases.
                                if (check_box){
                                    instance.setPhoneNumber(et_phone_number.getText().toString());
                                    instance.setPassword(et_verification_code.getText().toString());
                                    instance.setCheckBox(check_box);
                                }else{
                                    instance.setPhoneNumber(et_phone_number.getText().toString());
                                    sessionPassword = et_verification_code.getText().toString();
                                    instance.setPassword("");
                                    instance.setCheckBox(check_box);
                                    et_phone_number.setText("");
                                    et_verification_code.setText("");
                                }
                                // Unlike merchantLoginRequest, a login from the form always
                                // selects the first result and ignores any previously saved
                                // merchant id. An empty result still hides the form but selects
                                // nothing and loads no coupons.
                                if (merchantLoginBean != null && merchantLoginBean.size() > 0) {
                                    merchantLoginBeans = merchantLoginBean;
                                    if (selectBeans.size() > 0) {
                                        selectBeans.clear();
                                    }
                                    if (merchantBeans.size() > 0) {
                                        merchantBeans.clear();
                                    }

                                    for (int i = 0; i < merchantLoginBean.size(); i++) {
                                        SelectBean selectBean=new SelectBean();
                                        selectBean.name = merchantLoginBean.get(i).projectName;
                                        selectBean.id = merchantLoginBean.get(i).projectId;
                                        selectBeans.add(selectBean);
                                        SelectBean merchantBean=new SelectBean();
                                        merchantBean.name = merchantLoginBean.get(i).merchantName;
                                        merchantBean.id = merchantLoginBean.get(i).merchantId;
                                        merchantBeans.add(merchantBean);
                                    }
                                    int balance = merchantLoginBean.get(0).balance;

                                    CouponIssuanceFragment.this.balance = Util.fenToYuan(balance);
                                    TextUtil.setTextCoupon(tv_balance, "¥", String.valueOf(CouponIssuanceFragment.this.balance));

                                    tv_project.setText("" + merchantLoginBean.get(0).projectName);
                                    projectId = "" + merchantLoginBeans.get(0).projectId;
                                    instance.setMerchantId("" + merchantLoginBean.get(0).merchantId);
                                    tv_merchant_name.setText("" + merchantLoginBean.get(0).merchantName);
                                    merchants = merchantLoginBean.get(0);
                                    initRequest();
                                }
                            }

                            @Override
                            public void onFail(String errorCode) {
                                // Failure shows the error code in a toast and leaves the login
                                // form visible.
                                ToastUtil.setErrorToast(getActivity(),errorCode);
                            }
                        });
                    }else {
                        ToastUtil.setToast(getActivity(), "密码不能为空哦！");
                        break;
                    }
                }else {
                    ToastUtil.setToast(getActivity(), "账号不能为空哦！");
                    break;
                }
                break;
        }
    }
}
