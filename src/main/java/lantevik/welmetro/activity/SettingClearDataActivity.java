/*
 * Adds up the sizes of the internal and external cache directories once in onCreate and shows the
 * total in megabytes. A tap on the clear-cache row runs ActivityLoadTask code 6. showCacheSize
 * only copies cacheSize to the label, so whoever changes cacheSize must call it again.
 */
package lantevik.welmetro.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.material.ProgressDialog;

import com.overcast.player.R;

import java.io.File;
import java.util.Locale;

import app.welmetro.callbacks.ActivityLoadTask;

/** Shows the size of the app's caches and clears them on request. */
public class SettingClearDataActivity extends ActivityHost {

    public ProgressDialog progressDialog;
    public String cacheSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this, true);
        findViewById(R.id.iv_back_page).setOnClickListener(v -> finish());
        long bytes = sizeOf(getCacheDir()) + sizeOf(getExternalCacheDir());
        // Float division by 1024*1024, e.g. 3,670,016 bytes gives "3.50 MB"; Locale.ENGLISH keeps
        // the decimal separator a dot.
        cacheSize = String.format(Locale.ENGLISH, "%.2f MB", bytes / (1024f * 1024f));
        showCacheSize();
        findViewById(R.id.ll_clear_cache).setOnClickListener(v -> new ActivityLoadTask(this, 6).execute());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_setting_clear_data;
    }

    public void showCacheSize() {
        ((TextView) findViewById(R.id.tv_cache_size)).setText(cacheSize);
    }

    /**
     * Recursive: a file gives its length and a directory gives the sum of its children. A null
     * argument, which getExternalCacheDir returns when external storage is unavailable, or an
     * unlistable directory counts as 0.
     */
    private static long sizeOf(File file) {
        if (file == null) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
