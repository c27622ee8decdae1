/*
 * Drives the login screen the way a first start reaches it, then checks three cases: a correct
 * login, a password the server rejects, and the checks the screen makes before it sends any
 * request. Each test types the account and password, ticks the agreement box (or leaves it
 * unticked), presses login, and then reads the latest toast, the stored token and whether
 * LoginActivity is finishing.
 */
package com.rensaren.parking_platform.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rensaren.parking_platform.AppTestCase;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.MainActivity;
import com.rensaren.parking_platform.util.Util;

import org.junit.Test;

/** A first start has no session, so the app asks the back office, gets 401 and opens the login screen. */
public class LoginJobTest extends AppTestCase {

    private LoginActivity openLoginFromStart() {
        // Login opens only after a reply on an OkHttp thread, so waitForNext polls for it instead
        // of reading it straight after setup.
        MainActivity main = start(MainActivity.class);
        return waitForNext(main, LoginActivity.class);
    }

    @Test
    public void operatorLogsInFromTheFirstStart() {
        LoginActivity login = openLoginFromStart();
        type(login, R.id.et_phone_number, "admin");
        type(login, R.id.et_verification_code, "admin123");
        click(login, R.id.img_check_box);
        click(login, R.id.tv_login);
        waitFor("login", login::isFinishing);
        // Drains every activity that login started; none may be LoginActivity, so a successful
        // login opens no second login screen.
        for (Intent started; (started = shadowOf(login).getNextStartedActivity()) != null; ) {
            assertNotEquals("one login screen", LoginActivity.class.getName(), started.getComponent().getClassName());
        }
        assertEquals("登录成功！", toast());
        assertTrue(Util.getToken().startsWith("Bearer "));

        // A fresh MainActivity is started because login only finishes; the tab titles are checked
        // once the permissions have filled userInfoMap.
        MainActivity main = start(MainActivity.class);
        waitFor("permissions", () -> !Util.userInfoMap.isEmpty());
        assertTrue(visibleTexts(main.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("控制台", "场地管理", "优惠券发行", "运营管理", "我的权益")));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = openLoginFromStart();
        type(login, R.id.et_phone_number, "admin");
        type(login, R.id.et_verification_code, "wrong");
        click(login, R.id.img_check_box);
        click(login, R.id.tv_login);
        // The rejection comes from the server, so the test waits for its message as a toast; the
        // token stays empty because nothing was stored.
        waitFor("answer", () -> "用户名或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertEquals("", Util.getToken());
    }

    @Test
    public void theCodesOwnChecksHold() {
        LoginActivity login = openLoginFromStart();
        type(login, R.id.et_phone_number, "admin");
        type(login, R.id.et_verification_code, "admin123");
        // The box is not yet ticked, so the press is refused locally and the toast can be read
        // straight after the click, with no waiting.
        click(login, R.id.tv_login);
        assertEquals("您没有(阅读)勾选隐私政策和服务协议！", toast());

        click(login, R.id.img_check_box);
        type(login, R.id.et_phone_number, "");
        click(login, R.id.tv_login);
        assertEquals("账号不能为空哦！", toast());

        type(login, R.id.et_phone_number, "admin");
        type(login, R.id.et_verification_code, "");
        click(login, R.id.tv_login);
        assertEquals("密码不能为空哦！", toast());
        // After all three refusals the login screen is still open.
        assertFalse(login.isFinishing());
    }
}
