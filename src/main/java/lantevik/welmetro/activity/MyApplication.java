package lantevik.welmetro.activity;

import android.app.Application;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The Application class the manifest names. AppInitTask reports through its two flags whether the
 * database could be opened at start-up.
 */
public class MyApplication extends Application {

    public final AtomicBoolean dbInitialized = new AtomicBoolean(false);
    public final AtomicBoolean dbAvailable = new AtomicBoolean(true);

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
