/*
 * Drives MainActivity's console tab under Robolectric with native graphics, against a back office
 * whose store the tests both seed and read back. console logs a user in and holds the test until
 * the dashboard page is loaded and the user info is filled. scan renders a real QR code to a PNG,
 * points the capture screen at it and hands the capture screen's result back to MainActivity.
 * checkIn chains that scan through the found-reservation screen into the photo screen, where photo
 * and temperature fill one person's row. The tests then check loaded URLs, started intents,
 * toasts, queued downloads and the reservation fields the back office stored.
 */
package com.rensaren.parking_platform.fragment.management_platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rensaren.parking_platform.AppTestCase;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.MainActivity;
import com.rensaren.parking_platform.fragment.my_rights.activity.WebViewActivity;
import com.rensaren.parking_platform.fragment.site_management.activity.CameraActivity2;
import com.rensaren.parking_platform.fragment.site_management.activity.CompleteActivity;
import com.rensaren.parking_platform.fragment.site_management.activity.FailActivity;
import com.rensaren.parking_platform.fragment.site_management.activity.RecordSummaryActivity2;
import com.rensaren.parking_platform.fragment.site_management.activity.SuccessActivity2;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.Util;
import com.yalantis.ucrop.UCropActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * The console tab (控制台, the tab MainActivity opens with): the dashboard page of the chosen lot, the
 * scanner in the title bar, and the check-in of a reserved vehicle and its people.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConsoleJobTest extends AppTestCase {

    /**
     * Null until the web view has loaded something, so it serves both as a readiness signal and as
     * the way to read the parkingId and projectId in the dashboard's query string.
     */
    private static String dashboard(MainActivity main) {
        return shadowOf((WebView) main.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static MainActivity console(String user) {
        loggedInAs(user);
        MainActivity main = start(MainActivity.class);
        // Both conditions are needed: a loaded URL shows the dashboard came up, and a non-empty
        // Util.userInfoMap shows the user info has arrived before any test taps a guarded action
        // such as the record link.
        waitFor("dashboard", () -> dashboard(main) != null && !Util.userInfoMap.isEmpty());
        return main;
    }

    /** Shows the scanner's camera a QR code of the content, taps the scan icon and hands the scanner's answer back. */
    private static void scan(MainActivity main, String content) throws Exception {
        // A 240 by 240 matrix, where get(x, y) is true for a dark module; the loops below copy it
        // pixel by pixel, 57,600 setPixel calls, into a black and white bitmap.
        BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap code = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                code.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The PNG goes to a temp file whose path is published through CAMERA_IMAGE_PROPERTY, so
        // the capture screen built below is pointed at this image.
        File png = File.createTempFile("code", ".png");
        write(code, Bitmap.CompressFormat.PNG, new FileOutputStream(png));
        System.setProperty(CaptureActivity.CAMERA_IMAGE_PROPERTY, png.getPath());
        // Granted before the tap so that the click on the scan icon reaches the CaptureActivity
        // request that the next lines assert on.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);

        click(main, R.id.img_add);
        ShadowActivity.IntentForResult asked = asked(main);
        assertEquals(CaptureActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The scanner is created from the very intent MainActivity asked with, and deliverResult
        // returns its answer to MainActivity against that request.
        deliverResult(main, asked.intent, Robolectric.buildActivity(CaptureActivity.class, asked.intent).create().get());
    }

    /** The screen the activity started for a result (also taken off its list of started screens). */
    private static ShadowActivity.IntentForResult asked(Activity activity) {
        // A screen started for a result is also queued as a plain start, so this call drops it
        // there; otherwise a later assertNull on getNextStartedActivity would see this request
        // instead of a newer screen.
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Compresses the bitmap into the stream, then closes it. */
    private static void write(Bitmap bitmap, Bitmap.CompressFormat format, OutputStream stream) throws IOException {
        try (OutputStream out = stream) {
            // Quality 90 matters only for JPEG, since PNG is lossless and ignores it;
            // try-with-resources closes the stream even when compress throws.
            bitmap.compress(format, 90, out);
        }
    }

    private static View row(Activity activity, int position) {
        // Position 0 is the driver and 1 the companion, as the stored retinueInfos read back in
        // the check-in test show.
        return rows(activity.findViewById(R.id.recycler_view)).get(position);
    }

    /** The person's photo slot: the system camera (absent here) writes its photo, then the crop screen's 确定. */
    private static void photo(CameraActivity2 screen, int person, int slot, int colour) throws Exception {
        // The tap asks for a camera photo; since no camera answers, a 64 by 48 bitmap in the
        // caller's colour is written as JPEG to the output the camera intent names, and RESULT_OK
        // is then delivered with no data intent because the photo is already in that file.
        row(screen, person).findViewById(slot).performClick();
        ShadowActivity.IntentForResult camera = asked(screen);
        Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        shot.eraseColor(colour);
        write(shot, Bitmap.CompressFormat.JPEG, cameraOutput(camera.intent));
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Runs the work the result posted, so the crop screen has been requested before crop looks
        // for it.
        idle();

        crop(screen);
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * instance of the type, or null when the tree holds none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Taps the person's temperature and confirms the value in its dialog; returns the dialog. */
    private static Dialog temperature(CameraActivity2 screen, int person, String value) {
        row(screen, person).findViewById(R.id.tv_temperature).performClick();
        // The temperature dialog is the one the tap just opened; the text is set and its 确定
        // tapped, and idle runs posted work so the row text or a refusal toast can be read right
        // after.
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.et_temperature)).setText(value);
        dialog.findViewById(R.id.tv_determine).performClick();
        idle();
        // The dialog is returned so a caller can check whether a refused value kept it showing.
        return dialog;
    }

    private static CameraActivity2 checkIn(MainActivity main, String reservationNo) throws Exception {
        scan(main, reservationNo);
        // The reservation lookup answers asynchronously, so this screen is waited for, while the
        // tap on tv_camera opens CameraActivity2 straight away and next is enough.
        SuccessActivity2 found = waitForNext(main, SuccessActivity2.class);
        click(found, R.id.tv_camera);
        return next(found, CameraActivity2.class);
    }

    @Test
    public void dashboardShowsTheChosenLotAndItsRecordLink() {
        MainActivity main = console("admin");
        // The dashboard URL is the configured parking.url base plus e-home; on login the chosen
        // lot is 11 of project 1.
        String page = System.getProperty("parking.url") + "e-home";
        assertEquals(page + "?parkingId=11&projectId=1", dashboard(main));
        // setParking is called here only for the TextView it returns, which shows the chosen lot's
        // name.
        TextView lot = ((TitleBarView) main.findViewById(R.id.title_bar)).setParking();
        assertEquals("金融中心车场", lot.getText().toString());

        click(main, R.id.rlt_left);
        assertEquals("所属车场", ((TextView) popup().getContentView().findViewById(R.id.tv_title)).getText().toString());
        RecyclerView lots = popupList();
        // The popup's list is laid out first so its rows are bound before visibleTexts reads them;
        // tapping row 1 picks the second lot and the dashboard reloads with parkingId=12.
        layout(lots);
        assertEquals(Arrays.asList("金融中心车场", "金融中心地下车场"), visibleTexts(lots));
        tapRow(lots, 1);
        assertEquals("金融中心地下车场", lot.getText().toString());
        assertEquals(page + "?parkingId=12&projectId=1", dashboard(main));

        // The page's link to the records calls the bridge.
        ManagementPlatformFragment.JsInterface bridge = (ManagementPlatformFragment.JsInterface)
                shadowOf((WebView) main.findViewById(R.id.web_view)).getJavascriptInterface("obj");
        // Calls the bridge registered under the name obj exactly as the page's script would, with
        // an empty argument.
        bridge.toRecord("");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(RecordSummaryActivity2.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void recordLinkWithoutThePermissionSaysSo() {
        // The guard's permission list holds only app:sentrybox, so the record link answers with
        // the user_info text as a toast and opens no screen; idle runs the posted toast before it
        // is read.
        backOffice.store().set("users", "userName", "guard", "permissions", Arrays.asList("app:sentrybox"));
        MainActivity main = console("guard");
        ((ManagementPlatformFragment.JsInterface) shadowOf((WebView) main.findViewById(R.id.web_view))
                .getJavascriptInterface("obj")).toRecord("");
        idle();
        assertEquals(main.getString(R.string.user_info), toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void scannedApkLinkStartsTheDownload() throws Exception {
        MainActivity main = console("admin");
        // A scanned link to an apk on the back office queues exactly one download whose URI is
        // that same link, and a dialog is left showing.
        String apk = backOffice.baseUrl() + "files/apk/parking-platform-2.apk";
        scan(main, apk);
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // A query with no filter returns every queued download, so a count of 1 means nothing else
        // was queued.
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertEquals(1, queued.getCount());
        queued.moveToFirst();
        assertEquals(apk, queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        assertTrue(dialog().isShowing());
    }

    @Test
    public void scannedWebLinkOpensThePage() throws Exception {
        MainActivity main = console("admin");
        String link = backOffice.baseUrl() + "pm-pay/#/notice?id=7";
        scan(main, link);
        WebViewActivity web = next(main, WebViewActivity.class);
        // The test has no id for the page's web view, so it is found by type under the decor view.
        WebView view = (WebView) find(web.getWindow().getDecorView(), WebView.class);
        assertEquals(link, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void reservedVehicleIsCheckedInWithItsPeople() throws Exception {
        MainActivity main = console("admin");
        // A known reservation number; the found screen lists the vehicle, the driver, the
        // companion and their phone numbers with the middle digits masked.
        scan(main, "YY20240520001");
        SuccessActivity2 found = waitForNext(main, SuccessActivity2.class);
        assertTrue(texts(found).containsAll(Arrays.asList("车牌号：粤B12345", "车牌颜色：蓝色", "车型：中型车",
                "驾驶员姓名：王建国", "137****3333", "随车人姓名：赵小明", "137****4444")));

        click(found, R.id.tv_camera);
        CameraActivity2 camera = next(found, CameraActivity2.class);
        photo(camera, 0, R.id.tv_camera_1, Color.GREEN);
        photo(camera, 0, R.id.tv_camera_2, Color.BLUE);
        temperature(camera, 0, "36.78");
        temperature(camera, 1, "37");
        // The entered 36.78 is shown as 36.7, cut to one decimal rather than rounded, which would
        // give 36.8; the companion's 37 is stored as 37.0.
        assertEquals("36.7", ((TextView) row(camera, 0).findViewById(R.id.tv_temperature)).getText().toString());

        click(camera, R.id.tv_complete);
        waitForNext(camera, CompleteActivity.class);
        JsonObject reservation = backOffice.store().find("reservations", "reservationNo", "YY20240520001");
        JsonObject driver = reservation.getAsJsonArray("retinueInfos").get(0).getAsJsonObject();
        JsonObject passenger = reservation.getAsJsonArray("retinueInfos").get(1).getAsJsonObject();
        assertEquals("36.7", driver.get("temperature").getAsString());
        // Only the driver had photos taken, so both of the driver's image fields hold URLs under
        // files/ on the back office while the companion's xingchengma is absent.
        assertTrue(driver.get("xingchengma").getAsString().startsWith(backOffice.baseUrl() + "files/"));
        assertTrue(driver.get("jiankangbao").getAsString().startsWith(backOffice.baseUrl() + "files/"));
        assertEquals("37.0", passenger.get("temperature").getAsString());
        assertNull(passenger.get("xingchengma"));
    }

    @Test
    public void uploadReplyThatIsNotJsonLeavesTheScreenUsable() throws Exception {
        CameraActivity2 camera = checkIn(console("admin"), "YY20240520001");
        photo(camera, 0, R.id.tv_camera_1, Color.GREEN);
        temperature(camera, 0, "36.5");
        temperature(camera, 1, "36.6");
        // PathUrl.upload_image2 is a static field shared by every later test, so it is restored in
        // finally even when the wait fails.
        String upload = PathUrl.upload_image2;
        // the back office answers a path it does not know in plain text
        PathUrl.upload_image2 = backOffice.baseUrl() + "no/such/upload";
        try {
            // Clears earlier toasts so only one shown after this tap satisfies the wait, which
            // also needs tv_complete to be clickable again after the failed upload.
            ShadowToast.reset();
            click(camera, R.id.tv_complete);
            View complete = camera.findViewById(R.id.tv_complete);
            waitFor("the error toast", () -> toast() != null && !toast().isEmpty() && complete.isClickable());
        } finally {
            PathUrl.upload_image2 = upload;
        }
        // After the plain-text reply the photo screen stays open and starts no further screen.
        assertFalse(camera.isFinishing());
        assertNull(shadowOf(camera).getNextStartedActivity());
    }

    @Test
    public void cancelledCameraOrFailedCropFillsNoSlot() throws Exception {
        CameraActivity2 camera = checkIn(console("admin"), "YY20240520001");
        // the camera is closed without a photo: there is nothing to crop
        row(camera, 0).findViewById(R.id.tv_camera_1).performClick();
        // A cancelled camera result starts nothing, not even the crop screen.
        shadowOf(camera).receiveResult(asked(camera).intent, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(shadowOf(camera).getNextStartedActivity());
        // the camera reports a photo but wrote none: the crop screen answers with an error
        row(camera, 0).findViewById(R.id.tv_camera_1).performClick();
        // RESULT_OK with no photo written still opens the crop screen; the UCropActivity built
        // from that request is handed back and its answer leaves slot 1 empty.
        shadowOf(camera).receiveResult(asked(camera).intent, Activity.RESULT_OK, null);
        idle();
        Intent request = shadowOf(camera).getNextStartedActivityForResult().intent;
        deliverResult(camera, request, next(camera, UCropActivity.class));
        // the next photo goes to the slot tapped for it
        photo(camera, 0, R.id.tv_camera_2, Color.BLUE);
        temperature(camera, 0, "36.5");
        temperature(camera, 1, "36.6");
        click(camera, R.id.tv_complete);
        waitForNext(camera, CompleteActivity.class);
        JsonObject driver = backOffice.store().find("reservations", "reservationNo", "YY20240520001")
                .getAsJsonArray("retinueInfos").get(0).getAsJsonObject();
        assertNull(driver.get("xingchengma"));
        assertTrue(driver.get("jiankangbao").getAsString().startsWith(backOffice.baseUrl() + "files/"));
    }

    @Test
    public void refusedUploadShowsTheServersTextAndFreesItsThread() throws Exception {
        CameraActivity2 camera = checkIn(console("admin"), "YY20240520001");
        temperature(camera, 0, "36.5");
        temperature(camera, 1, "36.6");
        // the reservation is withdrawn at the back office in the meantime
        backOffice.store().delete("reservations", "reservationNo", "YY20240520001");
        click(camera, R.id.tv_complete);
        waitFor("the server's text", () -> "预约单不存在".equals(toast()));
        assertFalse(camera.isFinishing());
        assertNoReplyThreadLoops();
    }

    @Test
    public void unknownReservationNumberShowsTheServersText() throws Exception {
        MainActivity main = console("admin");
        // An unknown number leads to FailActivity showing the server's text, and its tv_complete
        // closes it.
        scan(main, "YY19990101999");
        FailActivity fail = waitForNext(main, FailActivity.class);
        assertEquals("预约单不存在", text(fail, R.id.tv_query));
        click(fail, R.id.tv_complete);
        assertTrue(fail.isFinishing());
    }

    @Test
    public void temperatureOutOfRangeOrMissingIsRefused() throws Exception {
        CameraActivity2 camera = checkIn(console("admin"), "YY20240520001");
        // 42 is refused with a toast and the dialog stays open for a new value; 36.5 is then
        // accepted and closes it.
        Dialog dialog = temperature(camera, 0, "42");
        assertEquals("输入错误！！！", toast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_temperature)).setText("36.5");
        dialog.findViewById(R.id.tv_determine).performClick();
        idle();
        assertFalse(dialog.isShowing());

        // The companion's temperature was never entered, so completing names that person in a
        // toast, starts nothing and sends nothing: the stored driver temperature is still absent.
        click(camera, R.id.tv_complete);
        assertEquals("请输入赵小明的体温！", toast());
        assertNull(shadowOf(camera).getNextStartedActivity());
        assertNull(backOffice.store().find("reservations", "reservationNo", "YY20240520001")
                .getAsJsonArray("retinueInfos").get(0).getAsJsonObject().get("temperature"));
    }
}
