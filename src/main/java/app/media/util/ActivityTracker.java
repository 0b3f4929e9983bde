/*
 * Static helpers that an activity calls on its own window. One records the activity in a weakly
 * held set. The others make the bars transparent, hide the system bars, extend into the display
 * cutout, keep the screen on and pan content for the keyboard. The set is the only state they
 * share.
 */
package app.media.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Tracks the app's screens for the orientation lock and sets up their windows and system bars. */
public final class ActivityTracker {

    /**
     * Backed by a WeakHashMap, so an activity drops out once nothing else references it; the set
     * is not synchronized.
     */
    public static final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<>());

    private ActivityTracker() {
    }

    /**
     * Despite its name, this only adds the activity to the set, and adding the same activity again
     * keeps a single entry.
     */
    public static void applyTheme(Activity activity) {
        activities.add(activity);
    }

    public static void setupWindow(Activity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    public static void setupSystemBars(Activity activity) {
        configureWindow(activity.getWindow());
    }

    public static void configureWindow(Window window) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        // With this behaviour, a swipe at a screen edge shows the hidden bars only briefly before
        // they hide again.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }

    public static void setupDisplay(Activity activity) {
        // layoutInDisplayCutoutMode exists only from API 28, so older versions are left unchanged.
        // SHORT_EDGES lets content draw into a cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }

    public static void setupScreenOn(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void setupInputMode(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
}
