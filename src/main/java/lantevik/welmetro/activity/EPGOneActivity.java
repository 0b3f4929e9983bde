/*
 * Shows a landscape TV guide: a channel list beside rows of programmes laid on a horizontal
 * timeline that starts an hour before now, aligned down to a 30-minute slot, and ends five hours
 * after now, rounded up to a slot. onCreate wires the views, builds the header slots, posts a
 * scroll to the current time and runs an EpgTask. Horizontal position is shared state: syncScroll
 * stores it in scrollOffset and on the adapter, moves the header and every attached row to the
 * same x, then repositions the now marker. selectChannel keeps one selected index in step across
 * both lists.
 */
package lantevik.welmetro.activity;

import app.session.AppStore;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.material.ClickActionListener;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.EdgeToEdge;

import com.overcast.player.R;

import app.legacy.LiveChannelAdapter;

import app.welmetro.callbacks.DispatchCallbacks;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import app.welmetro.callbacks.EpgTask;
import app.welmetro.callbacks.EpgScrollListener;
import app.welmetro.callbacks.EpgOneScrollListener;

import navigation.HomeNavigator;

import app.adapter.EpgTimelineAdapter;

import lantevik.welmetro.utils.view.SyncHorizontalScrollView;

import androidx.core.view.ViewCompat;

import app.media.util.ActivityTracker;

public class EPGOneActivity extends ActivityHost {

    public static final int DEFAULT_INDEX = 0;

    public final ArrayList liveChannels = new ArrayList<>();
    public final ArrayList epgChannels = new ArrayList<>();
    /**
     * Index into liveChannels that both adapters highlight; it changes only through selectChannel,
     * which rejects out-of-range values.
     */
    public int selectedIndex = DEFAULT_INDEX;

    public RecyclerView liveRecyclerView;
    public RecyclerView epgRecyclerView;
    public LiveChannelAdapter liveAdapter;
    public EpgTimelineAdapter epgAdapter;
    public ProgressBar progressBar;

    public TextView guideDateText;
    public LinearLayout timeHeaderLayout;
    public SyncHorizontalScrollView headerScroll;
    public View nowIndicatorHeader;
    public View nowIndicatorBody;

    // state
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public AppStore headerClickListener;
    public AppStore settings;
    public boolean loading;
    /**
     * Stays "0" unless the launching intent carries a cat_id extra.
     */
    public String categoryId = "0";

    // EPG
    public int pixelsPerMinute;
    public int channelWidth;
    /**
     * Epoch milliseconds bounding the timeline; x = 0 in every row and in the header is startTime.
     */
    public long startTime;
    public long endTime;
    /**
     * Re-entrancy guard for syncScroll, true only while it moves views.
     */
    public boolean syncing;
    public int scrollOffset;

    public ExecutorService executor;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_epg_one;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        View view = findViewById(R.id.theme_bg);
        DispatchCallbacks listener = new DispatchCallbacks(28);
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);

        findViewById(R.id.theme_bg).setBackgroundResource(
                HomeNavigator.getThemeBackground(this)
        );

        // Init
        findViewById(R.id.iv_back_page).setOnClickListener(new ClickActionListener(14, this));
        if (DeviceUtils.isTvBox(this)) findViewById(R.id.iv_back_page).setVisibility(View.GONE);

        // Check data
        Intent intent = getIntent();
        if (intent.hasExtra("cat_id")) categoryId = intent.getStringExtra("cat_id");

        headerClickListener = new AppStore(this, 26);
        settings = new AppStore(this, 27);

        // guide date
        guideDateText = findViewById(R.id.tv_guide_date);
        timeHeaderLayout = findViewById(R.id.ll_time_header);
        headerScroll = findViewById(R.id.hsv_header);
        nowIndicatorHeader = findViewById(R.id.v_now_indicator_header);
        nowIndicatorBody = findViewById(R.id.v_now_indicator_body);

        pixelsPerMinute = dpToPx(4);
        channelWidth = dpToPx(90);

        long currentMillis = System.currentTimeMillis();
        startTime = currentMillis - (1 * 3600000L);
        // Align start down to a 30 min slot
        startTime = (startTime / (30 * 60000L)) * (30 * 60000L);
        endTime = currentMillis + (5 * 3600000L); // 5 hours
        // Continuing the example, 19:10 rounds up to 19:30, giving 13 header slots from 13:00 to
        // 19:00.
        endTime = roundUpToSlot(endTime);

        java.text.DateFormat dateFormat = new java.text.SimpleDateFormat("EEE, dd MMM yyyy", Locale.getDefault());
        guideDateText.setText(dateFormat.format(new Date()));

        // RecyclerView
        progressBar = findViewById(R.id.pb);
        liveRecyclerView = findViewById(R.id.rv_live);
        liveRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        liveRecyclerView.setNestedScrollingEnabled(false);
        liveRecyclerView.setHasFixedSize(true);

        epgRecyclerView = findViewById(R.id.rv_epg);
        epgRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        epgRecyclerView.setNestedScrollingEnabled(false);
        epgRecyclerView.setHasFixedSize(true);

        // RecyclerView selection sync
        liveRecyclerView.addOnScrollListener(new EpgOneScrollListener(this, 0));
        epgRecyclerView.addOnScrollListener(new EpgOneScrollListener(this, 1));

        // Header scroll syncs rows
        headerScroll.setScrollListener(new EpgScrollListener(this));

        // Build timeline header slots
        buildTimeline();

        // Scroll to current time
        headerScroll.post(() -> scrollToNow());

        // Load
        new EpgTask(this).execute();

        LinearLayout adContainer = findViewById(R.id.ll_adView);
    }

    public final void buildTimeline() {
        timeHeaderLayout.removeAllViews();

        // The time pattern follows the 24-hour setting read from settings.
        String pattern = settings.isTimeFormat24() ? "EEE dd MMM\nHH:mm" : "EEE dd MMM\nhh:mm a";
        java.text.DateFormat fmt = new java.text.SimpleDateFormat(pattern, Locale.getDefault());
        long slotDuration = 30 * 60000L; // 30 min in ms
        // Each slot is 30 minutes wide in pixels, e.g. 240 px when pixelsPerMinute is 8 at density
        // 2.
        int slotWidthPx = 30 * pixelsPerMinute;

        // Slots start at startTime and stop before endTime, so the last slot begins at least 30
        // minutes before endTime.
        for (long t = startTime; t < endTime; t += slotDuration) {
            TextView tv = (TextView) getLayoutInflater().inflate(R.layout.row_epg_timeline_slot, timeHeaderLayout, false);
            tv.setText(fmt.format(new Date(t)));
            tv.setWidth(slotWidthPx);
            timeHeaderLayout.addView(tv);
        }
        // Re-places the now marker against the last stored offset, since rebuilding the header
        // does not scroll it.
        updateNowIndicator(scrollOffset);
    }

    public final int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public final void scrollToNow() {
        long now = System.currentTimeMillis();
        // Minutes are truncated before scaling, so the marker moves in whole-minute steps, e.g.
        // 75.5 minutes at 8 px per minute gives 600 px.
        int nowPx = (int) ((now - startTime) / 60000 * pixelsPerMinute);
        // Leaves 120 dp of past time visible left of now, e.g. 600 - 240 = 360 at density 2; it is
        // clamped at 0 near the start.
        int scrollX = Math.max(0, nowPx - dpToPx(120));
        // A null source means the header and every row are moved.
        syncScroll(scrollX, null);
    }

    public static long roundUpToSlot(long millis) {
        long slot = 30 * 60000L;
        // Adding slot - 1 before integer division rounds up, e.g. 3 slots plus 1 ms becomes 4
        // slots, while an exact multiple is unchanged.
        return ((millis + slot - 1) / slot) * slot;
    }

    public final void selectChannel(int index, boolean smoothScroll) {
        // Out-of-range indexes, including any index while liveChannels is empty, leave the
        // selection unchanged.
        if (index < 0 || index >= liveChannels.size()) return;
        selectedIndex = index;

        if (liveAdapter != null) {
            liveAdapter.selectedPosition = index;
            // Whole-list refresh so the old and the new selected rows both redraw.
            liveAdapter.notifyDataSetChanged();
        }
        if (epgAdapter != null) {
            epgAdapter.selectedPosition = index;
            epgAdapter.notifyDataSetChanged();
        }

        // Both lists scroll to the same index so channel names stay beside their rows.
        if (smoothScroll) {
            liveRecyclerView.smoothScrollToPosition(index);
            epgRecyclerView.smoothScrollToPosition(index);
        }
    }

    // EPG horizontal scroll sync

    public final void syncScroll(int scrollX, SyncHorizontalScrollView source) {
        // A nested call made while the views below are being scrolled returns at once, so one user
        // scroll moves each view only once.
        if (syncing) return;
        syncing = true;
        scrollOffset = scrollX;

        if (epgAdapter != null) {
            // Stored on the adapter as well, since only rows attached now are moved in the loop
            // below.
            epgAdapter.scrollX = scrollX;
        }

        // Sync header
        if (source != headerScroll) {
            // ignoreScroll is raised only for the duration of this programmatic scrollTo.
            headerScroll.ignoreScroll = true;
            headerScroll.scrollTo(scrollX, 0);
            headerScroll.ignoreScroll = false;
        }

        // Scroll all recycler children
        for (int i = 0; i < epgRecyclerView.getChildCount(); i++) {
            View child = epgRecyclerView.getChildAt(i);
            SyncHorizontalScrollView hsv = child.findViewById(R.id.hsv_row);
            // Rows without an hsv_row view are skipped.
            if (hsv != null && hsv != source) {
                hsv.ignoreScroll = true;
                hsv.scrollTo(scrollX, 0);
                hsv.ignoreScroll = false;
            }
        }

        updateNowIndicator(scrollX);
        syncing = false;
    }

    // Now indicator

    public final void updateNowIndicator(int scrollX) {
        long now = System.currentTimeMillis();
        // Outside the timeline there is no x to place the marker at, so both parts are hidden.
        if (now < startTime || now > endTime) {
            nowIndicatorHeader.setVisibility(View.GONE);
            nowIndicatorBody.setVisibility(View.GONE);
            return;
        }
        int nowPx = (int) ((now - startTime) / 60000 * pixelsPerMinute);
        // Screen offset of now, content x minus the shared scroll, e.g. 600 - 360 = 240 px from
        // the left of the grid.
        int indicatorX = nowPx  - scrollX;

        nowIndicatorHeader.setVisibility(View.VISIBLE);
        nowIndicatorBody.setVisibility(View.VISIBLE);
        nowIndicatorHeader.setTranslationX(indicatorX);
        nowIndicatorBody.setTranslationX(indicatorX);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen instead of taking the default back handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        // Home goes to the app's home screen through HomeNavigator and consumes the key.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_HOME) {
            HomeNavigator.openHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        // executor may still be null here; shutdownNow interrupts any work it still runs.
        if (executor != null) {
            executor.shutdownNow();
        }
        super.onDestroy();
    }
}
