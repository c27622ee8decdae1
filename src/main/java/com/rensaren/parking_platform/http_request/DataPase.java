/*
 * Parses a JSON response envelope into a BaseDataBean and returns its payload field as a string.
 * The five parsers differ only in which keys they read: status comes from "code" or "result", the
 * message from "message", "msg" or "data", the payload from "data" or "rows", and one also reads
 * "total". Status 200 marks success, and the fifth parser also accepts 10036. Status 401 calls
 * Util.outLogin and then setLoginUtil, which may open the login view. Every exception is
 * swallowed, so a failed parse returns "" and keeps any bean fields set before the failure.
 */
package com.rensaren.parking_platform.http_request;

import android.text.TextUtils;

import com.rensaren.parking_platform.activity.MainActivity;
import com.rensaren.parking_platform.login.LoginUtil;
import com.rensaren.parking_platform.util.LogUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;

import org.json.JSONObject;

public class DataPase {

    /**
     * Example: a body with code 200 but no "message" key sets errorCode to 200 and success to
     * true, then getString throws, so the caller gets "" with success already true.
     */
    public static String getDataString(String reponse, BaseDataBean baseDataBean) {
        String jsonData = "";
        try {
            // Input that is not JSON throws here, leaving the bean untouched and returning "".
            JSONObject responeJson = new JSONObject(reponse);
            baseDataBean.errorCode = responeJson.getInt("code");
            if (baseDataBean.errorCode == 200) {
                baseDataBean.success = true;
                baseDataBean.errorMessage = responeJson.getString("message");
            } else {
                // Util.outLogin runs before setLoginUtil, which then checks whether Util.getToken
                // is empty at that moment.
                if(baseDataBean.errorCode == 401){
                    Util.outLogin();
                    setLoginUtil();
                }
                baseDataBean.success = false;
                baseDataBean.errorMessage = responeJson.getString("message");
            }
            // The payload is read whatever the status, so error responses can still return data.
            // getString turns a non-string value into its text form, and a missing key or JSON
            // null throws, which yields "".
            jsonData = responeJson.getString("data");

            LogUtil.logD("++++++++++jsonData", jsonData);
        } catch (Exception e) {

        }
        return jsonData;
    }

    /**
     * On success the message is taken from "data", so errorMessage and the returned string hold
     * the same text.
     */
    public static String getDataString2(String reponse, BaseDataBean baseDataBean) {
        String jsonData = "";
        try {
            JSONObject responeJson = new JSONObject(reponse);
            baseDataBean.errorCode = responeJson.getInt("code");
            if (baseDataBean.errorCode == 200) {
                baseDataBean.success = true;
                baseDataBean.errorMessage = responeJson.getString("data");
            } else {
                if(baseDataBean.errorCode == 401){
                    Util.outLogin();
                    setLoginUtil();
                }
                baseDataBean.success = false;
                baseDataBean.errorMessage = responeJson.getString("message");
            }
            jsonData = responeJson.getString("data");

            LogUtil.logD("++++++++++jsonData", jsonData);
        } catch (Exception e) {

        }
        return jsonData;
    }

    /**
     * This is the paged form: the message comes from "msg", the count from "total" (read on
     * success only) and the payload from "rows". On failure, total keeps whatever value the bean
     * already had.
     */
    public static String getDataString3(String reponse, BaseDataBean baseDataBean) {
        String jsonData = "";
        try {
            JSONObject responeJson = new JSONObject(reponse);
            baseDataBean.errorCode = responeJson.getInt("code");
            if (baseDataBean.errorCode == 200) {
                baseDataBean.success = true;
                baseDataBean.errorMessage = responeJson.getString("msg");
                // If "total" is missing, the exception skips reading "rows", so the result is ""
                // even though success is already true.
                baseDataBean.total = responeJson.getInt("total");
            } else {
                if(baseDataBean.errorCode == 401){
                    Util.outLogin();
                    setLoginUtil();
                }
                baseDataBean.success = false;
                baseDataBean.errorMessage = responeJson.getString("msg");
            }
            jsonData = responeJson.getString("rows");

            LogUtil.logD("++++++++++jsonData", jsonData);
        } catch (Exception e) {

        }
        return jsonData;
    }

    /**
     * This matches getDataString except that both branches read the message from "msg".
     */
    public static String getDataString4(String reponse, BaseDataBean baseDataBean) {
        String jsonData = "";
        try {
            JSONObject responeJson = new JSONObject(reponse);
            baseDataBean.errorCode = responeJson.getInt("code");
            if (baseDataBean.errorCode == 200) {
                baseDataBean.success = true;
                baseDataBean.errorMessage = responeJson.getString("msg");
            } else {
                if(baseDataBean.errorCode == 401){
                    Util.outLogin();
                    setLoginUtil();
                }
                baseDataBean.success = false;
                baseDataBean.errorMessage = responeJson.getString("msg");
            }
            jsonData = responeJson.getString("data");

            LogUtil.logD("++++++++++jsonData", jsonData);
        } catch (Exception e) {

        }
        return jsonData;
    }

    /**
     * The status comes from "result". For example, result 10036 sets success to true and reads
     * "message", just as 200 does.
     */
    public static String getDataString5(String reponse, BaseDataBean baseDataBean) {
        String jsonData = "";
        try {
            JSONObject responeJson = new JSONObject(reponse);
            baseDataBean.errorCode = responeJson.getInt("result");
            if (baseDataBean.errorCode == 200 || baseDataBean.errorCode == 10036) {
                baseDataBean.success = true;
                baseDataBean.errorMessage = responeJson.getString("message");
            } else {
                if(baseDataBean.errorCode == 401){
                    Util.outLogin();
                    setLoginUtil();
                }
                baseDataBean.success = false;
                baseDataBean.errorMessage = responeJson.getString("message");
            }
            jsonData = responeJson.getString("data");

            LogUtil.logD("++++++++++jsonData", jsonData);
        } catch (Exception e) {

        }
        return jsonData;
    }

    /**
     * This does nothing when a token exists. Otherwise it opens the login view on MainActivity's
     * context; on success it starts MainActivity through Util.setIntent, and on failure it shows a
     * toast.
     */
    public static void setLoginUtil() {
        if(TextUtils.isEmpty(Util.getToken())){
            new LoginUtil(MainActivity.getContext(), "").openLoginView(new LoginUtil.SucessCallBack() {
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
