/*
 * Robolectric tests drive MainActivity's coupon tab against a seeded back-office store: merchant
 * sign-in by hand or from saved credentials, switching merchant or project through popups, issuing
 * coupons in NewCouponsActivity, QR coupons through GenerateQrCodeActivity and
 * QrCodeDetailsActivity, paged record tabs, and the top-up dialog. Each test opens the tab through
 * openTab, which saves the operator login and, if asked, the merchant credentials before it builds
 * the activity, so the tab's automatic sign-in can find them. Tests change store rows directly,
 * then call pause().resume() on the shared controller to make the tab sign in again and reload.
 * Several tests end by waiting for a list reload so that its reply cannot arrive after the test.
 */
package com.rensaren.parking_platform.fragment.coupon_issuance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rensaren.parking_platform.AppTestCase;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.MainActivity;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.GenerateQrCodeActivity;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.NewCouponsActivity;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.QrCodeDetailsActivity;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.ViewRecordsActivity;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.MerchantLoginBean;
import com.rensaren.parking_platform.fragment.coupon_issuance.adapter.GenerateQrCodeAdapter;
import com.rensaren.parking_platform.http_request.BuildConfig;
import com.rensaren.parking_platform.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The coupon tab (优惠券发行) signs a merchant in and issues coupons from its fee groups. */
public class CouponJobTest extends AppTestCase {
    /**
     * Signing in with these values selects merchant id "1", so the tests treat them as the first
     * seeded merchant's login.
     */
    static final String ACCOUNT = "13600001111";
    static final String PASSWORD = "shop123";

    /**
     * Set by openTab so tests can later pause and resume the same MainActivity to make the tab
     * sign in again.
     */
    private ActivityController<MainActivity> controller;

    /**
     * MainActivity (operator signed in) -> tab 优惠券发行, with the merchant's credentials saved by an earlier
     * sign-in or not. (A merchant alone, token "token", is signed out by MainActivity's first operator call: 401.)
     */
    private MainActivity openTab(boolean savedCredentials) {
        loggedInAs("admin");
        // The credentials must be stored before setup(), because the tab's sign-in reads them as
        // soon as the tab opens.
        if (savedCredentials) {
            SharedPreferencesUtil.getInstance().setPhoneNumber(ACCOUNT);
            SharedPreferencesUtil.getInstance().setPassword(PASSWORD);
        }
        // Robolectric.buildActivity(...).setup() is used in place of start() so the controller is
        // kept for later pause and resume calls.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tab(main, "优惠券发行");
        return main;
    }

    /** The tab signed in with the saved merchant and its list arrived. */
    private MainActivity signedIn() {
        MainActivity main = openTab(true);
        // Any non-empty list counts as proof that the automatic sign-in worked, because that list
        // is loaded only after a sign-in.
        waitFor("coupon list", () -> items(main, R.id.recycler_view) > 0);
        return main;
    }

    /** No touch blocker sits on the page: the sign-in and its list reload are over. */
    private static boolean takesTouches(MainActivity main) {
        View page = main.findViewById(R.id.scroll_view);
        View.OnTouchListener blocker = shadowOf(page).getOnTouchListener();
        // A synthetic ACTION_DOWN at (10,10) is offered to the page's touch listener. If the
        // listener consumes it, touches are still blocked. If there is no listener, or it returns
        // false, the page takes touches.
        return blocker == null || !blocker.onTouch(page, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    private static int items(android.app.Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Returns 0 while the list or its adapter is not yet in place, so waitFor conditions can
        // poll before the screen is built.
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Copies a seeded row n times (new ids, newer times) so a list has more than one page. */
    private static void more(String table, String idField, Object id, String timeField, int n) {
        JsonObject row = backOffice.store().find(table, idField, id);
        for (int i = 0; i < n; i++) {
            // deepCopy leaves the seeded row untouched. The id field is removed so the copy does
            // not carry the seed row's id into insert.
            JsonObject copy = row.deepCopy();
            copy.remove(idField);
            // For i from 0 to n−1 the day of the month is 10 + i, so n = 8 gives days 10 to 17,
            // each copy one day apart.
            copy.addProperty(timeField, "2024-06-" + (10 + i) + " 08:00:00");
            backOffice.store().insert(table, idField, copy);
        }
    }

    private static String customToast() {
        // Issuing success is shown by a toast with its own layout, so its text is read from
        // tv_toast rather than through toast().
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /* ------------------------------ merchant sign-in ------------------------------ */

    @Test
    public void merchantSignsInOnTheTabAndSeesBalanceAndCoupons() throws Exception {
        more("merchantCoupons", "couponId", 1, "createTime", 8); // 11 coupons for merchant 1: two pages of 10
        MainActivity main = openTab(false);
        assertEquals(View.VISIBLE, main.findViewById(R.id.sv_login).getVisibility());
        type(main, R.id.et_phone_number, ACCOUNT);
        type(main, R.id.et_verification_code, PASSWORD);
        click(main, R.id.tv_login);
        // Only the first page of 10 loads after sign-in, even though 11 coupons exist.
        waitFor("coupon list", () -> items(main, R.id.recycler_view) == 10);

        assertEquals(View.GONE, main.findViewById(R.id.sv_login).getVisibility());
        assertEquals("金融中心咖啡馆", text(main, R.id.tv_merchant_name));
        assertEquals("金融中心", text(main, R.id.tv_project));
        assertEquals("¥500.00", text(main, R.id.tv_balance));
        assertEquals(ACCOUNT, SharedPreferencesUtil.getInstance().getPhoneNumber());
        assertEquals("1", SharedPreferencesUtil.getInstance().getMerchantId());

        // Pulling up with true asks for the next page; the one remaining coupon makes 10 + 1 = 11.
        pull(main.getWindow().getDecorView(), true);
        waitFor("second page", () -> items(main, R.id.recycler_view) == 11);
        assertTrue(texts(main).contains("粤B66666"));
        // Balance 50000 is shown as ¥500.00 and 120 as ¥1.20, so amounts are shown divided by 100
        // with two decimals.
        assertTrue(texts(main).contains("¥1.20")); // 120 fen
        // another merchant after a load-more: its page 1
        click(main, R.id.rlt_merchant);
        tapRow(popupList(), 1);
        waitFor("merchant 2's coupons", () -> items(main, R.id.recycler_view) == 1);
    }

    @Test
    public void signInWithTheBoxUncheckedSavesNoPassword() {
        MainActivity main = openTab(false);
        type(main, R.id.et_phone_number, ACCOUNT);
        type(main, R.id.et_verification_code, PASSWORD);
        // The tap on img_check_box clears the remember box before signing in, so only the account
        // is stored.
        click(main, R.id.img_check_box);
        click(main, R.id.tv_login);
        waitFor("coupon list", () -> items(main, R.id.recycler_view) == 3);
        assertEquals("", SharedPreferencesUtil.getInstance().getPassword());
        // back on the tab it still signs in again for this session
        backOffice.store().set("merchants", "merchantId", 1, "balance", 30000);
        controller.pause().resume();
        waitFor("signed in again", () -> "¥300.00".equals(text(main, R.id.tv_balance)) && takesTouches(main));
    }

    @Test
    public void savedMerchantSignsInAloneAndPickersSwitchMerchant() {
        backOffice.store().set("merchants", "merchantId", 3, "loginName", ACCOUNT); // a third merchant of the account
        backOffice.store().set("merchants", "merchantId", 3, "passWord", PASSWORD);
        MainActivity main = signedIn();
        assertEquals(View.GONE, main.findViewById(R.id.sv_login).getVisibility());
        // The three items are merchant 1's seeded coupons, so the first merchant is selected by
        // default even when the account has several.
        assertEquals(3, items(main, R.id.recycler_view));

        click(main, R.id.rlt_merchant);
        // Row 1 selects 滨江花园便利店, shown with a ¥200.00 balance and one coupon.
        tapRow(popupList(), 1);
        assertEquals("滨江花园便利店", text(main, R.id.tv_merchant_name));
        assertEquals("¥200.00", text(main, R.id.tv_balance));
        waitFor("merchant 2's coupons", () -> items(main, R.id.recycler_view) == 1);
        assertTrue(texts(main).contains("粤C88888"));
        // back on the tab it signs in again and keeps the chosen (middle) merchant
        backOffice.store().set("merchants", "merchantId", 2, "balance", 30000);
        controller.pause().resume();
        // the sign-in blocks the page until its list reload has come back
        waitFor("signed in again", () -> !"¥200.00".equals(text(main, R.id.tv_balance)) && takesTouches(main));
        assertEquals("¥300.00", text(main, R.id.tv_balance));

        // Project row 0 maps back to merchant 1, which switches the name, the balance and the
        // saved merchant id together.
        click(main, R.id.tv_project);
        tapRow(popupList(), 0);
        assertEquals("金融中心", text(main, R.id.tv_project));
        assertEquals("¥500.00", text(main, R.id.tv_balance));
        assertEquals("1", SharedPreferencesUtil.getInstance().getMerchantId());
        // the pick reloads the list: its reply must not arrive after the test
        waitFor("merchant 1's coupons", () -> items(main, R.id.recycler_view) == 3);
    }

    @Test
    public void signInChecksAndWrongPassword() {
        MainActivity main = openTab(false);
        // The checks run in order: empty account first, then empty password, and only then the
        // server's answer to a wrong password, after which the login form stays visible.
        click(main, R.id.tv_login);
        assertEquals("账号不能为空哦！", toast());
        type(main, R.id.et_phone_number, ACCOUNT);
        click(main, R.id.tv_login);
        assertEquals("密码不能为空哦！", toast());
        type(main, R.id.et_verification_code, "wrong");
        click(main, R.id.tv_login);
        waitFor("answer", () -> "账号或密码错误".equals(toast()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.sv_login).getVisibility());
    }

    @Test
    public void pickingAProjectSwitchesToItsMerchant() {
        MainActivity main = signedIn();
        click(main, R.id.rlt_merchant);
        tapRow(popupList(), 1);
        waitFor("merchant 2's coupons", () -> items(main, R.id.recycler_view) == 1);
        // After merchant 2, picking project row 0 must make merchant 1 current again; the
        // new-coupon form then shows merchant 1's fee group 停车减免2小时.
        click(main, R.id.tv_project);
        tapRow(popupList(), 0);
        click(main, R.id.tv_new_coupons);
        assertEquals("停车减免2小时", text(next(main, NewCouponsActivity.class), R.id.tv_preferential_amount));
        waitFor("merchant 1's coupons", () -> items(main, R.id.recycler_view) == 3);
    }

    @Test
    public void failedAutomaticSignInLeavesThePageTouchable() {
        // The credentials are set before openTab(false), which leaves them as set, so the
        // automatic sign-in runs with a wrong password and fails.
        SharedPreferencesUtil.getInstance().setPhoneNumber(ACCOUNT);
        SharedPreferencesUtil.getInstance().setPassword("wrong");
        MainActivity main = openTab(false);
        // After a failed sign-in the touch blocker must be removed, or the page would stay frozen.
        waitFor("the page to take touches", () -> takesTouches(main));
    }

    /* ------------------------------ issue coupons ------------------------------ */

    @Test
    public void issuesACouponToAPlateAndItShowsInTheList() {
        MainActivity main = signedIn();
        click(main, R.id.tv_new_coupons);
        NewCouponsActivity form = next(main, NewCouponsActivity.class);
        assertEquals("停车减免2小时", text(form, R.id.tv_preferential_amount));
        type(form, R.id.et_name, "陈先生");
        // The plate is typed with a lowercase letter but later appears as 粤A99999 in the list, so
        // it is upper-cased before it is stored or shown.
        type(form, R.id.et_car_number, "粤a99999");
        type(form, R.id.et_number_of_issues, "3");
        click(form, R.id.tv_complete);
        waitFor("issued", form::isFinishing);
        assertEquals("发行成功", customToast());
        // Three coupons at 120 each come off the balance: 50000 − 360 = 49640, which is later
        // shown as ¥496.40.
        assertEquals(50000 - 3 * 120, backOffice.store().find("merchants", "merchantId", 1).get("balance").getAsInt());

        controller.pause().resume(); // back on the tab: it signs in again and reloads
        // One new list row covers the issue of three coupons, taking the count from 3 to 4.
        waitFor("new coupon", () -> items(main, R.id.recycler_view) == 4);
        assertTrue(texts(main).contains("粤A99999"));
        assertEquals("¥496.40", text(main, R.id.tv_balance));
    }

    @Test
    public void issuesAStoredValueCouponToAPhone() {
        MainActivity main = signedIn();
        click(main, R.id.tv_new_coupons);
        NewCouponsActivity form = next(main, NewCouponsActivity.class);
        // The second option of the first selector hides the plate field, so the coupon is sent to
        // a phone number instead.
        click(form, R.id.rlt_select_1);
        tapRow(popupList(), 1);
        assertEquals(View.GONE, form.findViewById(R.id.llt_car_number).getVisibility());
        type(form, R.id.et_contact_number, "13900009999");
        type(form, R.id.et_number_of_issues, "1");
        click(form, R.id.tv_complete);
        waitFor("issued", form::isFinishing);
        JsonObject issued = backOffice.store().find("merchantCoupons", "vehiclePhone", "13900009999");
        // The stored coupon records userWay "2" and freeAmount 1000 for this option.
        assertEquals("2", issued.get("userWay").getAsString());
        assertEquals(1000, issued.get("freeAmount").getAsInt());
    }

    @Test
    public void newCouponChecks() {
        MainActivity main = signedIn();
        click(main, R.id.tv_new_coupons);
        NewCouponsActivity form = next(main, NewCouponsActivity.class);
        // The checks come in this order: plate, then quantity, and after switching to the phone
        // option, phone number.
        type(form, R.id.et_number_of_issues, "1");
        click(form, R.id.tv_complete);
        assertEquals("车牌号不能为空哦！", toast());
        type(form, R.id.et_car_number, "粤A99999");
        type(form, R.id.et_number_of_issues, "");
        click(form, R.id.tv_complete);
        assertEquals("发行数量不能为空哦！", toast());

        click(form, R.id.rlt_select_1);
        tapRow(popupList(), 1);
        type(form, R.id.et_number_of_issues, "1");
        click(form, R.id.tv_complete);
        assertEquals("手机号不能为空哦！", toast());
        assertFalse(form.isFinishing());
        // Merchant 1 still has only its three seeded coupons, so no rejected submission reached
        // the store.
        assertEquals(3, backOffice.store().findAll("merchantCoupons", "merchantId", 1).size());
    }

    /* ------------------------------ QR coupons ------------------------------ */

    private PopupWindow quantityPopup(MainActivity main) {
        click(main, R.id.tv_generate_qr_code);
        GenerateQrCodeActivity groups = next(main, GenerateQrCodeActivity.class);
        assertEquals(1, items(groups, R.id.recycler_view)); // only the one-time (userWay 1) fee group
        // The row's generate button opens the quantity popup. idle() lets it show before popup()
        // looks for it.
        rows(groups.findViewById(R.id.recycler_view)).get(0).findViewById(R.id.rlt_generate_qr_code).performClick();
        idle();
        return popup();
    }

    @Test
    public void aRowReusedForACouponWithoutAValidityShowsNone() {
        MainActivity main = signedIn();
        click(main, R.id.tv_generate_qr_code);
        GenerateQrCodeActivity groups = next(main, GenerateQrCodeActivity.class);
        RecyclerView list = groups.findViewById(R.id.recycler_view);
        View row = rows(list).get(0);
        TextView validity = row.findViewById(R.id.tv_term_of_validity);
        assertFalse(validity.getText().toString().isEmpty());
        // the row is bound again, now to a coupon of validity type 3
        GenerateQrCodeAdapter adapter = (GenerateQrCodeAdapter) list.getAdapter();
        Gson gson = new Gson();
        // A Gson round trip gives an independent copy, so setting validityWay to 3 leaves the
        // original data untouched.
        MerchantLoginBean.MerchantFeegroupBosBean other = gson.fromJson(gson.toJson(adapter.getData().get(0)), MerchantLoginBean.MerchantFeegroupBosBean.class);
        other.validityWay = 3;
        adapter.getData().set(0, other);
        // Binding the same holder again checks that the adapter clears the validity text instead
        // of keeping the previous coupon's value.
        adapter.onBindViewHolder((BaseViewHolder) list.getChildViewHolder(row), 0);
        assertEquals("", validity.getText().toString());
    }

    @Test
    public void issuesCouponsAsAQrCodeAndRefreshesIt() throws Exception {
        MainActivity main = signedIn();
        PopupWindow p = quantityPopup(main);
        View v = p.getContentView();
        assertEquals("¥1.20", ((TextView) v.findViewById(R.id.tv_coupon_amount)).getText().toString()); // 120 fen
        // The quantity starts at 1, so two taps on plus give 3.
        v.findViewById(R.id.tv_plus).performClick();
        v.findViewById(R.id.tv_plus).performClick();
        assertEquals("3", ((TextView) v.findViewById(R.id.tv_quantity)).getText().toString());
        v.findViewById(R.id.bt_generate_qr_code).performClick();
        idle();
        // The popup's content view belongs to GenerateQrCodeActivity, so its context is used to
        // reach that screen.
        GenerateQrCodeActivity groups = (GenerateQrCodeActivity) ((View) v).getContext();
        assertTrue(texts(groups).contains("¥1.20"));
        QrCodeDetailsActivity details = next(groups, QrCodeDetailsActivity.class);
        assertEquals("¥1.20", text(details, R.id.tv_coupon_amount));
        ImageView qr = details.findViewById(R.id.img_qr_code);
        waitFor("QR code", () -> qr.getDrawable() != null);

        String uuid = backOffice.store().find("merchants", "merchantId", 1).get("merchantUuid").getAsString();
        String claim = decode(qr);
        String prefix = BuildConfig.url + "coupon-provide?json=";
        assertTrue(claim, claim.startsWith(prefix));
        // The claim is the prefix followed by URL-encoded JSON; decoding it shows the merchant
        // uuid, couponNum 3, couponWay 2 and fee group 1.
        JsonObject json = JsonParser.parseString(URLDecoder.decode(claim.substring(prefix.length()), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(uuid, json.get("merchantUuid").getAsString());
        assertEquals("3", json.get("couponNum").getAsString());
        assertEquals("2", json.get("couponWay").getAsString());
        assertEquals(1, json.get("merchantFeegroupId").getAsInt());

        Object before = qr.getDrawable();
        click(details, R.id.img_refresh);
        // The check compares by identity, so any new Drawable counts as a redrawn code.
        waitFor("new QR code", () -> qr.getDrawable() != before);
        String fresh = backOffice.store().find("merchants", "merchantId", 1).get("merchantUuid").getAsString();
        // A refresh replaces the merchant's uuid in the store, and the QR code then encodes a
        // download link built from the new uuid rather than the claim URL.
        assertNotEquals(uuid, fresh);
        assertEquals("https://download.example/changer/#/download?" + fresh, decode(qr));
    }

    @Test
    public void quantityStaysBetweenOneAndTwoHundred() {
        MainActivity main = signedIn();
        View v = quantityPopup(main).getContentView();
        TextView quantity = v.findViewById(R.id.tv_quantity);
        v.findViewById(R.id.tv_minus_sign).performClick();
        // At 1, minus is refused with a toast and the value stays 1.
        assertEquals("已经是最小值了哦！", toast());
        assertEquals("1", quantity.getText().toString());

        quantity.performClick();
        idle();
        android.app.Dialog dialog = dialog();
        TextView typed = dialog.findViewById(R.id.et_quantity);
        // A typed 250 is cut down to the upper bound of 200, and plus at 200 is refused.
        typed.setText("250");
        dialog.findViewById(R.id.tv_determine).performClick();
        assertEquals("200", quantity.getText().toString());
        v.findViewById(R.id.tv_plus).performClick();
        assertEquals("已经是最大值了哦！", toast());
        assertEquals("200", quantity.getText().toString());
    }

    /* ------------------------------ records ------------------------------ */

    @Test
    public void fourRecordTabsEachPaged() throws Exception {
        // With the copies added, the seeded rows give totals of 11, 6, 6 and 11, checked tab by
        // tab below.
        more("merchantCoupons", "couponId", 1, "createTime", 8);
        more("merchantCouponRecords", "recordId", 1, "useTime", 4);
        more("merchantRecycleRecords", "id", 1, "recycleTime", 4);
        more("merchantRechargeRecords", "id", 1, "createTime", 9);
        MainActivity main = signedIn();
        click(main, R.id.rlt_view_records);
        ViewRecordsActivity records = next(main, ViewRecordsActivity.class);
        int[] tabs = {R.id.radio_button_1, R.id.radio_button_2, R.id.radio_button_3, R.id.radio_button_4};
        // The first page holds 10 rows on tabs 1 and 4 and 5 rows on tabs 2 and 3, so page sizes
        // differ by tab.
        int[] firstPage = {10, 5, 5, 10};
        int[] total = {11, 6, 6, 11};
        for (int i = 0; i < tabs.length; i++) {
            ((android.widget.RadioButton) records.findViewById(tabs[i])).setChecked(true);
            idle();
            // getFragments().get(i) assumes the fragments were added in tab order, as each tab is
            // opened in turn.
            View page = records.getSupportFragmentManager().getFragments().get(i).getView();
            RecyclerView list = page.findViewById(R.id.recycler_view);
            // n and all are copied into locals so the waitFor lambdas can capture them.
            int n = firstPage[i];
            waitFor("tab " + (i + 1), () -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
            pull(page, true);
            int all = total[i];
            waitFor("tab " + (i + 1) + " page 2", () -> list.getAdapter().getItemCount() == all);
        }
        List<String> shown = texts(records);
        // A recharge row is shown with a leading plus and two decimals.
        assertTrue(shown.toString(), shown.contains("+200.00"));
    }

    /* ------------------------------ top-up ------------------------------ */

    @Test
    public void topUpChannelDialogShowsTheRegisterAddress() {
        MainActivity main = signedIn();
        // Tapping top-up opens a dialog whose tv_http shows the merchant register address.
        click(main, R.id.tv_recharge);
        assertTrue(dialog().isShowing());
        assertEquals("https://management.example/cloud-api/monitor/merchant/register", dialogText(R.id.tv_http));
    }
}
