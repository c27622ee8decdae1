/*
 * Immutable event that carries a login outcome. Sign names the operation and messenger holds the
 * result. LoginActivity posts it on EventBus, and LoginUtil matches both strings against these
 * constants.
 */
package com.rensaren.parking_platform.login;

public class HomeEveantBean {

    /**
     * extra 登录
     */
    public static final String SIGN_LOGIN = "login";

    /**
     * extra 登录 成功
     */
    public static final String MSG_LOGIN_SUC = "sucess";
    /**
     * extra 登录 失败
     */
    public static final String MSG_LOGIN_FAIL = "fail";

    /**
     * 判断操作
     */
    private String sign;

    /**
     * 操作结果
     */
    private String messenger;

    public HomeEveantBean(String sign, String messenger) {
        this.sign = sign;
        this.messenger = messenger;
    }

    public String getSign() {
        return sign;
    }

    public String getMessenger() {
        return messenger;
    }
}
