package lantevik.welmetro.activity;

import android.app.Application;

import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import app.welmetro.callbacks.AppInitTask;
import app.welmetro.callbacks.OrientationLockCallbacks;

/**
 * The Application class the manifest names: applies the orientation preference to every screen and
 * opens the database once in the background. AppInitTask reports through its two flags whether that
 * worked.
 */
public class MyApplication extends Application {

    public final AtomicBoolean dbInitialized = new AtomicBoolean(false);
    public final AtomicBoolean dbAvailable = new AtomicBoolean(true);

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new OrientationLockCallbacks());
        Executors.newSingleThreadExecutor().execute(new AppInitTask(this, 0));
    }
}
