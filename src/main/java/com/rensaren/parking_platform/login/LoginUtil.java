/*
 * Opens LoginActivity and waits for its result on EventBus. openLoginView stores the callback,
 * starts the screen and registers this object. Event then reports success or failure, unregisters
 * and drops the callback, so each opening yields at most one report.
 */
package com.rensaren.parking_platform.login;

import android.app.Activity;

import com.rensaren.parking_platform.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 登录工具类
 */
public class LoginUtil {

    /**
     * 登录返回页面参数
     */
    public static String from = "";
    private SucessCallBack loginCallBack;
    private Activity myActivity;

    public LoginUtil(Activity activity, String from) {
        this.myActivity = activity;
    }

    /**
     * 接受登录界面传进来的参数
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void Event(HomeEveantBean homeEveantBean) {
        // Events with any other sign are ignored. A login event with an unknown messenger, or
        // arriving with no callback, still ends the subscription.
        if (HomeEveantBean.SIGN_LOGIN.equals(homeEveantBean.getSign())) {
            if (loginCallBack != null && HomeEveantBean.MSG_LOGIN_SUC.equals(homeEveantBean.getMessenger())) {
                loginCallBack.onSucess();
            } else if (loginCallBack != null && HomeEveantBean.MSG_LOGIN_FAIL.equals(homeEveantBean.getMessenger())) {
                loginCallBack.onFail();
            }
            EventBus.getDefault().unregister(this);
            loginCallBack = null;
        }
    }

    //登录页面
    public void openLoginView(SucessCallBack callBack) {
        this.loginCallBack = callBack;
        Util.setIntent(myActivity, LoginActivity.class);     //跳转Login界面
        EventBus.getDefault().register(this);
    }

    public interface SucessCallBack {

        void onSucess();

        void onFail();
    }
}
