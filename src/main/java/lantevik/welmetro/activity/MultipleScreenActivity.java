/*
 * Runs up to four ExoPlayer instances side by side, one per PlayerSlot, with the slot's ordinal
 * indexing every per-slot array. Tapping a slot either selects it, giving it the only unmuted
 * volume, or, if it has no player, launches FilterActivity through that slot's result launcher.
 * playScreen replaces a slot's player with a new one whose data source reports transfers to the
 * slot's ArchiveUrlTracker, builds the live URL from stored credentials and hands it to a
 * SessionTask. playInSlot attaches a player and starts the URL; releasePlayer and resetSlot undo
 * this. The per-slot fields are updated only through these methods, and onDestroy releases every
 * player.
 */
package lantevik.welmetro.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.ViewCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.utils.PlayerAPI;

import com.overcast.player.R;
import com.squareup.picasso.Picasso;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.EnumMap;

import app.media.SessionTask;
import app.media.util.ActivityTracker;
import app.player.controls.ArchiveUrlTracker;
import app.player.controls.PlaybackUrlListener;
import app.session.AppStore;
import app.welmetro.callbacks.ActivityResultHandler;
import app.welmetro.callbacks.DispatchCallbacks;
import app.welmetro.callbacks.MultipleScreenClickListener;
import app.welmetro.callbacks.MultipleScreenFunction;
import app.welmetro.callbacks.MultipleScreenLongClickListener;
import app.welmetro.callbacks.MultipleScreenPlayerListener;
import app.welmetro.callbacks.PlatformCompat;
import app.welmetro.callbacks.PlayerSlot;
import lantevik.welmetro.utils.helper.CatalogueDatabase;
import model.LiveStream;
import navigation.HomeNavigator;

/** Up to four live channels at once; only the selected slot plays with sound. */
public class MultipleScreenActivity extends ActivityHost {

    /**
     * One manager for the whole process: onCreate installs it as the default CookieHandler, so
     * every activity instance shares the same cookie store.
     */
    public static final CookieManager COOKIE_MANAGER = new CookieManager();

    static {
        // ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the server that sent
        // them.
        COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Index i in both arrays is slot i, matching PlayerSlot ordinals; the "tow" ids are the
     * layout's own names.
     */
    public static final int[] frameIds = {R.id.fl_screen_one, R.id.fl_screen_tow, R.id.fl_screen_three, R.id.fl_screen_four};
    public static final int[] closeIds = {R.id.iv_close_one, R.id.iv_close_tow, R.id.iv_close_three, R.id.iv_close_four};

    public AppStore store;
    public AppStore prefs;
    /**
     * RESIZE_MODE_FILL stretches video to the whole view and ignores its aspect ratio; every slot
     * view is set up with this mode.
     */
    public final Settings settings = new Settings(AspectRatioFrameLayout.RESIZE_MODE_FILL);
    public final ScreenSelector screenSelector = new ScreenSelector();
    /**
     * Filled lazily by getTracker, one tracker per slot, which is then reused for every player in
     * that slot.
     */
    public final EnumMap<PlayerSlot, ArchiveUrlTracker> trackers = new EnumMap<>(PlayerSlot.class);
    /**
     * Index is the slot ordinal; the launchers are registered in onCreate, because the Activity
     * Result API rejects registration once the activity has started.
     */
    public final ArrayList<ActivityResultLauncher<Intent>> pickers = new ArrayList<>();
    public final View[] frames = new View[4];
    public final SlotView[] slotViews = new SlotView[4];
    /**
     * Null means no slot is selected, and updateSelection then mutes every slot.
     */
    public PlayerSlot selectedSlot = PlayerSlot.ONE;
    public boolean isFirstLoad = true;

    /**
     * Each holds a slot's stream; closeSlot sets it back to null.
     */
    public LiveStream primaryStreamId;
    public LiveStream secondaryStreamId;
    public LiveStream tertiaryStreamId;
    public LiveStream quaternaryStreamId;
    public ExoPlayer playerOne;
    public ExoPlayer playerTwo;
    public ExoPlayer playerThree;
    public ExoPlayer playerFour;
    public View progressOne;
    public View progressTwo;
    public View progressThree;
    public View progressFour;
    public ImageView imageOne;
    public ImageView imageTwo;
    public ImageView imageThree;
    public ImageView imageFour;
    public View overlayOne;
    public View overlayTwo;
    public View overlayThree;
    public View overlayFour;
    public View placeholderOne;
    public View placeholderTwo;
    public View placeholderThree;
    public View placeholderFour;
    /**
     * Each count starts at 1 and is reset to 1 by the matching updateX method; nothing in this
     * class increments it.
     */
    public int errorCountOne = 1;
    public int errorCountTwo = 1;
    public int errorCountThree = 1;
    public int errorCountFour = 1;

    /** Player settings of the slots; playerConfig is the resize mode. */
    public static final class Settings {
        public final int playerConfig;

        public Settings(int playerConfig) {
            this.playerConfig = playerConfig;
        }
    }

    /** The player view of one slot. */
    public static final class SlotView {
        /**
         * Slot views are not swapped after creation; each slot's player is attached to and
         * detached from this one view.
         */
        public final PlayerView playerView;

        public SlotView(PlayerView playerView) {
            this.playerView = playerView;
        }

        public final void setup(int resizeMode) {
            // Hides the player controls, since taps on the frame are handled by the frame's own
            // listeners, and keeps the screen awake while the view is shown.
            playerView.setUseController(false);
            playerView.setResizeMode(resizeMode);
            playerView.setKeepScreenOn(true);
        }
    }

    /** Clears the highlighted slot, which mutes every slot. */
    public final class ScreenSelector {
        public final void clearSelection() {
            // Clears the selection and refreshes at once, so the previously selected slot is muted
            // and loses its highlight.
            selectedSlot = null;
            updateSelection();
        }
    }

    public final SlotView getSlotView(PlayerSlot slot) {
        // Depends on slotViews being filled for all four ordinals in onCreate.
        return slotViews[slot.ordinal()];
    }

    public final LiveStream findStream(String streamId) {
        // The cast needs store.prefs to be a CatalogueDatabase, otherwise ClassCastException; the
        // query filters on kind "0" and the given item_id.
        ArrayList<LiveStream> found = ((CatalogueDatabase) store.prefs).queryItems(
                "SELECT name,item_id,icon FROM catalogue_item WHERE kind=? AND item_id=?", new String[]{"0", streamId});
        // Only the first match is used; null when nothing matches, which turns playScreen into a
        // no-op.
        return found.isEmpty() ? null : found.get(0);
    }

    public final void updatePrimary(LiveStream stream) {
        // The updateX methods reset the slot's count before playing, while calling playScreenX
        // directly keeps the current count.
        errorCountOne = 1;
        playScreenOne(stream);
    }

    public final void updateSecondary(LiveStream stream) {
        errorCountTwo = 1;
        playScreenTwo(stream);
    }

    public final void updateTertiary(LiveStream stream) {
        errorCountThree = 1;
        playScreenThree(stream);
    }

    public final void updateQuaternary(LiveStream stream) {
        errorCountFour = 1;
        playScreenFour(stream);
    }

    public final void playScreenOne(LiveStream stream) {
        // releasePlayer nulls this field, so the returned player must be written back; for a null
        // stream the old player comes back unchanged.
        playerOne = playScreen(PlayerSlot.ONE, playerOne, stream, placeholderOne, progressOne, imageOne);
    }

    public final void playScreenTwo(LiveStream stream) {
        playerTwo = playScreen(PlayerSlot.TWO, playerTwo, stream, placeholderTwo, progressTwo, imageTwo);
    }

    public final void playScreenThree(LiveStream stream) {
        playerThree = playScreen(PlayerSlot.THREE, playerThree, stream, placeholderThree, progressThree, imageThree);
    }

    public final void playScreenFour(LiveStream stream) {
        playerFour = playScreen(PlayerSlot.FOUR, playerFour, stream, placeholderFour, progressFour, imageFour);
    }

    public final ExoPlayer playScreen(PlayerSlot slot, ExoPlayer player, LiveStream stream, View placeholder, View progress, ImageView image) {
        // A null stream keeps the slot exactly as it was, including its current player.
        if (stream == null) {
            return player;
        }
        // Releasing first detaches the old player from the view, clears the tracker's remote and
        // nulls the slot field before the new player exists.
        releasePlayer(slot, player);
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this,
                new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true));
        // Each new data source reports its transfers to the same per-slot tracker that playInSlot
        // later points at this URL.
        dataSourceFactory.setTransferListener(new PlaybackUrlListener(getTracker(slot)));
        ExoPlayer slotPlayer = new ExoPlayer.Builder(this).setMediaSourceFactory(new DefaultMediaSourceFactory(dataSourceFactory)).build();
        slotPlayer.addListener(new MultipleScreenPlayerListener(this, slot.ordinal()));

        // Placeholder hidden, spinner and logo image shown until the player reports its state
        // through the listener.
        placeholder.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        image.setVisibility(View.VISIBLE);
        // An empty or null logo skips Picasso, leaving whatever the image view already shows.
        if (!TextUtils.isEmpty(stream.logo)) {
            Picasso.get().load(stream.logo).into(image);
        }

        SharedPreferences preferences = (SharedPreferences) prefs.prefs;
        // live_format 1 selects ".ts"; any other value, including the default 2, selects ".m3u8".
        String extension = preferences.getInt("live_format", 2) == 1 ? ".ts" : ".m3u8";
        // The server base gets a trailing "/" here; is_xui defaults to true when unset.
        String url = PlayerAPI.getLiveURL(preferences.getBoolean("is_xui", true), prefs.buildServerBase() + "/",
                prefs.getUsername(), prefs.getPassword(), stream.streamId, extension);
        new SessionTask(12, this, slot, slotPlayer).deliver(url);
        // The new player is not attached to a view yet; playInSlot is the method that does that
        // and starts it.
        return slotPlayer;
    }

    public final ArchiveUrlTracker getTracker(PlayerSlot slot) {
        // Creates the slot's tracker with MultipleScreenFunction only on first use; later calls
        // return the same object.
        return (ArchiveUrlTracker) PlatformCompat.computeEnumIfAbsent(trackers, slot, new MultipleScreenFunction());
    }

    public final void playInSlot(PlayerSlot slot, ExoPlayer player, String url) {
        // Order matters: the player is attached and volume set before prepare, so a slot that is
        // not selected starts playing already muted.
        getSlotView(slot).playerView.setPlayer(player);
        getTracker(slot).setSource(url);
        // Only the selected slot gets volume 1; with no selection every slot plays at 0.
        player.setVolume(slot == selectedSlot ? 1f : 0f);
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    public final void releasePlayer(PlayerSlot slot, ExoPlayer player) {
        // Slots with no player are skipped, so calling this for an empty slot does nothing.
        if (player == null) {
            return;
        }
        // The view is detached before release so it never keeps rendering a released player.
        getSlotView(slot).playerView.setPlayer(null);
        player.release();
        getTracker(slot).deleteRemote();
        // Nulling the field lets selectSlot and updateSelection see the slot as empty; default
        // covers FOUR.
        switch (slot) {
            case ONE:
                playerOne = null;
                break;
            case TWO:
                playerTwo = null;
                break;
            case THREE:
                playerThree = null;
                break;
            default:
                playerFour = null;
                break;
        }
    }

    public final void selectSlot(PlayerSlot slot) {
        ExoPlayer[] players = {playerOne, playerTwo, playerThree, playerFour};
        // An empty slot is not selected; the picker for that slot opens instead, e.g. THREE with
        // no playerThree launches pickers.get(2).
        if (players[slot.ordinal()] == null) {
            pickers.get(slot.ordinal()).launch(new Intent(this, FilterActivity.class));
            return;
        }
        selectedSlot = slot;
        updateSelection();
    }

    public final void updateSelection() {
        // Builds a fresh array on each call so it reflects the current player fields.
        ExoPlayer[] players = {playerOne, playerTwo, playerThree, playerFour};
        for (int i = 0; i < players.length; i++) {
            // Each frame is highlighted and each existing player unmuted only when its index
            // equals the selected ordinal; empty slots are skipped.
            boolean selected = selectedSlot != null && selectedSlot.ordinal() == i;
            frames[i].setSelected(selected);
            if (players[i] != null) {
                players[i].setVolume(selected ? 1f : 0f);
            }
        }
    }

    public final void closeSlot(PlayerSlot slot) {
        // Each case passes the slot's own views and layout ids to resetSlot; default handles FOUR.
        switch (slot) {
            case ONE:
                primaryStreamId = null;
                resetSlot(slot, playerOne, progressOne, imageOne, R.id.vw_player_one, R.id.player_one, overlayOne);
                break;
            case TWO:
                secondaryStreamId = null;
                resetSlot(slot, playerTwo, progressTwo, imageTwo, R.id.vw_player_tow, R.id.player_tow, overlayTwo);
                break;
            case THREE:
                tertiaryStreamId = null;
                resetSlot(slot, playerThree, progressThree, imageThree, R.id.vw_player_three, R.id.player_three, overlayThree);
                break;
            default:
                quaternaryStreamId = null;
                resetSlot(slot, playerFour, progressFour, imageFour, R.id.vw_player_four, R.id.player_four, overlayFour);
                break;
        }
        // Closing the selected slot drops the selection, which mutes the remaining slots.
        if (selectedSlot == slot) {
            screenSelector.clearSelection();
        }
    }

    public final void onSlotLongClick(PlayerSlot slot, ExoPlayer player, View progress, ImageView image, int vwId, int playerId, View overlay) {
        // A long press resets the slot whether or not it held a player, then opens the picker for
        // it.
        resetSlot(slot, player, progress, image, vwId, playerId, overlay);
        pickers.get(slot.ordinal()).launch(new Intent(this, FilterActivity.class));
    }

    public final void resetSlot(PlayerSlot slot, ExoPlayer player, View progress, ImageView image, int vwId, int playerId, View overlay) {
        // Read fresh on each call; the slot ordinal selects the placeholder to show.
        View[] placeholders = {placeholderOne, placeholderTwo, placeholderThree, placeholderFour};
        releasePlayer(slot, player);
        progress.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
        overlay.setVisibility(View.GONE);
        // INVISIBLE, not GONE, so this view keeps its space in the layout while the player view is
        // removed.
        findViewById(vwId).setVisibility(View.INVISIBLE);
        findViewById(playerId).setVisibility(View.GONE);
        placeholders[slot.ordinal()].setVisibility(View.VISIBLE);
    }

    public final void selectLayout(int screens) {
        // The loop indexes frames by enum position, so PlayerSlot and the four-element arrays must
        // stay in the same order.
        PlayerSlot[] slots = PlayerSlot.values();
        for (int i = 0; i < slots.length; i++) {
            // Slots at index screens or above are hidden and closed, e.g. screens 2 shows ONE and
            // TWO and closes THREE and FOUR.
            boolean shown = i < screens;
            frames[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            if (!shown) {
                closeSlot(slots[i]);
            }
        }
        // The bottom row appears only for more than two screens, so 2 hides it and 3 or 4 show it.
        findViewById(R.id.ll_screen_bottom).setVisibility(screens > 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_multiple_screen;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityTracker.applyTheme(this);
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new DispatchCallbacks(0));

        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);

        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));

        // Installs the shared manager process-wide only if it is not the default already;
        // HttpURLConnection-based sources read their cookies from it.
        if (CookieHandler.getDefault() != COOKIE_MANAGER) {
            CookieHandler.setDefault(COOKIE_MANAGER);
        }

        // store's prefs is used as a CatalogueDatabase and prefs' as SharedPreferences, so the two
        // must stay separate instances.
        store = new AppStore(this, 26);
        prefs = new AppStore(this, 27);

        progressOne = findViewById(R.id.pb_player_one);
        progressTwo = findViewById(R.id.pb_player_tow);
        progressThree = findViewById(R.id.pb_player_three);
        progressFour = findViewById(R.id.pb_player_four);
        imageOne = findViewById(R.id.iv_player_one);
        imageTwo = findViewById(R.id.iv_player_tow);
        imageThree = findViewById(R.id.iv_player_three);
        imageFour = findViewById(R.id.iv_player_four);
        overlayOne = findViewById(R.id.ll_overlay_one);
        overlayTwo = findViewById(R.id.ll_overlay_tow);
        overlayThree = findViewById(R.id.ll_overlay_three);
        overlayFour = findViewById(R.id.ll_overlay_four);
        placeholderOne = findViewById(R.id.ll_placeholder_one);
        placeholderTwo = findViewById(R.id.ll_placeholder_tow);
        placeholderThree = findViewById(R.id.ll_placeholder_three);
        placeholderFour = findViewById(R.id.ll_placeholder_four);
        slotViews[0] = new SlotView(findViewById(R.id.player_one));
        slotViews[1] = new SlotView(findViewById(R.id.player_tow));
        slotViews[2] = new SlotView(findViewById(R.id.player_three));
        slotViews[3] = new SlotView(findViewById(R.id.player_four));

        // Frames, slot views and launchers are set up here because selectLayout and
        // updateSelection below index frames.
        for (int i = 0; i < frameIds.length; i++) {
            frames[i] = findViewById(frameIds[i]);
            slotViews[i].setup(settings.playerConfig);
            // Frame 0 gets action 7 and frames 1 to 3 get 0 to 2; the close buttons get 3 to 6.
            frames[i].setOnClickListener(new MultipleScreenClickListener(this, i == 0 ? 7 : i - 1));
            frames[i].setOnLongClickListener(new MultipleScreenLongClickListener(this, i));
            findViewById(closeIds[i]).setOnClickListener(new MultipleScreenClickListener(this, 3 + i));
            pickers.add(registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, i)));
        }

        // screen_data defaults to 5, which shows all four frames since every index is below 5.
        selectLayout(((SharedPreferences) prefs.prefs).getInt("screen_data", 5));
        updateSelection();

        // Launched for a given channel, slot one starts with it; an unknown stream_id leaves the
        // slot empty because findStream returns null.
        if (getIntent().getBooleanExtra("is_player", false)) {
            primaryStreamId = findStream(getIntent().getStringExtra("stream_id"));
            updatePrimary(primaryStreamId);
        }
    }

    @Override
    public final void onDestroy() {
        // Each call skips an empty slot, releases the player and clears its tracker's remote
        // before the activity goes away.
        releasePlayer(PlayerSlot.ONE, playerOne);
        releasePlayer(PlayerSlot.TWO, playerTwo);
        releasePlayer(PlayerSlot.THREE, playerThree);
        releasePlayer(PlayerSlot.FOUR, playerFour);
        super.onDestroy();
    }
}
