/*
 * Drives the mobile sentry box screen end to end under Robolectric: each test opens it from
 * MainActivity, works its panels, popups and dialogs, and checks both the views and the rows that
 * backOffice stores. Lane events reach the screen as MQTT messages that backOffice.publish sends
 * on a lane topic, and tests wait on toasts or view text because answers arrive asynchronously.
 * Tests share the box controller field and the static Util.systemModel, and closeSentryBox resets
 * both after each test. openSentryBox must run before any other helper that takes the activity.
 */
package com.rensaren.parking_platform.fragment.site_management.activity.mobile_sentry_box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rensaren.parking_platform.AppTestCase;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.MainActivity;
import com.rensaren.parking_platform.fragment.site_management.activity.Camera2Activity;
import com.rensaren.parking_platform.fragment.site_management.activity.CollectionActivity;
import com.rensaren.parking_platform.fragment.site_management.activity.tablayout_viewpager.QueryFragment;
import com.rensaren.parking_platform.fragment.site_management.activity.tablayout_viewpager.QueryPagerAdapter;
import com.rensaren.parking_platform.util.SharedPreferencesUtil;
import com.rensaren.parking_platform.util.Util;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** The mobile sentry box (场地管理 › 移动岗亭) against the back office stand-in and the MQTT broker. */
public class MobileSentryBoxJobTest extends AppTestCase {
    /**
     * Controller of the sentry box the current test opened, kept so teardown can destroy it; it
     * stays null when a test fails before opening the box.
     */
    private ActivityController<MobileSentryBoxActivity> box;

    /**
     * Teardown runs the lifecycle in pause, stop, destroy order. Clearing systemModel stops the
     * handheld model set in readsThePlateFromAPhotoOnTheHandheld from reaching
     * otherDevicesCannotReadPlates.
     */
    @After
    public void closeSentryBox() {
        // onDestroy unsubscribes and disconnects the MQTT client (same client id in every test).
        if (box != null) {
            box.pause().stop().destroy();
        }
        // MainActivity keeps the handheld it recognised in a static field.
        Util.systemModel = "";
    }

    /** MainActivity → tab 场地管理 → tile 移动岗亭; waits until the first lane's topic is subscribed. */
    private MobileSentryBoxActivity openSentryBox() {
        // A device answers ANDROID_ID also through Settings.System (MQTTUtil's client id); Robolectric's does not.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The tab label picks the page whose first tile opens the sentry box.
        MainActivity main = mainTab("admin", "场地管理");
        tile(main, 0);
        // setup() takes the activity through create, start and resume; storing the controller in
        // box is what lets teardown find it.
        box = nextController(main, MobileSentryBoxActivity.class).setup();
        MobileSentryBoxActivity activity = box.get();
        // The topic's parts line up with projectId 1, parkingId 11, sentryBoxId 101 and deviceId
        // 1001 of the entry lane. Waiting here means messages that a test publishes later are sent
        // after the screen has picked its lane.
        waitFor("lane topic", () -> "1-11-101-1001".equals(SharedPreferencesUtil.getInstance().getMyTopic()));
        return activity;
    }

    /** The vehicle 浙A12345 of the seed entered lot 11 two and a half hours ago: 5 + 2 × 2 元 under the hourly rule 临时车标准计费. */
    private static void parkedSince150Minutes() {
        // Row 1 of inParking is 浙A12345. Dating its entry relative to now keeps the fee fixed
        // whenever the test runs: 150 minutes is 2.5 hours, priced 5 + 2 × 2 = 9 元, stored as 900
        // and shown as ¥9.00. The pattern matches the enterTime strings the lane messages carry.
        backOffice.store().set("inParking", "inParkingId", 1, "enterTime",
                LocalDateTime.now().minusMinutes(150).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
    }

    /** The manual entry/exit popup (手动入场 / 手动出场) of the sentry box. */
    private static View manualPopup(MobileSentryBoxActivity activity, int button) {
        click(activity, button);
        // popup() gives the latest popup window; its content view is where the plate field and
        // confirm button live.
        return popup().getContentView();
    }

    /**
     * Types the plate and confirms, then idles the looper so the click's request and its toast are
     * handled before the caller checks them. An empty plate is allowed here so the error path can
     * be tested.
     */
    private static void confirm(View popup, String plate) {
        ((TextView) popup.findViewById(R.id.et_car_number)).setText(plate);
        popup.findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    private static void useExitLane(MobileSentryBoxActivity activity) {
        // Choosing 东门出口 in the 选择通道 list moves the screen to the exit lane, deviceId 1002.
        click(activity, R.id.tv_select_channel);
        pick("选择通道", "东门出口");
        // Publishing a 202 before the topic has changed would be sent on the old lane's topic.
        waitFor("exit lane topic", () -> "1-11-101-1002".equals(SharedPreferencesUtil.getInstance().getMyTopic()));
    }

    /** Manual exit on the exit lane: 浙A12345 leaves and the exit camera's 202 fills the exit panel. */
    private static void leaves(MobileSentryBoxActivity activity) {
        parkedSince150Minutes();
        useExitLane(activity);
        View popup = manualPopup(activity, R.id.tv_leave_parking);
        // The lowercase letter is typed on purpose; the exit panel waits for the uppercase
        // 浙A12345.
        confirm(popup, "浙a12345");
        waitFor("exit panel", () -> "浙A12345".equals(text(activity, R.id.et_license_plate_number)));
    }

    /**
     * Newest row of a table. An empty table makes rows.get(-1) throw instead of returning null.
     */
    private static JsonObject last(String table) {
        List<JsonObject> rows = backOffice.store().rows(table);
        return rows.get(rows.size() - 1);
    }

    @Test
    public void picksLotBoxAndLaneAndWatchesTheLane() {
        MobileSentryBoxActivity activity = openSentryBox();
        assertEquals("金融中心车场", text(activity, R.id.tv_select_parking_lot));
        assertEquals("东门岗亭", text(activity, R.id.tv_select_sentry_box));
        assertEquals("东门入口", text(activity, R.id.tv_select_channel));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.include_in).getVisibility());
        // The customer service number is loaded while the box opens, alongside the lot, box and
        // lane defaults.
        assertEquals("0571-88886666", Util.customerServicePhone);
        // The lane camera's snapshot goes to Glide, which shows the image the stand-in serves.
        waitFor("lane snapshot", () -> String.valueOf(glideModel(activity.findViewById(R.id.img_car_in))).endsWith("/parking/command/snapshot/1001.png"));
        // A BitmapDrawable on the view shows that the load finished, not only that it was
        // requested.
        waitFor("lane snapshot shown", () -> ((ImageView) activity.findViewById(R.id.img_car_in)).getDrawable() instanceof BitmapDrawable);

        // The entry camera reports a vehicle.
        JsonObject in = new JsonObject();
        in.addProperty("plateNo", "浙A99999");
        in.addProperty("enterTime", "2024-05-20 08:00:00");
        in.addProperty("ruleName", "临时车标准计费");
        // Code 201 on the entry lane's topic fills the entry panel.
        backOffice.publish("1-11-101-1001", message(201, in));
        waitFor("entry panel", () -> "浙A99999".equals(text(activity, R.id.tv_license_plate_number)));
        assertEquals("2024-05-20 08:00:00", text(activity, R.id.tv_in_time));

        useExitLane(activity);
        // Changing to an exit lane swaps the visible panel from include_in to include_out.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.include_out).getVisibility());
        JsonObject out = new JsonObject();
        out.addProperty("plateNo", "浙A99999");
        out.addProperty("enterTime", "2024-05-20 08:00:00");
        out.addProperty("outTime", "2024-05-20 10:00:00");
        // Amounts are in fen: 700 is shown as ¥7.00 in the exit panel.
        out.addProperty("chargedAmount", 700);
        backOffice.publish("1-11-101-1002", message(202, out));
        waitFor("exit panel", () -> "浙A99999".equals(text(activity, R.id.et_license_plate_number)));
        assertEquals("2024-05-20 10:00:00", text(activity, R.id.tv_time));
        assertEquals("¥7.00", text(activity, R.id.tv_charge_amount));
    }

    /**
     * Reads the model of the Glide request tied to the view, here the snapshot URL. The model
     * field is private, so reflection reads it. It returns null when the view has no request yet,
     * so waitFor keeps polling instead of failing.
     */
    private static Object glideModel(ImageView view) {
        Request request = new DrawableImageViewTarget(view).getRequest();
        try {
            Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return model.get(request);
        } catch (ReflectiveOperationException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Builds the lane message envelope, a numeric code plus a data object. In these tests 201
     * stands for an entry and 202 for an exit.
     */
    private static JsonObject message(int code, JsonObject data) {
        JsonObject msg = new JsonObject();
        msg.addProperty("code", code);
        msg.add("data", data);
        return msg;
    }

    @Test
    public void manualEntryPutsTheVehicleOnSite() {
        MobileSentryBoxActivity activity = openSentryBox();
        View popup = manualPopup(activity, R.id.tv_manual_admission);
        assertEquals("手动入场", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        // The vehicle colour defaults to 蓝色 before anything is chosen.
        assertEquals("蓝色", ((TextView) popup.findViewById(R.id.tv_vehicle_color)).getText().toString());
        popup.findViewById(R.id.tv_select_remark).performClick();
        pick("选择备注", "车牌未识别");
        // Typed in lowercase; the store lookup below uses the uppercase plate, so the entry is
        // stored uppercased.
        confirm(popup, "浙a88888");
        waitFor("entry", () -> "入场成功".equals(toast()));
        JsonObject row = backOffice.store().find("inParking", "plateNo", "浙A88888");
        // 1001 is the entry lane's device, because openSentryBox leaves the first lane selected.
        assertEquals(1001, row.get("deviceId").getAsInt());
        assertEquals("车牌未识别", row.get("remark").getAsString());
        assertEquals("张管理", row.get("operator").getAsString());
        assertEquals("手动入场", last("manualRecords").get("recordType").getAsString());
        // The back office reports the entry on the entry lane's topic.
        waitFor("entry panel", () -> "浙A88888".equals(text(activity, R.id.tv_license_plate_number)));
        // The billing group name comes from the entry message that the manual entry triggers.
        assertEquals("临时车标准计费", text(activity, R.id.tv_billing_group_name));
    }

    @Test
    public void plateMistakesKeepThePopupOpen() {
        MobileSentryBoxActivity activity = openSentryBox();
        View popup = manualPopup(activity, R.id.tv_manual_admission);
        // An empty plate raises two toasts: showedToast checks that the first was shown at some
        // time, and toast() returns the latest.
        confirm(popup, "");
        assertTrue(ShadowToast.showedToast("车牌号不能为空哦！"));
        assertEquals("车牌号异常!", toast());
        // A tenth character typed is taken back.
        EditText plate = popup.findViewById(R.id.et_car_number);
        // The text is already nine characters, the limit.
        plate.setText("浙A1234567");
        // Placing the cursor at the end makes the append below the tenth character, which the
        // field rejects with a 限9字符 toast.
        plate.setSelection(9);
        plate.getText().append("8");
        assertTrue(ShadowToast.showedToast("限9字符"));
        assertEquals("浙A1234567", plate.getText().toString());
        // None of these mistakes closes the popup.
        assertTrue(popup().isShowing());
    }

    @Test
    public void manualExitChargesFromTheEntryTime() {
        MobileSentryBoxActivity activity = openSentryBox();
        leaves(activity);
        waitFor("answer", () -> "出场成功".equals(toast()));
        // The exit removes the vehicle from inParking and writes an inoutRecords row instead.
        assertNull(backOffice.store().find("inParking", "plateNo", "浙A12345"));
        JsonObject record = last("inoutRecords");
        assertEquals("浙A12345", record.get("plateNo").getAsString());
        assertEquals(900, record.get("shouldPay").getAsInt());
        // payStatus "0" means the 900 is owed but not yet paid; cashPaymentIsRecordedAndConfirmed
        // sees it turn to "1".
        assertEquals("0", record.get("payStatus").getAsString());
        assertEquals("东门出口", record.get("outDeviceName").getAsString());
        assertEquals("¥9.00", text(activity, R.id.tv_charge_amount));
        assertEquals("临时车标准计费", text(activity, R.id.tv_billing_group_name2));
        // The panel's exit time is the one the record stores.
        assertEquals(record.get("outTime").getAsString(), text(activity, R.id.tv_time));
    }

    @Test
    public void opensTheBarrierWithAReason() {
        MobileSentryBoxActivity activity = openSentryBox();
        click(activity, R.id.tv_open_gate);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The free-release option opens a reason list; pick(null, …) chooses from a list that has
        // no title.
        dialog.findViewById(R.id.llt_free).performClick();
        idle();
        pick(null, "消防车");
        ((TextView) dialog.findViewById(R.id.et_remarks)).setText("火警出车");
        dialog.findViewById(R.id.tv_determine).performClick();
        // The toast names the lane, and it is still 东门入口 because no other lane was chosen.
        waitFor("answer", () -> "东门入口开闸成功".equals(toast()));
        JsonObject row = last("manualRecords");
        assertEquals("手动开闸", row.get("recordType").getAsString());
        assertEquals("消防车", row.get("reasonName").getAsString());
        assertEquals("火警出车", row.get("remark").getAsString());
        assertEquals(1001, row.get("deviceId").getAsInt());
    }

    @Test
    public void closesTheBarrier() {
        MobileSentryBoxActivity activity = openSentryBox();
        useExitLane(activity);
        click(activity, R.id.tv_remote_gate_closing);
        // Closing acts on the current lane, so the toast names the exit lane chosen above.
        waitFor("answer", () -> "东门出口关闸成功".equals(toast()));
        JsonObject row = last("manualRecords");
        assertEquals("手动关闸", row.get("recordType").getAsString());
        assertEquals("张管理", row.get("operator").getAsString());
    }

    @Test
    public void looksUpAPlateWithTheKeyboardAndShowsItsFee() {
        // Seeded before opening so the search result and fee see the 150-minute stay.
        parkedSince150Minutes();
        MobileSentryBoxActivity activity = openSentryBox();
        EditText plate = activity.findViewById(R.id.et_license_plate_number);
        plate.requestFocus();
        // Clicking the focused plate field opens the on-screen keyboard; each pick presses one
        // key.
        plate.performClick();
        idle();
        for (String key : new String[]{"浙", "A", "1", "2", "3"}) {
            pick(null, key);
        }
        assertEquals("浙A123", plate.getText().toString());
        // Searching the partial plate 浙A123 finds 浙A12345.
        click(activity, R.id.tv_search);
        waitFor("results", () -> activity.rlt_alert_dialog.getVisibility() == View.VISIBLE);
        // The extra 100 ms lets the tab layout and pager lay out their first page before it is
        // read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("浙A12345", activity.tabLayout.getTabAt(0).getText().toString());
        View page = ((QueryFragment) ((QueryPagerAdapter) activity.view_pager.getAdapter()).getItem(0)).getView();
        assertTrue(visibleTexts(page).containsAll(Arrays.asList("浙A12345", "临时车标准计费", "东门入口")));
        // Confirming a result closes the result dialog and loads that vehicle's fee into the exit
        // panel, the same ¥9.00 as a manual exit.
        page.findViewById(R.id.tv_determine).performClick();
        waitFor("fee", () -> activity.rlt_alert_dialog.getVisibility() == View.GONE);
        assertEquals("浙A12345", text(activity, R.id.et_license_plate_number));
        assertEquals("¥9.00", text(activity, R.id.tv_charge_amount));
    }

    @Test
    public void emptyPlateAndNoResultSaySo() {
        MobileSentryBoxActivity activity = openSentryBox();
        EditText plate = activity.findViewById(R.id.et_license_plate_number);
        // The search reads the focused field, which is empty here.
        plate.requestFocus();
        click(activity, R.id.tv_search);
        assertEquals("车牌号不能为空哦！", toast());
        plate.setText("浙C0");
        click(activity, R.id.tv_search);
        waitFor("answer", () -> "暂无当前查询信息哦！".equals(toast()));
        // A search with no match leaves the result dialog hidden.
        assertEquals(View.GONE, activity.rlt_alert_dialog.getVisibility());
    }

    @Test
    public void cashPaymentIsRecordedAndConfirmed() {
        MobileSentryBoxActivity activity = openSentryBox();
        leaves(activity);
        click(activity, R.id.tv_cash_payment);
        waitFor("paid dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("已收款 9.00元", dialogText(R.id.tv_received_payment));
        // After payment the panel shows ¥0.0, formatted with one decimal, not the ¥9.00 style.
        assertEquals("¥0.0", text(activity, R.id.tv_charge_amount));
        JsonObject order = last("orders");
        assertEquals("浙A12345", order.get("plateNo").getAsString());
        assertEquals(900, order.get("actualFee").getAsInt());
        // The cash order is stored with payWay "3".
        assertEquals("3", order.get("payWay").getAsString());
        JsonObject receipt = last("cashReceipts");
        assertEquals(900, receipt.get("amount").getAsInt());
        assertEquals(1, receipt.get("userId").getAsInt());
        // The cash is recorded against user 1 and stays unsettled, while the exit record turns
        // paid.
        assertFalse(receipt.get("settled").getAsBoolean());
        assertEquals("1", last("inoutRecords").get("payStatus").getAsString());
    }

    @Test
    public void networkPaymentShowsTheVehicleAndThePayPageQr() throws Exception {
        MobileSentryBoxActivity activity = openSentryBox();
        leaves(activity);
        click(activity, R.id.tv_network_payment);
        CollectionActivity collection = next(activity, CollectionActivity.class);
        assertEquals("浙A12345", text(collection, R.id.tv_car_number));
        assertEquals("¥9.00", text(collection, R.id.tv_amount_of_money));
        assertEquals("东门出口", text(collection, R.id.tv_export));
        // The QR encodes parking.url plus the project, lot, box and exit device ids and the payUse
        // flag.
        assertEquals(System.getProperty("parking.url") + "?projectId=1&parkingId=11&sentryBoxId=101&deviceId=1002&payUse=DEVICE_PAY",
                decode(collection.findViewById(R.id.img_qr_code)));
        // The payment page is a billing service: nothing is paid until the driver pays there.
        assertEquals("0", last("inoutRecords").get("payStatus").getAsString());
        click(collection, R.id.tv_return);
        // Returning only finishes the collection screen.
        assertTrue(collection.isFinishing());
    }

    @Test
    public void networkPaymentNeedsALeavingVehicle() {
        MobileSentryBoxActivity activity = openSentryBox();
        useExitLane(activity);
        click(activity, R.id.tv_network_payment);
        assertEquals("没收到车辆信息！", toast());
        // Without a 202 on the exit lane there is no vehicle to charge, so no screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void readsThePlateFromAPhotoOnTheHandheld() throws Exception {
        // This brand and model make MainActivity treat the device as a handheld; permissions are
        // granted before the box opens.
        ShadowBuild.setBrand("unknown");
        ShadowBuild.setModel("SPDA");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MobileSentryBoxActivity activity = openSentryBox();
        View popup = manualPopup(activity, R.id.tv_manual_admission);
        popup.findViewById(R.id.img_camera).performClick();
        idle();
        // The photo flow has two result hops: the sentry box starts Camera2Activity, which starts
        // a capture intent of its own.
        Intent toCamera = shadowOf(activity).getNextStartedActivityForResult().intent;
        Camera2Activity camera = Robolectric.buildActivity(Camera2Activity.class, toCamera).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        try (OutputStream photo = cameraOutput(capture)) {
            // The photo written to the capture's output file carries the plate as a QR code, and
            // the popup is expected to show exactly that text.
            ImageIO.write(qrImage("浙A77777"), "png", photo);
        }
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        // Passes the finished camera screen's result back to the sentry box's popup.
        deliverResult(activity, toCamera, camera);
        TextView plate = popup.findViewById(R.id.et_car_number);
        waitFor("recognised plate", () -> "浙A77777".equals(plate.getText().toString()));
        popup.findViewById(R.id.tv_confirm).performClick();
        waitFor("entry", () -> "入场成功".equals(toast()));
        assertNotNull(backOffice.store().find("inParking", "plateNo", "浙A77777"));
    }

    @Test
    public void otherDevicesCannotReadPlates() {
        MobileSentryBoxActivity activity = openSentryBox();
        View popup = manualPopup(activity, R.id.tv_manual_admission);
        // Permissions are granted, so the refusal below comes from the device check, since the
        // default Build is no handheld.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        popup.findViewById(R.id.img_camera).performClick();
        idle();
        assertEquals("此设备暂时不支持车牌识别！", toast());
    }

    private static BufferedImage qrImage(String text) throws Exception {
        // The UTF-8 hint lets the Chinese province character be encoded in the QR code.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Set bits become black pixels and clear bits white, which gives a plain PNG for
                // the photo.
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return img;
    }
}
