/*
 * Drives a serial receipt printer through one shared singleton. init powers the printer on, waits,
 * writes to a GPIO control file, reads the device type and opens the serial port, and destroy
 * undoes these steps in reverse. Each print helper locks on the singleton, sets alignment and
 * sends text, bitmaps, QR or Code128 data to one static PrinterManager. initP chains init,
 * getVersion and status queries. printData then lays out a parking receipt on its own thread,
 * guarded by the isopen flag, a paper check and the printering flag, so a second receipt job is
 * turned away while one is running.
 */
package com.rensaren.parking_platform.util.printer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.rensaren.parking_platform.http_request.BuildConfig;
import com.rensaren.parking_platform.util.LogUtil;
import com.rensaren.parking_platform.util.SharedPreferencesUtil;
import com.rensaren.parking_platform.util.Util;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.rsk.api.RskApi;
import com.rsk.printerlibrary.ESC;
import com.rsk.printerlibrary.PrinterManager;
import com.rsk.printerlibrary.PrinterPort;
import com.rsk.printerlibrary.common.Printer_Params;

import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PrinterUtils {

    private static final String TAG = "PrinterUtils";
    /**
     * Created eagerly; every synchronized block in the class locks on this object, so the static
     * and instance print methods share a single lock.
     */
    private static final PrinterUtils mThis = new PrinterUtils();
    /**
     * Obtained once at class load and shared by every method; all print commands go through it.
     */
    private static PrinterManager mManager = PrinterManager.getInstance();
    public static List<String> phoneList;
    public static String phoneStr = "";
    /**
     * Set only by initP and cleared by destroy; printData refuses to print while it is false, so
     * calling init alone does not enable receipt printing.
     */
    private static boolean isopen = false;
    /**
     * Holds the value of RskApi.GetDevice read during init, and stays 0 until then.
     */
    public int devType = 0;

    public static PrinterUtils getInstance() {
        return mThis;
    }

    public static PrinterManager getManager() {
        return mManager;
    }

    /**
     * Returns at once when opened is already true. Otherwise it powers on and sleeps 600 ms before
     * the GPIO write and before opening /dev/ttyHS1 at 115200 baud. opened becomes true whatever
     * openPort returns, because that result is only logged.
     */
    public boolean init() {
        if (opened) {
            return opened;
        }
        synchronized (mThis) {
            Log.d(TAG, "init: MODEL=" + Build.MODEL);
            //上电
            mManager.powerOn();
            //延时等待打印机完全启动
            try {
                Thread.sleep(600);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //上电
            r800ePowerUp();
            //获取打印机型号
            devType = RskApi.GetDevice();
            //打开打印机串口
            Log.d("+++++++++", "devType=" + devType);
            Log.d("++++++++++", "run: 串口打开结果 =" + mManager.openPort("/dev/ttyHS1", 115200));
            opened = true;
            return opened;
        }
    }

    //r800e打印机的上下电须使用system文件方案
    public void r800ePowerUp() {
        // Writes 1 to the GPIO control file. An IOException is printed and swallowed, so init
        // carries on even when the file cannot be written.
        FileWriter fileWritter;
        try {
            fileWritter = new FileWriter("sys/ruisike/GPIO111");
            fileWritter.write("1");
            fileWritter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //r800e打印机的上下电须使用system文件方案
    public void r800ePowerDown() {
        // Uses the same control file as r800ePowerUp but writes 0; failures are only printed.
        FileWriter fileWritter;
        try {
            fileWritter = new FileWriter("sys/ruisike/GPIO111");
            fileWritter.write("0");
            fileWritter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //关闭打印机
    public void destroy() {
        // Closes the port before cutting power, then clears both flags so that a later init or
        // initP runs the full power-up again.
        synchronized (mThis) {
            //关闭打印机串口
            mManager.closePort();
            //下电
            mManager.powerOff();
            opened = false;
            isopen = false;
            //将r800e打印机设置为下电
            r800ePowerDown();
        }
    }


    /**
     * Resets the printer with PrintInit, then maps align 0, 1 and 2 to left, centre and right; any
     * other value sets no layout. The text is sent unchanged, so callers add their own newline.
     */
    public void printText(final String text, final int align) {
        synchronized (mThis) {
            mManager.PrintInit();
            switch (align) {
                case 1:
                    mManager.PrintSetLayout(Printer_Params.ALIGN.CENTER);
                    break;
                case 2:
                    mManager.PrintSetLayout(Printer_Params.ALIGN.RIGHT);
                    break;
                case 0:
                    mManager.PrintSetLayout(Printer_Params.ALIGN.LEFT);
                    break;
                default:
                    break;
            }
            mManager.PrintChars(text);
        }
    }

    /**
     * Static variant that also sets the font enlargement through the ESC singleton, after
     * PrintInit and before the text is sent.
     */
    public static void printText(final String text, final int align, Printer_Params.TEXT_ENLARGE textEnlarge) {
        synchronized (mThis) {
            mManager.PrintInit();
            switch (align) {
                case 1:
                    mManager.PrintSetLayout(Printer_Params.ALIGN.CENTER);
                    break;
                case 2:
                    mManager.PrintSetLayout(Printer_Params.ALIGN.RIGHT);
                    break;
                case 0:
                    mManager.PrintSetLayout(Printer_Params.ALIGN.LEFT);
                    break;
                default:
                    break;
            }
            ESC.getInstance().setFontEnlarge(textEnlarge);
            mManager.PrintChars(text);
        }
    }

    /**
     * Unlike printText it does not call PrintInit. Alignment is set before the null check, so a
     * null bitmap still changes the layout for later output. The return code of printImage is only
     * logged.
     */
    public static void printBitmap(final Bitmap bitmap, final int align, int width, int height) {
        synchronized (mThis) {
            switch (align) {
                case 1:
                    mManager.PrintSetLayout(Printer_Params.ALIGN.CENTER);
                    break;
                case 2:
                    mManager.PrintSetLayout(Printer_Params.ALIGN.RIGHT);
                    break;
                case 0:
                    mManager.PrintSetLayout(Printer_Params.ALIGN.LEFT);
                    break;
                default:
                    break;
            }
            if (bitmap == null) {
                Log.d(TAG, "printBitmap:  is null");
                return;
            }
            int ret = ESC.getInstance().printImage(bitmap);
            Log.d(TAG, "printBitmap: ret = " + ret);
        }
    }

    public void printBlankLine(final int lineNum) {
        synchronized (mThis) {
            // printData calls this with 5 to feed paper after the QR code.
            mManager.PrintLines(lineNum);
        }
    }

    public void printQrCode(final String content) {
        synchronized (mThis) {
            if (content == null) {
                return;
            }
            mManager.PrintSetLayout(Printer_Params.ALIGN.CENTER);
            // A length of 151 characters gives pixel size 4, while exactly 150 still gives 6.
            if (content.length() > 150) {
                //内容较长时使用较小的二维码像素
                mManager.PrintQRPixel(4);
            } else {
                mManager.PrintQRPixel(6);
            }
            mManager.PrintQR(content);
        }
    }

    /**
     * Centres the code and sets module width 2 before sending the content as Code128.
     */
    public void printBarCode(final String content) {
        synchronized (mThis) {
            mManager.PrintSetLayout(Printer_Params.ALIGN.CENTER);
            mManager.PrintSet1DWidth(2);
            mManager.PrintCode128(content);
        }
    }

    public void hbdw() {
        Log.d(TAG, "hbdw: 未实现");
    }

    public void bgj() {
        Log.d(TAG, "bgj: ");
    }

    public boolean isOpened() {
        return opened;
    }

    String version = "";
    public boolean opened;

    /**
     * Returns an empty string without touching the port when the printer is not open. Otherwise it
     * reads up to 50 bytes, decodes them with the platform charset and caches the trimmed result
     * in version; trim also strips the trailing zero bytes of the unfilled buffer.
     */
    public String getVersion() {
        if (!opened) {
            return "";
        }
        synchronized (mThis) {
            Log.d("++++++++++", "run: 串口打开类型 =" + devType);
            byte b[] = new byte[50];
            mManager.getVersion(b);
            String s = new String(b);
            if (s != null) {
                version = s.trim();
                Log.d("++++++++++", "run: 版本号：" + version);
            }
        }
        return version;
    }

    /**
     * Draws the whole source onto a white canvas of newWidth x newHeigth and stretches it without
     * keeping the aspect ratio; for example, a 200x100 image drawn into 100x100 is squeezed
     * horizontally. The white fill shows through any transparent source pixels.
     */
    public static Bitmap compressPic(Bitmap bitmapOrg, int newWidth, int newHeigth) {
        //获取这个图片的宽和高
        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();
        //创建一个指定大小的位图
        Bitmap bitmap = Bitmap.createBitmap(newWidth, newHeigth, Bitmap.Config.ARGB_8888);
        //获取画布
        Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(Color.WHITE);

        Rect src = new Rect(0, 0, width, height);//图片
        Rect dst = new Rect(0, 0, newWidth, newHeigth);//画布
        canvas.drawBitmap(bitmapOrg, src, dst, null);

        return bitmap;
    }

    /**
     * 转换成黑白色
     */
    public static Bitmap convertToBlackWhite(Bitmap mBitmap) {
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int[] pixels = new int[width * height];

        mBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // Every output pixel is made fully opaque, so the source alpha is dropped.
        int alpha = 0xFF << 24;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int grey = pixels[width * i + j];

                //分离三原色
                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);

                //转化成灰度像素
                grey = (int) ((float) red * 0.3 + (float) green * 0.59 + (float) blue * 0.11);
                // Packs the grey value into all three channels. The weights sum to 1.0, so grey
                // stays within 0..255; a pure red pixel gives 255*0.3 = 76.5, truncated to 76,
                // which becomes 0xFF4C4C4C.
                grey = alpha | (grey << 16) | (grey << 8) | grey;
                pixels[width * i + j] = grey;
            }
        }
        //新的RGB_565图片
        Bitmap newBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        // RGB_565 keeps fewer bits per channel, so the greys are quantised.
        newBmp.setPixels(pixels, 0, width, 0, 0, width, height);
        // Centre-crops and scales the result to 460x460 whatever the input size, so non-square
        // images lose their edges.
        newBmp = ThumbnailUtils.extractThumbnail(newBmp, 460, 460);
        return newBmp;
    }

    /**
     * isopen is set after init even when the port failed to open. The version, the getBlackStatus
     * reply and the paper state are read here only for logging. new String(b, 0, ret) needs ret
     * between 0 and 50, otherwise it throws.
     */
    public static void initP() {
        getInstance().init();
        isopen = true;
        getInstance().getVersion();
        byte b[] = new byte[50];
        int ret = ESC.getInstance().getBlackStatus(b);
        String str = new String(b, 0, ret);
        Log.d("++++++++++", "Build.MODEL==" + Build.MODEL);
        Log.d("++++++++++", "initP2:" + str);

        Log.d("++++++++++", "initP: 缺纸状态：" + checkPaper());
        //检查是否请求报错
        getStatus();
    }

    /**
     * Returns true only when getStatusInfo returns 1 and the first byte equals 0x0C. Any other
     * reply, including a failed send, counts as paper present, so printing goes on.
     */
    private static Boolean checkPaper() {
        byte backInfo[] = new byte[50];

        int code = ESC.getInstance().getStatusInfo(backInfo, backInfo.length);
        if (code == 1) {
            int flag = backInfo[0] & 0xff;
            //0x0c 表示缺纸
            return flag == 0xc;
        } else {
            //发送指令失败
            return false;
        }
    }

    private static void getStatus() {
        // Sends a fixed three-byte control sequence, then polls the port for a reply.
        byte[] bStatus2 = new byte[]{(byte) 0x1D, (byte) 0x61, (byte) 0x00};

        PrinterPort.sendCtl(bStatus2, bStatus2.length);

        byte b[] = new byte[50];
        int status = PrinterPort.read(b, 50);
        int i = 0;

        //读取是否有返回
        while (status <= 0 && i < 8) {
            try {
                Thread.sleep(3);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            status = PrinterPort.read(b, 50);
            i++;
        }

        // Logs all 50 bytes as 100 hex characters, including the zero bytes past the end of any
        // reply.
        Log.d(TAG, "getStatus: 状态信息 " + bytes2HexString(b, true));
    }

    /**
     * Each byte yields two characters. Shifting the signed byte right and masking with 0x0f gives
     * the high nibble; for example (byte)0xAB gives 'A' and then 'B'.
     */
    public static String bytes2HexString(final byte[] bytes, boolean isUpperCase) {
        if (bytes == null) return "";
        char[] hexDigits;
        if (isUpperCase) {
            hexDigits = HEX_DIGITS_UPPER;
        } else {
            hexDigits = HEX_DIGITS_LOWER;
        }
        int len = bytes.length;
        if (len <= 0) return "";
        char[] ret = new char[len << 1];
        for (int i = 0, j = 0; i < len; i++) {
            ret[j++] = hexDigits[bytes[i] >> 4 & 0x0f];
            ret[j++] = hexDigits[bytes[i] & 0x0f];
        }
        return new String(ret);
    }

    private static final char[] HEX_DIGITS_UPPER =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final char[] HEX_DIGITS_LOWER =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Reprints the receipt last stored in hMap, but only when it has a plate entry; before the
     * first accepted print hMap is empty, so nothing is printed.
     */
    public void printData2() {
        if (!TextUtils.isEmpty(hMap.get("plate"))) {
            printData(hMap);
        }
    }

    /**
     * Volatile so that the reset in the worker thread's finally block is seen by the next job's
     * check.
     */
    private volatile boolean printering = false;

    private Map<String, String> hMap = new HashMap<>();

    /**
     * Each call creates its own single-thread executor and shuts it down after queueing the job.
     * The job still runs, but separate calls run on separate threads, and only the printering flag
     * keeps them from interleaving.
     */
    public void printData(final Map<String, String> hashMap) {

        ExecutorService threadPool = Executors.newSingleThreadExecutor();
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // These checks run before the flag is taken, so a rejected job leaves printering
                // unchanged.
                if (!isopen) {
                    LogUtil.logD("++++++++++", "打印机异常！");
                    return;
                } else if (checkPaper()) {
                    LogUtil.logD("++++++++++", "打印机缺纸！请重新装纸！");
                    return;
                }
                synchronized (mThis) {
                    if (printering) {
                        LogUtil.logD("++++++++++", "操作直到打印完成");
                        return;
                    }
                    printering = true;
                }
                try {
                LogUtil.logD("++++++++++", "打印数据:" + new Gson().toJson(hashMap));
                // The map is stored for printData2 only after the job has been accepted.
                hMap = hashMap;
                SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();

                PrinterUtils printerUtils = PrinterUtils.getInstance();
                PrinterManager printerManager = PrinterUtils.getManager();
                printerManager.printConcentration(0x27);
                printerUtils.printText("\n", 1);
                //标题
                printerManager.PrintFontMagnify(Printer_Params.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE);
                // The title prints at double height and width, with a fixed name when parkingName
                // is missing; the font is reset to normal straight after.
                if (!TextUtils.isEmpty(hashMap.get("parkingName"))) {
                    printerManager.PrintChars(hashMap.get("parkingName") + "\n");
                } else {
                    printerManager.PrintChars("示例停车场\n");
                }
                PrinterUtils.getManager().PrintFontMagnify(Printer_Params.TEXT_ENLARGE.NORMAL);
                printerManager.PrintChars("--------------------------------\n");
                printerManager.PrintChars("共建文明城 小票莫乱扔\n");
                printerManager.PrintChars("请 妥 善 保 管 小 票 存 根\n");
                printerManager.PrintChars("--------------------------------\n");
                // The empty text call resets the printer and sets left alignment for the detail
                // lines below.
                printerUtils.printText("", 0);
                // Each detail is printed as its raw value, one per line, and skipped when it is
                // missing or empty.
                if (!TextUtils.isEmpty(hashMap.get("plate"))) {
                    printerManager.PrintChars(hashMap.get("plate") + "\n");
                }
                if (!TextUtils.isEmpty(hashMap.get("feeGroupName"))) {
                    printerManager.PrintChars(hashMap.get("feeGroupName") + "\n");
                }
                if (!TextUtils.isEmpty(hashMap.get("time_in"))) {
                    printerManager.PrintChars(hashMap.get("time_in") + "\n");
                }
                if (!TextUtils.isEmpty(hashMap.get("time_out"))) {
                    printerManager.PrintChars(hashMap.get("time_out") + "\n");
                }
                if (!TextUtils.isEmpty(hashMap.get("time_stop"))) {
                    printerManager.PrintChars(hashMap.get("time_stop") + "\n");
                }
                if (!TextUtils.isEmpty(hashMap.get("fee_total"))) {
                    printerManager.PrintChars(hashMap.get("fee_total") + "\n");
                }

                if (!TextUtils.isEmpty(sharedPreferencesUtil.getNickName())) {
                    printerManager.PrintChars("收费人员　"+sharedPreferencesUtil.getNickName()+"\n");
                }
                if (!TextUtils.isEmpty(Util.customerServicePhone)) {
                    printerManager.PrintChars("咨询电话　"+Util.customerServicePhone + "\n");
                }

                // The link uses plate2, not plate; a missing plate2 puts the text null into the
                // URL.
                String url = BuildConfig.qrCode + "?plate=" + hashMap.get("plate2");
                Log.d("++++++++++url=", url);
                printerUtils.printText("--------------------------------\n", 1);
                printerManager.PrintChars("请扫码支付(支持微信和支付宝)\n");
                // A 350x350 QR bitmap is printed centred; if encoding returns null, printBitmap
                // logs this and prints nothing.
                Bitmap qrcode = BitmapUtils.encode2dAsBitmap(url, BarcodeFormat.QR_CODE, 350, 350);
                PrinterUtils.printBitmap(qrcode, 1, qrcode == null ? 0 : qrcode.getWidth(), qrcode == null ? 0 : qrcode.getHeight());
                printerManager.PrintChars("\n");
                printerUtils.printBlankLine(5);
                printerManager.PrintChars("\n");

                } finally {
                    // printering is cleared when the job ends, also when it ends in an exception.
                    printering = false;
                }
            }
        });
        threadPool.shutdown();

    }

}
