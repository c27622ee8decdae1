/*
 * Static helpers for an Android parking app: device and version info, whitespace stripping,
 * EditText filters and watchers, date and time strings in "yyyy-MM-dd HH:mm:ss" form, BigDecimal
 * money arithmetic, login state kept in SharedPreferencesUtil, activity navigation, and date
 * pickers. The picker methods do not return results. Each picker hands its result to one of two
 * static listener slots (onTime, onStartAndEnd), which callers fill through getOnTime or
 * setOnStartAndEnd. A slot keeps its listener until it is replaced. Session data lives in
 * SharedPreferencesUtil plus the static userInfoMap, and outLogin clears both together with
 * MainActivity's mapJson.
 */
package com.rensaren.parking_platform.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.MainActivity;
import com.rensaren.parking_platform.login.LoginUtil;
import com.rensaren.parking_platform.util.imagepicker.GlideLoader;
import com.rensaren.parking_platform.util.imagepicker.ImagePicker;
import com.rensaren.parking_platform.util.time_selector.CustomDatePicker;
import com.rensaren.parking_platform.util.time_selector.CustomDatePicker2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static, so the public fields act as process-wide shared state that any screen
 * can read or overwrite.
 */
public class Util {

    public static String customerServicePhone = "";//客服电话
    public static int switchApp = 0;//app切换标识

    //判断Activity是否Destroy
    public  static boolean isActivity(Activity context) {
        // Returns true when the activity cannot be used (null, finishing or destroyed), so callers
        // should skip UI work on true.
        return context==null||context.isFinishing()||context.isDestroyed();
    }

    /**
     * 获取设备厂商
     * @return
     */
    public static String getDeviceBrand(){
        // Build.BRAND is the consumer brand, which can differ from Build.MANUFACTURER, the field
        // isHuaweiDevice checks.
        String brand = android.os.Build.BRAND;
        return brand;
    }

    /**
     * 获取手机型号
     * @return
     */
    public static String getSystemModel(){
        String model = android.os.Build.MODEL;
        return model;
    }

    /**
     * 判断是否是华为手机
     *
     * @return
     */
    public static boolean isHuaweiDevice() {
        return android.os.Build.MANUFACTURER.equalsIgnoreCase("HUAWEI");
    }

    // 替换 所有的空格
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The first alternative, \s*, already covers tabs and line breaks, so every whitespace
            // character is removed; " a b\n" becomes "ab". A null input returns an empty string
            // instead of throwing.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
    //限定长度，禁止输入空格
    public static void setEditTextInhibitInputSpeBlank(EditText et_names, int len){
        // setFilters replaces any filters already on the field. The length filter caps the text at
        // len characters.
        et_names.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Only an insertion that is exactly one space is dropped by returning "".
                        // Returning null keeps the source unchanged, so pasted text that merely
                        // contains spaces still goes in.
                        if (source.toString().equals(" ")) {
                            return "";
                        }
                        return null;
                    }
                },
                new InputFilter.LengthFilter(len)
        });
    }

    public static String getTimeExpend(String timerStart, String timerEnd) {
        //传入字串类型 2016-06-28 10:10:30
        //求时间差值
        if (TextUtils.isEmpty(timerStart)||TextUtils.isEmpty(timerEnd)){
            return "";
        }
        // Both strings go through getTimeMillis, which returns 0 on a parse failure, so an
        // unparseable side is measured from the epoch.
        long time1 = getTimeMillis(timerStart);
        long time2 = getTimeMillis(timerEnd);
        long diff = time2 - time1;
        // 1000*60*60*24 is 86,400,000, which still fits in an int before widening. Each later step
        // subtracts the larger units already taken and divides by the next unit.
        long day = diff / (1000 * 60 * 60 * 24);
        long hour = (diff - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long min = (diff - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60);
        long s = (diff - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - min * (1000 * 60)) / 1000;
        String h = isTime((int) hour);
        String m = isTime((int) min);
        String sm = isTime((int) s);
        String s1;
        // For a gap of 1 day 2 h 5 min 5 s the result is "01天02小时05分钟05秒"; without whole days the
        // day part is left off. If the end comes before the start, the parts are negative and
        // print with a minus sign through the default branch of isTime.
        if (day > 0) {
            s1 = isTime((int) day) + "天" + h + "小时" + m + "分钟" + sm + "秒";
        }else {
            s1 = h + "小时"+ m + "分钟"+ sm + "秒";
        }
        LogUtil.logD("++++++++++++++",""+s1);

        return "" + s1;
    }
    //如果是0-9，要显示为00-09
    public static String isTime(int time){
        // Pads 0 to 9 with a leading zero; 10 and above and all negatives print as plain decimal,
        // e.g. 12 gives "12" and -3 gives "-3".
        String s;
        switch (time) {
            case 0 :
                s = "00";
                break;
            case 1 :
                s = "01";
                break;
            case 2 :
                s = "02";
                break;
            case 3 :
                s = "03";
                break;
            case 4 :
                s = "04";
                break;
            case 5 :
                s = "05";
                break;
            case 6 :
                s = "06";
                break;
            case 7 :
                s = "07";
                break;
            case 8 :
                s = "08";
                break;
            case 9 :
                s = "09";
                break;
            default:
                s = time + "";
        }
        return s;
    }

    /**
     * 判断是否登录
     *
     * @return
     */
    public static boolean isLogin(Context context) {
        // The context must be an Activity, or the cast throws. An empty token, or one equal to the
        // literal "token", counts as logged out: the login view opens and false comes back at
        // once, without waiting for the login result.
        if (context != null) {
            Activity activity = ((Activity) context);
            if (!activity.isFinishing()) {
                if (TextUtils.isEmpty(getToken()) || "token".equals(getToken())) {
                    LoginUtil loginUtil = new LoginUtil(activity,"");
                    loginUtil.openLoginView(new LoginUtil.SucessCallBack() {
                        @Override
                        public void onSucess() {
                        }

                        @Override
                        public void onFail() {
                            ToastUtil.setToast(context, "登录失败");
                        }
                    });
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }



    /**
     * 获取versionCode
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionCode;
    }

    //根据数字位数和大小取上限值
    public static int setMaxNum(String money) {
        // Returns a ceiling by digit count: one digit gives 10, longer values pick 2×, 5× or 10×
        // the matching power of ten. For example, "35" is above 20 and not above 50, so 50. A
        // decimal point counts toward the length, so "1.5" is handled as three characters and
        // gives 200. Lengths outside 1 to 5 give 0, and non-numeric text throws
        // NumberFormatException from BigDecimal.
        int maxMoney = 0;
        switch (money.length()) {
            case 1:
                maxMoney = 10;
                break;
            case 2:
                // compareSize returns true only when the first value is strictly greater, so the
                // negation means money is at or below the threshold, and "20" itself still maps to
                // 20.
                if (!compareSize(money, "20")) {
                    maxMoney = 20;
                } else if (!compareSize(money, "50")) {
                    maxMoney = 50;
                } else {
                    maxMoney = 100;
                }
                break;
            case 3:
                if (!compareSize(money, "200")) {
                    maxMoney = 200;
                } else if (!compareSize(money, "500")) {
                    maxMoney = 500;
                } else {
                    maxMoney = 1000;
                }
                break;
            case 4:
                if (!compareSize(money, "2000")) {
                    maxMoney = 2000;
                } else if (!compareSize(money, "5000")) {
                    maxMoney = 5000;
                } else {
                    maxMoney = 10000;
                }
                break;
            case 5:
                if (!compareSize(money, "20000")) {
                    maxMoney = 20000;
                } else if (!compareSize(money, "50000")) {
                    maxMoney = 50000;
                } else {
                    maxMoney = 100000;
                }
                break;
        }
        return maxMoney;
    }

    //比较大小
    public static boolean compareSize(String maxMoney, String minMoney) {
        boolean b = false;
        BigDecimal bigDecimal1 = new BigDecimal(maxMoney);
        BigDecimal bigDecimal2 = new BigDecimal(minMoney);
        int result = bigDecimal1.compareTo(bigDecimal2);
        // compareTo yields -1, 0 or 1, so equal values give false.
        if (result == 1) {
            b = true;
        }
        return b;
    }


    /**
     * 设置标签背景颜色
     */
    public static GradientDrawable setShapeColor(int color) {
        //设置图形类型 矩形
        GradientDrawable shape = new GradientDrawable();
        // The eight radii are x/y pairs for the four corners, all 10 px. setColor gives a solid
        // fill, so the linear gradient type has no visible effect.
        shape.setShape(GradientDrawable.RECTANGLE);
        //设置渐变的方式是线性渐变GradientDrawable.LINEAR_GRADIENT;
        shape.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        //设置四角的角度  四个角设置为统一的弧度或角度
        shape.setCornerRadii(new float[]{10, 10, 10, 10, 10, 10, 10, 10});
        shape.setColor(color);
        return shape;
    }

    //两个double数相加
    public static double add(double d1, double d2) {
        // new BigDecimal(double) keeps the exact binary value. Rounding to two places is then done
        // with Math.round(x*100)/100.0, which rounds halves upward; add(0.1, 0.2) gives 0.3.
        BigDecimal bigDecimal1 = new BigDecimal(d1);
        BigDecimal bigDecimal2 = new BigDecimal(d2);
        BigDecimal bigDecimal3 = bigDecimal1.add(bigDecimal2);
        //保留两位小数四舍五入
        return Math.round(bigDecimal3.doubleValue()*100)/100.0;
    }

    public static double setBigDecimal3(double d1) {
        // Divides by 100 and rounds half-up to two decimals; 1234 gives 12.34 and 5 gives 0.05.
        BigDecimal bigDecimal1 = new BigDecimal(d1);
        BigDecimal bigDecimal2 = new BigDecimal(100);
        BigDecimal bigDecimal3 = bigDecimal1.divide(bigDecimal2,2,BigDecimal.ROUND_HALF_UP);
        return bigDecimal3.doubleValue();
    }

    //除以100，保留两位小数
    public static String fenToYuan(double d1) {
        // Going through String.valueOf gives the short decimal text rather than the exact binary
        // expansion, so 1500.0 becomes "1500.0" and the result is "15.00". The scale is always 2,
        // so the string always has two decimal places.
        String d = String.valueOf(d1);
        BigDecimal bigDecimal1 = new BigDecimal(d);
        BigDecimal bigDecimal2 = new BigDecimal("100");
        BigDecimal bigDecimal3 = bigDecimal1.divide(bigDecimal2,2,BigDecimal.ROUND_HALF_UP);
        return bigDecimal3.toString();
    }

    //两个double数相除
    public static double divide(double d1, double d2) {
        // A zero or negative dividend returns 0 before any division. A positive dividend with d2
        // of 0 throws ArithmeticException. divide(10, 3) gives 3.33.
        if (d1<=0) return 0;
        BigDecimal bigDecimal1 = new BigDecimal(d1);
        BigDecimal bigDecimal2 = new BigDecimal(d2);
        BigDecimal bigDecimal3 = bigDecimal1.divide(bigDecimal2,2,BigDecimal.ROUND_HALF_UP);
        return bigDecimal3.doubleValue();
    }

    public static double setBigDecimal2(double d1) {
        // Subtracts 100 without rounding; 250 gives 150.0.
        BigDecimal bigDecimal1 = new BigDecimal(d1);
        BigDecimal bigDecimal2 = new BigDecimal(100);
        BigDecimal bigDecimal3 = bigDecimal1.subtract(bigDecimal2);
        return bigDecimal3.doubleValue();
    }

    //两个double相乘,保留2位小数
    public static double multiply(double d1, double d2) {
        BigDecimal bigDecimal1 = new BigDecimal(d1);
        BigDecimal bigDecimal2 = new BigDecimal(d2);
        // Multiplies the exact binary values, then rounds half-up to two places through setRound;
        // 0.1 × 3 gives 0.3.
        BigDecimal bigDecimal3 = bigDecimal1.multiply(bigDecimal2);
        return setRound(bigDecimal3.doubleValue(),2);
    }

    public static String multiplyToString(double d1, double d2) {
        // No rounding is applied, so the full binary expansion shows: multiplyToString(0.1, 1)
        // returns "0.1000000000000000055511151231257827021181583404541015625".
        BigDecimal bigDecimal1 = new BigDecimal(d1);
        BigDecimal bigDecimal2 = new BigDecimal(d2);
        BigDecimal bigDecimal3 = bigDecimal1.multiply(bigDecimal2);
        return bigDecimal3.toString();
    }

    //两个数字字符串相乘
    public static double multiply(String d1, String d2) {
        // String input is parsed as exact decimal text, and the product is not rounded; malformed
        // text throws NumberFormatException.
        BigDecimal bigDecimal1 = new BigDecimal(d1);
        BigDecimal bigDecimal2 = new BigDecimal(d2);
        BigDecimal bigDecimal3 = bigDecimal1.multiply(bigDecimal2);
        return bigDecimal3.doubleValue();
    }

    //设置double 保留小数位数
    public static double setRound(double v, int scale) {
        // Negative scales are rejected; zero is allowed.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(v);
        BigDecimal b2 = new BigDecimal("1");
        // Dividing by 1 at the given scale only rounds. Because the double's exact value is used,
        // setRound(1.005, 2) yields 1.0, since 1.005 is stored just below 1.005.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; with density
        // 2.75, 10 dp gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, int pxValue) {
        if (context == null ) return 0;
        // applyDimension with COMPLEX_UNIT_DIP multiplies the value by density, so the argument is
        // treated as dp and pixels are returned, truncated rather than rounded. A null context
        // returns 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,pxValue,context.getResources().getDisplayMetrics());
    }

    public static boolean isAndroid5(){
        // API level 21 is Android 5.0.
        return Build.VERSION.SDK_INT >= 21;
    }

    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            // setSystemUiVisibility replaces all flags at once. The light-status-bar flag gives
            // dark status icons; passing false sets only LAYOUT_STABLE, which clears that flag.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    //退出登录
    public static void outLogin() {
        //退出登录
        SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance();
        // Clears the stored session fields. Project id -1 is written as the "no project" value.
        instance.setToKen("");
        instance.setProjectName("");
        instance.setProjectId(-1);
        // MainActivity.getContext() must return a live instance here, or this throws before the
        // remaining fields are cleared.
        MainActivity.getContext().mapJson.clear();
        instance.setOperatorName("");
        instance.setPhoneNumber("");
        instance.setPassword("");
        instance.setMerchantId("");
        instance.setCheckBox(false);
        // userInfoMap is cleared last, so a failure earlier in this method leaves it filled.
        Util.userInfoMap.clear();
    }

    //保存用户信息
    public static void setToken(String value,String value2) {
        SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance();
        // Token and operator name are always stored together; getToken reads the token back.
        instance.setToKen(value);
        instance.setOperatorName(value2);
    }
    //获取token
    public static String getToken() {
        // isLogin treats an empty result or the literal "token" as logged out.
        return SharedPreferencesUtil.getInstance().getToKen("TOKEN");
    }
    //界面跳转
    public static void setIntent(Context context, Class<?> tClass){
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context should be an Activity.
        Intent intent = new Intent(context, tClass);
        context.startActivity(intent);
    }
    public static void setIntent(Context context, Class<?> tClass, String title){
        Intent intent = new Intent(context, tClass);
        // The target screen reads this under the extra key "title".
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    public static void setIntent(Context context, Class<?> tClass, Bundle bundle){
        Intent intent = new Intent(context, tClass);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    //设置保留两位小数
    public static void setEditText(EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps at most two digits after the dot. For "12.345", posDot is 2 and three
                // decimals remain, so index 5 is deleted, giving "12.34".
                String temp = editable.toString();
                int posDot = temp.indexOf(".");
                // With no dot, or a dot in the first position, nothing is trimmed, so ".123" stays
                // as typed.
                if (posDot <= 0) return;
                if (temp.length() - posDot - 1 > 2) {
                    // Each delete fires this watcher again, so a pasted "1.2345" loses one
                    // character per pass until "1.23" remains.
                    editable.delete(posDot + 3, posDot + 4);
                }
            }
        });
    }
    //隐藏输入法
    public static void hideIme(Activity context) {
        if (context == null) return;
        // peekDecorView does not create the decor, and a view that is not attached has no window
        // token; either case skips the call.
        View view = context.getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    //隐藏输入法
    public static void hideIme(Context context, View v) {
        // v must be attached to a window, since hiding uses its window token.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    /**
     * 拍照、从相册选择图片的requestCode
     */
    private static int REQUEST_SELECT_IMAGES_CODE = 1;
    //选择图片
    public static void setImagePicker(Context context, ArrayList<String> mImageList){
        if (mImageList==null) return;
        // The picker starts only if the camera permission check passes. It runs single-select,
        // images only, and sends its result to the activity's onActivityResult with request code
        // 1. The context must be an Activity.
        if (RequestPermissions.checkPermissionCamera(context))
            ImagePicker.getInstance()
                    .setTitle(context.getString(R.string.app_name))//设置标题
                    .showCamera(true)//设置是否显示拍照按钮
                    .showImage(true)//设置是否展示图片
                    .showVideo(false)//设置是否展示视频
                    .setSingleType(true)//设置图片视频不能同时选择
                    .setMaxCount(1)//设置最大选择图片数目(默认为1，单选)
                    .setImagePaths(mImageList)//保存上一次选择图片的状态，如果不需要可以忽略
                    .setImageLoader(new GlideLoader())//设置自定义图片加载器
                    .start((Activity) context, REQUEST_SELECT_IMAGES_CODE);//REQEST_SELECT_IMAGES_CODE为Intent调用的requestCode
    }

    //获取两个时间的月份差,并比较是否超过3个月
    public static boolean getTime(String time1,String time2) {
        // Both strings must be "yyyy-MM-dd"-like with at least three numeric parts, or parseInt or
        // the array index throws. The result is true when time2 is at most three calendar months
        // after time1, with ties at three months decided by the day of month.
        String[] s = time1.split("-");
        String[] s2 = time2.split("-");
        int s11 = Integer.parseInt(s[0]);
        int s12 = Integer.parseInt(s[1]);
        int s13 = Integer.parseInt(s[2]);
        int s21 = Integer.parseInt(s2[0]);
        int s22 = Integer.parseInt(s2[1]);
        int s23 = Integer.parseInt(s2[2]);
        boolean isGo = false;
        // When the years match, the cross-year formula below gives the same s22 - s12, so both
        // branches agree.
        if (s11 == s21) {
            // In one year, months 1 and 4 with day 10 on both give minus 3 and a day difference of
            // 0, so true. Day 11 in month 4 gives false. If time2 is earlier, minus is negative
            // and the result is true.
            int minus = (s22 - s12);
            if (minus > 3) {
                isGo = false;
            } else if (minus == 3) {
                //相差3个月
                if (s23 - s13 > 0) {
                    isGo = false;
                }else {
                    isGo = true;
                }
            }else isGo = true;
        }else {
            // When the years differ, months are counted as 12 per year apart - first month + second month:
            // 2023-11-15 to 2024-02-20 gives 3, and the later day then returns false.
            int minus = 12 * (s21 - s11) - s12 + s22;
            if (minus > 3) {
                isGo = false;
            } else if (minus == 3) {
                //相差3个月
                if (s23 - s13 > 0) {
                    isGo = false;
                } else {
                    isGo = true;
                }
            } else isGo = true;
        }
        return isGo;
    }

    //根据当前日期获得n天后的日期
    public static String getDate(int day) {
        //注意要用这个格式化，才能用类似天数相加
        final   SimpleDateFormat sdf   =   new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Formatting and parsing back cuts the current time to midnight, so the result is a pure
        // date. A negative day counts backwards, and a ParseException leaves "" as the result.
        String date1 = sdf.format(new Date());
        Date   date;
        String time1 = "";
        try   {
            date   =   sdf.parse(date1);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.add carries into month and year, so the last day of a year plus 1 gives the
            // first day of the next.
            calendar.add(Calendar.DAY_OF_YEAR, day);
            Date date2 = calendar.getTime();
            //获取结果
            time1 = sdf.format(date2);
        }   catch   (ParseException e)   {
            e.printStackTrace();
        }
        return time1;
    }

    //两个时间差
    public static long getTimeExpend(String timerStart) {
        //传入字串类型 2016-06-28 10:10:30
        //求时间差值
        long time1;
        long time2;
        // Returns whole minutes from timerStart to now, truncated toward zero, so 90 seconds gives
        // 1. An empty input uses a fixed timestamp instead, and unparseable text counts from the
        // epoch because getTimeMillis returns 0.
        if (!TextUtils.isEmpty(timerStart)) {
            time1 = getTimeMillis(timerStart);
            time2 = getCurTimeLong();
        }else {
            time1 = getTimeMillis("2022-03-25 15:30:00");
            time2 = getCurTimeLong();
        }
        long diff = time2 - time1;
        long min = diff / (1000 * 60);
        String s1 = min + "";
        LogUtil.logD("++++++++++++++",""+s1);
        return min;
    }
    private static long getTimeMillis(String strTime) {
        //传入字串类型 2016-06-28 10:10:30
        //转化成为毫秒数
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = formatter.parse(strTime).getTime();
        } catch (ParseException e) {
            LogUtil.logD("++++++++++++++++",e.toString());
        }
        return time;
    }

    //当前时间到若干小时后的时间段
    public static String getDateToString(long milSecond) {
        // The argument is in hours: times 3600 gives seconds, and then times 1000 gives
        // milliseconds, so 2 adds 7,200,000 ms.
        milSecond = milSecond * 60 *60;
        long nextDay = getCurTimeLong() + milSecond * 1000;
        Date d = new Date(nextDay);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Start and end come from two separate clock reads, so they can differ by a few
        // milliseconds beyond the requested span.
        return sf.format(new Date()) + "~" + sf.format(d);
    }

    //获取当前时间毫秒数
    public static long getCurTimeLong(){
        return System.currentTimeMillis();
    }

    /**
     * 获取当前时间
     * @return
     */
    public static String now(){
        String format = "yyyy-MM-dd HH:mm:ss";
        // Locale.CHINA still formats with ASCII digits, so the output matches the "yyyy-MM-dd
        // HH:mm:ss" text the parsing helpers expect.
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.CHINA);
        return df.format(new Date());
    }
    public static String nowToMinute(){
        String format = "yyyy-MM-dd HH:mm";
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.CHINA);
        return df.format(new Date());
    }
    public static String setTime3(){
        String format = "yyyy-MM-dd";
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.CHINA);
        return df.format(new Date());
    }

    //时间比较，返回时间大的那个时间
    public static String timeCompare(String timers,String timers2) {
        // Returns the later of the two times. On a tie, or if either string fails to parse, the
        // first argument comes back unchanged.
        String timers3 = timers;
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            Date date1 = sdf.parse(timers); // 开始时间
            Date date2 = sdf.parse(timers2); // 截止时间
            // The nested checks reduce to date2 being strictly later; only that case replaces the
            // result.
            if (date2.getTime() >= date1.getTime()) {
                if (date2.getTime() == date1.getTime()) {
                    //日期相同
                } else if (date2.getTime() > date1.getTime()) {
                    //结束日期晚
                    timers3 = timers2;
                }
            }
        } catch (Exception e) {
        }
        return timers3;
    }

    //时间比较，结束时间大返回1，反之返回0
    public static int timeCompare2(String timers,String timers2) {
        // Returns 1 only when the second time is strictly later; equal, earlier or unparseable
        // input all give 0.
        int i = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            Date date1 = sdf.parse(timers); // 开始时间
            Date date2 = sdf.parse(timers2); // 截止时间
            if (date2.getTime() >= date1.getTime()) {
                if (date2.getTime() == date1.getTime()) {
                    //日期相同
                } else if (date2.getTime() > date1.getTime()) {
                    //结束日期晚
                    i = 1;
                }
            }
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * @param context
     *        开始、结束时间选择
     */
    public static void datePicker(Context context){
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // The selected range goes to the static onStartAndEnd listener, which must be set through
        // setOnStartAndEnd beforehand, or the result is dropped.
        CustomDatePicker2 customDatePicker = new CustomDatePicker2(context, new CustomDatePicker2.ResultHandler() {
            @Override
            public void handle(Map<String, String> map) {
                if (onStartAndEnd != null) {
                    onStartAndEnd.onStartAndEnd(map);
                }
            }
        }, "1979-01-01 00:00", now);
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(false);
        customDatePicker.show(now);
    }
    /**
     * A single shared slot: each setOnStartAndEnd call replaces the previous listener, and it
     * stays registered after the picker closes.
     */
    private static OnStartAndEnd onStartAndEnd;//接口申明对象
    //接口
    public interface OnStartAndEnd {
        //申明方法
        void onStartAndEnd(Map<String, String> map);
    }
    //方法暴露，让调用的地方去实现方法
    public static void setOnStartAndEnd(OnStartAndEnd startAndEnd) {
        //申明后还需要赋值才能用
        onStartAndEnd = startAndEnd;
    }

    //往界面填充数据
    public static void setTextString(TextView text_view,String string){
        // Null or empty text clears the view rather than leaving old content.
        if(!TextUtils.isEmpty(string))text_view.setText(string);
        else text_view.setText("");
    }

    //往界面填充数据
    public static void getText(TextView tv, String s1,String s){
        if (!TextUtils.isEmpty(s)){
            TextUtil.setTextUtil(tv, s1,"\u3000" + s);
        }else {
            TextUtil.setTextUtil(tv, s1,"\u3000");
        }
    }

    //时间选择
    public static void setDateUtils(Context context ,String name ,boolean bl ,boolean isCurrentDay, TextView textView){
        // The listener is registered after the picker is shown, which works because the result
        // only arrives once the user confirms. This replaces the global onTime for every other
        // caller.
        datePicker(context, name,bl,isCurrentDay);
        String string = now();
        // now() gives "yyyy-MM-dd HH:mm:ss", so s[1] is the time of day when the picker opened,
        // not when the user confirms. That time is appended to the chosen value.
        String[] s = string.split(" ");
        getOnTime(new OnTime() {
            @Override
            public void onTime(String time) {
                textView.setText(time + " " + s[1]);
            }
        });
    }
    /**
     * @param context
     *        时间选择，isCurrentDay为false时可选到十年后
     */
    public static void datePicker(Context context ,String name , boolean bl ,boolean isCurrentDay){
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        String s = now;
        // Splitting on "-" gives year, month and "dd HH:mm", so only the year is raised: year Y
        // becomes Y+10 and the rest stays as is.
        if (!isCurrentDay) {
            String[] s1 = now.split("-");
            int s2 = Integer.parseInt(s1[0]);
            s2 +=10;
            s = s2 + "-" + s1[1] + "-" + s1[2];
        }
        // The picked string is logged and then handed to the static onTime listener, if one is
        // set.
        CustomDatePicker customDatePicker = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(final String time) {
                //时间选择完毕后获得的时间
                Log.d("+++++++++++++++", time);
                if (onTime != null) {
                    onTime.onTime(time);
                }
            }
        }, "1979-01-01 00:00", s);
        customDatePicker.setTitle(name);
        customDatePicker.showSpecificTime(bl);
        customDatePicker.setIsLoop(false);
        customDatePicker.show(now);
    }

    /**
     * Assigned by getOnTime; one slot shared by every datePicker(Context, String, boolean,
     * boolean) call.
     */
    public static OnTime onTime;//接口申明对象
    //接口
    public interface OnTime {
        //申明方法
        void onTime(String time);
    }
    //方法暴露，让调用的地方去实现方法
    public static void getOnTime(OnTime time) {
        //申明后还需要赋值才能用
        onTime = time;
    }

    /**
     * 得到指定月的天数
     */
    public static int getMonthLastDay(int year, int month) {
        // month is 1-based here and is converted to Calendar's 0-based field. Setting day 1 and
        // then rolling DATE by -1 wraps inside the same month to its last day without changing the
        // month, so a leap-year February gives 29.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);//把日期设置为当月第一天
        a.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

     // 拨打电话
    public static void callPhone(Context context,String callPhone){
        //检查拨号权限
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //未赋权 requestPermissions
            ActivityCompat.requestPermissions( (Activity) context, new String[]{Manifest.permission.CALL_PHONE}, RequestPermissions.REQ_PERMISSION_CODE);
        } else {
            //已赋权 直接拨打
            Intent intent = new Intent(Intent.ACTION_CALL);
            // ACTION_CALL dials straight away, with no confirmation screen as ACTION_DIAL would
            // show.
            Uri data = Uri.parse("tel:" + callPhone);
            intent.setData(data);
            context.startActivity(intent);
        }
    }
    /**
     * Public and mutable, so any screen can change the number that the others read.
     */
    public static String callPhone = "400-000-0000";//服务电话
    //限制输入长度，超出时提示用户
    public static void setMaxLength(Context context, EditText editText, TextView tv_content_length,int maxLength) {
        // Passing a null type chooses the one-character deletion path.
        setMaxLength(context,editText,tv_content_length,maxLength,null);
    }
    public static void setMaxLength(Context context, EditText editText,TextView tv_content_length,int maxLength,String type) {
        editText.addTextChangedListener(new TextWatcher() {
            //sequence:输入后字符，start：字符起始位置，before：被替换的长度，count：新增的长度
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                //解决到达maxLength时，选取提示区域
                if (sequence.length() < maxLength+1) {
                    if (tv_content_length != null)tv_content_length.setText(sequence.length()+"/" + maxLength);
                }else if (sequence.length() >= maxLength+1) {
                    // When exactly one character over and no type is given, the character just
                    // before the cursor is removed, which keeps the rest of a mid-text edit. Any
                    // other overflow, such as a multi-character paste or a non-empty type, keeps
                    // only the first maxLength characters.
                    if (TextUtils.isEmpty(type) && sequence.length() == maxLength+1) {
                        deleteChar(editText);
                    }else {
                        // setText fires this watcher again; the new length is within the limit, so
                        // that pass only updates the counter. It also resets the cursor, which is
                        // why the selection is moved to the end afterwards.
                        editText.setText(editText.getText().toString().substring(0,maxLength));
                    }
                    if (tv_content_length != null) tv_content_length.setText(editText.getText().length()+"/" + maxLength);
                    editText.setSelection(editText.getText().toString().length());
                    // The toast appears on every overflowing change, including each paste that
                    // gets cut.
                    Toast.makeText(context,"限"+ maxLength +"字符",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    //删除光标前的一个字符
    private static void deleteChar(EditText editText) {
        int index = editText.getSelectionStart();
        // The cursor must be past position 0; at position 0 the delete range starts at -1.
        editText.getText().delete(index-1, index);
    }

    //处理字符长度
    private static int editTextNum(EditText mEditText, int etMaxlenght) {
        Editable editable = mEditText.getText();
        String str = editable.toString();
        //光标位置
        int selEndIndex = Selection.getSelectionEnd(editable);
        int addnum;
        int oldnum = 0;
        for (int i = 0; i < str.length(); i++) {
            // Characters up to and including code 128 weigh 1, and any other char weighs 2, so
            // "ab中" counts 4.
            if (str.charAt(i) <= 128)
                addnum = 1;
            else {
                addnum = 2;
            }
            oldnum += addnum;
            if (oldnum > etMaxlenght) {
                mEditText.setText(str.substring(0, i));
                editable = mEditText.getText();
                // After the text is replaced, the saved cursor is clamped so setSelection stays
                // within the new length.
                if (selEndIndex > editable.length()) {
                    //光标位置大于字符长度
                    selEndIndex = editable.length();
                }
            }
        }
        //设置新光标所在的位置
        Selection.setSelection(editable, selEndIndex);
        //计算长度
        return oldnum;
    }

    //editText中的字符长度，非ASCII字符按两个计算
    public static int editTextNum(EditText editText){
        String s = editText.getText().toString();
        int addNum;
        int oldNum = 0;
        // Uses the same weights as the private overload but only counts and never changes the
        // field; a surrogate pair counts as two chars, so 4.
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) <= 128)
                addNum = 1;
            else {
                addNum = 2;
            }
            oldNum += addNum;
        }
        return oldNum;
    }

    public static boolean isPhoneNumber(String number) {
        /*
        移动：134、135、136、137、138、139、150、151、152、157、158、159、182、183、184、187、188、147
        联通：130、131、132、152、155、156、185、186
        电信：133、153、180、189、
        */
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        Pattern p = Pattern.compile("(1[0-9])\\d{9}");
        // Pattern.matches requires the whole string to match: exactly 11 digits starting with 1.
        // Ten or twelve digits, spaces or a "+86" prefix fail.
        return Pattern.matches("(1[0-9])\\d{9}",number);
    }

    public static String getLocalVersionName(Context ctx) {
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            // If the package lookup fails, the exception is printed and "" is returned.
            localVersion = packageInfo.versionName;
            Log.d("TAG", "当前版本名称：" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    //正则验证车牌号
    public static boolean isCarNumberNO(Context context,String carnumber) {
        if (TextUtils.isEmpty(carnumber)) {
            ToastUtil.setToast(context,"车牌号不能为空哦！");
            return false;
        } else {
            // The pattern expects a province character or capital letter, then a capital letter,
            // then an optional 警 or province character, then four capitals or digits, and finally
            // a capital, a digit or one of 挂学警港澳. That makes 7 or 8 characters, and lowercase
            // letters are rejected.
            Pattern pattern = Pattern.compile("^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z][A-Z][警京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼]?[A-Z0-9]{4}[A-Z0-9挂学警港澳]$");
            Matcher matcher = pattern.matcher(carnumber);
            if (matcher.matches()) {
                return true;
            } else {
                //车牌号不合法
                ToastUtil.setToast(context,"车牌号输入有误！");
                return false;
            }
        }
    }

    //只校验车牌号非空且长度不超过9
    public static boolean isCarNumberNO2(Context context,String text){
        if (TextUtils.isEmpty(text)) {
            ToastUtil.setToast(context,"车牌号不能为空哦！");
            return false;
        }else {
            // Only the length is checked: any non-empty text of up to 9 characters passes,
            // whatever its content.
            if (text.length()<=9){
                return true;
            }else {
                ToastUtil.setToast(context,"车牌号输入有误！");
                return false;
            }
        }
    }

    //下拉刷新设置
    public static void setRefreshlayout(SmartRefreshLayout refreshlayout){
        if (refreshlayout == null) return;
        //结束下拉刷新事件
        //结束上拉加载更多
        //重置没有更多数据（使其能够再次触发加载更多）
        refreshlayout.finishRefresh();
        refreshlayout.finishLoadMore();
        refreshlayout.setNoMoreData(false);
    }

    /**
     * 设备Id
     * @return
     */
    public static String getAndroidId(Context context){
        // Reads the value under the ANDROID_ID key through Settings.System.getString, which
        // returns null if the key has no value.
        return Settings.System.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
    }

    /**
     * 移除空格
     * @return
     */
    public static String removeSpace(String s) {
        if (TextUtils.isEmpty(s)) return "";
        // "\s" matches one whitespace character at a time and all are removed, so " a\tb " becomes
        // "ab". Null or empty input gives "".
        Pattern p = Pattern.compile("\\s");
        Matcher m = p.matcher(s);
        return m.replaceAll("");
    }

    /**
     * Cleared by outLogin together with the stored session.
     */
    public static Map<String, String> userInfoMap = new HashMap<>();//保存用户信息
    public static String systemModel ="";//手机型号
}
