/*
 * Phone-and-password login screen that reports its outcome through EventBus. Pressing login first
 * requires the agreement checkbox. It then disables the button for two seconds through handler
 * message 1, checks both fields and sends them to PathUrl.setLogin2. On success it stores the
 * bearer token and name, posts a success HomeEveantBean and closes the screen, while the back key
 * posts a failure bean instead. The password field starts masked and the eye icon toggles masking;
 * the merchant entry replaces this screen with MerchantLoginActivity.
 */
package com.rensaren.parking_platform.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.my_rights.activity.PrivacyPolicyActivity;
import com.rensaren.parking_platform.fragment.my_rights.activity.ServiceAgreementActivity;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;
    private TextView tv_login_desc;
    private EditText et_phone_number;
    private View v_phone_number;

    private EditText et_verification_code;
    private View v_verification_code;
    private TextView tv_verification_code;
    private RelativeLayout llt_merchant; //商家登入
    private TextView tv_merchant_login;

    private TextView tv_privacy_policy, tv_service_agreement, tv_login;
    private ImageView img_password, img_phone_number, img_verification_code, img_check_box, img_icon;

    /**
     * Countdown seconds for the verification-code label. Handler message 0 decrements it and
     * resets it to 59 once it reaches zero.
     */
    private int i = 59;
    /**
     * Agreement checkbox state. It starts unchecked, and login is refused while it is false.
     */
    private boolean check_box = false;  //选择框
    /**
     * True while the password field is masked. It starts true to match the masked transformation
     * set in initData.
     */
    private boolean passwordFlag = true;

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);

        img_icon = findViewById(R.id.img_icon);
        tv_login_desc = findViewById(R.id.tv_login_desc);

        et_phone_number = findViewById(R.id.et_phone_number);
        v_phone_number = findViewById(R.id.v_phone_number);

        v_verification_code = findViewById(R.id.v_verification_code);

        img_phone_number = findViewById(R.id.img_phone_number);
        img_verification_code = findViewById(R.id.img_verification_code);

        et_verification_code = findViewById(R.id.et_verification_code);
        tv_verification_code = findViewById(R.id.tv_verification_code);
        img_password = findViewById(R.id.img_password);
        img_check_box = findViewById(R.id.img_check_box);
        tv_privacy_policy = findViewById(R.id.tv_privacy_policy);
        tv_service_agreement = findViewById(R.id.tv_service_agreement);
        tv_login = findViewById(R.id.tv_login);

        llt_merchant = findViewById(R.id.llt_merchant);
        tv_merchant_login = findViewById(R.id.tv_merchant_login);

        img_password.setOnClickListener(this);
        img_check_box.setOnClickListener(this);
        tv_privacy_policy.setOnClickListener(this);
        tv_service_agreement.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        llt_merchant.setOnClickListener(this);
    }

    @Override
    protected int getView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        // The greeting is built from the app name resource. The icon depends on Util.switchApp,
        // where the value 1 selects the second image.
        tv_login_desc.setText("欢迎来到" + getString(R.string.app_name));
        if (Util.switchApp != 1)
            img_icon.setImageResource(R.mipmap.img_rensaren);
        else
            img_icon.setImageResource(R.mipmap.img_icon_beicai);
        // Grey tint shows the agreement box as unchecked, matching check_box starting false.
        img_check_box.setColorFilter(getResources().getColor(R.color.color_ccc));
        et_verification_code.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Input is capped at 11 characters for the phone and 18 for the password; only the
        // password field passes the extra "pw" argument.
        Util.setMaxLength(this, et_phone_number, null, 11);  //手机号码最大限制11位
        Util.setMaxLength(this, et_verification_code, null, 18, "pw");  //密码最大限制18位

        // Each focus listener recolours its field's icon and underline to the highlight colour
        // while focused, and back to grey when focus leaves.
        et_phone_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //获得焦点
                    img_phone_number.setColorFilter(getResources().getColor(R.color.color_101));
                    v_phone_number.setBackgroundResource(R.color.color_101);
                } else {
                    //失去焦点
                    img_phone_number.setColorFilter(getResources().getColor(R.color.color_ccc));
                    v_phone_number.setBackgroundResource(R.color.color_ccc);

                }
            }
        });
        et_verification_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //获得焦点
                    img_verification_code.setColorFilter(getResources().getColor(R.color.color_101));
                    v_verification_code.setBackgroundResource(R.color.color_101);
                } else {
                    //失去焦点
                    img_verification_code.setColorFilter(getResources().getColor(R.color.color_ccc));
                    v_verification_code.setBackgroundResource(R.color.color_ccc);
                }
            }
        });
    }

    /**
     * Runs on the main thread so BaseActivity.setConnect can update the title bar when
     * connectivity changes.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent networkEvent) {
        BaseActivity.setConnect(this, networkEvent, title_bar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_password:
                //密码显示隐藏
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
            case R.id.img_check_box:
                if (check_box) {    //隐私政策
                    img_check_box.setColorFilter(getResources().getColor(R.color.color_ccc));
                    check_box = false;
                } else {
                    img_check_box.setColorFilter(getResources().getColor(R.color.color_116));
                    check_box = true;
                }
                break;
            case R.id.tv_privacy_policy:
                Util.setIntent(LoginActivity.this, PrivacyPolicyActivity.class);
                break;
            case R.id.tv_service_agreement:
                Util.setIntent(LoginActivity.this, ServiceAgreementActivity.class);
                break;
            case R.id.tv_login:
                // The two-second re-enable is scheduled before validation, so an empty field still
                // leaves the button disabled until message 1 arrives.
                if (check_box) {    //隐私政策
                    tv_login.setClickable(false);
                    handler.sendEmptyMessageDelayed(1, 2000);
                    Map<String, Object> map = new HashMap<>();
                    // Fields are checked in order, so an empty account stops before the password
                    // is looked at. Each failure shows a toast and returns without sending a
                    // request.
                    if (!TextUtils.isEmpty(et_phone_number.getText().toString()))
                        map.put("username", et_phone_number.getText().toString());//手机号
                    else {
                        ToastUtil.setToast(this, "账号不能为空哦！");
                        return;
                    }
                    if (!TextUtils.isEmpty(et_verification_code.getText().toString()))
                        map.put("password", et_verification_code.getText().toString());  //验证码或者密码
                    else {
                        ToastUtil.setToast(this, "密码不能为空哦！");
                        return;
                    }
                    // Request keys are username and password; the second field carries either a
                    // verification code or a password.
                    PathUrl.setLogin2(map, new PathUrl.DataCallBack() {
                        @Override
                        public void onSucess(Object object) {
                            LoginBean data = (LoginBean) object;
                            // The token is stored with a Bearer prefix, e.g. token abc becomes
                            // "Bearer abc", together with the returned name.
                            Util.setToken("Bearer " + data.token, data.name);
                            // The success event is posted before finish, so a waiting LoginUtil
                            // gets onSucess and unregisters.
                            loginCallBack(true);  //登录成功回调
                            ToastUtil.setToast(LoginActivity.this, "登录成功！");
                            finish();

                        }

                        @Override
                        public void onFail(String errorCode) {
                            // On failure the error text is shown as-is and the screen stays open
                            // for another try.
                            ToastUtil.setToast(LoginActivity.this, errorCode);
                        }
                    });
                } else
                    ToastUtil.setToast(this, "您没有(阅读)勾选隐私政策和服务协议！");
                break;
            case R.id.llt_merchant:
                // Opening the merchant screen closes this one without posting any login event.
                Util.setIntent(LoginActivity.this, MerchantLoginActivity.class);
                finish();
                break;
        }
    }

    /**
     * Handler on the looper of the thread that builds the activity. Message 0 drives the countdown
     * label and message 1 re-enables the login button.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Single digits get a leading zero so the label always shows two digits: i = 7
                    // gives 验证码(07), and i = 12 gives 验证码(12).
                    switch (i) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            tv_verification_code.setText("验证码(0" + i + ")");
                            break;
                        default:
                            tv_verification_code.setText("验证码(" + i + ")");
                            break;
                    }
                    // While i is positive, each tick reschedules itself one second later. At zero
                    // it resets i to 59, re-enables the code button and restores its text, so a
                    // full run shows 59 down to 00.
                    if (i > 0) {
                        i--;
                        handler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        i = 59;
                        tv_verification_code.setClickable(true);
                        tv_verification_code.setText("获取验证码");
                        handler.removeMessages(0);
                    }
                    break;
                case 1:
                    // Fires two seconds after a login press; any other pending message 1 is also
                    // cleared.
                    tv_login.setClickable(true);
                    handler.removeMessages(1);
                    break;
            }
        }
    };

    /**
     * 判断是否为手机号码
     *
     * @param value
     * @return
     */
    public boolean isPhoneNumber(String value) {
        // Matches only whole 11-digit strings whose first digit is 1. For example, 12345678901
        // passes, while 22345678901 or a 10-digit value fails.
        String regex = "(1[0-9])\\d{9}";
        Pattern pattern = Pattern.compile(regex);
        return Pattern.matches("(1[0-9])\\d{9}", value);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // A back press posts a failure event before the default back handling runs, so a
            // caller waiting in LoginUtil gets onFail.
            case KeyEvent.KEYCODE_BACK: {
                loginCallBack(false);  //失败回调
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 登录返回
     *
     * @param sucess 是否成功
     */
    public void loginCallBack(boolean sucess) {
        HomeEveantBean homeEveantBean;
        // Both outcomes use SIGN_LOGIN and differ only in messenger, which is the value LoginUtil
        // checks.
        if (sucess)
            homeEveantBean = new HomeEveantBean(HomeEveantBean.SIGN_LOGIN, HomeEveantBean.MSG_LOGIN_SUC);
        else
            homeEveantBean = new HomeEveantBean(HomeEveantBean.SIGN_LOGIN, HomeEveantBean.MSG_LOGIN_FAIL);
        // Posted to the default bus, so every registered HomeEveantBean subscriber receives it.
        EventBus.getDefault().post(homeEveantBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending countdown and re-enable messages are cleared and the handler is dropped, so no
        // delayed message updates views after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
