/*
 * Exercises the site-management reports through the app's screens, with data served from the
 * backOffice store, which each test may add rows to first. Each test opens MainActivity on the
 * 场地管理 tab as a given user, taps one tile and follows the started screen. It then drives dialogs,
 * popups, pull gestures and touch events, and waits until the answers appear in the views. Shared
 * helpers select record tabs, pick date ranges and read row texts, and every read of list children
 * is preceded by a layout so that getChildAt returns real rows. The last group checks permission
 * toasts and form validation messages.
 */
package com.rensaren.parking_platform.fragment.site_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rensaren.parking_platform.AppTestCase;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.MainActivity;
import com.rensaren.parking_platform.fragment.site_management.activity.AppointmentRecordDetails;
import com.rensaren.parking_platform.fragment.site_management.activity.IncomeAnalysisActivity2;
import com.rensaren.parking_platform.fragment.site_management.activity.PatrolInspectionRecordActivity;
import com.rensaren.parking_platform.fragment.site_management.activity.RecordSummaryActivity2;
import com.rensaren.parking_platform.fragment.site_management.activity.SiteDetailsActivity2;
import com.rensaren.parking_platform.fragment.site_management.activity.SiteStatusActivity2;
import com.rensaren.parking_platform.fragment.site_management.activity.TrafficFlowSummaryActivity;
import com.rensaren.parking_platform.fragment.site_management.activity.fragment.AbnormalOpeningFragment;
import com.rensaren.parking_platform.fragment.site_management.activity.fragment.AccessRecordFragment;
import com.rensaren.parking_platform.fragment.site_management.activity.fragment.AppointmentRecordFragment;
import com.rensaren.parking_platform.fragment.site_management.activity.fragment.OnSiteVehiclesFragment;
import com.rensaren.parking_platform.fragment.site_management.activity.fragment.OrderRecordFragment;
import com.rensaren.parking_platform.gadget_view.RadiusView;
import com.rensaren.parking_platform.gadget_view.line_chart.DataBean;
import com.rensaren.parking_platform.gadget_view.line_chart.LineChartView;
import com.rensaren.parking_platform.util.SharedPreferencesUtil;
import com.rensaren.parking_platform.util.Util;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The reports and records of the tab 场地管理 against the back office stand-in. */
public class SiteManagementReportsTest extends AppTestCase {

    /* ------------------------------ helpers ------------------------------ */

    /** MainActivity → tab 场地管理 → tile (0 移动岗亭 … 5 巡检记录); returns MainActivity after the tap. */
    private static MainActivity tapTile(String user, int tile) {
        // mainTab logs in as user and shows the named tab; tile then taps the tile at that index.
        MainActivity main = mainTab(user, "场地管理");
        // The tap may start a screen or only show a toast, so the caller decides what to inspect
        // next.
        tile(main, tile);
        // Returning MainActivity rather than a started screen lets permission tests check that
        // nothing was started.
        return main;
    }

    /**
     * Taps the tile and returns the screen that next() finds started from MainActivity, cast to
     * the expected class.
     */
    private static <T extends Activity> T openTile(String user, int tile, Class<T> screen) {
        // Fails through next() if the tile started anything other than screen.
        return next(tapTile(user, tile), screen);
    }

    /** The texts of the view joined by "|", for checks of a part of a row's text. */
    private static String joined(View view) {
        // Each visible text becomes one segment, so a two-line TextView such as "9.00\n现金(元)"
        // stays a single segment.
        return String.join("|", visibleTexts(view));
    }

    /** Lays out a list and taps the first row whose joined texts contain text (e.g. "微信(元)" of "12.00\n微信(元)"). */
    private static void tapRowWith(RecyclerView list, String text) {
        // Rows are scanned in the order rows() yields them, and only the first match is clicked.
        for (View row : rows(list)) {
            if (joined(row).contains(text)) {
                row.performClick();
                // idle runs the queued main-looper work the click started, so a dialog, toast or
                // new screen exists before the caller asserts.
                idle();
                return;
            }
        }
        // The failure message lists every text of the list, which shows what was actually on
        // screen.
        throw new AssertionError("no row " + text + " in " + joined(list));
    }

    /** The two DatePickerDialogs of Util.datePicker (开始时间, 结束时间). */
    private static void pickRange(int y1, int m1, int d1, int y2, int m2, int d2) {
        // Util.datePicker shows the start dialog first, so the latest dialog is the start picker.
        DatePickerDialog start = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so May (m1 = 5) is passed as 4.
        start.updateDate(y1, m1 - 1, d1);
        start.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The end picker only appears once the start picker is confirmed, so the latest dialog
        // changes after the positive click.
        DatePickerDialog end = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Fails if no second dialog opened, because the same object would then still be the latest
        // dialog.
        assertFalse(start == end);
        end.updateDate(y2, m2 - 1, d2);
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** 记录汇总 › tab: selects it and returns its page once its first answer is shown. */
    private static View tab(RecordSummaryActivity2 records, int index, Class<? extends Fragment> cls) {
        ((TabLayout) records.findViewById(R.id.tabLayout)).getTabAt(index).select();
        // Selecting a tab runs its fragment transaction on the looper, so idle is needed before
        // the fragment's view exists.
        idle();
        // The page is the fragment of class cls hosted by the activity, not the tab's own view.
        View root = fragment(records, cls).getView();
        assertNotNull(root);
        // The page counts as answered once it shows a lot name and either has rows or shows its
        // empty default page, which covers empty answers too.
        waitFor("first answer of " + cls.getSimpleName(), () -> ((TextView) root.findViewById(R.id.tv_parking_lot)).length() > 0
                && (listed(root) > 0 || root.findViewById(R.id.default_page).getVisibility() == View.VISIBLE));
        // The returned root stays valid for later queries on the same tab.
        return root;
    }

    /**
     * Counts the adapter's items rather than laid-out children, so off-screen rows are included.
     */
    private static int listed(View root) {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // Before the first answer the list has no adapter, which counts as zero rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The record page's query panel: time range, then 查询; waits for the rows. */
    private static void queryRange(View root, int y1, int m1, int d1, int y2, int m2, int d2, int rows) {
        // img_search toggles the panel, so it is clicked only while the panel is hidden; clicking
        // an open panel would close it.
        if (root.findViewById(R.id.llt_query).getVisibility() != View.VISIBLE) {
            root.findViewById(R.id.img_search).performClick();
        }
        // The time field opens the two date dialogs that pickRange fills in.
        root.findViewById(R.id.tv_select_time).performClick();
        pickRange(y1, m1, d1, y2, m2, d2);
        // 查询 sends the query with the chosen range.
        root.findViewById(R.id.tv_query).performClick();
        // Waits for the exact row count, so a stale list of another size does not pass early.
        waitFor(rows + " rows", () -> listed(root) == rows);
        // Laying out the list creates the row views that callers read with getChildAt.
        layout(root.findViewById(R.id.recycler_view));
    }

    /**
     * Parses a JSON literal into an object for insertion into the backOffice store.
     */
    private static JsonObject row(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /* ------------------------------ income analysis ------------------------------ */

    /** A row of IncomeAnalysisAdapter: amount, share, arrived, fee (or change). */
    private static String incomeRow(View row) {
        // The four ids are read in this order and joined by "|", so an expected text lists amount,
        // share, arrived and fee (or change) in that order.
        int[] ids = {R.id.tv_receipts, R.id.tv_ratio, R.id.tv_receivable, R.id.tv_service_charge};
        List<String> out = new ArrayList<>();
        for (int id : ids) {
            out.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return String.join("|", out);
    }

    /**
     * Seeds WeChat and Alipay payments for lot 11 on 2024-05-19, plus one for lot 12, then reads
     * the day's totals, rows and donut selection.
     */
    @Test
    public void incomeOfADayPerChannel() {
        // Besides the seeded cash order (9.00) of 2024-05-19 the lot took WeChat and Alipay payments;
        // another lot's payment does not count.
        backOffice.store().insert("orders", null, row("{\"orderNo\":\"W1\",\"projectId\":1,\"parkingId\":11,\"plateNo\":\"浙A10001\",\"payWay\":\"1\",\"payStatus\":\"1\",\"shouldFee\":1500,\"couponFee\":300,\"actualFee\":1200,\"fee\":1500,\"serviceFee\":7,\"payTime\":\"2024-05-19 09:00:00\"}"));
        // payWay "2" is the Alipay order: 6.00 paid in full with a 4-cent service fee, amounts
        // being in cents.
        backOffice.store().insert("orders", null, row("{\"orderNo\":\"A1\",\"projectId\":1,\"parkingId\":11,\"plateNo\":\"浙A10002\",\"payWay\":\"2\",\"payStatus\":\"1\",\"shouldFee\":600,\"couponFee\":0,\"actualFee\":600,\"fee\":600,\"serviceFee\":4,\"payTime\":\"2024-05-19 18:00:00\"}"));
        // parkingId 12 is another lot of project 1, so its 8.00 must not appear in lot 11's
        // totals.
        backOffice.store().insert("orders", null, row("{\"orderNo\":\"X1\",\"projectId\":1,\"parkingId\":12,\"plateNo\":\"浙A10003\",\"payWay\":\"1\",\"payStatus\":\"1\",\"shouldFee\":800,\"couponFee\":0,\"actualFee\":800,\"fee\":800,\"payTime\":\"2024-05-19 10:00:00\"}"));
        // Tile 1 opens the income analysis screen.
        IncomeAnalysisActivity2 income = openTile("admin", 1, IncomeAnalysisActivity2.class);
        // img_static is hidden once the first answer, for the day before, has been shown.
        waitFor("yesterday's answer", () -> income.findViewById(R.id.img_static).getVisibility() == View.GONE);
        assertEquals("金融中心车场", text(income, R.id.tv_parking_lot));

        // Changing the day sends a new request, so the totals are awaited rather than read at
        // once.
        pickDay(income.findViewById(R.id.select_date_view), 2024, 5, 19);
        waitFor("the day's income", () -> text(income, R.id.tv_cash).startsWith("30.00"));
        // Receivable 30.00 = 15.00 (W1) + 6.00 (A1) + 9.00 (the cash order); X1 is in lot 12 and
        // is excluded.
        assertEquals("30.00\n应收(元)", text(income, R.id.tv_cash));
        // Taken 27.00 = 12.00 + 6.00 + 9.00, that is, receivable minus the 3.00 coupon of W1.
        assertEquals("27.00\n实收(元)", text(income, R.id.tv_proportion));
        // The discount is W1's couponFee of 300 cents.
        assertEquals("3.00\n优惠(元)", text(income, R.id.tv_income));
        // Arrived: WeChat 11.93 + Alipay 5.96 + the lot's cash receipts of the day (9.00 + 10.00).
        assertEquals("36.89\n已到账(元)", text(income, R.id.tv_give_change));
        // Cash has a share, so it is selected first.
        assertTrue(text(income, R.id.bt_proportion).contains("9.00\n现金"));
        // The selected channel's row is expected as the first child, so child 0 is read after the
        // cash selection.
        RecyclerView rows = income.findViewById(R.id.recycler_view);
        layout(rows);
        // Cash share 9.00 / 27.00 = 33.3%, shown as 33.0, so the fraction is dropped; the 19.00
        // arrived is the two cash receipts.
        assertEquals("9.00\n现金(元)|33.0\n占比(%)|19.00\n到账(元)|0.00\n找零(元)", incomeRow(rows.getChildAt(0)));

        // Tapping the WeChat row makes it the selected channel and moves it into the first row.
        tapRowWith(rows, "微信(元)");
        assertTrue(text(income, R.id.bt_proportion).contains("12.00\n微信"));
        layout(rows);
        // WeChat share 12/27 = 44.4% shows as 44.0; arrived 11.93 = 12.00 minus the 7-cent service
        // fee.
        assertEquals("12.00\n微信(元)|44.0\n占比(%)|11.93\n到账(元)|0.07\n手续费(元)", incomeRow(rows.getChildAt(0)));

        // A tap on the Alipay slice of the donut (ETC 0°, Alipay 0°–80°, WeChat, cash clockwise from the top).
        RadiusView donut = income.findViewById(R.id.radius_view);
        // A 600×600 box puts the donut's centre at (300, 300).
        donut.layout(0, 0, 600, 600);
        // The ring radius is half the width minus a 6 dp and a 14 dp inset, scaled by screen
        // density so the point lands on the ring.
        float r = 300 - 6 * donut.getResources().getDisplayMetrics().density - 14 * donut.getResources().getDisplayMetrics().density;
        // 40° clockwise from the top is the middle of the Alipay slice (22% of 360° is about 79°);
        // x grows with the sine.
        float x = (float) (300 + r * Math.sin(Math.toRadians(40)));
        // Screen y grows downwards, so the point above the centre subtracts the cosine.
        float y = (float) (300 - r * Math.cos(Math.toRadians(40)));
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time form a tap for the view's touch handling.
        donut.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        donut.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        // The tap selects Alipay, whose 6.00 shows in the selection button.
        assertTrue(text(income, R.id.bt_proportion).contains("6.00\n支付宝"));
        layout(rows);
        // Share 6/27 = 22.2% shows as 22.0; arrived 5.96 = 6.00 minus the 4-cent fee.
        assertEquals("6.00\n支付宝(元)|22.0\n占比(%)|5.96\n到账(元)|0.04\n手续费(元)", incomeRow(rows.getChildAt(0)));
    }

    /* ------------------------------ site status ------------------------------ */

    /** The texts of the lane (SiteDetailsAdapter3 row) named name. */
    private static String laneRow(RecyclerView lanes, String name) {
        // Only laid-out children are searched, so callers lay out the list first.
        for (int i = 0; i < lanes.getChildCount(); i++) {
            View row = lanes.getChildAt(i);
            // Lanes are matched by exact device name, not by a part of the text.
            if (name.equals(((TextView) row.findViewById(R.id.tv_device_name)).getText().toString())) {
                return joined(row);
            }
        }
        // The failure lists all lane texts to show which names were present.
        throw new AssertionError("no lane " + name + " in " + joined(lanes));
    }

    @Test
    public void siteStatusAndAProjectsEquipment() {
        // Tile 2 opens the site status list of projects.
        SiteStatusActivity2 status = openTile("admin", 2, SiteStatusActivity2.class);
        RecyclerView list = status.findViewById(R.id.recycler_view);
        waitFor("status", () -> list.getAdapter() != null);
        layout(list);
        // Removes at most one trailing "|" so the comparison ignores an empty last segment of the
        // row.
        assertEquals("内存:41%　CPU:23%　状态:|正常|金融中心", joined(list.getChildAt(0)).replaceAll("\\|?$", ""));
        // The second project shows an abnormal state; the row's text is the failure message.
        assertTrue(joined(list.getChildAt(1)), joined(list.getChildAt(1)).contains("异常") && joined(list.getChildAt(1)).contains("滨江花园"));
        assertEquals(2, list.getAdapter().getItemCount());

        // Tapping a project row opens its details screen.
        tapRowWith(list, "金融中心");
        SiteDetailsActivity2 details = next(status, SiteDetailsActivity2.class);
        // The details screen is started with the string extra "title" set to "1".
        assertEquals("1", details.getIntent().getStringExtra("title"));
        RecyclerView lots = details.findViewById(R.id.recycler_view);
        RecyclerView lanes = details.findViewById(R.id.rv);
        // The lane list gets its adapter only after the equipment answer, later than the lot list.
        waitFor("equipment", () -> lanes.getAdapter() != null);
        layout(lots);
        layout(lanes);
        assertEquals(2, lots.getAdapter().getItemCount());
        assertTrue(joined(lots), joined(lots).contains("金融中心车场"));
        String entrance = laneRow(lanes, "东门入口");
        // The camera at .101 on the east entrance is reported normal.
        assertTrue(entrance, entrance.contains("192.168.1.101|正常"));
        String exit = laneRow(lanes, "东门出口");
        // One lane row can hold several devices; here .102 is abnormal while the robot device is
        // normal.
        assertTrue(exit, exit.contains("192.168.1.102|异常") && exit.contains("正常|东门出口无人值守机器人"));

        // Scrolling brings the second lot's row into the laid-out range so tapRowWith can find it.
        lots.scrollToPosition(1);
        // Tapping another lot reloads the lanes for that lot.
        tapRowWith(lots, "金融中心地下车场");
        layout(details.findViewById(R.id.rv));
        // R.id.rv is looked up again after the tap instead of reusing lanes.
        RecyclerView lanes2 = details.findViewById(R.id.rv);
        layout(lanes2);
        assertTrue(laneRow(lanes2, "地库入口").contains("192.168.1.121|正常"));
        // None of the first lot's lanes may remain after the switch.
        assertFalse(joined(lanes2).contains("东门入口"));
    }

    @Test
    public void aCameraWithoutAStatusShowsAbnormal() {
        // Inserts a camera for device 1001 with an IP but no status field.
        backOffice.store().insert("equipment", "equipmentId", row("{\"deviceId\":1001,\"kind\":\"camera\",\"ipAddress\":\"192.168.1.103\"}"));
        SiteStatusActivity2 status = openTile("admin", 2, SiteStatusActivity2.class);
        RecyclerView list = status.findViewById(R.id.recycler_view);
        waitFor("status", () -> list.getAdapter() != null);
        tapRowWith(list, "金融中心");
        SiteDetailsActivity2 details = next(status, SiteDetailsActivity2.class);
        RecyclerView lanes = details.findViewById(R.id.rv);
        waitFor("equipment", () -> lanes.getAdapter() != null);
        layout(lanes);
        String entrance = laneRow(lanes, "东门入口");
        // The device without a status is shown as abnormal beside the existing normal camera.
        assertTrue(entrance, entrance.contains("192.168.1.101|正常") && entrance.contains("192.168.1.103|异常"));
    }

    /* ------------------------------ record summary ------------------------------ */

    @Test
    public void vehiclesOnSiteByRangeLotPlateAndPages() throws Exception {
        // Five more vehicles entered lot 11 in May 2024; one with its entry photo.
        for (int i = 1; i <= 5; i++) {
            // Records 101–105 enter lot 11 on 2024-05-21 to -25 with plates 浙C00001 to 浙C00005;
            // only record 105 has an entry photo, the others an empty path.
            backOffice.store().insert("inParking", "inParkingId", row("{\"recordId\":" + (100 + i) + ",\"projectId\":1,\"parkingId\":11,\"deviceId\":1003,\"deviceName\":\"西门入口\",\"plateNo\":\"浙C0000" + i
                    + "\",\"enterTime\":\"2024-05-2" + i + " 08:00:00\",\"chargeRuleId\":2,\"ruleName\":\"月租车\",\"enterImagePath\":\"" + (i == 5 ? backOffice.baseUrl() + "parking/command/snapshot/1003.png" : "") + "\"}"));
        }
        // Tile 3 opens the record summary with its tabs.
        RecordSummaryActivity2 records = openTile("admin", 3, RecordSummaryActivity2.class);
        // Tab 0 is the vehicles on site, answered for the default range.
        View root = tab(records, 0, OnSiteVehiclesFragment.class);
        // The default range (the last month) holds none of them.
        assertTrue(joined(root), joined(root).contains("没有相关记录~"));

        // Six vehicles entered lot 11 in May (five inserted plus 浙A12345), yet five rows come
        // back, so the first page holds five.
        queryRange(root, 2024, 5, 1, 2024, 5, 31, 5);
        RecyclerView list = root.findViewById(R.id.recycler_view);
        String newest = joined(list.getChildAt(0));
        // Newest entry first, and the 月租车 rule is shown as 月卡.
        assertTrue(newest, newest.contains("浙C00005|月卡") && newest.contains("　西门入口") && newest.contains("　2024-05-25 08:00:00"));
        // pull(root, true) loads the next page, adding the sixth and oldest vehicle.
        pull(root, true);
        waitFor("page 2", () -> listed(root) == 6);
        layout(list);
        // The added row is last, at index 5.
        String last = joined(list.getChildAt(5));
        assertTrue(last, last.contains("浙A12345|临时车") && last.contains("　东门入口") && last.contains("　2024-05-20 08:00:00"));

        // A refresh starts again at page 1, with a vehicle that entered since.
        backOffice.store().insert("inParking", "inParkingId", row("{\"recordId\":110,\"projectId\":1,\"parkingId\":11,\"deviceId\":1001,\"deviceName\":\"东门入口\",\"plateNo\":\"浙C00006\",\"enterTime\":\"2024-05-30 08:00:00\",\"chargeRuleId\":1}"));
        // pull(root, false) refreshes from page 1, so the list drops back to five rows.
        pull(root, false);
        waitFor("page 1 again", () -> listed(root) == 5);
        layout(list);
        // The vehicle that entered on 05-30 is now the newest.
        assertTrue(joined(list.getChildAt(0)).contains("浙C00006"));

        // A row with an entry photo opens a dialog with the image view visible.
        tapRowWith(list, "浙C00005");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.image_view));
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.image_view).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();
        // 浙C00006 was inserted without enterImagePath, so a toast appears instead of a dialog.
        tapRowWith(list, "浙C00006");
        assertEquals("没有图片展示哦！", toast());

        // Another lot of the project.
        root.findViewById(R.id.tv_switch).performClick();
        // Picks lot 12, which has one vehicle on site.
        pick("所属车场", "金融中心地下车场");
        waitFor("lot 12", () -> listed(root) == 1);
        layout(list);
        assertTrue(joined(list).contains("浙B67890"));

        // Search by plate (lower case is sent upper-cased).
        root.findViewById(R.id.tv_switch).performClick();
        // Switching back to lot 11 restores the five-row first page before the plate search.
        pick("所属车场", "金融中心车场");
        waitFor("lot 11", () -> listed(root) == 5);
        // The search popup chooses what et_query is matched against; here the plate.
        root.findViewById(R.id.rlt_search).performClick();
        popup().getContentView().findViewById(R.id.tv_plate_no).performClick();
        ((TextView) root.findViewById(R.id.et_query)).setText("c00003");
        // The lower-case entry still finds 浙C00003.
        root.findViewById(R.id.tv_query).performClick();
        waitFor("plate", () -> listed(root) == 1);
        layout(list);
        assertTrue(joined(list), joined(list).contains("浙C00003"));
    }

    @Test
    public void entryAndExitRecordsWithPhotos() {
        // The same snapshot URL serves as both entry and exit photo.
        String photo = backOffice.baseUrl() + "parking/command/snapshot/1001.png";
        // From 2024-05-20 08:00:00 to 05-21 09:30:15 is 1 day 1 h 30 min 15 s, the duration the
        // row must show.
        backOffice.store().insert("inoutRecords", "recordId", row("{\"projectId\":1,\"parkingId\":11,\"plateNo\":\"浙D11111\",\"enterDeviceId\":1001,\"enterDeviceName\":\"东门入口\",\"enterTime\":\"2024-05-20 08:00:00\",\"enterImagePath\":\"" + photo
                + "\",\"outDeviceId\":1002,\"outDeviceName\":\"东门出口\",\"outTime\":\"2024-05-21 09:30:15\",\"outImagePath\":\"" + photo + "\",\"chargeRuleId\":2,\"chargeRuleName\":\"月租车\",\"shouldPay\":0,\"actualPay\":0,\"payStatus\":\"1\"}"));
        RecordSummaryActivity2 records = openTile("admin", 3, RecordSummaryActivity2.class);
        // Tab 1 is the entry and exit records.
        View root = tab(records, 1, AccessRecordFragment.class);
        // Two rows: the inserted record and the earlier 浙A55555 one.
        queryRange(root, 2024, 5, 1, 2024, 5, 31, 2);
        RecyclerView list = root.findViewById(R.id.recycler_view);
        String newest = joined(list.getChildAt(0));
        // Rows are ordered by exit time, so the 05-21 exit comes first.
        assertTrue(newest, newest.contains("浙D11111|月卡") && newest.contains("　东门入口") && newest.contains("　2024-05-21 09:30:15")
                && newest.contains("　01天01小时30分钟15秒"));
        String older = joined(list.getChildAt(1));
        // 浙A55555 is a temporary car that paid 9.00 and stayed 2 h 10 min.
        assertTrue(older, older.contains("浙A55555|临时车") && older.contains("　9.00元") && older.contains("02小时10分钟00秒"));

        tapRowWith(list, "浙D11111");
        // This record's dialog shows its image in image_view_2.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.image_view_2);
        assertEquals(View.VISIBLE, dialog.getVisibility());
        ShadowDialog.getLatestDialog().dismiss();
        // The older record has no photo, so only the toast shows.
        tapRowWith(list, "浙A55555");
        assertEquals("没有图片展示哦！", toast());
    }

    @Test
    public void paymentOrders() {
        // Tab 2 lists payment orders.
        RecordSummaryActivity2 records = openTile("admin", 3, RecordSummaryActivity2.class);
        View root = tab(records, 2, OrderRecordFragment.class);
        // May 2024 holds one order, the cash order for 浙A55555.
        queryRange(root, 2024, 5, 1, 2024, 5, 31, 1);
        String order = joined(((RecyclerView) root.findViewById(R.id.recycler_view)).getChildAt(0));
        assertTrue(order, order.contains("浙A55555") && order.contains("临时车标准计费") && order.contains("2024-05-19 12:11:00")
                && order.contains("现金") && order.contains("　9.00元"));
    }

    @Test
    public void anOrderWithoutAPayWayShowsUnknown() {
        // The order has no payWay field, and its 05-20 payTime makes it newer than the 05-19 cash
        // order.
        backOffice.store().insert("orders", null, row("{\"orderNo\":\"N1\",\"projectId\":1,\"parkingId\":11,\"plateNo\":\"浙A77777\",\"payStatus\":\"1\",\"actualFee\":500,\"fee\":500,\"chargeRuleId\":1,\"ruleName\":\"临时车标准计费\",\"payTime\":\"2024-05-20 12:00:00\"}"));
        RecordSummaryActivity2 records = openTile("admin", 3, RecordSummaryActivity2.class);
        View root = tab(records, 2, OrderRecordFragment.class);
        queryRange(root, 2024, 5, 1, 2024, 5, 31, 2);
        // Row 0 is the newest order, the one without a payment way.
        String order = joined(((RecyclerView) root.findViewById(R.id.recycler_view)).getChildAt(0));
        // A missing payment way is shown as 未知.
        assertTrue(order, order.contains("浙A77777") && order.contains("未知"));
    }

    @Test
    public void manualGateRecords() {
        // A manual entry record for device 1001 with a snapshot.
        backOffice.store().insert("manualRecords", "id", row("{\"projectId\":1,\"parkingId\":11,\"deviceId\":1001,\"deviceName\":\"东门入口\",\"recordType\":\"手动入场\",\"plateNo\":\"浙F33333\",\"remark\":\"车牌未识别\",\"operator\":\"张管理\",\"operateTime\":\"2024-05-20 07:00:00\",\"imagePath\":\""
                + backOffice.baseUrl() + "parking/command/snapshot/1001.png\"}"));
        RecordSummaryActivity2 records = openTile("admin", 3, RecordSummaryActivity2.class);
        // Tab 3 lists manual gate records.
        View root = tab(records, 3, AbnormalOpeningFragment.class);
        // Manual records are searched by time only.
        root.findViewById(R.id.img_search).performClick();
        // The search popup offers search fields; the plate option is hidden for this tab.
        root.findViewById(R.id.rlt_search).performClick();
        View options = popup().getContentView();
        assertEquals(View.GONE, options.findViewById(R.id.tv_plate_no).getVisibility());
        // The panel is already open, so queryRange does not click img_search again.
        queryRange(root, 2024, 5, 1, 2024, 5, 31, 2);
        RecyclerView list = root.findViewById(R.id.recycler_view);
        String newest = joined(list.getChildAt(0));
        assertTrue(newest, newest.contains("手动入场") && newest.contains("东门入口") && newest.contains("2024-05-20 07:00:00")
                && newest.contains("张管理") && newest.contains("浙F33333") && newest.contains("车牌未识别"));
        // The second row is the earlier 手动开闸 record.
        assertTrue(joined(list.getChildAt(1)).contains("手动开闸"));
        // The record with an imagePath opens the image dialog.
        tapRowWith(list, "手动入场");
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.image_view).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();
        // The 手动开闸 record has no image, so a toast replaces the dialog.
        tapRowWith(list, "手动开闸");
        assertEquals("没有图片展示哦！", toast());
        // the plate-less record now takes the first row, which showed 浙F33333
        queryRange(root, 2024, 5, 19, 2024, 5, 19, 1);
        // Narrowed to 05-19, the plate-less record now sits in row 0, which must not still show
        // 浙F33333.
        assertFalse(joined(list.getChildAt(0)).contains("浙F33333"));
    }

    @Test
    public void appointmentsAndOneAppointment() {
        RecordSummaryActivity2 records = openTile("admin", 3, RecordSummaryActivity2.class);
        ((TabLayout) records.findViewById(R.id.tabLayout)).getTabAt(4).select();
        idle();
        View root = fragment(records, AppointmentRecordFragment.class).getView();
        // One appointment is expected for the project.
        waitFor("appointments", () -> listed(root) == 1);
        RecyclerView list = root.findViewById(R.id.recycler_view);
        layout(list);
        String one = joined(list.getChildAt(0));
        assertTrue(one, one.contains("王建国") && one.contains("粤B12345") && one.contains("鲜丰供应链") && one.contains("2024-05-20 09:00:00"));

        tapRowWith(list, "粤B12345");
        // Tapping the appointment opens its details screen.
        AppointmentRecordDetails details = next(records, AppointmentRecordDetails.class);
        // Colour and model arrive later than the rest of the details, so they are awaited.
        waitFor("colour and model", () -> text(details, R.id.tv_car_plate_color).contains("蓝色")
                && text(details, R.id.tv_vehicle_model).contains("中型货车"));
        assertTrue(text(details, R.id.tv_purpose_of_visit).contains("供货"));
        assertTrue(text(details, R.id.tv_id_number).contains("440300199001010011"));
        // The visitor has not arrived yet.
        assertTrue(text(details, R.id.tv_is_present).contains("未到场"));

        // Plate search: another project's reservation is not found.
        ((TextView) root.findViewById(R.id.et_query)).setText("b678");
        // "b678" matches only another project's reservation, which must not be found.
        root.findViewById(R.id.tv_query).performClick();
        // An empty answer shows the default page with the no-records text.
        waitFor("no record", () -> root.findViewById(R.id.default_page).getVisibility() == View.VISIBLE);
        assertTrue(joined(root).contains("没有相关记录~"));
    }

    /* ------------------------------ traffic flow ------------------------------ */

    @SuppressWarnings("unchecked")
    private static List<DataBean> chart(Activity activity) {
        // dataBeans is private in LineChartView, so it is read by reflection from the chart view.
        try {
            Field f = LineChartView.class.getDeclaredField("dataBeans");
            f.setAccessible(true);
            return (List<DataBean>) f.get(activity.findViewById(R.id.line_chart_view));
        } catch (ReflectiveOperationException e) {
            // A reflection failure means the field name no longer matches, and it fails the test.
            throw new AssertionError(e);
        }
    }

    /** The chart is a day's: twelve points labelled by the hour ("08:00"), not by the month ("7月"). */
    private static boolean dayChart(Activity activity) {
        // A day chart has twelve points, one per two hours.
        List<DataBean> points = chart(activity);
        if (points.size() != 12) {
            return false;
        }
        for (DataBean b : points) {
            // Month labels such as "7月" lack ":00", so a chart of months is rejected.
            if (b.mX == null || !b.mX.endsWith(":00")) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void trafficFlowOfALanePerTwoHours() {
        // Tile 4 opens traffic flow, which chooses lot, sentry box and lane by default.
        TrafficFlowSummaryActivity flow = openTile("admin", 4, TrafficFlowSummaryActivity.class);
        waitFor("lane", () -> "东门入口".equals(text(flow, R.id.tv_select_channel)));
        assertEquals("金融中心车场", text(flow, R.id.tv_select_parking_lot));
        assertEquals("东门岗亭", text(flow, R.id.tv_select_sentry_box));

        pickDay(flow.findViewById(R.id.select_date_view), 2024, 5, 20);
        // The picker confirms the day in a toast with unpadded month and day.
        assertEquals("2024-5-20", toast());
        // 浙A12345 entered through 东门入口 at 08:00 on that day.
        // Picking the year draws a chart of the months first: wait for the day's chart of two-hour labels.
        waitFor("the day's flow", () -> dayChart(flow) && chart(flow).get(4).pY == 1);
        // Points run in two-hour steps from 00:00, so index 4 is 08:00 and holds 浙A12345's entry.
        assertEquals("08:00", chart(flow).get(4).mX);
        // Summing all points proves there is no other passage that day.
        int total = 0;
        for (DataBean b : chart(flow)) {
            total += b.pY;
        }
        assertEquals(1, total);

        flow.findViewById(R.id.tv_select_channel).performClick();
        // The lane is changed before the day, so the new day's chart is for the exit lane.
        pick("选择通道", "东门出口");
        pickDay(flow.findViewById(R.id.select_date_view), 2024, 5, 19);
        // 浙A55555 left through 东门出口 at 12:10 on 2024-05-19.
        waitFor("exit lane", () -> dayChart(flow) && chart(flow).get(6).pY == 1);
        // Index 6 is 12:00; the exit at 12:10 falls into that two-hour slot.
        assertEquals("12:00", chart(flow).get(6).mX);
    }

    /* ------------------------------ patrol records and reports ------------------------------ */

    @Test
    public void patrolRecordsOfAProjectInARange() {
        // Tile 5 opens the patrol records.
        PatrolInspectionRecordActivity patrol = openTile("admin", 5, PatrolInspectionRecordActivity.class);
        // The record list and the project name come from separate requests.
        RecyclerView list = patrol.findViewById(R.id.recycler_view);
        // the project's name comes with the list of projects, a request of its own
        waitFor("records and project", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                && text(patrol, R.id.tv_project).length() > 0);
        // The project name comes from the project list answer.
        assertEquals("金融中心", text(patrol, R.id.tv_project));
        layout(list);
        String one = joined(list.getChildAt(0));
        // The single record of project 1 is dated 2024-05-18.
        assertTrue(one, one.contains("巡查人：张管理") && one.contains("金融中心车场") && one.contains("2024-05-18 10:00:00")
                && one.contains("道闸已换电机，请复查"));

        click(patrol, R.id.llt_select_time);
        // A range from 05-19 excludes the 05-18 record, so the page is empty.
        pickRange(2024, 5, 19, 2024, 5, 31);
        waitFor("empty range", () -> patrol.findViewById(R.id.default_page).getVisibility() == View.VISIBLE);
        assertTrue(joined(patrol.getWindow().getDecorView()).contains("没有相关记录~"));

        click(patrol, R.id.llt_select_time);
        // May again, then another project.
        pickRange(2024, 5, 1, 2024, 5, 31);
        click(patrol, R.id.llt_project);
        // Picking 滨江花园 reloads the records for that project.
        pick("隶属项目", "滨江花园");
        waitFor("other project", () -> patrol.findViewById(R.id.default_page).getVisibility() == View.GONE
                && joined(list).contains("滨江花园车场"));
        // A record without a comment must not show the text "null".
        assertFalse("a record nobody commented on shows no comment", joined(list).contains("null"));
        // Choosing a project stores its id, here 2, in SharedPreferencesUtil.
        assertEquals(2, SharedPreferencesUtil.getInstance().getProjectId());
    }

    /**
     * Grants coarse and fine location, enables the GPS provider and sets its last known fix,
     * stamped with the current time.
     */
    private static void at(double longitude, double latitude) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(longitude);
        here.setLatitude(latitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * setup drives the records screen through its lifecycle; img_add is clicked only after the
     * list has its adapter.
     */
    private PatrolInspectionContentActivity openPatrolReport(ActivityController<PatrolInspectionRecordActivity> record) {
        record.setup();
        waitFor("records", () -> ((RecyclerView) record.get().findViewById(R.id.recycler_view)).getAdapter() != null);
        click(record.get(), R.id.img_add);
        PatrolInspectionContentActivity content = next(record.get(), PatrolInspectionContentActivity.class);
        // The report form is ready once project and lot have been filled in.
        waitFor("project and lot", () -> "金融中心车场".equals(text(content, R.id.tv_parking_lot)));
        return content;
    }

    /**
     * Returns a controller so the caller can pause and resume the records screen later.
     */
    private static ActivityController<PatrolInspectionRecordActivity> patrolFromTile(String user) {
        // The controller wraps the records screen started from the patrol tile.
        return nextController(tapTile(user, 5), PatrolInspectionRecordActivity.class);
    }

    @Test
    public void filesAPatrolReportWithTheCurrentLocation() {
        // The fix must exist before the report screen asks for it.
        at(120.1551, 30.2741);
        ActivityController<PatrolInspectionRecordActivity> record = patrolFromTile("admin");
        PatrolInspectionContentActivity content = openPatrolReport(record);
        String inspector = SharedPreferencesUtil.getInstance().getOperatorName();
        // The inspector field is filled with the operator's name.
        assertEquals(inspector, text(content, R.id.et_name));
        assertEquals("金融中心", text(content, R.id.tv_patrol_inspection_project));
        // The location is shown as "longitude,latitude" with six decimals: 120.1551 becomes
        // 120.155100.
        waitFor("location", () -> "120.155100,30.274100".equals(text(content, R.id.tv_coordinate_position)));

        click(content, R.id.tv_parking_lot);
        // The report's lot is changed to lot 12.
        pick("所属车场", "金融中心地下车场");
        type(content, R.id.et_communication_personnel, "刘保安");
        type(content, R.id.et_problem_desc, "地库照明不足");
        type(content, R.id.et_result_desc, "已通知物业");
        click(content, R.id.tv_preservation);
        // Saving succeeds only once the screen finishes, after the server answered.
        waitFor("saved", content::isFinishing);
        assertEquals("保存成功", toast());

        JsonObject saved = null;
        // Keeps the last inspection whose time starts with the text of Util.setTime3().
        for (JsonObject r : backOffice.store().rows("inspections")) {
            if (r.get("inspectionTime").getAsString().startsWith(Util.setTime3())) {
                saved = r;
            }
        }
        assertNotNull(saved);
        assertEquals(12, saved.get("parkingId").getAsInt());
        assertEquals("金融中心地下车场", saved.get("parkingName").getAsString());
        assertEquals("120.155100,30.274100", saved.get("address").getAsString());
        // The content joins contact, problem and result with labels and line breaks.
        assertEquals("沟通人员:刘保安\n存在问题:\n地库照明不足\n结果描述:\n已通知物业", saved.get("inspectionContent").getAsString());

        // Back on the records, the new report is listed first.
        record.pause().resume();
        // Pausing and resuming the records screen reloads the list.
        RecyclerView list = record.get().findViewById(R.id.recycler_view);
        // The seeded record plus the new one.
        waitFor("new record", () -> list.getAdapter().getItemCount() == 2);
        layout(list);
        // The new report is listed first, with its inspector and coordinates.
        assertTrue(joined(list.getChildAt(0)), joined(list.getChildAt(0)).contains("巡查人：" + inspector) && joined(list.getChildAt(0)).contains("120.155100,30.274100"));
    }

    @Test
    public void locatingAgainKeepsTheLocation() {
        at(120.1551, 30.2741);
        // The location is filled once and then asked for again.
        PatrolInspectionContentActivity content = openPatrolReport(patrolFromTile("admin"));
        waitFor("location", () -> "120.155100,30.274100".equals(text(content, R.id.tv_coordinate_position)));
        click(content, R.id.img_location);
        // Locating again keeps the same coordinates.
        assertEquals("120.155100,30.274100", text(content, R.id.tv_coordinate_position));
    }

    /* ------------------------------ mistakes ------------------------------ */

    @Test
    public void theGuardLacksMostReportPermissions() {
        // The guard lacks the income analysis permission, so only a toast appears.
        MainActivity main = tapTile("guard", 1);
        assertEquals("您暂无此权限", toast());
        // No screen was started.
        assertNull(shadowOf(main).getNextStartedActivity());

        // The patrol tile is denied as well.
        tile(main, 5);
        assertEquals("您暂无此权限", toast());
        // The record summary itself opens for the guard.
        tile(main, 3);
        RecordSummaryActivity2 records = next(main, RecordSummaryActivity2.class);
        // Vehicles on site are allowed, orders and manual records are not.
        View vehicles = tab(records, 0, OnSiteVehiclesFragment.class);
        // Vehicles on site load without a permission message.
        assertFalse(joined(vehicles).contains("您暂无此权限"));
        View orders = tab(records, 2, OrderRecordFragment.class);
        // Orders and manual records show the permission text on the page.
        assertTrue(joined(orders).contains("您暂无此权限"));
        View manual = tab(records, 3, AbnormalOpeningFragment.class);
        assertTrue(joined(manual).contains("您暂无此权限"));
    }

    @Test
    public void recordsNeedALot() {
        // Project 1 has no parking lot yet.
        backOffice.store().delete("parkings", "projectId", 1);
        // Project 1's lots were deleted first, so no lot can be chosen.
        RecordSummaryActivity2 records = openTile("admin", 3, RecordSummaryActivity2.class);
        idle();
        View root = fragment(records, OnSiteVehiclesFragment.class).getView();
        root.findViewById(R.id.img_search).performClick();
        // Querying without a lot gives the lot-required toast.
        root.findViewById(R.id.tv_query).performClick();
        idle();
        assertEquals("隶属车场不能为空哦！", toast());
    }

    @Test
    public void aPatrolReportNeedsEveryField() {
        at(120.1551, 30.2741);
        PatrolInspectionContentActivity content = openPatrolReport(patrolFromTile("admin"));
        // Clearing the inspector comes first: the fields are checked in the order inspector,
        // contact, problem, result.
        type(content, R.id.et_name, "");
        click(content, R.id.tv_preservation);
        assertEquals("巡查人不能为空哦！", toast());
        type(content, R.id.et_name, "admin");
        click(content, R.id.tv_preservation);
        assertEquals("沟通人员不能为空哦！", toast());
        type(content, R.id.et_communication_personnel, "刘保安");
        click(content, R.id.tv_preservation);
        assertEquals("存在问题不能为空哦！", toast());
        type(content, R.id.et_problem_desc, "无");
        click(content, R.id.tv_preservation);
        assertEquals("处理结果不能为空哦！", toast());
        // A failed check keeps the screen open.
        assertFalse(content.isFinishing());
        // No inspection was saved, so the count stays at the seeded two.
        assertEquals(2, backOffice.store().rows("inspections").size());
    }

    @Test
    public void aPatrolReportNeedsTheLocationPermission() {
        // No location permission was granted, so adding a report asks for it.
        ActivityController<PatrolInspectionRecordActivity> record = patrolFromTile("admin").setup();
        // Tapping add requests the permission instead of opening the report.
        click(record.get(), R.id.img_add);
        // Only Android's permission request is started, not the report screen.
        Intent started = shadowOf(record.get()).getNextStartedActivity();
        // Whatever was started, it is not the report screen.
        assertTrue(started == null || started.getComponent() == null
                || !PatrolInspectionContentActivity.class.getName().equals(started.getComponent().getClassName()));
        // Nothing more was started.
        assertNull(shadowOf(record.get()).getNextStartedActivity());
        // The first permission requested is coarse location.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION,
                shadowOf(record.get()).getLastRequestedPermission().requestedPermissions[0]);
    }
}
