package harness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;

/**
 * The README's start command: launches the app's MAIN/LAUNCHER activity as the Android host would, lets the
 * main looper and the clock run, follows each activity the app starts and prints each screen it reaches.
 * Surefire does not pick this class up as a test; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    static final String LAUNCHER = "lantevik.welmetro.activity.LauncherActivity";
    static final int MAX_SCREENS = 10;

    @Test
    public void start() throws Exception {
        Class<? extends Activity> launcher;
        try {
            launcher = Class.forName(LAUNCHER).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("START: " + LAUNCHER + " is not in the build yet; nothing to start.");
            return;
        }
        // As the device would, the AndroidKeyStore that the stored credentials use is there.
        security.AndroidKeyStoreStandIn.install();
        Application app = RuntimeEnvironment.getApplication();
        connectWifi(app);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, launcher);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        for (int screen = 0; screen < MAX_SCREENS && controller != null; screen++) {
            Activity activity = controller.get();
            runClock(Duration.ofSeconds(15));
            print(activity);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                System.out.println("START: no further screen was started.");
                return;
            }
            System.out.println("START: next -> " + next.getComponent().getClassName());
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            controller = Robolectric.buildActivity(cls, next).setup();
        }
    }

    /** The device is on a Wi-Fi network with internet access, as a phone at home would be. */
    public static void connectWifi(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** Lets the main looper and its clock run for the given time, step by step, giving background threads real time too. */
    static void runClock(Duration total) throws InterruptedException {
        for (long ms = 0; ms < total.toMillis(); ms += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
    }

    static void print(Activity activity) {
        System.out.println("SCREEN: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        printView(root, 1);
    }

    static void printView(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println("  ".repeat(depth) + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printView(group.getChildAt(i), depth + 1);
        }
    }
}
