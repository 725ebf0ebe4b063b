/*
 * main runs the run test through JUnitCore and exits with its result. run starts from the
 * package's launch intent. For each screen it builds the activity, advances the main looper, hands
 * it to show, and then takes whatever activity the screen or the application started next. show
 * collects visible texts depth-first through collectTexts and draws the decor view into a bitmap.
 * The walk ends when no activity is started, when the named class cannot be loaded, or at the
 * screen cap.
 */
package com.demo.respiratoryhealthstudy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: runs the app in Robolectric, its host here. Robolectric creates the
 * Application from the manifest; the launcher activity is opened, and then each screen that the open
 * one starts. Each screen's visible texts are printed and a PNG of it is saved under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    /**
     * Cap on screens visited, so two activities that keep starting each other cannot loop forever.
     */
    private static final int MAX_SCREENS = 5;

    public static void main(String[] args) {
        // Going through JUnitCore lets the Robolectric runner set up the environment. Each
        // failure's stack trace is printed.
        Result result = JUnitCore.runClasses(RunApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Robolectric leaves a non-daemon looper thread behind.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // Null when the package has no launcher activity, and then the loop never runs.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; next != null && screen <= MAX_SCREENS; screen++) {
            Class<? extends Activity> type;
            try {
                // An intent naming a class that is not on the classpath ends the walk with a
                // message instead of an exception.
                type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("Screen " + screen + ": " + e.getMessage() + " is not in the build yet");
                return;
            }
            // setup runs the lifecycle up to resume, and visible attaches the window so the decor
            // view gets a size to draw at.
            Activity activity = Robolectric.buildActivity(type, next).setup().visible().get();
            // Moves the simulated clock ahead 3 s so that work posted with delays in that span
            // runs before the screen is captured.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            show(screen, activity);
            // Starts made through the activity are checked first. The fallback to the application
            // catches starts made through the app context.
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
        }
    }

    private static void show(int screen, Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        System.out.println("Screen " + screen + ": " + activity.getClass().getSimpleName() + " " + texts);
        File dir = new File("target/screens");
        dir.mkdirs();
        // A decor view with no size is not drawn, because createBitmap rejects a zero width or
        // height. The texts are still printed.
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
            // try-with-resources closes the file even if compress throws. PNG is lossless, so the
            // quality argument has no effect.
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  saved " + png.getPath());
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out. Buttons and edit fields are TextViews too, so their texts are
        // collected.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
