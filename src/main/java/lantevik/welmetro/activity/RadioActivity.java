/*
 * Lists radio streams and plays the chosen one on an ExoPlayer owned by the activity. onCreate
 * builds a horizontal category list and a station grid, the player, an audio focus listener and
 * two receivers for phone-state and audio-becoming-noisy broadcasts. It then posts
 * CallbackRunnable code 1 to the main looper, so that work runs after onCreate returns. openPlayer
 * plays the LiveStream at AppSettings.lastSelectedIndex in AppSettings.downloadIds, and onDestroy
 * releases the receivers, audio focus and player.
 */
package lantevik.welmetro.activity;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.PlayerAPI;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

import java.util.ArrayList;

import app.adapter.MultiTypeAdapter;
import app.adapter.RadioAdapter;
import app.media.util.ActivityTracker;
import app.session.AppStore;
import app.welmetro.callbacks.AudioFocusListener;
import app.welmetro.callbacks.CallStateReceiver;
import app.welmetro.callbacks.CallbackRunnable;
import app.welmetro.callbacks.DispatchCallbacks;
import app.welmetro.callbacks.RadioActivityHolder;
import config.AppSettings;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import model.Category;
import model.LiveStream;
import navigation.HomeNavigator;

/** Radio stations by category; a tap plays the station's audio stream. */
public class RadioActivity extends ActivityHost {

    public AppStore store;
    /**
     * Its prefs field is the SharedPreferences that openPlayer reads; it also supplies the server
     * base and credentials.
     */
    public AppStore prefs;
    public DatabaseHelper sharedPref;
    public ProgressDialog progressDialog;
    public RecyclerView rvCategory;
    public RecyclerView rvRadio;
    public View emptyLayout;
    public TextView titleView;
    public MultiTypeAdapter categoryAdapter;
    public final ArrayList<Category> categoryList = new ArrayList<>();
    public final ArrayList<LiveStream> radioList = new ArrayList<>();
    public boolean hasCategories = false;
    public String selectedCategoryId = "0";
    public ExoPlayer player;
    public AudioManager audioManager;
    public AudioFocusListener focusListener;
    public CallStateReceiver callReceiver;
    public CallStateReceiver noisyReceiver;

    /**
     * Builds a fresh RadioAdapter over radioList on each non-empty call. An empty list hides the
     * grid and shows emptyLayout without touching the current adapter.
     */
    public static void showRadioList(RadioActivity activity) {
        if (activity.radioList.isEmpty()) {
            activity.rvRadio.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            activity.rvRadio.setAdapter(new RadioAdapter(activity, activity.radioList, new RadioActivityHolder(activity)));
            activity.rvRadio.setVisibility(View.VISIBLE);
            activity.emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the index of the first category with a matching id, or -1 when none matches.
     */
    public final int getCategoryPosition(String id) {
        for (int i = 0; i < categoryList.size(); i++) {
            if (categoryList.get(i).id.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * AppSettings.lastSelectedIndex must point into downloadIds at a LiveStream, or the get or the
     * cast throws. live_format 1 selects ".ts" and any other value, including the default 2,
     * selects ".m3u8". For example, live_format 1 with is_xui absent calls getLiveURL(true, base +
     * "/", user, pass, id, ".ts").
     */
    public final void openPlayer() {
        LiveStream stream = (LiveStream) AppSettings.downloadIds.get(AppSettings.lastSelectedIndex);
        SharedPreferences preferences = (SharedPreferences) prefs.prefs;
        String extension = preferences.getInt("live_format", 2) == 1 ? ".ts" : ".m3u8";
        String url = PlayerAPI.getLiveURL(preferences.getBoolean("is_xui", true), prefs.buildServerBase() + "/",
                prefs.getUsername(), prefs.getPassword(), stream.streamId, extension);
        titleView.setText(stream.name);
        // Registers focusListener for focus changes on the music stream; playback below starts
        // whatever this call returns.
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // Replaces any loaded stream, so picking another station switches playback instead of
        // queueing it.
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    /**
     * Only clears playWhenReady, so the stream stays prepared and setting it to true again resumes
     * playback.
     */
    public final void pausePlayback() {
        player.setPlayWhenReady(false);
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_radio;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate sets the layout.
        ActivityTracker.applyTheme(this);
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new DispatchCallbacks(0));

        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);

        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));

        store = new AppStore(this, 26);
        prefs = new AppStore(this, 27);
        sharedPref = new DatabaseHelper(this);
        progressDialog = new ProgressDialog(this);

        titleView = findViewById(R.id.tv_radio_title);
        emptyLayout = findViewById(R.id.ll_empty);

        rvCategory = findViewById(R.id.rv_cat);
        rvCategory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        rvRadio = findViewById(R.id.rv);
        rvRadio.setLayoutManager(new GridLayoutManager(this, DeviceUtils.isTvBox(this) ? 8 : 6));

        player = new ExoPlayer.Builder(this).build();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        focusListener = new AudioFocusListener(0, this);

        // The same receiver class serves both broadcasts, told apart by code 0 or 1.
        callReceiver = new CallStateReceiver(this, 0);
        registerReceiver(callReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        noisyReceiver = new CallStateReceiver(this, 1);
        registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));

        new Handler(Looper.getMainLooper()).postDelayed(new CallbackRunnable(1, this), 0);
    }

    @Override
    public final void onDestroy() {
        // Both receivers are registered unconditionally in onCreate, so each is unregistered once
        // here. Unregistering a receiver that was never registered would throw
        // IllegalArgumentException.
        unregisterReceiver(callReceiver);
        unregisterReceiver(noisyReceiver);
        audioManager.abandonAudioFocus(focusListener);
        // After release the player must not be used again.
        player.release();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        super.onDestroy();
    }
}
