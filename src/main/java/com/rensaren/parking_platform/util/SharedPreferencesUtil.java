/*
 * Wraps one SharedPreferences file behind a process-wide singleton, with setters and getters for
 * login details, the selected city and project, consent flags and cached JSON. getInstance and
 * getPrintStatus share the same instance field. Whichever runs first decides the backing file,
 * "fileName" or "printStatus", and the other returns that same object. Every setter reuses a
 * single Editor and calls commit, which writes to disk before returning. Getters fall back to an
 * empty string for strings, 0 for ints, false for booleans and -1 for the project id.
 */
package com.rensaren.parking_platform.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.rensaren.parking_platform.activity.IPSPApplication;

public class SharedPreferencesUtil {
    /**
     * Created once per instance and reused by every setter, and each setter commits its own change
     * right away.
     */
    public SharedPreferences.Editor editor;
    public SharedPreferences sharedPreferences;

    /**
     * Field initializers run before the no-argument constructor body, so that constructor opens
     * the file named by this value.
     */
    public String fileName = "fileName";
    public String token = "TOKEN";
    public String CITYID = "CITYID";
    public String cityList = "cityList";
    private String PROJECTID = "projectId";
    private String PROJECTNAME = "projectName";
    private String OPERATORNAME = "operatorName";
    private String PHONENUMBER = "phoneNumber";
    private String PASSWORD = "password";
    private String MERCHANTID = "merchantId";

    private static SharedPreferencesUtil instance;

    // 获取单例
    public synchronized static SharedPreferencesUtil getInstance() {
        // Synchronized so two threads cannot both see instance as null and create two objects. If
        // getPrintStatus ran first, this returns the printStatus-backed instance.
        if (instance == null) {
            instance = new SharedPreferencesUtil();
        }

        return instance;
    }

    // 获取单例
    public synchronized static SharedPreferencesUtil getPrintStatus() {
        if (instance == null) {
            instance = new SharedPreferencesUtil("printStatus");
        }

        return instance;
    }

    /**
     * The parameter hides the fileName field, so the given name picks the file. The null checks
     * always pass on a new object. IPSPApplication.getContext() must return a context before this
     * runs.
     */
    public SharedPreferencesUtil(String fileName) {
        if (sharedPreferences == null) {
            sharedPreferences = IPSPApplication.getContext()
                    .getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }

        if (editor == null) {
            editor = sharedPreferences.edit();
        }
    }

    public SharedPreferencesUtil() {
        if (sharedPreferences == null) {
            sharedPreferences = IPSPApplication.getContext()
                    .getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }

        if (editor == null) {
            editor = sharedPreferences.edit();
        }
    }

    // 保存数据
    public void setInformation(String codeName, String codeValue) {
        editor.putString(codeName, codeValue).commit();
    }

    // 得到数据
    public String getInformation(String codeName) {
        return sharedPreferences.getString(codeName, "");
    }

    //保存token
    public void setToKen(String codeValue) {
        editor.putString(token, codeValue).commit();
    }

    //得到token
    public String getToKen(String codeName) {
        // Reads whatever key is passed. To get the value stored by setToKen, pass the key held in
        // the token field.
        return sharedPreferences.getString(codeName, "");
    }


    // 保存数据
    public void setPutInt(String codeName, int codeValue) {
        editor.putInt(codeName, codeValue).commit();
    }

    // 得到数据
    public int getPutInt(String codeName) {
        return sharedPreferences.getInt(codeName, 0);
    }

    // 保存城市 ID
    public void setCityId(int cityId) {
        editor.putInt(CITYID, cityId).commit();
    }

    public int getCityId() {
        return sharedPreferences.getInt(CITYID, 0);
    }

    //保存是否同意隐私协议
    public void setPrivate(boolean privateDate) {
        // Stored under the literal key "boolean", and getPrivate returns false until this has been
        // saved as true.
        editor.putBoolean("boolean", privateDate).commit();
    }

    public boolean getPrivate() {
        return sharedPreferences.getBoolean("boolean", false);
    }

    //保存项目Id
    public void setProjectId(int projectId) {
        editor.putInt(PROJECTID, projectId).commit();
    }

    public int getProjectId() {
        // Returns -1 when no project id has been saved.
        return sharedPreferences.getInt(PROJECTID, -1);
    }

    public void setProjectName(String projectName) {
        editor.putString(PROJECTNAME, projectName).commit();
    }

    public String getProjectName() {
        return sharedPreferences.getString(PROJECTNAME, "");
    }

    //保存operatorName
    public void setOperatorName(String operatorName) {
        editor.putString(OPERATORNAME, operatorName).commit();
    }

    public String getOperatorName() {
        return sharedPreferences.getString(OPERATORNAME, "");
    }

    //保存merchantId
    public void setMerchantId(String merchantId) {
        editor.putString(MERCHANTID, merchantId).commit();
    }

    public String getMerchantId() {
        return sharedPreferences.getString(MERCHANTID, "");
    }

    //保存数据
    public void setPhoneNumber(String phone) {
        editor.putString(PHONENUMBER, phone).commit();
    }

    //得到数据
    public String getPhoneNumber() {
        return sharedPreferences.getString(PHONENUMBER, "");
    }

    //保存数据
    public void setPassword(String userPassword) {
        editor.putString(PASSWORD, userPassword).commit();
    }

    //得到数据
    public String getPassword() {
        return sharedPreferences.getString(PASSWORD, "");
    }

    //保存记住密码按钮状态
    public void setCheckBox(boolean check) {
        editor.putBoolean("check_box", check).commit();
    }

    //得到记住密码按钮状态
    public boolean getCheckBox() {
        return sharedPreferences.getBoolean("check_box", false);
    }

    //保存入场
    public void setAdmission(String open) {
        // This class has no matching getter, so read the value back with getInformation using the
        // same key.
        editor.putString("admission", open).commit();
    }

    //保存出场
    public void setAppearance(String close) {
        editor.putString("appearance", close).commit();
    }

    //保存城市列表
    public void setCityList(String json) {
        editor.putString(cityList, json).commit();
    }

    //得到城市列表
    public String getCityList() {
        return sharedPreferences.getString(cityList, "");
    }

    //保存主题
    public void setMyTopic(String topic) {
        editor.putString("myTopic", topic).commit();
    }

    //得到主题
    public String getMyTopic() {
        return sharedPreferences.getString("myTopic", "");
    }

    //保存昵称
    public void setNickName(String nickName) {
        editor.putString("nickName", nickName).commit();
    }

    //获取昵称
    public String getNickName() {
        return sharedPreferences.getString("nickName", "");
    }


    //清除单个字段数据
    public void clearCache(String codeName) {
        // Removes one key and commits, and a key that is not present is simply ignored.
        editor.remove(codeName).commit();
    }

    //清除全部数据
    public void clearAllCache() {
        // Wipes every key in this file, including the token, saved login details and the consent
        // flag.
        editor.clear().commit();
    }

}
