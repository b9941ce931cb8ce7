/*
 * start sets up the server and storage, builds one activity from an intent, runs the main looper
 * for a wall-clock span, and then calls report. report drains the started activities and prints
 * the texts it finds, using texts, bundle and unityMessages to build its output. The server and
 * storage are set up before the activity is built, so its first work already sees them.
 */
package com.jalsavan.tikbitz;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsavan.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Collection;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app in Robolectric the way Android starts it. The real
 * application class from the manifest, the stand-in API server up with the settings pointing at it,
 * then the manifest's launcher activity, or the one named by -Dactivity=CLASS, with the extras of
 * -Dextras=key=value,key=value. Lets the main looper run for -Dseconds (default 5), then prints the
 * activities started with their extras, the texts on screen, in dialogs and toasts, what was sent
 * to Unity, and writes a PNG of the top window (the last dialog showing, else
 * the activity's) to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        ShadowEnvironment.addExternalDir("sdcard"); // a device's shared storage, the app's media root
        // An empty or missing property falls back to the manifest's launcher activity.
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            name = launcherActivity();
        }
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
        String extras = System.getProperty("extras", "");
        // Splitting an empty string gives one empty piece, whose indexOf is -1, so no extra is
        // added. Pieces with no '=' or starting with '=' are skipped, values stay strings, and
        // "a=b=c" gives key a the value "b=c".
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        System.out.println("== start " + name + " " + bundle(intent.getExtras()));
        @SuppressWarnings("unchecked")
        ActivityController<Activity> controller = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(name), intent);
        Activity activity = controller.setup().get();
        // The span is measured in real time: with the default "5" the loop runs until 5000 ms
        // after this line.
        long end = System.currentTimeMillis() + 1000L * Long.parseLong(System.getProperty("seconds", "5"));
        // idle runs the main-looper tasks queued so far, and the sleep gives background threads
        // time to post more.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        report(activity);
    }

    /**
     * Asks the package manager for this package's launcher activities and takes the first one.
     * With none, get(0) throws IndexOutOfBoundsException.
     */
    private static String launcherActivity() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, PackageManager.MATCH_ALL).get(0).activityInfo;
        return info.name;
    }

    private static void report(Activity activity) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent started;
        // Each call removes the next started intent, so the loop prints them all once, in start
        // order.
        while ((started = app.getNextStartedActivity()) != null) {
            System.out.println("== started " + started.getComponent() + " " + bundle(started.getExtras()));
        }
        System.out.println("== finishing: " + activity.isFinishing());
        System.out.println("== window texts:");
        texts(activity.getWindow().getDecorView());
        // Starts as the activity's window; each showing dialog replaces it, so the last showing
        // dialog in shown order is drawn.
        View root = activity.getWindow().getDecorView();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            System.out.println("== dialog (showing " + dialog.isShowing() + "):");
            // A dialog with no window is listed but neither scanned for texts nor drawn.
            if (dialog.getWindow() != null) {
                texts(dialog.getWindow().getDecorView());
                if (dialog.isShowing()) {
                    root = dialog.getWindow().getDecorView();
                }
            }
        }
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("== sent to Unity: " + unityMessages());
        // A root that was never laid out has zero size, and Bitmap.createBitmap rejects zero
        // sizes, so no picture is written then.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and FileOutputStream fails if that
            // directory has no target folder.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== picture: target/start.png");
        }
    }

    /**
     * Walks depth first and skips a view that is not VISIBLE along with all its children. Only
     * non-empty TextView texts are printed.
     */
    private static void texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i));
            }
        }
    }

    /**
     * Returns the first static Collection field declared on UnityPlayer as the object itself,
     * which the caller prints. If the class or a field cannot be read, or no field matches, it
     * returns "[]".
     */
    private static Object unityMessages() {
        try {
            for (Field field : Class.forName("com.unity3d.player.UnityPlayer").getDeclaredFields()) {
                if (Collection.class.isAssignableFrom(field.getType())
                        && java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    return field.get(null);
                }
            }
        } catch (ReflectiveOperationException ignored) {
            // no Unity stand-in on the class path
        }
        return "[]";
    }

    /**
     * Returns "{}" for null extras. The separator goes in only once the builder holds more than
     * "{", so keys a and b give "{a=1, b=2}", in keySet order.
     */
    private static String bundle(Bundle extras) {
        if (extras == null) {
            return "{}";
        }
        StringBuilder out = new StringBuilder("{");
        for (String key : extras.keySet()) {
            out.append(out.length() > 1 ? ", " : "").append(key).append('=').append(extras.get(key));
        }
        return out.append('}').toString();
    }
}
