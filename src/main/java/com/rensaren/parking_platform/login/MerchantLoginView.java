/*
 * Drives the merchant login form inside MerchantLoginActivity: it binds views from the given root,
 * restores saved credentials, and handles the login, password-visibility and remember-password
 * clicks. A login press disables the button for five seconds, checks both fields and calls
 * PathUrl.setMerchantLogin. On success it updates the stored credentials through
 * SharedPreferencesUtil. When the returned list is non-empty, it opens MainActivity with that list
 * and asks the activity to finish.
 */
package com.rensaren.parking_platform.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.MainActivity;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.MerchantLoginBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.SharedPreferencesUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家登录
 */

public class MerchantLoginView implements View.OnClickListener {

    private MerchantLoginActivity context;

    private final ImageView img_icon;
    private EditText et_phone_number;  //账号
    private View v_phone_number;
    private EditText et_verification_code; //密码
    private ImageView img_password;
    private View v_verification_code;
    private ImageView img_check_box;
    private TextView tv_login;

    private final ScrollView sv_login;
    private LinearLayout llt_login;

    private boolean merchantLogin = false;
    private boolean passwordFlag = true;
    /**
     * Remember-password flag, on by default. It decides whether the password is kept in
     * preferences after a successful login.
     */
    private boolean check_box = true;

    private final SharedPreferencesUtil instance;
    private List<SelectBean> merchantBeans = new ArrayList<>();
    /**
     * Merchant records from the last successful login, handed to MainActivity.
     */
    private List<MerchantLoginBean> merchantLoginBeans; //登录的信息


    public MerchantLoginView(MerchantLoginActivity context, View mView) {
        this.context = context;
        sv_login = mView.findViewById(R.id.sv_login);
        llt_login = mView.findViewById(R.id.llt_login);

        img_icon = mView.findViewById(R.id.img_icon);
        et_phone_number = mView.findViewById(R.id.et_phone_number);
        v_phone_number = mView.findViewById(R.id.v_phone_number);
        et_verification_code = mView.findViewById(R.id.et_verification_code);
        img_password = mView.findViewById(R.id.img_password);
        v_verification_code = mView.findViewById(R.id.v_verification_code);
        img_check_box = mView.findViewById(R.id.img_check_box);
        tv_login = mView.findViewById(R.id.tv_login);

        // The login scroll area is made visible regardless of its initial state in the layout.
        sv_login.setVisibility(View.VISIBLE);

        instance = SharedPreferencesUtil.getInstance();
        // Saved values are filled in only when the remember flag was stored as true. A phone
        // number saved with the flag off is not restored here.
        if (instance.getCheckBox()) {
            et_phone_number.setText(instance.getPhoneNumber());
            et_verification_code.setText(instance.getPassword());
        }
        et_verification_code.setTransformationMethod(PasswordTransformationMethod.getInstance());
        Util.setMaxLength(context, et_phone_number, null, 11);
        Util.setMaxLength(context, et_verification_code, null, 18, "pw");  //密码最大限制18位

        // Util.switchApp selects the logo, where the value 1 picks the second image.
        if (Util.switchApp != 1)
            img_icon.setImageResource(R.mipmap.img_sign);
        else
            img_icon.setImageResource(R.mipmap.img_icon_beicai);

        img_password.setOnClickListener(this);
        img_check_box.setOnClickListener(this);
        tv_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                // The button re-enables after five seconds through a Handler on the current
                // thread, even when validation below fails and no request is sent.
                tv_login.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_login.setClickable(true);
                    }
                }, 5000);
                Map<String, Object> map = new HashMap<String, Object>();
                // An empty account is rejected before the password is checked; each rejection
                // shows a toast and returns.
                if (TextUtils.isEmpty(et_phone_number.getText().toString())) {
                    ToastUtil.setToast(context, "账号不能为空哦！");
                    return;
                }
                // Request keys here are loginName and passWord, unlike the username and password
                // keys on the user login screen.
                map.put("loginName", et_phone_number.getText().toString());

                if (TextUtils.isEmpty(et_verification_code.getText().toString())) {
                    ToastUtil.setToast(context, "密码不能为空哦！");
                    return;
                }
                map.put("passWord", et_verification_code.getText().toString());

                PathUrl.setMerchantLogin(map, new PathUrl.DataCallBackList<MerchantLoginBean>() {
                    @Override
                    public void onSucessList(List<MerchantLoginBean> data) {
                        // Runs on any successful response, even an empty list. When remembering,
                        // it saves the phone and password; otherwise it saves the phone, blanks
                        // the stored password and clears both fields.
                        if (check_box) {
                            instance.setPhoneNumber(et_phone_number.getText().toString());
                            instance.setPassword(et_verification_code.getText().toString());
                            instance.setCheckBox(check_box);
                        } else {
                            instance.setPhoneNumber(et_phone_number.getText().toString());
                            instance.setPassword("");
                            instance.setCheckBox(check_box);
                            et_phone_number.setText("");
                            et_verification_code.setText("");
                        }
                        // A null or empty list leaves the user on this screen with no message.
                        if (data != null && data.size() > 0) {
                            merchantLoginBeans = data;
                            // The literal string token is stored only when no token exists yet, so
                            // an existing token is kept.
                            if (TextUtils.isEmpty(Util.getToken()))
                                Util.setToken("token", "");
                            Bundle bundle = new Bundle();   //传进下一个页面的值
                            // The cast needs the list's runtime class to be Serializable, such as
                            // ArrayList, for it to travel in the Bundle.
                            bundle.putSerializable("data", (Serializable) merchantLoginBeans);
                            Util.setIntent(context, MainActivity.class, bundle);
                            context.setFinish();
                        }
                    }

                    @Override
                    public void onFail(String errorCode) {
                        // Server errors go through setErrorToast, while validation messages above
                        // use setToast.
                        ToastUtil.setErrorToast(context, errorCode);
                    }
                });
                break;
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
                // Toggling only swaps the image and the flag. The new value is applied to stored
                // credentials at the next successful login.
                if (check_box) {
                    img_check_box.setImageResource(R.mipmap.img_check_box_no);
                    check_box = false;
                } else {
                    img_check_box.setImageResource(R.mipmap.img_check_box_is);
                    check_box = true;
                }
                break;
        }
    }
}
