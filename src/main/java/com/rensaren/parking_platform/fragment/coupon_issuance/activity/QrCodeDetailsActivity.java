/*
 * Shows one merchant coupon package passed in the launching Intent, styles the card by validity
 * and coupon type, and turns a server-issued merchant UUID into a QR code. initData requests the
 * UUID, packs project, merchant, package and quantity into a JSON map, URL-encodes it and draws
 * the resulting link as a 400x400 bitmap. The refresh button requests a new UUID and draws a
 * different link. Screen-capture permission is asked for when the screen opens and kept in a
 * static field. Saving then mirrors the screen into an ImageReader through a MediaProjection
 * virtual display, reads one frame and writes it to the gallery on a background task. onDestroy
 * releases the display, the projection and the reader.
 */
package com.rensaren.parking_platform.fragment.coupon_issuance.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.MerchantLoginBean;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.QrCodeBean;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.BuildConfig;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.SharedPreferencesUtil;
import com.rensaren.parking_platform.util.TextUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;
import com.google.gson.Gson;
import com.yzq.zxinglibrary.encode.CodeCreator;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class QrCodeDetailsActivity extends BaseActivity implements View.OnClickListener{
    private TitleBarView title_bar;
    private TextView tv_save_to_phone;

    private ImageView img_qr_code;
    private Bitmap bitmap;
    private ImageView mFloatView;
    private WindowManager.LayoutParams mLayoutParams;
    private WindowManager mWindowManager;
    private int mScreenWidth;
    private int mScreenHeight;
    private GestureDetector mGestureDetector;
    private String quantity;
    /**
     * Coupon package read from the "data" extra; init and initData read its fields without a null
     * check, so the launching Intent must supply it.
     */
    private  MerchantLoginBean.MerchantFeegroupBosBean s;
    // 封装二维码内容的参数
    private Map<String, Object> mapJson = new HashMap<>();
    /**
     * URL-encoded JSON payload for the QR link; if encoding throws it keeps its previous value,
     * which is null on the first run.
     */
    private String urlStr;
    /**
     * Static, so a screen-capture grant outlives this Activity instance and is reused by later
     * ones; it is only replaced by a successful, non-null result.
     */
    private static Intent mResultData = null;
    private ImageReader mImageReader;
    private int mScreenDensity;
    private MediaProjectionManager mediaProjectionManager;
    /**
     * Request code for the capture-permission dialog, matched again in onActivityResult.
     */
    public static final int REQUEST_MEDIA_PROJECTION = 18;
    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;
    private String mPhoneType;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent networkEvent) {
        BaseActivity.setConnect(this, networkEvent,title_bar);
    }

    @Override
    protected void init(View view) {
        title_bar = findViewById(R.id.title_bar);
        Intent intent = getIntent();
        s = (MerchantLoginBean.MerchantFeegroupBosBean) intent.getSerializableExtra("data");
        quantity = intent.getStringExtra("quantity");
        LinearLayout linearLayout = findViewById(R.id.llt_coupon_bg);

        RelativeLayout rlt_generate_qr_code = findViewById(R.id.rlt_generate_qr_code);
        RelativeLayout rlt_generate_qr_code_right = findViewById(R.id.rlt_generate_qr_code_right);
        rlt_generate_qr_code_right.setVisibility(View.GONE);
        ImageView img_one_time_coupon = findViewById(R.id.img_one_time_coupon);
        TextView tv_one_time_coupon = findViewById(R.id.tv_one_time_coupon);
        ImageView img_right = findViewById(R.id.img_right);
        TextView tv_generate_qr_code = findViewById(R.id.tv_generate_qr_code);

        TextView tv_coupon_name = findViewById(R.id.tv_coupon_name);
        TextView tv_coupon_amount = findViewById(R.id.tv_coupon_amount);
        TextView tv_desc = findViewById(R.id.tv_desc);
        TextView tv_term_of_validity = findViewById(R.id.tv_term_of_validity);

        ImageView img_refresh = findViewById(R.id.img_refresh);
        img_qr_code = findViewById(R.id.img_qr_code);

        tv_save_to_phone = findViewById(R.id.tv_save_to_phone);


        // 到期类型(1: 固定日期 , 2: 固定时长)
        switch (s.validityWay){
            // Fixed-date coupons prefer fixedStartTime/fixedEndTime, fall back to
            // startTime/endTime, and otherwise show blank; with a start of "A" and an end of "B"
            // the text reads "A~B".
            case 1:

                // 对字符串的判空操作
                if (!TextUtils.isEmpty(s.fixedStartTime)&&!TextUtils.isEmpty(s.fixedEndTime)){
                    tv_term_of_validity.setText(s.fixedStartTime+"~"+s.fixedEndTime);
                    // 对字符串的判空操作
                }else if(!TextUtils.isEmpty(s.startTime)&&!TextUtils.isEmpty(s.endTime)){
                    tv_term_of_validity.setText(s.startTime+"~"+s.endTime);
                }else {
                    tv_term_of_validity.setText("");
                }

                break;
            // Fixed-duration coupons show fixedDuration passed through Util.getDateToString; any
            // other validityWay leaves the layout's text as it is.
            case 2:

                tv_term_of_validity.setText(""+ Util.getDateToString(s.fixedDuration));

                break;
        }

        tv_coupon_name.setText(s.feegroupName);
        // 根据优惠类型判断
        // 优惠方式（一次性：1；储值：2）
        switch (s.userWay){
            case "1":

                linearLayout.setBackgroundResource(R.mipmap.img_item_one_time_coupon);
                tv_one_time_coupon.setText("一次性券");
                img_one_time_coupon.setColorFilter(getResources().getColor(R.color.color_121));
                tv_generate_qr_code.setTextColor(getResources().getColor(R.color.color_121));
                img_right.setColorFilter(getResources().getColor(R.color.color_121));
                // freeAmount goes through Util.fenToYuan before being shown after the "¥" sign.
                TextUtil.setTextCoupon(tv_coupon_amount,"¥",Util.fenToYuan(s.freeAmount));
                tv_coupon_amount.setTextColor(getResources().getColor(R.color.color_121));


                break;

            case "2":

                linearLayout.setBackgroundResource(R.mipmap.img_stored_value_certificate);
                tv_one_time_coupon.setText("储值券");
                img_one_time_coupon.setColorFilter(getResources().getColor(R.color.color_108));
                tv_generate_qr_code.setTextColor(getResources().getColor(R.color.color_108));
                img_right.setColorFilter(getResources().getColor(R.color.color_108));
                TextUtil.setTextCoupon(tv_coupon_amount,"¥",Util.fenToYuan(s.freeAmount));
                tv_coupon_amount.setTextColor(getResources().getColor(R.color.color_108));


                break;
        }

        title_bar.setTitleBackgroundColor(R.color.white);
        title_bar.setTitleText("生成二维码");
        title_bar.setLeftOnClick(this);
        tv_save_to_phone.setOnClickListener(this);
        img_refresh.setOnClickListener(this);

    }

    @Override
    protected void initData() {

        // 定义一个Map对象, 封装请求正文的参数
        Map<String, String> postParameterMap = new HashMap<>();
        // 商户ID
        postParameterMap.put("merchantId", SharedPreferencesUtil.getInstance().getMerchantId());

        // The QR code is only drawn once this request answers; until then, or on failure, the
        // image view stays empty.
        PathUrl.setQrCodeGeneration(postParameterMap, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object data) {

                QrCodeBean qrCodeBean = (QrCodeBean) data;

                // A null response draws nothing and shows no message.
                if (qrCodeBean != null){
                    mapJson.put("projectId", s.projectId);
                    mapJson.put("projectName",s.projectName);
                    mapJson.put("merchantId", SharedPreferencesUtil.getInstance().getMerchantId());
                    // 券码张数
                    mapJson.put("couponNum", quantity);
                    // 优惠方式（一次性：1；储值：2）
                    mapJson.put("userWay", s.userWay);
                    // 商户套餐ID
                    mapJson.put("merchantFeegroupId", s.id);
                    // 优惠券发放方式
                    mapJson.put("couponWay", "2");
                    // The merchant UUID is the only value here taken from the server response; the
                    // rest comes from the Intent and stored preferences.
                    mapJson.put("merchantUuid", qrCodeBean.merchantUuid);
                    // 把map转换成json字符串
                    Gson gson = new Gson();
                    // Gson writes the HashMap entries in the map's own iteration order, so key
                    // order in the JSON is not fixed.
                    String toJson = gson.toJson(mapJson);
                    try {
                        urlStr  = URLEncoder.encode(toJson, "Utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // The link is BuildConfig.url followed by "coupon-provide?json=" and the
                    // encoded JSON, rendered at 400 by 400 pixels.
                    bitmap = CodeCreator.createQRCode(BuildConfig.url+"coupon-provide?json="+urlStr, 400, 400,null);
                    img_qr_code.setImageBitmap(bitmap);
                }

            }

            @Override
            public void onFail(String code) {
                ToastUtil.setErrorToast(QrCodeDetailsActivity.this, code);
            }
        });


        mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The permission dialog is shown every time this screen opens, before any save is tapped;
        // its answer arrives in onActivityResult.
        startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);

        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        mScreenDensity = metrics.densityDpi;
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        // The reader matches the screen's pixel size in RGBA_8888 and holds at most one image, so
        // a frame must be closed before the next can be acquired.
        mImageReader = ImageReader.newInstance(mScreenWidth, mScreenHeight, PixelFormat.RGBA_8888, 1);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_left:  // 返回

                finish();

                break;
            case R.id.img_refresh: // 刷新二维码

                // 定义一个Map对象, 封装请求正文的参数
                Map<String, String> postParameterMap = new HashMap<>();
                // 商户ID
                postParameterMap.put("merchantId", SharedPreferencesUtil.getInstance().getMerchantId());

                // Refresh asks the server for a new UUID for the same merchant ID.
                PathUrl.setInvalidQRCode(postParameterMap, new PathUrl.DataCallBack() {
                    @Override
                    public void onSucess(Object data) {

                        QrCodeBean qrCodeBean = (QrCodeBean) data;

                        if (qrCodeBean != null){
                            // Unlike initData, this code carries a fixed download address with
                            // only the UUID appended, not the JSON payload.
                            bitmap = CodeCreator.createQRCode("https://download.example/changer/#/download?"+qrCodeBean.merchantUuid, 400, 400,null);
                            img_qr_code.setImageBitmap(bitmap);
                        }

                    }

                    @Override
                    public void onFail(String code) {
                        ToastUtil.setErrorToast(QrCodeDetailsActivity.this, code);
                    }
                });


                break;
            case R.id.tv_save_to_phone: // 保存到手机


                // Capture needs an earlier grant stored in mResultData; without one,
                // setUpMediaProjection opens the home screen instead.
                startScreenShot();


                break;
        }
    }

    /**
     * Copies the window's decor view through its drawing cache into a new bitmap of the measured
     * size; the cache is turned off only after the copy exists, so the returned bitmap stays
     * valid.
     */
    public static  Bitmap shotActivity(Activity ctx)
    {
        //获取窗口的DecorView
        View view = ctx.getWindow().getDecorView();
        //允许当前窗口保存缓存信息，这样后面的代码才能获取到当前窗口的图像
        view.setDrawingCacheEnabled(true);
        //强制刷新
        view.buildDrawingCache();
        //获取BitMap
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0,0, view.getMeasuredWidth(), view.getMeasuredHeight());
        //及时回收
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取截屏的数据
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            // A cancelled dialog leaves mResultData as it was, so an earlier grant can still be
            // used.
            if (resultCode != RESULT_OK) {

                return;
            }
            if (data != null) {
                //保存获得的数据
                mResultData = data;
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Teardown runs display, then projection, then reader, so nothing still draws into a
            // closed surface; any exception is only printed.
            stopVirtual();
            tearDownMediaProjection();
            if (mImageReader != null) {
                mImageReader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //开始获取屏幕数据
    private void startScreenShot() {
        // Both delays run on the main looper: the projection starts after 5 ms and the frame is
        // read after 30 ms, giving the virtual display about 25 ms to produce one.
        Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                //开始投影
                startVirtual();
            }
        }, 5);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //捕捉屏幕图像
                startCapture();

            }
        }, 30);
    }

    //开始投影
    public void startVirtual() {
        if (mMediaProjection != null) {
            virtualDisplay();
        } else {
            // The projection stays null when no grant is stored, and then no display is created.
            setUpMediaProjection();
            if (mMediaProjection != null) {
                virtualDisplay();
            }
        }
    }

    //释放虚拟化
    private void stopVirtual() {
        // Safe to call twice; the second call finds null and returns.
        if (mVirtualDisplay == null) {
            return;
        }
        mVirtualDisplay.release();
        mVirtualDisplay = null;
    }

    //进行屏幕图片的捕捉
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startCapture() {
        Image image = mImageReader.acquireLatestImage();
        // No frame is available yet, so the whole start-and-capture sequence is run again while a
        // projection exists.
        if (image == null) {

            // With no projection, the capture ends here with no toast, so the tap appears to do
            // nothing.
            if (mMediaProjection != null) {
                startScreenShot();
            }
        } else {

            // The frame now belongs to SaveTask, which closes it after copying.
            SaveTask mSaveTask = new SaveTask();
            AsyncTaskCompatHoneycomb.executeParallel(mSaveTask, image);

        }
    }

    /**
     * On API 11 and later tasks run on the shared thread pool, so a save does not wait behind
     * other AsyncTasks in the serial queue.
     */
    static class AsyncTaskCompatHoneycomb {
        static <Params, Progress, Result> void executeParallel(AsyncTask<Params, Progress, Result> task, Params... params) {
            if (Build.VERSION.SDK_INT >= 11) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
            } else {
                task.execute(params);
            }
        }
    }

    //图像数据处理 AsyncTask<Params, Progress, Result>类
    public class SaveTask extends AsyncTask<Image, Void, Bitmap> {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        protected Bitmap doInBackground(Image... params) {
            if (params == null || params.length < 1 || params[0] == null) {
                return null;
            }

            Image image = params[0];
            int width = image.getWidth();
            int height = image.getHeight();
            final Image.Plane[] planes = image.getPlanes();
            final ByteBuffer buffer = planes[0].getBuffer();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();
            // Rows can be wider than the image; with width 1080, pixelStride 4 and rowStride 4352,
            // padding is 4352 - 4320 = 32 bytes, or 8 extra pixels per row.
            int rowPadding = rowStride - pixelStride * width;
            // create bitmap
            Bitmap bmp = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
            // The bitmap is made 1088 pixels wide in that example so its byte size matches the
            // buffer exactly, as copyPixelsFromBuffer needs.
            bmp.copyPixelsFromBuffer(buffer);
            // Cropping to the real width drops the padding pixels on the right.
            bmp = Bitmap.createBitmap(bmp, 0, 0, width, height);
            // Closing frees the reader's only slot so a later capture can acquire a new frame.
            image.close();
            return bmp;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // insertImage answers null when nothing was saved (e.g. a null bitmap).
            if (MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "二维码", null) != null) {
                ToastUtil.setToast(QrCodeDetailsActivity.this, "已保存到相册");
            } else {
                ToastUtil.setToast(QrCodeDetailsActivity.this, "保存失败");
            }
        }
    }


    //  开始投影
    private void virtualDisplay() {
        // A display already mirroring into the reader is kept, so a retry makes no second one.
        if (mVirtualDisplay != null) {
            return;
        }
        mImageReader.getSurface();
        // The display uses the screen's size and density and auto-mirrors the default display into
        // the reader's surface.
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("screen-mirror",
                mScreenWidth,
                mScreenHeight,
                mScreenDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mImageReader.getSurface(),
                null,
                null);
    }

    @Override
    protected int getView() {
        return R.layout.activity_qr_code_details;
    }


    /**
     * With a stored grant, the projection is rebuilt from it as RESULT_OK; without one, the
     * launcher home screen is opened and mMediaProjection stays null.
     */
    public  void setUpMediaProjection() {
        if (mResultData == null) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(intent);
        } else {
            mMediaProjection = getMediaProjectionManager()
                    .getMediaProjection(Activity.RESULT_OK, mResultData);
        }
    }

    private MediaProjectionManager getMediaProjectionManager() {
        return (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }


    /**
     * Stopping ends the capture session; clearing the field makes a later startVirtual build a new
     * projection.
     */
    private void tearDownMediaProjection() {
        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }
    }

}
