/*
 * Drives the login screens, the settings screens and the 我的权益 tab of MainActivity against the same
 * back office store. myRights logs a user in, switches to the tab and holds the test until the
 * stored nickName is shown; settings opens SetUpActivity from the tab's title bar icon. Each test
 * takes an action and then compares screen texts, toasts, the session values kept in
 * SharedPreferencesUtil and Util, and the back office records before and after. Some tests seed or
 * change the store first, such as an inserted app version, expired sessions or a deleted
 * reservation.
 */
package com.rensaren.parking_platform.fragment.my_rights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.rensaren.parking_platform.AppTestCase;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.MainActivity;
import com.rensaren.parking_platform.fragment.my_rights.activity.AboutUsActivity;
import com.rensaren.parking_platform.fragment.my_rights.activity.FeedbackActivity;
import com.rensaren.parking_platform.fragment.my_rights.activity.ModifyMobilePhoneNumberActivity;
import com.rensaren.parking_platform.fragment.my_rights.activity.ModifyNicknameActivity;
import com.rensaren.parking_platform.fragment.my_rights.activity.PersonalSettingsActivity;
import com.rensaren.parking_platform.fragment.my_rights.activity.PrivacyPolicyActivity;
import com.rensaren.parking_platform.fragment.my_rights.activity.ProjectActivity;
import com.rensaren.parking_platform.fragment.my_rights.activity.ServiceAgreementActivity;
import com.rensaren.parking_platform.fragment.my_rights.activity.SetUpActivity;
import com.rensaren.parking_platform.fragment.my_rights.activity.SettlementRecordActivity;
import com.rensaren.parking_platform.login.LoginActivity;
import com.rensaren.parking_platform.login.MerchantLoginActivity;
import com.rensaren.parking_platform.util.SharedPreferencesUtil;
import com.rensaren.parking_platform.util.Util;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Login as merchant, settings, and the 我的权益 tab, from MainActivity. */
public class MyRightsJobTest extends AppTestCase {

    /* ------------------------------ helpers ------------------------------ */

    /** MainActivity on the 我的权益 tab once the profile has come in. */
    private static MainActivity myRights(String user) {
        loggedInAs(user);
        MainActivity main = start(MainActivity.class);
        // The nickName is read from the store, so the wait works for any user and ends only once
        // the profile reply has been shown in tv_admin.
        tab(main, "我的权益");
        String nickName = user(user).get("nickName").getAsString();
        waitFor("profile", () -> nickName.equals(text(main, R.id.tv_admin)));
        return main;
    }

    private static SetUpActivity settings(MainActivity main) {
        // On this tab the title bar's img_add opens the settings screen.
        main.findViewById(R.id.title_bar).findViewById(R.id.img_add).performClick();
        return next(main, SetUpActivity.class);
    }

    private static JsonObject user(String userName) {
        // Returns null once the user record is gone, which the account deletion test relies on.
        return backOffice.store().find("users", "userName", userName);
    }

    private static String raw(int id) throws Exception {
        // Reads the whole raw resource as UTF-8 so a screen's text can be compared with the file
        // in full; the stream is closed by try-with-resources.
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(id)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void grant(String... permissions) {
        // Grants on the application's shadow, so every activity of the test sees the permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /* ------------------------------ login and settings ------------------------------ */

    @Test
    public void merchantLogsInFromTheLoginScreen() {
        MainActivity first = start(MainActivity.class);
        // With no session MainActivity sends the user to LoginActivity, which is waited for.
        LoginActivity login = waitForNext(first, LoginActivity.class);
        click(login, R.id.llt_merchant);
        // The merchant link closes the login screen at once and opens the merchant login.
        assertTrue(login.isFinishing());
        MerchantLoginActivity merchant = next(login, MerchantLoginActivity.class);

        // The checks run in order: an empty account is refused first, then an empty password, both
        // locally, and only then does a wrong password reach the back office and its refusal
        // toast.
        type(merchant, R.id.et_phone_number, "");
        click(merchant, R.id.tv_login);
        assertEquals("账号不能为空哦！", toast());
        type(merchant, R.id.et_phone_number, "13600001111");
        type(merchant, R.id.et_verification_code, "");
        click(merchant, R.id.tv_login);
        assertEquals("密码不能为空哦！", toast());
        type(merchant, R.id.et_verification_code, "wrong");
        click(merchant, R.id.tv_login);
        waitFor("answer", () -> "账号或密码错误".equals(toast()));

        type(merchant, R.id.et_verification_code, "shop123");
        click(merchant, R.id.tv_login);
        waitFor("login", merchant::isFinishing);
        Intent again = shadowOf(merchant).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        // The MainActivity intent carries a list of two entries under data, and the phone,
        // password and token are kept for the session.
        assertEquals(2, ((List<?>) again.getSerializableExtra("data")).size());
        assertEquals("13600001111", SharedPreferencesUtil.getInstance().getPhoneNumber());
        assertEquals("shop123", SharedPreferencesUtil.getInstance().getPassword());
        assertEquals("token", Util.getToken());
        // MainActivity is then started from that intent so the extra is read by a real start.
        start(MainActivity.class, again);
    }

    @Test
    public void agreementAndPolicyShowTheirTexts() throws Exception {
        MainActivity first = start(MainActivity.class);
        LoginActivity login = waitForNext(first, LoginActivity.class);
        click(login, R.id.tv_service_agreement);
        // The agreement screen's text is compared with the raw test resource in full.
        assertEquals(raw(R.raw.test), text(next(login, ServiceAgreementActivity.class), R.id.tv_test));

        SetUpActivity setUp = settings(myRights("admin"));
        click(setUp, R.id.rlt_privacy_policy);
        assertEquals(raw(R.raw.privacy_policy), text(next(setUp, PrivacyPolicyActivity.class), R.id.tv_test));
        click(setUp, R.id.rlt_service_usage_agreement);
        // The agreement opened from settings is checked only by its opening word.
        assertTrue(text(next(setUp, ServiceAgreementActivity.class), R.id.tv_test).startsWith("服务协议"));
    }

    @Test
    public void logOutClearsTheSession() {
        SetUpActivity setUp = settings(myRights("admin"));
        click(setUp, R.id.tv_out_login);
        assertEquals("确认退出吗？", dialogText(R.id.tv_title));
        dialogButton(R.id.tv_cancel); // "确认退出"
        // Confirming logs out: settings closes, the token becomes empty, the project id falls back
        // to -1 and Util.userInfoMap is emptied.
        assertTrue(setUp.isFinishing());
        assertEquals("", Util.getToken());
        assertEquals(-1, SharedPreferencesUtil.getInstance().getProjectId());
        assertTrue(Util.userInfoMap.isEmpty());
    }

    @Test
    public void deleteOwnAccountWithPassword() {
        SetUpActivity setUp = settings(myRights("admin"));
        click(setUp, R.id.tv_cancellation);
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.et_password)).setText("wrong");
        dialogButton(R.id.tv_cancellation);
        waitFor("refusal", () -> "注销失败！".equals(toast()));
        assertNotNull(user("admin"));

        click(setUp, R.id.tv_cancellation);
        d = dialog();
        ((EditText) d.findViewById(R.id.et_password)).setText("admin123");
        dialogButton(R.id.tv_cancellation);
        waitFor("deletion", setUp::isFinishing);
        assertEquals("注销成功！", toast());
        assertNull(user("admin"));
        assertEquals("", Util.getToken());
    }

    @Test
    public void newerVersionAtStartDownloadsTheServedApk() throws Exception {
        // A version 2 record is inserted before MainActivity starts, so the start-up check finds a
        // newer version and shows the dialog with tv_update.
        JsonObject v2 = new JsonObject();
        v2.addProperty("typeId", "5");
        v2.addProperty("typeName", "停车平台");
        v2.addProperty("version", 2);
        v2.addProperty("state", 1);
        v2.addProperty("remarks", "修复已知问题。优化岗亭收费");
        v2.addProperty("appUrl", "files/apk/parking-platform-2.apk");
        backOffice.store().insert("appVersions", "id", v2);
        loggedInAs("admin");
        MainActivity main = start(MainActivity.class);
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update) != null);
        Dialog d = dialog();
        RecyclerView lines = d.findViewById(R.id.recycler_view);
        // The remark holds two parts around 。 and the dialog's list shows 2 rows for it.
        assertEquals(2, lines.getAdapter().getItemCount());

        dialogButton(R.id.tv_update);
        String url = backOffice.baseUrl() + "files/apk/parking-platform-2.apk";
        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request is queued, but its id isn't known, so ids 0 to 9 are tried until one
        // returns a request.
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request request = null;
        for (long id = 0; request == null && id < 10; id++) {
            request = shadowOf(dm).getRequest(id);
        }
        assertEquals(url, shadowOf(request).getUri().toString());
        // A 200 answer shows the back office really serves the apk at the queued URL.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void noNewerVersionInSettings() {
        SetUpActivity setUp = settings(myRights("admin"));
        click(setUp, R.id.rlt_update);
        // With no newer version stored, settings answers with the no-update toast.
        waitFor("answer", () -> "暂无更新包！".equals(toast()));
    }

    @Test
    public void clearCacheShowsTheSizeBeforeAndAfter() throws Exception {
        MainActivity main = myRights("admin");
        // 2 * 1024 * 1024 = 2,097,152 bytes in the cache dir, which settings shows as 2.0MB.
        File junk = new File(main.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[2 * 1024 * 1024]);
        }
        SetUpActivity setUp = settings(main);
        // large enough that the avatar in Glide's disk cache doesn't change the figure
        assertEquals("2.0MB", text(setUp, R.id.tv_clear_cache));
        click(setUp, R.id.rlt_clear_cache);
        dialogButton(R.id.tv_determine);
        // After 确定 the file is deleted and the size reads 0.0Byte.
        assertFalse(junk.exists());
        assertEquals("0.0Byte", text(setUp, R.id.tv_clear_cache));
    }

    @Test
    public void switchProjectBySearch() {
        MainActivity main = myRights("admin");
        // The current project name is shown first; searching 滨江 narrows the two projects to one,
        // and tapping it stores project id 2 and its name.
        waitFor("project", () -> "金融中心".equals(text(main, R.id.tv_project)));
        click(main, R.id.tv_switch);
        ProjectActivity project = next(main, ProjectActivity.class);
        RecyclerView rv = project.findViewById(R.id.recycler_view);
        waitFor("projects", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        type(project, R.id.et_search, "滨江");
        click(project, R.id.img_search);
        waitFor("search", () -> rv.getAdapter().getItemCount() == 1);
        tapRow(rv, 0);
        assertTrue(project.isFinishing());
        assertEquals(2, SharedPreferencesUtil.getInstance().getProjectId());
        assertEquals("滨江花园", SharedPreferencesUtil.getInstance().getProjectName());
    }

    /* ------------------------------ my rights tab ------------------------------ */

    @Test
    public void profileAndCashIncome() {
        MainActivity main = myRights("admin");
        assertEquals("张管理", text(main, R.id.tv_admin));
        // The stored phone 13800001111 is shown with the middle four digits masked.
        assertEquals("138****1111", text(main, R.id.tv_phone_number));
        assertEquals("金融中心车场 | 金融中心地下车场 | 滨江花园车场 | 人民路泊位", text(main, R.id.tv_desc));
        // admin's unsettled cash of project 1 (金融中心): 9.00 + 15.00
        waitFor("cash sum", () -> text(main, R.id.tv_amount_of_money).equals("现金收入\n24.00"));
        assertEquals("金融中心", text(main, R.id.tv_project));
    }

    @Test
    public void settleCash() {
        MainActivity main = myRights("admin");
        // Both waits come first because the settlement tap consults the permissions, and the sum
        // must be known to see it drop.
        waitFor("cash sum", () -> text(main, R.id.tv_amount_of_money).endsWith("24.00"));
        waitFor("permissions", () -> !Util.userInfoMap.isEmpty());
        click(main, R.id.tv_settlement);
        assertEquals("您确定要结算吗？", dialogText(R.id.tv_content));
        dialogButton(R.id.tv_determine);
        waitFor("settlement", () -> "结算成功".equals(toast()));
        // After settling, the sum reads 0.0, in a different format than 24.00.
        assertEquals("现金收入\n0.0", text(main, R.id.tv_amount_of_money));
        for (JsonObject r : backOffice.store().findAll("cashReceipts", "userId", 1)) {
            int parking = r.get("parkingId").getAsInt();
            // For every cash receipt of user 1, settled must equal parking != 21: receipts of
            // parking 21 stay unsettled and all others are settled.
            assertEquals("receipt " + r, parking != 21, r.get("settled").getAsBoolean());
        }
    }

    @Test
    public void settlementNeedsItsPermission() {
        // The guard lacks the settlement permission, so the tap gives only the refusal toast.
        MainActivity main = myRights("guard");
        waitFor("permissions", () -> !Util.userInfoMap.isEmpty());
        click(main, R.id.tv_settlement);
        assertEquals("您暂无此权限", toast());
    }

    @Test
    public void settlementRecordsAsTheCodeFillsThem() {
        MainActivity main = myRights("admin");
        click(main, R.id.tv_view_records);
        SettlementRecordActivity records = next(main, SettlementRecordActivity.class);
        RecyclerView rv = records.findViewById(R.id.recycler_view);
        // The 12 rows and their texts are compared with fixed values, not with back office
        // records.
        assertEquals(12, rv.getAdapter().getItemCount());
        tapRow(rv, 0);
        // Row 0 is tapped and its child's visible texts must include the lot, the amount, the
        // entrance and the date.
        assertTrue(visibleTexts(rv.getChildAt(0)).containsAll(Arrays.asList("xxx车场", "+30.00", "西北口", "2020.10.26")));
    }

    @Test
    public void changeAvatarAndNickname() throws Exception {
        MainActivity main = myRights("admin");
        click(main, R.id.img_edit);
        // back before the profile answer: the late answer loads no avatar into the closed screen
        PersonalSettingsActivity left = nextController(main, PersonalSettingsActivity.class).create().start().resume().pause().stop().destroy().get();
        waitFor("late profile", () -> "张管理".equals(text(left, R.id.tv_name)));
        click(main, R.id.img_edit);
        PersonalSettingsActivity personal = next(main, PersonalSettingsActivity.class);
        waitFor("profile", () -> "张管理".equals(text(personal, R.id.tv_name)));

        // avatar: "从相册选择" opens the gallery, then the crop screen, then the upload
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(personal, R.id.rlt_head);
        popup().getContentView().findViewById(R.id.tv_paizhao).performClick();
        Intent pick = shadowOf(personal).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 40 by 30 PNG in the cache dir is returned from the gallery as a file Uri; the crop
        // screen is confirmed and the screen closes once the upload is saved.
        File picture = new File(personal.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(personal).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        crop(personal);
        waitFor("upload", personal::isFinishing);
        assertEquals("修改成功", toast());
        String avatar = user("admin").get("avatar").getAsString();
        assertTrue(avatar, avatar.startsWith(backOffice.baseUrl() + "files/"));

        // nickname
        PersonalSettingsActivity again = start(PersonalSettingsActivity.class);
        waitFor("profile", () -> "张管理".equals(text(again, R.id.tv_name)));
        click(again, R.id.rlt_name);
        ModifyNicknameActivity nick = next(again, ModifyNicknameActivity.class);
        assertEquals("张管理", text(nick, R.id.et_name));
        type(nick, R.id.et_name, "张主任");
        nick.findViewById(R.id.title_bar).findViewById(R.id.tv_delete).performClick();
        waitFor("save", nick::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("张主任", user("admin").get("nickName").getAsString());
    }

    @Test
    public void changePhoneWithTheSmsCode() {
        MainActivity main = myRights("admin");
        click(main, R.id.img_edit);
        PersonalSettingsActivity personal = next(main, PersonalSettingsActivity.class);
        waitFor("profile", () -> "13800001111".equals(text(personal, R.id.tv_phone_number)));
        click(personal, R.id.rlt_phone_number);
        ModifyMobilePhoneNumberActivity phone = next(personal, ModifyMobilePhoneNumberActivity.class);
        click(phone, R.id.tv_modify_mobile_phone_number);
        View p = popup().getContentView();
        EditText number = p.findViewById(R.id.et_phone_number);
        EditText code = p.findViewById(R.id.et_code_view);

        // Ten digits are refused locally before anything is sent; the eleven-digit number gets a
        // code, which the test reads from the store.
        number.setText("1391234567");
        p.findViewById(R.id.tv_send).performClick();
        assertEquals("手机号输入有误！", toast());

        number.setText("13912345678");
        p.findViewById(R.id.tv_send).performClick();
        waitFor("code sent", () -> "验证码已发送".equals(toast()));
        assertEquals(View.VISIBLE, p.findViewById(R.id.llt_verification_code).getVisibility());
        String issued = backOffice.store().find("smsCodes", "phone", "13912345678").get("code").getAsString();

        // Five digits are refused locally by length; a wrong six-digit code then reaches the back
        // office, which refuses it and leaves the stored phone unchanged.
        code.setText(issued.substring(0, 5));
        p.findViewById(R.id.tv_determine).performClick();
        assertEquals("验证码输入有误！", toast());
        // Picks a six-digit code that is certain to differ from the one issued.
        code.setText(issued.equals("000000") ? "111111" : "000000");
        p.findViewById(R.id.tv_determine).performClick();
        waitFor("refusal", () -> "验证码错误".equals(toast()));
        assertEquals("13800001111", user("admin").get("phonenumber").getAsString());

        code.setText(issued);
        p.findViewById(R.id.tv_determine).performClick();
        waitFor("change", phone::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("13912345678", text(phone, R.id.tv_phone_number));
        assertEquals("13912345678", user("admin").get("phonenumber").getAsString());
    }

    @Test
    public void callCustomerService() {
        MainActivity main = myRights("admin");
        grant(Manifest.permission.CALL_PHONE);
        click(main, R.id.rlt_phone);
        // The dialog shows the service number, and confirming starts ACTION_CALL with the same
        // number as a tel: URI.
        assertEquals("客服电话：400-000-0000", dialogText(R.id.tv_content));
        dialogButton(R.id.tv_determine);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    @Test
    public void aboutUsShowsNameAndVersion() {
        MainActivity main = myRights("admin");
        click(main, R.id.rlt_about_us);
        AboutUsActivity about = next(main, AboutUsActivity.class);
        assertEquals("停车管理平台", text(about, R.id.tv_app_name));
        assertEquals("Version 1.0", text(about, R.id.tv_version));
    }

    @Test
    public void feedbackIsAcceptedLocally() {
        MainActivity main = myRights("admin");
        click(main, R.id.rlt_feedback);
        FeedbackActivity feedback = next(main, FeedbackActivity.class);
        type(feedback, R.id.et_content, "岗亭打印机缺纸");
        // 岗亭打印机缺纸 is 7 characters, counted against the limit of 50.
        assertEquals("7/50", text(feedback, R.id.tv_content_length));
        feedback.findViewById(R.id.title_bar).findViewById(R.id.tv_delete).performClick();
        // Submitting gives the success toast and closes the screen; no back office record is
        // checked.
        assertEquals("提交成功！", toast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void backTwiceLeavesTheApp() {
        MainActivity main = myRights("admin");
        main.onBackPressed();
        assertEquals(main.getString(R.string.is_exit), toast());
        assertFalse(main.isFinishing());
        // 2100 ms passes the two-second window, so the next press only asks again; the press after
        // it falls inside the new window and finishes the activity.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        main.onBackPressed(); // more than two seconds later: asks again
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Drains what the finishing press left posted on the main looper.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
    }

    /* ------------------------------ session expiry ------------------------------ */

    @Test
    public void staleTokenOpensTheLoginScreen() {
        loggedInAs("admin");
        MainActivity main = start(MainActivity.class);
        // Waits for the start-up to set a project and the user info before the sessions are
        // expired.
        waitFor("start", () -> SharedPreferencesUtil.getInstance().getProjectId() != -1 && !Util.userInfoMap.isEmpty());
        backOffice.expireSessions();
        // The tab switch makes a request with the expired token, which leads to the login screen
        // and an empty token while MainActivity itself stays open.
        tab(main, "我的权益");
        waitForNext(main, LoginActivity.class);
        assertEquals("", Util.getToken());
        assertFalse(main.isFinishing());
    }
}
