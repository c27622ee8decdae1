/*
 * The start (not a test): starts the stand-ins for the servers on this machine, points the app's settings at them
 * (StandIns), opens MainActivity, the manifest's launcher, under Robolectric, the app's host here, and shows what
 * each screen holds: its visible texts, and a screenshot PNG under target/start/. With no session stored, the back
 * office answers 401 and the app opens LoginActivity over MainActivity. Given -Dstart.login=user:password, it then
 * logs in there as a person would and shows the main screen again.
 *   mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.login=admin:admin123]
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.MainActivity;
import com.rensaren.parking_platform.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backoffice.StandIns;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static int shown;

    @Test
    public void start() throws Exception {
        StandIns.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> shadowOf(main).peekNextStartedActivity() != null);
        show("MainActivity", main);

        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null || !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            return;
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        show("LoginActivity", login);

        String credentials = System.getProperty("start.login", "");
        if (!credentials.contains(":")) {
            return;
        }
        ((TextView) login.findViewById(R.id.et_phone_number)).setText(credentials.substring(0, credentials.indexOf(':')));
        ((TextView) login.findViewById(R.id.et_verification_code)).setText(credentials.substring(credentials.indexOf(':') + 1));
        login.findViewById(R.id.img_check_box).performClick();
        login.findViewById(R.id.tv_login).performClick();
        settle(login::isFinishing);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        if (login.isFinishing()) {
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle(() -> false);
            show("MainActivity", again);
        }
    }

    /** Runs the main looper while the answers of the stand-ins arrive, up to a few seconds. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void show(String name, Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + name + " ==");
        texts.forEach(t -> System.out.println("  " + t));
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/start/" + (++shown) + "-" + name + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  screenshot: " + file.getAbsolutePath());
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view.getContentDescription() != null && !(view instanceof ViewGroup)) {
            texts.add(view.getContentDescription().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
