/*
 * Runs the app's start under Robolectric and reports what ends up on screen. The custom runner
 * keeps one of two identical tests: the one whose graphics mode suits this CPU. That test runs
 * `run`, which starts the server through AppTestSupport and launches the manifest's launcher
 * activity. After 2 s of looper time, it builds the activity the launcher asked for. `settle` then
 * waits for the network and the screen to go quiet. The visible texts of the window and any open
 * dialog are printed, and unless on Arm both are drawn into one bitmap and saved as PNG.
 */
package com.prirazo.declutterclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start in its host: the stand-in server, then what Android does from the manifest (the application, the
 * launcher activity, after its 2 s splash the activity it starts). Prints the texts on the screen and draws the
 * window to the PNG named by -Dstart.png. Left out of the normal test run; the README runs it.
 */
@RunWith(StartApp.Host.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * True when os.arch starts with "aarch64" or "arm". It decides both which test the runner
     * keeps and whether a PNG is drawn.
     */
    static final boolean ARM = System.getProperty("os.arch").startsWith("aarch64") || System.getProperty("os.arch").startsWith("arm");

    /** Robolectric, running the start with its native graphics, or without them on Arm, where they have no library. */
    public static class Host extends RobolectricTestRunner {
        public Host(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected List<FrameworkMethod> getChildren() {
            List<FrameworkMethod> methods = new ArrayList<>();
            for (FrameworkMethod m : super.getChildren()) {
                // Keeps a test exactly when its mode is NATIVE and this is not Arm, or its mode is
                // not NATIVE and this is Arm. On x86 only start runs; on Arm only
                // startWithoutNativeGraphics. Every test here carries @GraphicsMode, so the
                // annotation lookup has a value to read.
                if ((m.getAnnotation(GraphicsMode.class).value() == GraphicsMode.Mode.NATIVE) != ARM) {
                    methods.add(m);
                }
            }
            return methods;
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void start() throws Exception {
        run();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void startWithoutNativeGraphics() throws Exception {
        run();
    }

    private void run() throws Exception {
        AppTestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume, so its delayed posts are
        // queued on the main looper.
        Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        // Advances the paused main looper's clock by 2000 ms, so the launcher's timed post runs
        // and it calls startActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Robolectric records the started intent instead of launching it, so the next activity is
        // built by hand from that intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(activityClass(next), next).setup().get();
        settle(main);

        View decor = main.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing is printed and drawn; a dismissed one stays out.
        View dialogDecor = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        System.out.println("Texts on the screen (" + main.getClass().getSimpleName() + "):");
        System.out.print(texts(decor, new StringBuilder()));
        if (dialogDecor != null) {
            System.out.println("Texts of the dialog over it:");
            System.out.print(texts(dialogDecor, new StringBuilder()));
        }
        if (ARM) {
            System.out.println("No PNG drawn: Robolectric's native graphics have no library for " + System.getProperty("os.arch"));
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialogDecor != null) {
            // the dialog's window, dimmed behind and centred as its window manager places it
            canvas.drawARGB(0x99, 0, 0, 0);
            // Shifts the canvas by half the size difference on each axis. For example, a 720 px
            // wide window and a 600 px wide dialog give an offset of (720 - 600) / 2 = 60 px.
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
        }
        // The default path is relative to the working directory. getAbsoluteFile makes
        // getParentFile non-null even for a bare file name.
        File png = new File(System.getProperty("start.png", "target/start.png"));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG of the screen: " + png);
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The intent must name a component. The class is loaded and cast so it can be handed to
        // buildActivity.
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    /**
     * Lets time pass and the replies arrive: until the app's HTTP client has had no call in flight and the screen's
     * texts have stayed the same for 2 s (60 s at most).
     */
    private static void settle(Activity activity) throws InterruptedException {
        String last = "";
        long stable = System.currentTimeMillis();
        long end = stable + 60000;
        // The loop ends once 2000 ms pass with no reset of `stable`, or after 60 s in all. If the
        // texts last change at 300 ms, it ends near 2300 ms.
        while (System.currentTimeMillis() - stable < 2000 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            String now = texts(activity.getWindow().getDecorView(), new StringBuilder()).toString();
            // A call still in flight counts as a change, so a slow reply keeps the wait going even
            // when the screen looks steady.
            if (!now.equals(last) || AppTestSupport.callsInFlight() > 0) {
                last = now;
                stable = System.currentTimeMillis();
            }
            // A real sleep gives the HTTP client's background threads wall-clock time to finish
            // and post their replies to the looper.
            Thread.sleep(50);
        }
    }

    /** The texts of the views that show on the screen, in drawing order. */
    private static StringBuilder texts(View view, StringBuilder out) {
        // A view with no visible part on screen is skipped along with its whole subtree. Hidden
        // screens and clipped rows add no text.
        if (!view.getGlobalVisibleRect(new Rect())) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
