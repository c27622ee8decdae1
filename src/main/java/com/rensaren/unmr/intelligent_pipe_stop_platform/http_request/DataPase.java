/*
 * Parses JSON response envelopes into a BaseDataBean and returns the payload field as a raw
 * string. The four variants differ only in which keys they read: message or msg for the text, data
 * or rows for the payload, and whether total is read. Any code other than 200 marks failure, and
 * 401 also calls Util.outLogin and then setLoginUtil, which opens the login view when no token
 * remains. Parse errors are swallowed, so callers get an empty string plus whatever bean fields
 * were already set.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.http_request;

import android.content.Context;
import android.text.TextUtils;

import com.rensaren.unmr.intelligent_pipe_stop_platform.activity.MainActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.login.LoginUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.LogUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.ToastUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.Util;

import org.json.JSONObject;

public class DataPase {
    /**
     * Reads the text from message and returns data coerced to a string; for
     * {"code":200,"message":"ok","data":"x"} the bean gets success true and errorMessage "ok", and
     * "x" is returned.
     */
    public static String getDataString(String reponse, BaseDataBean baseDataBean) {
        String jsonData = "";
        try {
            JSONObject jsonObject = new JSONObject(reponse);
            // A missing or non-integer code throws here, leaving every bean field untouched and
            // the method returning the empty string.
            baseDataBean.errorCode = jsonObject.getInt("code");
            if (baseDataBean.errorCode == 200) {
                baseDataBean.success = true;
                baseDataBean.errorMessage = jsonObject.getString("message");
            } else {
                // Util.outLogin runs before setLoginUtil, so the token check there sees whatever
                // state outLogin leaves.
                if (baseDataBean.errorCode == 401) {
                    Util.outLogin();
                    setLoginUtil();
                }
                baseDataBean.success = false;
                baseDataBean.errorMessage = jsonObject.getString("message");
            }
            // Read on both outcomes; if data is absent the exception leaves jsonData empty while
            // code, success and message stay set.
            jsonData = jsonObject.getString("data");
            LogUtil.logD("++++++++++jsonData", jsonData);
        } catch (Exception e) {

        }
        return jsonData;
    }

    /**
     * Same as getDataString, except that a 200 stores the data field, not message, in
     * errorMessage.
     */
    public static String getDataString2(String reponse, BaseDataBean baseDataBean) {
        String jsonData = "";
        try {
            JSONObject jsonObject = new JSONObject(reponse);
            baseDataBean.errorCode = jsonObject.getInt("code");
            if (baseDataBean.errorCode == 200) {
                baseDataBean.success = true;
                baseDataBean.errorMessage = jsonObject.getString("data");
            } else {
                if (baseDataBean.errorCode == 401) {
                    Util.outLogin();
                    setLoginUtil();
                }
                baseDataBean.success = false;
                baseDataBean.errorMessage = jsonObject.getString("message");
            }
            jsonData = jsonObject.getString("data");
            LogUtil.logD("++++++++++jsonData", jsonData);
        } catch (Exception e) {

        }
        return jsonData;
    }

    /**
     * Paged variant that reads msg and, on success, total, and returns the rows field instead of
     * data.
     */
    public static String getDataString3(String reponse, BaseDataBean baseDataBean) {
        String jsonData = "";
        try {
            JSONObject jsonObject = new JSONObject(reponse);
            baseDataBean.errorCode = jsonObject.getInt("code");
            if (baseDataBean.errorCode == 200) {
                baseDataBean.success = true;
                baseDataBean.errorMessage = jsonObject.getString("msg");
                // A missing total throws after success and errorMessage are set, so the method
                // returns empty with total unchanged.
                baseDataBean.total = jsonObject.getInt("total");
            } else {
                if (baseDataBean.errorCode == 401) {
                    Util.outLogin();
                    setLoginUtil();
                }
                baseDataBean.success = false;
                baseDataBean.errorMessage = jsonObject.getString("msg");
            }
            jsonData = jsonObject.getString("rows");
            LogUtil.logD("++++++++++jsonData", jsonData);
        } catch (Exception e) {

        }
        return jsonData;
    }


    /**
     * Like getDataString, but reads the text from msg on both branches.
     */
    public static String getDataString4(String reponse, BaseDataBean baseDataBean) {
        String jsonData = "";
        try {
            JSONObject jsonObject = new JSONObject(reponse);
            baseDataBean.errorCode = jsonObject.getInt("code");
            if (baseDataBean.errorCode == 200) {
                baseDataBean.success = true;
                baseDataBean.errorMessage = jsonObject.getString("msg");
            } else {
                if (baseDataBean.errorCode == 401) {
                    Util.outLogin();
                    setLoginUtil();
                }
                baseDataBean.success = false;
                baseDataBean.errorMessage = jsonObject.getString("msg");
            }
            jsonData = jsonObject.getString("data");
            LogUtil.logD("++++++++++jsonData", jsonData);
        } catch (Exception e) {

        }
        return jsonData;
    }

    /**
     * Prompts for login only when Util.getToken returns null or empty, using MainActivity's static
     * context; on success it reopens MainActivity through Util.setIntent, and on failure it shows
     * a login-failed toast.
     */
    public static void setLoginUtil() {
        String auth_token = Util.getToken();
        if (TextUtils.isEmpty(auth_token)) {
            Context context = MainActivity.getContext();
            LoginUtil loginUtil = new LoginUtil(context, "");
            loginUtil.openLoginView(new LoginUtil.SucessCallBack() {
                @Override
                public void onSucess() {
                    Util.setIntent(MainActivity.getContext(), MainActivity.class);
                }

                @Override
                public void onFail() {
                    ToastUtil.setToast(MainActivity.getContext(), "登录失败");
                }
            });
        }
    }
}
