package com.rensaren.parking_platform;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensaren.parking_platform.util.SharedPreferencesUtil;
import com.rensaren.parking_platform.util.Util;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backoffice.BackOffice;
import backoffice.StandIns;

/**
 * Base of the job tests: the stand-ins run on this machine, the app's settings point at them, and screens are
 * driven as the app opens them (Robolectric does not start a started activity by itself: {@link #next} does).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static BackOffice backOffice;

    @BeforeClass
    public static void startStandIns() {
        backOffice = StandIns.start();
    }

    /** The app keeps its preferences in a static singleton and the permissions in a static map: a new test starts from the new application's and none. */
    @Before
    public void freshPreferences() throws Exception {
        Field instance = SharedPreferencesUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Util.userInfoMap.clear();
        backOffice.store().reset();
    }

    /** Stores the session as LoginActivity does after a successful login. */
    protected static void loggedInAs(String user) {
        Util.setToken("Bearer " + backOffice.login(user),
                backOffice.store().find("users", "userName", user).get("nickName").getAsString());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: answers come from OkHttp's threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the activity that {@code from} started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return start(expected, intent);
    }

    /** Waits until {@code from} (or the application) starts the expected activity, then opens it. */
    protected static <T extends Activity> T waitForNext(Activity from, Class<T> expected) {
        Intent[] found = new Intent[1];
        waitFor("start of " + expected.getSimpleName(), () -> {
            Intent intent = shadowOf(from).peekNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(from.getApplication()).peekNextStartedActivity();
            }
            found[0] = intent;
            return intent != null;
        });
        return next(from, expected);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        android.widget.Toast latest = ShadowToast.getLatestToast();
        // ToastUtil.showToast puts its text in a custom view (tv_toast).
        View custom = latest == null || latest.getView() == null ? null : latest.getView().findViewById(R.id.tv_toast);
        return custom != null ? ((TextView) custom).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The texts a person sees on the screen. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
