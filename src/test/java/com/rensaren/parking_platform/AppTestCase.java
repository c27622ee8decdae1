package com.rensaren.parking_platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.rensaren.parking_platform.activity.MainActivity;
import com.rensaren.parking_platform.http_request.NetManger;
import com.rensaren.parking_platform.http_request.OKHttpRequest;
import com.rensaren.parking_platform.util.SharedPreferencesUtil;
import com.rensaren.parking_platform.util.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backoffice.BackOffice;
import backoffice.StandIns;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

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
        // FileProvider keeps each authority's folders for the process, and each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Replies still on the wire come back within the test that asked, not into the next one (a late 401 logs it out). */
    @After
    public void settleRequests() throws Exception {
        Field client = OKHttpRequest.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) client.get(NetManger.getRequest(OKHttpRequest.class))).dispatcher();
        long end = System.currentTimeMillis() + 5_000;
        while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        idle();
    }

    /** Stores the session as LoginActivity does after a successful login. */
    protected static void loggedInAs(String user) {
        Util.setToken("Bearer " + backOffice.login(user),
                backOffice.store().find("users", "userName", user).get("nickName").getAsString());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** No OkHttp thread that delivered a reply was made a message loop: Looper.loop would hold it for good. */
    protected static void assertNoReplyThreadLoops() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            assertFalse(looper.getThread().getName(), looper.getThread().getName().startsWith("OkHttp"));
        }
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
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        return nextController(from, expected).setup().get();
    }

    /** The controller (not yet created) of the activity that {@code from} started last, for a test that drives its lifecycle. */
    protected static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return Robolectric.buildActivity(expected, intent);
    }

    /** Hands the result the answering screen set back to the screen that asked for it with the request, as Android does when it closes. */
    protected static void deliverResult(Activity asker, Intent request, Activity answered) {
        shadowOf(asker).receiveResult(request, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
        idle();
    }

    /** The uCrop stand-in that {@code asker} started for a result: taps its 确定 and hands the crop back. */
    protected static void crop(Activity asker) {
        Intent request = shadowOf(asker).getNextStartedActivityForResult().intent;
        UCropActivity crop = next(asker, UCropActivity.class);
        ArrayList<View> buttons = new ArrayList<>();
        crop.getWindow().getDecorView().findViewsWithText(buttons, "确定", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        deliverResult(asker, request, crop);
    }

    /**
     * Where the system camera (absent here) writes the photo asked for: it is another app, so it
     * can only write through a content Uri that the asker granted it.
     */
    protected static OutputStream cameraOutput(Intent capture) throws IOException {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(ContentResolver.SCHEME_CONTENT, out.getScheme());
        assertTrue((capture.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        return RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(out);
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

    /** The texts a person sees on the activity's screen, laid out. */
    protected static List<String> texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        layout(root);
        return visibleTexts(root);
    }

    /** Taps the MainActivity tab with this title (the tab views have their titles as content descriptions). */
    protected static void tab(Activity main, String title) {
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        idle();
    }

    /** MainActivity of the user, once its permissions and project are loaded, on the tab with this title. */
    protected static MainActivity mainTab(String user, String title) {
        loggedInAs(user);
        MainActivity main = start(MainActivity.class);
        waitFor("permissions and project", () -> !Util.userInfoMap.isEmpty() && SharedPreferencesUtil.getInstance().getProjectId() > 0);
        tab(main, title);
        return main;
    }

    /** Taps the tile at the position of the open tab's grid. */
    protected static void tile(Activity main, int position) {
        RecyclerView tiles = main.findViewById(R.id.rv_grid_layout);
        tiles.getChildAt(position).performClick();
        idle();
    }

    /** Lays a view out 1080 px wide (Robolectric's windows have no size), so that its lists make their rows. */
    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 20000);
    }

    /** Lays out a list and returns its rows. */
    protected static List<View> rows(RecyclerView list) {
        layout(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The row of the list showing the text. */
    protected static View row(RecyclerView list, String text) {
        for (View row : rows(list)) {
            if (visibleTexts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text + " in " + visibleTexts(list));
    }

    /** Lays out a list and taps the row showing the text. */
    protected static void tapRow(RecyclerView list, String text) {
        row(list, text).performClick();
        idle();
    }

    /** Lays out a list and taps its row at the position. */
    protected static void tapRow(RecyclerView list, int position) {
        rows(list).get(position).performClick();
        idle();
    }

    /** The popup window shown last. */
    protected static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        return popup;
    }

    /** The list of the popup window shown last. */
    protected static RecyclerView popupList() {
        return popup().getContentView().findViewById(R.id.recycler_view);
    }

    /** Taps the row (or key) with this text in the latest popup's list (PopupWindowAndAlertDialogUtil.setPopupWindowListUtil); title null for a drop-down or the keyboard. */
    protected static void pick(String title, String row) {
        if (title != null) {
            assertEquals(title, ((TextView) popup().getContentView().findViewById(R.id.tv_title)).getText().toString());
        }
        tapRow(popupList(), row);
    }

    /** The dialog shown last. */
    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /** The text of a view of the dialog shown last. */
    protected static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    /** Taps a view of the dialog that is showing. */
    protected static void dialogButton(int id) {
        Dialog dialog = dialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Picks the day of a SelectDateView (or a view holding it) through its year, month and day list dialogs. */
    protected static void pickDay(View dateBar, int year, int month, int day) {
        int[] bars = {R.id.llt_year, R.id.llt_month, R.id.llt_day};
        int[] items = {LocalDate.now().getYear() - year, month - 1, day - 1};
        for (int i = 0; i < bars.length; i++) {
            dateBar.findViewById(bars[i]).performClick();
            idle();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(items[i]);
            idle();
        }
    }

    /** The fragment of this class that the activity shows. */
    protected static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** What the SmartRefreshLayout within calls at the end of a pull up (load more) or down (refresh). */
    protected static void pull(View within, boolean up) throws Exception {
        SmartRefreshLayout refresh = within.findViewById(R.id.refreshlayout);
        Field f = SmartRefreshLayout.class.getDeclaredField(up ? "mLoadMoreListener" : "mRefreshListener");
        f.setAccessible(true);
        if (up) {
            ((OnLoadMoreListener) f.get(refresh)).onLoadMore(refresh);
        } else {
            ((OnRefreshListener) f.get(refresh)).onRefresh(refresh);
        }
        idle();
    }

    /** The text of the QR code the image view shows. */
    protected static String decode(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Map.of(DecodeHintType.POSSIBLE_FORMATS, List.of(BarcodeFormat.QR_CODE))).getText();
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
