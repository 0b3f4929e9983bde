/*
 * Runs a queue of downloads as a started service. Four static parallel lists hold each item, its
 * file name, its content type and its folder at the same index, and index 0 is the download in
 * progress. A START intent mirrors newly added items into the other three lists and, if nothing
 * was queued before, calls startNext, which runs ActionTask 20 and starts a one-second progress
 * ticker. finishDownload records or deletes the file, drops the finished entry and either starts
 * the next item or ends the service. CANCEL_SINGLE trims the queue and STOP clears it.
 */
package lantevik.welmetro.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.overcast.player.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.dispatch.ActionTask;
import app.welmetro.callbacks.MessageDispatcher;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import model.DownloadItem;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import queue.QueuedDownload;

/**
 * Downloads the queued movies and episodes one at a time into the app's files/temp folder, shows
 * them in a notification and records each finished file in its download table.
 */
public class DownloadService extends Service {

    /**
     * These lists are static, so the queue outlives any one service instance. All four must be
     * changed together so that their indices stay aligned.
     */
    public static final ArrayList<DownloadItem> downloadItems = new ArrayList<>();
    public static final ArrayList<String> downloadNames = new ArrayList<>();
    public static final ArrayList<String> downloadTypes = new ArrayList<>();
    public static final ArrayList<String> downloadPaths = new ArrayList<>();

    public Handler handler;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    public RemoteViews remoteViews;
    /**
     * Grows by one for each item mirrored by START and shrinks for each queued item cancelled;
     * STOP resets it to 0, and finishDownload leaves it unchanged.
     */
    public int totalDownloads = 0;
    /**
     * Set by STOP and by cancelling the running item; finishDownload reads it to choose between
     * cancelling the notification and sending message 2.
     */
    public boolean stopped = false;
    public OkHttpClient client;
    public Call call;
    public DatabaseHelper dbHelper;

    /**
     * A single Runnable instance, so removeCallbacks can find and drop the pending tick.
     */
    public final Runnable progressTicker = this::sendProgress;

    /** This install's AES key for downloaded files, made at random on first use and kept in the app's own settings. */
    public static synchronized SecretKeySpec downloadKey(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("APPLICATION_ID_sp_lantevik", MODE_PRIVATE);
        String stored = prefs.getString("download_key", "");
        // An empty string means there is no key yet; the first call then makes 16 random bytes,
        // which is an AES-128 key.
        if (stored.isEmpty()) {
            byte[] key = new byte[16];
            new SecureRandom().nextBytes(key);
            stored = Base64.encodeToString(key, Base64.NO_WRAP);
            // commit writes synchronously, so the key is stored before any file is encrypted with
            // it. The method is static synchronized, so two simultaneous first calls cannot create
            // different keys.
            prefs.edit().putString("download_key", stored).commit();
        }
        // If the stored key is ever replaced, files written under the old key no longer decrypt
        // with the key returned here.
        return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
    }

    /** Opens the file to be written with AES/CTR under the download key and a fresh IV, which heads the file. */
    public static OutputStream openEncrypted(Context context, File file) throws IOException {
        // CTR mode needs a new IV for each file under the same key; 16 bytes matches the AES block
        // size.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        OutputStream out = new FileOutputStream(file);
        try {
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, downloadKey(context), new IvParameterSpec(iv));
            // The IV is written raw before the cipher wraps the stream, so the first 16 bytes of
            // the file are the IV and the rest is ciphertext. NoPadding keeps the ciphertext the
            // same length as the data.
            out.write(iv);
            return new CipherOutputStream(out, cipher);
        } catch (GeneralSecurityException | IOException e) {
            // The file is closed on failure, but it may remain on disk, either empty or holding
            // only the IV.
            out.close();
            throw new IOException(e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Messages sent to this handler run on the main thread through MessageDispatcher 0,
        // whichever thread sends them.
        handler = new Handler(Looper.getMainLooper(), new MessageDispatcher(0, this));
        dbHelper = new DatabaseHelper(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist from API 26 on; low importance shows the notification
        // without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("download", getString(R.string.downloading), NotificationManager.IMPORTANCE_LOW));
        }
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_download);
        // setOnlyAlertOnce keeps repeated updates of this notification from alerting again.
        notificationBuilder = new NotificationCompat.Builder(this, "download")
                .setSmallIcon(R.drawable.ic_file_download)
                .setCustomContentView(remoteViews)
                .setOnlyAlertOnce(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        if ("com.mydownload.action.START".equals(action)) {
            boolean idle;
            synchronized (this) {
                // This is checked before adding, so a second START does not restart a queue that
                // is already running.
                idle = downloadNames.isEmpty();
                File dir = new File(getExternalFilesDir(""), "temp");
                dir.mkdirs();
                // Only items not yet mirrored are added. With 2 mirrored and 5 queued, indices 2
                // to 4 are appended and totalDownloads grows by 3.
                for (int i = downloadNames.size(); i < downloadItems.size(); i++) {
                    DownloadItem item = downloadItems.get(i);
                    // The file name is the stream id followed by the extension, and every file
                    // goes in the same temp folder.
                    downloadNames.add(item.streamId + item.extension);
                    downloadTypes.add(item.type);
                    downloadPaths.add(dir.getAbsolutePath());
                    totalDownloads++;
                }
            }
            // The queue starts only when it was empty before and now has items.
            if (idle && !downloadItems.isEmpty()) {
                startNext();
            }
        } else if ("com.mydownload.action.CANCEL_SINGLE".equals(action)) {
            cancelDownload(intent.getStringExtra("stream_id"));
        } else if ("com.mydownload.action.STOP".equals(action)) {
            // With the lists cleared, finishDownload for the running item finds nothing to remove
            // and, seeing this flag, cancels the notification instead of sending message 2.
            stopped = true;
            synchronized (this) {
                downloadItems.clear();
                downloadNames.clear();
                downloadTypes.clear();
                downloadPaths.clear();
            }
            totalDownloads = 0;
            handler.removeCallbacks(progressTicker);
            notificationManager.cancel(1002);
            stopSelf();
        }
        // START_NOT_STICKY: if the process is killed, the system does not restart the service
        // until a new intent arrives.
        return START_NOT_STICKY;
    }

    public final void startNext() {
        // Message 0 is sent before the work starts. The old ticker is removed first, so only one
        // chain of ticks runs.
        handler.sendEmptyMessage(0);
        handler.removeCallbacks(progressTicker);
        handler.postDelayed(progressTicker, 1000);
        // run is called directly, so ActionTask 20 runs on the calling thread: the main thread
        // when called from onStartCommand, and the download thread when called from
        // finishDownload.
        new ActionTask(20, this).run();
    }

    public final void sendProgress() {
        int percent;
        synchronized (this) {
            // Returning without reposting ends the chain of ticks once the queue is empty.
            if (downloadItems.isEmpty()) return;
            // Reads the head item's progress under the lock, then sends it outside the lock as a
            // string in message 1.
            percent = downloadItems.get(0).progress;
        }
        handler.obtainMessage(1, String.valueOf(percent)).sendToTarget();
        handler.postDelayed(progressTicker, 1000);
    }

    /**
     * A queued item is dropped at once; the running one is stopped by the download loop, which then
     * calls finishDownload.
     */
    public final void cancelDownload(String streamId) {
        synchronized (this) {
            // Walking backwards keeps the lower indices valid while entries are removed; every
            // match is handled, duplicates included.
            for (int i = downloadItems.size() - 1; i >= 0; i--) {
                if (downloadItems.get(i).streamId.equals(streamId)) {
                    // The running item stays in the lists and only the flag is raised;
                    // finishDownload removes it later.
                    if (i == 0) {
                        stopped = true;
                    } else {
                        downloadItems.remove(i);
                        downloadNames.remove(i);
                        downloadTypes.remove(i);
                        downloadPaths.remove(i);
                        totalDownloads--;
                    }
                }
            }
        }
    }

    /**
     * Called on the download thread when a file is complete or failed: records or deletes it, then
     * starts the next queued item or ends the service.
     */
    public final void finishDownload(QueuedDownload queued, boolean success) {
        File file = new File(queued.localPath, queued.filename);
        if (success) {
            ContentValues values = new ContentValues();
            values.put("user_id", dbHelper.sharedPref.getUserId());
            values.put("stream_id", queued.item.streamId);
            values.put("name", queued.item.title);
            values.put("icon", queued.item.image);
            values.put("url", file.getAbsolutePath());
            values.put("container", queued.item.extension);
            // The table name comes from contentType, and the url column holds the file's absolute
            // local path.
            dbHelper.db.insert(queued.contentType, null, values);
        } else {
            // A failed download's partial file is removed.
            file.delete();
        }
        boolean next;
        synchronized (this) {
            // indexOf uses equals; it returns -1 after STOP has cleared the lists, and then
            // nothing is removed.
            int index = downloadItems.indexOf(queued.item);
            if (index >= 0) {
                downloadItems.remove(index);
                downloadNames.remove(index);
                downloadTypes.remove(index);
                downloadPaths.remove(index);
            }
            next = !downloadItems.isEmpty();
        }
        if (next) {
            startNext();
            return;
        }
        // With no items left, ticking stops. After a stop the notification is removed; otherwise
        // message 2 is sent.
        handler.removeCallbacks(progressTicker);
        if (stopped) {
            notificationManager.cancel(1002);
        } else {
            handler.sendEmptyMessage(2);
        }
        stopSelf();
    }
}
