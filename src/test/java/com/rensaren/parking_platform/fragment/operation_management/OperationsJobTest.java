/*
 * Drives the operations tab of the main screen under Robolectric and follows each of its five
 * tiles into the hotline dialog, the warning vehicle screens, member search, add, edit and delete,
 * recharges with cash or network payment, refunds, published and leased spaces with a camera
 * photo, and recharge records. Each test signs in as admin, taps a tile, works the screens with
 * the shared helpers and then checks both the views and the rows in the backOffice store. The
 * controller of every screen opened through open is kept in the screens map, so backTo can resume
 * an earlier screen and closeScreens can tear all of them down after the test. openForResult
 * records the request intent that returnResult later hands back, and a screen may only be opened
 * after the click that starts it.
 */
package com.rensaren.parking_platform.fragment.operation_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.rensaren.parking_platform.AppTestCase;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.MainActivity;
import com.rensaren.parking_platform.fragment.operation_management.activity.AddAlertVehicleActivity;
import com.rensaren.parking_platform.fragment.operation_management.activity.EarlyWarningVehicleActivity;
import com.rensaren.parking_platform.fragment.operation_management.activity.EarlyWarningVehicleDetailsActivity;
import com.rensaren.parking_platform.fragment.operation_management.activity.AddMemberActivity;
import com.rensaren.parking_platform.fragment.operation_management.activity.MemberManagementActivity;
import com.rensaren.parking_platform.fragment.operation_management.activity.MemberRechargeActivity;
import com.rensaren.parking_platform.fragment.operation_management.activity.NetworkPaymentActivity;
import com.rensaren.parking_platform.fragment.operation_management.activity.ParkingSpaceNumberActivity;
import com.rensaren.parking_platform.fragment.operation_management.activity.ParkingSpaceReleaseActivity;
import com.rensaren.parking_platform.fragment.operation_management.activity.RefundActivity;
import com.rensaren.parking_platform.fragment.operation_management.activity.VehicleInformationActivity;
import com.rensaren.parking_platform.fragment.operation_management.activity.parking_space.LeasedFragment;
import com.rensaren.parking_platform.fragment.operation_management.activity.parking_space.ParkingSpaceManagementActivity;
import com.rensaren.parking_platform.fragment.operation_management.activity.parking_space.PublishedFragment;
import com.rensaren.parking_platform.fragment.operation_management.activity.recharge_record.CouponRechargeFragment;
import com.rensaren.parking_platform.fragment.operation_management.activity.recharge_record.MemberRechargeFragment;
import com.rensaren.parking_platform.fragment.operation_management.activity.recharge_record.RechargeRecordActivity;
import com.rensaren.parking_platform.util.imagepicker.ImagePickerActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

/** The operations tab (运营管理) and the screens behind its five tiles, against the back office stand-in. */
public class OperationsJobTest extends AppTestCase {

    /* ------------------------------ helpers ------------------------------ */

    private final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    /** Opens the activity that {@code from} started last, keeping its controller for {@link #backTo}. */
    private <T extends Activity> T open(Activity from, Class<T> screen) {
        // setup() is the Robolectric chain of create, start, postCreate, resume and visible, so
        // the returned activity is already resumed and laid out.
        ActivityController<T> controller = nextController(from, screen).setup();
        // The map is keyed by the activity instance, so backTo and closeScreens can find its
        // controller again from the activity alone.
        screens.put(controller.get(), controller);
        return controller.get();
    }

    /** The screen shows again after the one it opened closed (it and its fragments resume). */
    private void backTo(Activity activity) {
        // Pausing and then resuming stands in for coming back from a closed child screen. idle
        // then lets the reloads started in onResume deliver. This only works for activities opened
        // through open, because any other activity has no entry and the lookup yields null.
        screens.get(activity).pause().resume();
        idle();
    }

    /** A sub-screen opened for a result: its request intent, so the result can be handed back. */
    private Intent request;

    private <T extends Activity> T openForResult(Activity from, Class<T> screen) {
        // peek leaves the entry in place, so open can still start the same activity. Each call
        // overwrites request, so only the latest sub-screen opened for a result can have its
        // result handed back.
        request = shadowOf(from).peekNextStartedActivityForResult().intent;
        return open(from, screen);
    }

    /** Hands the result the sub-screen set, as Android does when it closes. */
    private void returnResult(Activity from, Activity sub) {
        // A sub-screen that refused its input stays open, and this check fails before any stale
        // result is handed back.
        assertTrue(sub.isFinishing());
        // The request intent pairs the result with the startActivityForResult call that asked for
        // it, as the real result path does.
        deliverResult(from, request, sub);
    }

    /**
     * JUnit makes a new instance for each test, so screens holds only this test's controllers. All
     * of them are taken down so no activity outlives its test. Each controller is resumed at this
     * point, because open and backTo both leave it resumed, which makes pause the valid first
     * step.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : screens.values()) {
            c.pause().stop().destroy();
        }
    }

    /** MainActivity → tab 运营管理 → the tile at position (0 售后电话, 1 预警车辆, 2 会员管理, 3 车位管理, 4 充值记录). */
    private <T extends Activity> T openTile(int position, Class<T> screen) {
        // mainTab is given the admin account and the 运营管理 tab label, so every tile test starts
        // from the same signed-in tab.
        MainActivity main = mainTab("admin", "运营管理");
        tile(main, position);
        return open(main, screen);
    }

    /* ------------------------------ after-sales hotline ------------------------------ */

    @Test
    public void afterSalesHotlineDials() {
        MainActivity main = mainTab("admin", "运营管理");
        // The permission is granted before the tile is tapped, because confirming the dialog is
        // expected to start ACTION_CALL directly.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tile(main, 0);
        assertEquals("即将拨号", dialogText(R.id.tv_title));
        assertEquals("售后电话：400-000-0000", dialogText(R.id.tv_content));
        assertEquals("前往", dialogText(R.id.tv_determine));
        dialogButton(R.id.tv_determine);
        // getNextStartedActivity consumes the entry, unlike the peek used in openForResult.
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    /* ------------------------------ warning vehicles ------------------------------ */

    private static RecyclerView warnings(EarlyWarningVehicleActivity list, int count) {
        // The adapter is only set once the list data arrives, so the wait checks for null before
        // it compares the row count with the exact expected number.
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        waitFor("warning list", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        return rv;
    }

    @Test
    public void warningVehicleDetailsAndRemoval() {
        // Project 1 holds two warning vehicles, so the helper waits for exactly 2 rows.
        EarlyWarningVehicleActivity list = openTile(1, EarlyWarningVehicleActivity.class);
        RecyclerView rv = warnings(list, 2);
        // project 1 only, newest first
        assertTrue(visibleTexts(rows(rv).get(0)).contains("浙C66666"));
        // shown lays out the rows again before reading them, because texts read from rows that
        // were never bound would miss content.
        assertTrue(shown(rv).containsAll(List.of("浙A88888", "禁止驶入", "多次逃费")));
        assertFalse(shown(rv).contains("浙D12121"));

        // row picks the row that shows the given plate, so the click does not depend on list
        // order.
        row(rv, "浙A88888").performClick();
        idle();
        EarlyWarningVehicleDetailsActivity details = open(list, EarlyWarningVehicleDetailsActivity.class);
        assertEquals("浙A88888", text(details, R.id.tv_car_number));
        assertEquals("金融中心", text(details, R.id.tv_subordinate_items));
        assertEquals("禁止驶入", text(details, R.id.tv_prohibition_type));
        assertEquals("多次逃费", text(details, R.id.tv_early_warning_content));

        click(details, R.id.tv_remove);
        assertEquals("您确定要删除吗？", dialogText(R.id.tv_content));
        dialogButton(R.id.tv_determine);
        // A successful removal closes the details screen, and only then is the toast read.
        waitFor("removal", details::isFinishing);
        assertEquals("删除成功", toast());
        // The plate removed here is stored as warningVehicleId 1, so its row must be gone from the
        // store.
        assertNull(backOffice.store().find("warningVehicles", "warningVehicleId", 1));

        // back on the list, which reloads on resume
        backTo(list);
        // rv still belongs to the same list activity, whose adapter count drops from 2 to 1 after
        // the reload.
        waitFor("reloaded list", () -> rv.getAdapter().getItemCount() == 1);
        assertFalse(shown(rv).contains("浙A88888"));
    }

    @Test
    public void addWarningVehicleShowsInTheList() {
        EarlyWarningVehicleActivity list = openTile(1, EarlyWarningVehicleActivity.class);
        warnings(list, 2);
        click(list, R.id.img_add);
        AddAlertVehicleActivity add = open(list, AddAlertVehicleActivity.class);
        // The project name arrives from the back office after the screen opens, so typing waits
        // for it.
        waitFor("project", () -> "金融中心".equals(text(add, R.id.tv_subordinate_items)));
        // Before any pick, the prohibited item shows 禁止驶出 as its default.
        assertEquals("禁止驶出", text(add, R.id.tv_prohibited_items));
        // The plate is typed in lower case, and the store row is later found as 浙A77777, so the
        // letter is stored upper-cased.
        type(add, R.id.et_car_number, "浙a77777");
        click(add, R.id.rlt_select);
        // The chosen 禁止驶入 is saved as forbiddenType 1, as checked below.
        pick("禁止类型", "禁止驶入");
        type(add, R.id.et_content, "冲卡");
        // On this screen the view with id tv_delete submits the form, and success closes the
        // screen.
        click(add, R.id.tv_delete);
        waitFor("added", add::isFinishing);
        assertEquals("添加成功！", toast());

        JsonObject row = backOffice.store().find("warningVehicles", "plateNo", "浙A77777");
        assertEquals(1, row.get("forbiddenType").getAsInt());
        assertEquals("冲卡", row.get("warningReason").getAsString());
        // The creator is the name of the signed-in operator, and the refund screen shows the same
        // name as operator.
        assertEquals("张管理", row.get("creatorName").getAsString());
        backTo(list);
        // After the add and the reload on resume, the list grows from 2 to 3 and the new vehicle
        // sits at the top.
        RecyclerView rv = warnings(list, 3);
        assertTrue(visibleTexts(rows(rv).get(0)).containsAll(List.of("浙A77777", "禁止驶入", "冲卡")));
    }

    @Test
    public void plateMistakesAreRefused() {
        EarlyWarningVehicleActivity list = openTile(1, EarlyWarningVehicleActivity.class);
        click(list, R.id.img_add);
        AddAlertVehicleActivity add = open(list, AddAlertVehicleActivity.class);
        waitFor("project", () -> "金融中心".equals(text(add, R.id.tv_subordinate_items)));
        // Submitting with an empty plate is refused by the screen before any request is sent.
        click(add, R.id.tv_delete);
        assertEquals("车牌号不能为空哦！", toast());
        // typing stops at 9 characters, and a longer pasted plate is cut to 9
        type(add, R.id.et_car_number, "浙A123456789");
        // The typed 浙A123456789 is 11 characters long. Only the first 9 are kept, which gives
        // 浙A1234567.
        assertEquals("浙A1234567", text(add, R.id.et_car_number));
    }

    /* ------------------------------ member search ------------------------------ */

    @Test
    public void findMembersByNamePhoneOrPlateAndLoadMore() {
        // The member list shows pages of five, which the wait below and the later load of a second
        // page depend on.
        MemberManagementActivity members = openTile(2, MemberManagementActivity.class);
        RecyclerView rv = members.findViewById(R.id.recycler_view);
        // project 1 holds six members: the newest five, then one more
        waitFor("first page", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 5);
        // The newest member, 周八, comes first, and a row shows the lot, the space kind, the space
        // number and the plate.
        assertTrue(visibleTexts(rows(rv).get(0)).containsAll(List.of("周八", "金融中心车场", "会员车位", "A-006", "浙A60006")));
        // 张三 is the oldest member, so it sits on the second page and is absent from the first.
        assertFalse(shown(rv).contains("张三"));
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) members.findViewById(R.id.refreshlayout)).autoLoadMore();
        waitFor("second page", () -> rv.getAdapter().getItemCount() == 6);

        // The search field starts on name, so a single 李 finds one member.
        type(members, R.id.et_query, "李");
        click(members, R.id.tv_query);
        waitFor("by name", () -> rv.getAdapter().getItemCount() == 1);
        assertTrue(shown(rv).containsAll(List.of("李四", "车牌号码", "浙B20002", "账户余额　¥50.00")));

        // rlt_search opens the popup that chooses which field the query searches.
        click(members, R.id.rlt_search);
        popupText("手机号");
        // A phone fragment is enough, so the search matches on part of the number.
        type(members, R.id.et_query, "1375555");
        click(members, R.id.tv_query);
        waitFor("by phone", () -> rv.getAdapter().getItemCount() == 1 && shown(rv).contains("王五"));
        // A member with several spaces shows them joined by 、 in one text.
        assertTrue(shown(rv).contains("B-101、B-102"));

        click(members, R.id.rlt_search);
        popupText("车牌号");
        // Plate search reads the second query field, et_query2. The lower-case fragment still
        // finds 张三, so the match ignores case.
        type(members, R.id.et_query2, "a10001");
        click(members, R.id.tv_query);
        waitFor("by plate", () -> rv.getAdapter().getItemCount() == 1 && shown(rv).contains("张三"));

        type(members, R.id.et_query2, "沪X");
        click(members, R.id.tv_query);
        // With no match, the list gives way to the empty page, whose text the next line checks.
        waitFor("none", () -> members.findViewById(R.id.default_page).getVisibility() == View.VISIBLE);
        assertTrue(texts(members).contains("没有会员，快去添加一个吧~"));
    }

    /** Clicks the entry of the popup that is showing. */
    private static void popupText(String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText collects every view whose text contains the given text, ignoring case.
        // If several entries match, the one that comes first in view order is clicked.
        popup().getContentView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Fails with the wanted text in the message, rather than with an index error on an empty
        // list.
        assertFalse("no " + text + " in popup", found.isEmpty());
        found.get(0).performClick();
        idle();
    }

    /* ------------------------------ add, edit, delete member ------------------------------ */

    /** … → 会员管理, the list of project 1 loaded. */
    private MemberManagementActivity members() {
        MemberManagementActivity members = openTile(2, MemberManagementActivity.class);
        RecyclerView rv = members.findViewById(R.id.recycler_view);
        // Any non-zero count is enough here, because callers go on to search for a single member.
        waitFor("members", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return members;
    }

    /** Searches the member by name and returns its row. */
    private static View member(MemberManagementActivity members, String name) {
        RecyclerView rv = members.findViewById(R.id.recycler_view);
        // The query is typed into the name field, so this helper relies on the search still being
        // set to name.
        type(members, R.id.et_query, name);
        click(members, R.id.tv_query);
        // The search is done only when exactly one row is shown and that row contains the name,
        // not merely when the count changes.
        waitFor(name, () -> rv.getAdapter().getItemCount() == 1 && shown(rv).contains(name));
        return rows(rv).get(0);
    }

    private static void clickIn(View row, int id) {
        // The click goes to a child view found inside the row, so it reaches that control and not
        // the row itself.
        row.findViewById(id).performClick();
        idle();
    }

    /** The texts of a list, laid out anew. */
    private static List<String> shown(RecyclerView list) {
        // rows is called only for its side effect of binding and laying out the rows, and the
        // texts are then read from the whole list.
        rows(list);
        return visibleTexts(list);
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void addMemberWithVehicleAndSpace() {
        MemberManagementActivity members = members();
        click(members, R.id.img_add);
        AddMemberActivity add = open(members, AddMemberActivity.class);
        // The default lot and billing group load after the screen opens, and the form waits for
        // both.
        waitFor("lot and billing group", () -> "金融中心车场".equals(text(add, R.id.tv_parking_lot)) && !text(add, R.id.tv_car_type).isEmpty());
        click(add, R.id.rlt_select_6);
        // 月租车 is saved as chargeRuleId 2.
        pick("计费组名", "月租车");
        click(add, R.id.rlt_select_4);
        // 护照 is saved as idCardType "1", which is stored as a string.
        pick("证件类型", "护照");
        type(add, R.id.et_member_name, "陈一");
        type(add, R.id.et_contact_number, "13800138000");

        // The first row of the vehicle list opens the vehicle form for a result.
        rows(list(add, R.id.rv_car_number)).get(0).performClick();
        VehicleInformationActivity vehicle = openForResult(add, VehicleInformationActivity.class);
        // The default access group loads before the form is filled.
        waitFor("access groups", () -> "金融中心全部通道".equals(text(vehicle, R.id.tv_access_authority)));
        type(vehicle, R.id.et_car_number, "浙a12312");
        type(vehicle, R.id.et_vehicle_brand, "奥迪");
        click(vehicle, R.id.tv_delete);
        returnResult(add, vehicle);
        // The lower-case 浙a12312 comes back upper-cased as 浙A12312 in the member's vehicle list.
        assertTrue(shown(list(add, R.id.rv_car_number)).contains("浙A12312"));

        rows(list(add, R.id.rv_car_edit_number)).get(0).performClick();
        ParkingSpaceNumberActivity space = openForResult(add, ParkingSpaceNumberActivity.class);
        type(space, R.id.et_parking_space_number, "A-201");
        // 承租 is saved as carSeatProperty 202.
        pickNature(space, "承租");
        click(space, R.id.tv_delete);
        returnResult(add, space);
        assertTrue(shown(list(add, R.id.rv_car_edit_number)).contains("A-201"));

        // Submitting saves the member together with the vehicle and the space that were handed
        // back from the sub-screens.
        click(add, R.id.tv_delete);
        waitFor("added", add::isFinishing);
        assertEquals("新增成功", toast());
        JsonObject m = backOffice.store().find("members", "memberName", "陈一");
        assertEquals(2, m.get("chargeRuleId").getAsInt());
        assertEquals(11, m.get("parkingId").getAsInt());
        assertEquals("1", m.get("idCardType").getAsString());
        // The vehicle and the space are stored in their own tables and linked by the new memberId.
        JsonObject car = backOffice.store().find("memberVehicles", "memberId", m.get("memberId").getAsInt());
        assertEquals("浙A12312", car.get("plateNo").getAsString());
        assertEquals("奥迪", car.get("carBrand").getAsString());
        assertEquals(1, car.get("passPermission").getAsInt());
        JsonObject seat = backOffice.store().find("memberCarports", "memberId", m.get("memberId").getAsInt());
        assertEquals("A-201", seat.get("carportNo").getAsString());
        assertEquals(202, seat.get("carSeatProperty").getAsInt());

        backTo(members);
        RecyclerView rv = members.findViewById(R.id.recycler_view);
        // The reload happens on resume, and the list counts as done once the new member is the
        // first row.
        waitFor("new member first", () -> visibleTexts(rows(rv).get(0)).contains("陈一"));
        assertTrue(visibleTexts(rows(rv).get(0)).containsAll(List.of("A-201", "浙A12312", "计费组名　月租车")));
    }

    /** Picks the space kind in 车位性质 (its list arrives from the back office after the screen opens). */
    private static void pickNature(ParkingSpaceNumberActivity space, String nature) {
        // Tapping before the list of space kinds has arrived does not show the titled popup, so
        // the tap is repeated inside the wait until a showing popup carries the title 车位性质.
        waitFor("车位性质 list", () -> {
            space.findViewById(R.id.rlt_select_1).performClick();
            idle();
            // The shadow application keeps the most recent PopupWindow, which is the one the tap
            // just opened.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing()
                    && "车位性质".equals(((TextView) popup.getContentView().findViewById(R.id.tv_title)).getText().toString());
        });
        pick("车位性质", nature);
    }

    @Test
    public void formMistakesAreRefused() {
        MemberManagementActivity members = members();
        click(members, R.id.img_add);
        AddMemberActivity add = open(members, AddMemberActivity.class);
        waitFor("billing group", () -> !text(add, R.id.tv_car_type).isEmpty());
        // The checks run in a fixed order. A missing name comes first, then an empty phone, then a
        // malformed phone, then a missing space, then a missing vehicle, and each click reports
        // only the first failing one.
        click(add, R.id.tv_delete);
        assertEquals("会员姓名不能为空哦！", toast());
        type(add, R.id.et_member_name, "陈一");
        click(add, R.id.tv_delete);
        assertEquals("联系电话不能为空哦！", toast());
        // The number 2380013800 has only 10 digits and does not start with 1, so it is refused as
        // malformed.
        type(add, R.id.et_contact_number, "2380013800");
        click(add, R.id.tv_delete);
        assertEquals("联系电话不正确哦！", toast());
        type(add, R.id.et_contact_number, "13800138000");
        // long rent (月租车 is chargeType 1) needs a space
        click(add, R.id.rlt_select_6);
        pick("计费组名", "月租车");
        click(add, R.id.tv_delete);
        assertEquals("车位信息不能为空哦！", toast());
        click(add, R.id.tv_addcar_edit_number);
        // A new space row cannot be added while the previous row is still incomplete.
        assertEquals("上一条信息不完整哦！", toast());
        // stored value needs a vehicle
        click(add, R.id.rlt_select_1);
        pick("所属车场", "金融中心地下车场");
        // Changing the lot reloads its billing groups, and the default becomes 地库临时车.
        waitFor("billing groups of the lot", () -> "地库临时车".equals(text(add, R.id.tv_car_type)));
        click(add, R.id.rlt_select_6);
        // 地库储值卡 is a stored-value group, so the form now asks for a vehicle instead of a space.
        pick("计费组名", "地库储值卡");
        click(add, R.id.tv_delete);
        assertEquals("车辆信息不能为空哦！", toast());

        rows(list(add, R.id.rv_car_number)).get(0).performClick();
        VehicleInformationActivity vehicle = openForResult(add, VehicleInformationActivity.class);
        // The vehicle form refuses an empty plate and stays open, so no result is returned.
        click(vehicle, R.id.tv_delete);
        assertEquals("车牌号不能为空哦！", toast());
        assertFalse(vehicle.isFinishing());
        // The store still has 7 members, so none of the refused submits created a row.
        assertEquals(7, backOffice.store().rows("members").size());
    }

    @Test
    public void spaceNeedsItsNumber() {
        MemberManagementActivity members = members();
        click(members, R.id.img_add);
        AddMemberActivity add = open(members, AddMemberActivity.class);
        rows(list(add, R.id.rv_car_edit_number)).get(0).performClick();
        ParkingSpaceNumberActivity space = openForResult(add, ParkingSpaceNumberActivity.class);
        // An empty space number is refused and the screen stays open.
        click(space, R.id.tv_delete);
        assertEquals("车位编号不能为空哦！", toast());
        assertFalse(space.isFinishing());
    }

    @Test
    public void editMemberDeletingAVehicleAndASpace() {
        MemberManagementActivity members = members();
        // tv_edit opens the same form as the add button, filled with the member's saved data.
        clickIn(member(members, "王五"), R.id.tv_edit);
        AddMemberActivity edit = open(members, AddMemberActivity.class);
        assertEquals("王五", text(edit, R.id.et_member_name));
        assertEquals("地库月租", text(edit, R.id.tv_car_type));

        // existing rows keep their dates
        row(list(edit, R.id.rv_car_number), "浙A30003").performClick();
        VehicleInformationActivity vehicle = openForResult(edit, VehicleInformationActivity.class);
        // Tapping the purchase date of a saved vehicle only shows a toast, because that date is
        // locked.
        click(vehicle, R.id.rlt_select_5);
        assertEquals("购买日期不能修改哦！", toast());
        // The screen is closed without a result, so request is left unused.
        vehicle.finish();

        // Deleting a saved vehicle removes it from the store at once, before the form is saved.
        clickIn(row(list(edit, R.id.rv_car_number), "浙A30004"), R.id.img_delete_list);
        assertEquals("您确定要删除这条数据吗？", dialogText(R.id.tv_content));
        dialogButton(R.id.tv_determine);
        waitFor("vehicle deleted", () -> "删除成功！".equals(toast()));
        // 浙A30004 is vehicleId 4 in the store.
        assertNull(backOffice.store().find("memberVehicles", "vehicleId", 4));

        clickIn(row(list(edit, R.id.rv_car_edit_number), "B-102"), R.id.img_delete_list);
        dialogButton(R.id.tv_determine);
        // The wait ends when B-102 is gone from the redrawn list, and B-102 is carportId 3 in the
        // store.
        waitFor("space deleted", () -> !shown(list(edit, R.id.rv_car_edit_number)).contains("B-102"));
        assertNull(backOffice.store().find("memberCarports", "carportId", 3));

        type(edit, R.id.et_contact_number, "13755550000");
        click(edit, R.id.tv_delete);
        waitFor("saved", edit::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("13755550000", backOffice.store().find("members", "memberId", 3).get("phone").getAsString());
        // 王五 had two vehicles and the two spaces B-101 and B-102, so after one deletion of each,
        // one of each remains.
        assertEquals(1, backOffice.store().findAll("memberVehicles", "memberId", 3).size());
        assertEquals(1, backOffice.store().findAll("memberCarports", "memberId", 3).size());
    }

    @Test
    public void editedSpaceShowsTheNatureChosen() {
        MemberManagementActivity members = members();
        clickIn(member(members, "王五"), R.id.tv_edit);
        AddMemberActivity edit = open(members, AddMemberActivity.class);
        row(list(edit, R.id.rv_car_edit_number), "B-101").performClick();
        ParkingSpaceNumberActivity space = openForResult(edit, ParkingSpaceNumberActivity.class);
        // The saved nature of the space is shown as 私有 when its form opens.
        assertEquals("私有", text(space, R.id.tv_nature_of_parking_space));
        pickNature(space, "承租");
        // The new pick replaces the text shown in the field.
        assertEquals("承租", text(space, R.id.tv_nature_of_parking_space));
    }

    @Test
    public void deleteMember() {
        MemberManagementActivity members = members();
        // llt_more opens the popup that offers both 删除 and 退款.
        clickIn(member(members, "赵六"), R.id.llt_more);
        popupText("删除");
        assertEquals("即将删除", dialogText(R.id.tv_title));
        dialogButton(R.id.tv_determine);
        waitFor("deleted", () -> "删除成功".equals(toast()));
        // 赵六 is memberId 4.
        assertNull(backOffice.store().find("members", "memberId", 4));
        RecyclerView rv = members.findViewById(R.id.recycler_view);
        // After the reload no row is left to show, so the empty page appears.
        waitFor("reloaded", () -> members.findViewById(R.id.default_page).getVisibility() == View.VISIBLE);
        assertFalse(shown(rv).contains("赵六"));
    }

    /* ------------------------------ recharge ------------------------------ */

    @Test
    public void longRentCashRecharge() {
        MemberManagementActivity members = members();
        clickIn(member(members, "张三"), R.id.tv_recharge);
        MemberRechargeActivity recharge = open(members, MemberRechargeActivity.class);
        // Monthly billing labels the quantity 充值月数, while yearly billing uses 充值年数.
        assertEquals("充值月数", text(recharge, R.id.tv_number));
        // 月租车 costs 300.00 a month; A-001 runs to the end of 2030
        waitFor("price", () -> "300.00".equals(text(recharge, R.id.tv_total_amount)));
        // Space A-001 ends 2030-12-31, so one month later it ends 2031-01-31.
        assertTrue(String.join(" ", shown(list(recharge, R.id.rv_parking_space_number))).contains("2031-01-31"));
        click(recharge, R.id.tv_plus);
        // Each tap on plus adds one unit, so 2 × 300.00 gives 600.00.
        waitFor("price of 2", () -> "600.00".equals(text(recharge, R.id.tv_total_amount)));

        click(recharge, R.id.tv_cash_payment);
        // Cash payment needs a payer in et_recharge_person_2, which is a different field from the
        // one network payment uses.
        assertEquals("充值人不能为空哦！", toast());
        type(recharge, R.id.et_recharge_person_2, "张三");
        click(recharge, R.id.tv_cash_payment);
        // A cash recharge completes and closes the screen without a payment step.
        waitFor("paid", recharge::isFinishing);
        assertEquals("操作成功!", toast());
        // Two months from 2030-12-31 lands in February, so the expiry is the end of that month,
        // 2031-02-28 23:59:59.
        assertEquals("2031-02-28 23:59:59", backOffice.store().find("memberCarports", "carportId", 1).get("expireDate").getAsString());
        JsonObject record = backOffice.store().find("memberRecharges", "recordId", 5);
        // Money is stored in hundredths, so 600.00 is saved as 60000. recordId 5 is the record
        // this recharge created.
        assertEquals(60000, record.get("rechargeMoney").getAsInt());
        assertEquals(1, record.get("paidFlag").getAsInt());

        // 年租车 costs 3000.00 a year; A-006 runs to the end of January 2030
        clickIn(member(members, "周八"), R.id.tv_recharge);
        MemberRechargeActivity yearly = open(members, MemberRechargeActivity.class);
        assertEquals("充值年数", text(yearly, R.id.tv_number));
        waitFor("price of a year", () -> "3000.00".equals(text(yearly, R.id.tv_total_amount)));
        assertTrue(String.join(" ", shown(list(yearly, R.id.rv_parking_space_number))).contains("2031-01-31"));
    }

    @Test
    public void anEmptyQuantityIsTakenAsOne() {
        MemberManagementActivity members = members();
        clickIn(member(members, "张三"), R.id.tv_recharge);
        MemberRechargeActivity recharge = open(members, MemberRechargeActivity.class);
        waitFor("price", () -> "300.00".equals(text(recharge, R.id.tv_total_amount)));
        click(recharge, R.id.tv_plus);
        waitFor("price of 2", () -> "600.00".equals(text(recharge, R.id.tv_total_amount)));
        // Tapping the quantity opens a dialog that holds et_quantity.
        click(recharge, R.id.tv_quantity);
        ((TextView) dialog().findViewById(R.id.et_quantity)).setText("");
        dialogButton(R.id.tv_determine);
        // An empty entry is confirmed as 1, and the total drops back from 600.00 to 300.00.
        assertEquals("1", text(recharge, R.id.tv_quantity));
        waitFor("price of 1", () -> "300.00".equals(text(recharge, R.id.tv_total_amount)));
    }

    @Test
    public void storedValueNetworkRechargeWaitsForThePayment() {
        MemberManagementActivity members = members();
        clickIn(member(members, "李四"), R.id.tv_recharge);
        MemberRechargeActivity recharge = open(members, MemberRechargeActivity.class);
        // The balance is 50.00, so adding 20 shows ¥70.00 after the recharge.
        type(recharge, R.id.et_recharge_amount, "20");
        waitFor("balance after", () -> "¥70.00".equals(text(recharge, R.id.tv_amount_after_charging)));
        click(recharge, R.id.tv_network_payment);
        assertEquals("充值人不能为空哦！", toast());
        type(recharge, R.id.et_recharge_person, "李四");
        click(recharge, R.id.tv_network_payment);
        // Network payment creates the order, closes the recharge screen and starts the payment
        // screen.
        waitFor("order", recharge::isFinishing);
        NetworkPaymentActivity payment = open(recharge, NetworkPaymentActivity.class);
        assertTrue(texts(payment).containsAll(List.of("待支付", "李四")));
        assertTrue(text(payment, R.id.tv_amount_of_money).contains("20"));
        // The payment screen shows a QR code image for the order.
        assertNotNull(((android.widget.ImageView) payment.findViewById(R.id.img_qr_code)).getDrawable());

        // the billing service leaves it unpaid: the screen keeps polling
        JsonObject record = backOffice.store().find("memberRecharges", "recordId", 5);
        // The order is stored with paidFlag 0, and the balance stays at 5000, or 50.00, until it
        // is paid.
        assertEquals(0, record.get("paidFlag").getAsInt());
        poll();
        assertFalse(payment.isFinishing());
        assertEquals(5000, backOffice.store().find("members", "memberId", 2).get("accountBalance").getAsInt());

        // Marking the record paid lets the next poll see the payment, which closes the screen and
        // credits 2000, giving 7000.
        backOffice.store().set("memberRecharges", "recordId", 5, "paidFlag", 1);
        poll();
        waitFor("paid", payment::isFinishing);
        assertEquals(7000, backOffice.store().find("members", "memberId", 2).get("accountBalance").getAsInt());
    }

    @Test
    public void networkRechargePollsOnAfterAFailedPoll() {
        MemberManagementActivity members = members();
        clickIn(member(members, "李四"), R.id.tv_recharge);
        MemberRechargeActivity recharge = open(members, MemberRechargeActivity.class);
        type(recharge, R.id.et_recharge_amount, "20");
        type(recharge, R.id.et_recharge_person, "李四");
        click(recharge, R.id.tv_network_payment);
        waitFor("order", recharge::isFinishing);
        NetworkPaymentActivity payment = open(recharge, NetworkPaymentActivity.class);

        // the status request fails once (the record cannot be read), then the record reads paid
        backOffice.store().set("memberRecharges", "recordId", 5, "paidFlag", "?");
        poll();
        backOffice.store().set("memberRecharges", "recordId", 5, "paidFlag", 1);
        poll();
        waitFor("paid", payment::isFinishing);
    }

    /** Lets the 5-second poll of NetworkPaymentActivity run and its answer arrive. */
    private static void poll() {
        // Moves the main looper clock forward 5 seconds, so the scheduled poll runs.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        // The answer comes back from a background thread, so the main looper is drained for 1.5
        // seconds of real time until the answer is posted and handled.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            idle();
        }
    }

    @Test
    public void rechargeNeedsSpacesOrVehicles() {
        MemberManagementActivity members = members();
        clickIn(member(members, "赵六"), R.id.tv_recharge);
        // 赵六 has no spaces and 孙七 no vehicles, so each tap only shows a toast.
        assertEquals("车位信息不能为空哦！", toast());
        clickIn(member(members, "孙七"), R.id.tv_recharge);
        assertEquals("车辆信息不能为空哦！", toast());
        // No recharge screen was started by either tap.
        assertNull(shadowOf(members).getNextStartedActivity());
    }

    /* ------------------------------ refund ------------------------------ */

    @Test
    public void longRentRefundOfTheRemainingTime() {
        java.time.LocalDate today = java.time.LocalDate.now();
        // The expiry dates are set relative to today, so the refund of the remaining time does not
        // depend on the day the test runs. Space B-101 gets 30 days and space B-102 gets 15 days.
        backOffice.store().set("memberCarports", "carportId", 2, "expireDate", today.plusDays(30) + " 23:59:59");
        backOffice.store().set("memberCarports", "carportId", 3, "expireDate", today.plusDays(15) + " 23:59:59");
        MemberManagementActivity members = members();
        clickIn(member(members, "王五"), R.id.llt_more);
        popupText("退款");
        RefundActivity refund = open(members, RefundActivity.class);
        // B-101 is preselected: 30 days of 200.00 a month
        waitFor("refund", () -> "200.00".equals(text(refund, R.id.tv_total_refund)));
        assertEquals("张管理", text(refund, R.id.tv_operator));
        clickIn(row(list(refund, R.id.rv_car_edit_number), "B-102"), R.id.rlt_check_box);
        // At 200.00 a month, the 15 days of B-102 add 100.00, so the total goes from 200.00 to
        // 300.00.
        waitFor("refund of both", () -> "300.00".equals(text(refund, R.id.tv_total_refund)));

        click(refund, R.id.tv_confirm);
        // The handler field is required before a refund is sent.
        assertEquals("经办人不能为空哦！", toast());
        type(refund, R.id.et_handler, "小王");
        click(refund, R.id.tv_confirm);
        waitFor("refunded", refund::isFinishing);
        assertEquals("退款成功", toast());
        // The operation time is the new end for both refunded spaces, so both expiry dates equal
        // this shown text.
        String end = text(refund, R.id.tv_operation_time);
        assertEquals(end, backOffice.store().find("memberCarports", "carportId", 2).get("expireDate").getAsString());
        assertEquals(end, backOffice.store().find("memberCarports", "carportId", 3).get("expireDate").getAsString());
        // 300.00 is stored as 30000 hundredths.
        assertEquals(30000, backOffice.store().rows("memberRefunds").get(0).get("refundMoney").getAsInt());
    }

    @Test
    public void storedValueRefundOfTheBalance() {
        MemberManagementActivity members = members();
        clickIn(member(members, "李四"), R.id.llt_more);
        popupText("退款");
        RefundActivity refund = open(members, RefundActivity.class);
        // A stored-value refund covers the whole balance of ¥50.00, and that total is shown at
        // once.
        assertEquals("¥50.00", text(refund, R.id.tv_total_refund));
        type(refund, R.id.et_handler, "小王");
        click(refund, R.id.tv_confirm);
        waitFor("refunded", refund::isFinishing);
        assertEquals("退款成功", toast());
        // The balance goes to 0 and the refund of 5000 equals the old balance.
        assertEquals(0, backOffice.store().find("members", "memberId", 2).get("accountBalance").getAsInt());
        assertEquals(5000, backOffice.store().rows("memberRefunds").get(0).get("refundMoney").getAsInt());
    }

    /* ------------------------------ parking spaces ------------------------------ */

    @Test
    public void publishedAndLeasedSpacesOfALot() {
        ParkingSpaceManagementActivity spaces = openTile(3, ParkingSpaceManagementActivity.class);
        // fragment returns the fragment instance held by the screen, and its view holds the list
        // of that tab.
        View published = fragment(spaces, PublishedFragment.class).getView();
        RecyclerView rv = published.findViewById(R.id.recycler_view);
        waitFor("published", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        assertEquals("金融中心车场", ((TextView) published.findViewById(R.id.tv_parking_lot)).getText().toString());
        // The labels pad their characters with U+2000 spaces, so the expected texts include them
        // exactly.
        assertTrue(shown(rv).containsAll(List.of("金融中心车场", "隶属项目　金融中心", "车\u2000位\u2000数　10", "计费组名　月租车")));

        // rlt_switch opens the lot picker, and picking a lot reloads the list for it.
        published.findViewById(R.id.rlt_switch).performClick();
        idle();
        pick("所属车场", "金融中心地下车场");
        waitFor("other lot", () -> shown(rv).contains("计费组名　地库月租"));
        assertTrue(shown(rv).contains("车\u2000位\u2000数　6"));

        ((android.widget.RadioButton) spaces.findViewById(R.id.radio_button_4)).setChecked(true);
        idle();
        View leased = fragment(spaces, LeasedFragment.class).getView();
        RecyclerView rv2 = leased.findViewById(R.id.recycler_view);
        waitFor("leased", () -> rv2.getAdapter() != null && rv2.getAdapter().getItemCount() == 2);
        // The lease to 郑十二 on A-102 comes first, and each row shows its lease period as a date
        // range.
        assertTrue(visibleTexts(rows(rv2).get(0)).containsAll(List.of("A-102", "租\u2000赁\u2000人\u3000郑十二")));
        assertTrue(shown(rv2).containsAll(List.of("A-101", "A-102", "租赁时间　2024-05-01~2024-07-31")));
    }

    @Test
    public void publishSpacesWithAPhoto() throws Exception {
        ParkingSpaceManagementActivity spaces = openTile(3, ParkingSpaceManagementActivity.class);
        RecyclerView rv = fragment(spaces, PublishedFragment.class).getView().findViewById(R.id.recycler_view);
        waitFor("published", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        click(spaces, R.id.img_add);
        ParkingSpaceReleaseActivity release = open(spaces, ParkingSpaceReleaseActivity.class);
        waitFor("lot and billing group", () -> "金融中心车场".equals(text(release, R.id.tv_parking_lot)) && !text(release, R.id.tv_billing_group_name).isEmpty());
        click(release, R.id.rlt_select_4);
        pick("计费组名", "月租车");
        // tv_select_5 opens a DatePickerDialog for the validity date.
        click(release, R.id.tv_select_5);
        java.time.LocalDate expiry = java.time.LocalDate.now().plusYears(1);
        android.app.DatePickerDialog validity = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so the month value is reduced by one.
        validity.updateDate(expiry.getYear(), expiry.getMonthValue() - 1, expiry.getDayOfMonth());
        validity.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The chosen date is shown in ISO form, which is the same text later found in expireDate.
        assertEquals(expiry.toString(), text(release, R.id.tv_term_of_validity));

        click(release, R.id.tv_determine);
        // An empty space count is refused before any upload.
        assertEquals("车位数不能为空哦！", toast());
        type(release, R.id.et_parking_space_number, "5");
        // The space number range is saved exactly as typed.
        type(release, R.id.et_car_space_number, "A-201至A-205");

        // Camera and storage access are granted before the image tap, so the picker can open the
        // camera.
        shadowOf(release.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(release, R.id.tv_image);
        // the picker's camera cell, then the camera writes the photo where it was asked to
        ImagePickerActivity picker = openForResult(release, ImagePickerActivity.class);
        android.widget.GridView grid = picker.findViewById(R.id.grid_view);
        grid.performItemClick(null, 0, 0);
        // The camera intent is only peeked, because the test plays the camera itself and never
        // starts it.
        Intent camera = shadowOf(picker).peekNextStartedActivityForResult().intent;
        // cameraOutput opens the location the picker asked the camera to write to, so the photo
        // exists when the result arrives.
        try (java.io.OutputStream photo = cameraOutput(camera)) {
            photo.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        // The camera result goes to the picker, which then finishes with the photo selected.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, new Intent());
        returnResult(release, picker);
        idle();

        click(release, R.id.tv_determine);
        waitFor("published", release::isFinishing);
        assertEquals("添加成功！", toast());
        // No reply thread of the upload is left looping after the release.
        assertNoReplyThreadLoops();
        // publishId 3 is the publication created here, with one uploaded image.
        JsonObject row = backOffice.store().find("carportPublishes", "publishId", 3);
        assertEquals(5, row.get("carportNum").getAsInt());
        assertEquals("A-201至A-205", row.get("carportNo").getAsString());
        assertEquals(2, row.get("chargeRuleId").getAsInt());
        assertEquals(1, row.getAsJsonArray("images").size());
        assertEquals(expiry.toString(), row.get("expireDate").getAsString());

        backTo(spaces);
        // Back on the published tab, the list reloads and shows 2 rows, with the new publication
        // of 5 spaces first.
        waitFor("new publication", () -> rv.getAdapter().getItemCount() == 2);
        assertTrue(visibleTexts(rows(rv).get(0)).contains("车\u2000位\u2000数　5"));
    }

    @Test
    public void refusedReleaseShowsTheServersTextAndFreesItsThread() {
        ParkingSpaceManagementActivity spaces = openTile(3, ParkingSpaceManagementActivity.class);
        click(spaces, R.id.img_add);
        ParkingSpaceReleaseActivity release = open(spaces, ParkingSpaceReleaseActivity.class);
        waitFor("lot and billing group", () -> "金融中心车场".equals(text(release, R.id.tv_parking_lot)) && !text(release, R.id.tv_billing_group_name).isEmpty());
        // "0" passes the screen's empty check, so the request is sent and the server's refusal
        // text is shown.
        type(release, R.id.et_parking_space_number, "0");
        click(release, R.id.tv_determine);
        waitFor("the server's text", () -> "车位数必须为正整数".equals(toast()));
        assertFalse(release.isFinishing());
        assertNoReplyThreadLoops();
    }

    @Test
    public void cameraPhotoArrivesAfterThePickerWasRecreated() {
        ParkingSpaceManagementActivity spaces = openTile(3, ParkingSpaceManagementActivity.class);
        click(spaces, R.id.img_add);
        ParkingSpaceReleaseActivity release = open(spaces, ParkingSpaceReleaseActivity.class);
        shadowOf(release.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(release, R.id.tv_image);
        // This controller is not stored in screens, so closeScreens does not take this picker
        // down.
        ActivityController<ImagePickerActivity> picker = nextController(release, ImagePickerActivity.class).setup();
        ((android.widget.GridView) picker.get().findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        Intent camera = shadowOf(picker.get()).peekNextStartedActivityForResult().intent;
        // The photo's file name is taken from EXTRA_OUTPUT so that it can be compared after the
        // recreation.
        String photo = ((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment();
        // Android recreates the picker while the camera app is in front
        picker.recreate();
        // The camera result goes to the new instance, which still returns the photo under its
        // original file name.
        shadowOf(picker.get()).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertTrue(picker.get().isFinishing());
        // The picker hands back file paths under selectItems.
        List<String> picked = shadowOf(picker.get()).getResultIntent().getStringArrayListExtra("selectItems");
        assertEquals(1, picked.size());
        assertEquals(photo, new java.io.File(picked.get(0)).getName());
    }

    /* ------------------------------ recharge records ------------------------------ */

    @Test
    public void memberRechargeRecordsOfADayWithTheTotal() {
        RechargeRecordActivity records = openTile(4, RechargeRecordActivity.class);
        waitFor("lot", () -> "金融中心车场".equals(text(records, R.id.tv_parking_lot)));
        ((android.widget.RadioButton) records.findViewById(R.id.radio_button_2)).setChecked(true);
        idle();
        View memberTab = fragment(records, MemberRechargeFragment.class).getView();
        RecyclerView rv = memberTab.findViewById(R.id.recycler_view);
        pickDay(memberTab.findViewById(R.id.select_date_view), 2024, 5, 20);
        // paid recharges of 金融中心车场 on 2024-05-20: 300.00 + 300.00 (the unpaid one is left out)
        waitFor("records", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        // The total sits above the label 累计充值, separated by a newline in one text.
        assertEquals("600.00元\n累计充值", text(records, R.id.tv_cumulative_recharge));
        assertTrue(String.join(" ", visibleTexts(rows(rv).get(0))).contains("周八"));
        assertTrue(shown(rv).containsAll(List.of("A-006", "A-001", "2030-12-31 23:59:59")));
    }

    @Test
    public void couponRechargeRecordsOfADay() {
        RechargeRecordActivity records = openTile(4, RechargeRecordActivity.class);
        waitFor("lot", () -> "金融中心车场".equals(text(records, R.id.tv_parking_lot)));
        // The coupon tab is read without switching tabs, because its fragment view already exists.
        View couponTab = fragment(records, CouponRechargeFragment.class).getView();
        RecyclerView rv = couponTab.findViewById(R.id.recycler_view);
        // merchant top-ups of project 1 on 2024-05-08
        pickDay(couponTab.findViewById(R.id.select_date_view), 2024, 5, 8);
        waitFor("records", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        // A row shows the merchant, the time and two amounts, and the day's total is 200.00.
        assertTrue(shown(rv).containsAll(List.of("金融中心咖啡馆", "2024-05-08 08:00:00", "200.00", "500.00")));
        assertEquals("200.00元\n累计充值", text(records, R.id.tv_cumulative_recharge));

    }
}
