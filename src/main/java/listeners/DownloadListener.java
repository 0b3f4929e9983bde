/*
 * One class serves as the callback for several screens. kind picks the behaviour, and activity is
 * cast to the screen type each method expects. EPG results update the live player's now-playing
 * bar, movie details fill DetailsMovieActivity, Cast session events store or clear
 * ExoPlayerActivity's session, and Picasso load errors clear an image or run a Dispatcher.
 * Deleting a VPN profile rewrites the JSON list that PreferenceHelper.getProfiles reads. The
 * random helpers draw from one shared Random. Each method assumes activity is of the type it casts
 * to, so a listener must only be registered where that holds.
 */
package listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.EncrypterUtils;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.overcast.player.R;
import com.squareup.picasso.Callback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import app.adapter.EpgAdapter;
import app.dispatch.Dispatcher;
import app.media.util.AppUtils;
import app.welmetro.callbacks.DetailsMovieClickListener;
import app.welmetro.callbacks.NetworkSpeedRunnable;
import interfaces.EpgListener;
import items.MovieInfo;
import items.StreamInfo;
import lantevik.welmetro.activity.DetailsMovieActivity;
import lantevik.welmetro.activity.EPGOneActivity;
import lantevik.welmetro.activity.ExoPlayerActivity;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;
import lantevik.welmetro.activity.NetworkSpeedActivity;
import lantevik.welmetro.activity.OpenVPNProfileActivity;
import model.EpgListing;
import model.VpnProfile;

/** Listener of many screens; kind picks the case (3 snowflake random, 8 movie info, 10 EPG grid, 11 Cast, 12 short EPG, 15 VPN, 27/28 images). */
public final class DownloadListener implements EpgListener, SessionManagerListener<CastSession>, Callback {
    public final int kind;
    public final Object activity;
    public final Random random = new Random();

    public DownloadListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Leaves activity null, so only methods that never touch activity, such as the random helpers,
     * can be used.
     */
    public DownloadListener(int kind, byte unused) {
        this(kind, null);
    }

    public double randomDouble(int max) {
        // Uniform over [0, max + 1); for example max 4 gives values from 0 up to, but not
        // including, 5.
        return random.nextDouble() * (max + 1);
    }

    public double randomGaussian() {
        // The standard normal is scaled to a spread of one third, and draws at or beyond ±1 (more
        // than three of those spreads) are retried. The result therefore always lies strictly
        // between -1 and 1.
        double gaussian = random.nextGaussian() / 3;
        return (gaussian > -1 && gaussian < 1) ? gaussian : randomGaussian();
    }

    public int randomSignum() {
        return random.nextBoolean() ? 1 : -1;
    }

    public int randomInt(int lower, int upper) {
        // Both bounds are inclusive: lower 2 and upper 5 give nextInt(4) + 2, so 2 to 5. upper
        // below lower makes the bound zero or less, and nextInt throws.
        return random.nextInt(upper - lower + 1) + lower;
    }

    @Override
    public void onStart() {
        // Only the movie-details case reacts to a load starting.
        if (kind != 8) return;
        DetailsMovieActivity host = (DetailsMovieActivity) activity;
        // The setting defaults to true, so the shimmer placeholder shows unless it was turned off;
        // otherwise a progress dialog is shown.
        if (((SharedPreferences) host.settings.prefs).getBoolean("shimmer_details", true)) {
            host.shimmerLayout.setVisibility(View.VISIBLE);
        } else {
            host.progressDialog.show();
        }
    }

    @Override
    public void onEnd(ArrayList<EpgListing> listings) {
        ExoPlayerLiveActivity host = (ExoPlayerLiveActivity) activity;
        // Results that arrive after the screen started closing are dropped.
        if (host.isFinishing()) return;
        // No listings hides the EPG bar instead of showing stale text.
        if (listings.isEmpty()) {
            host.epgLayout.setVisibility(View.GONE);
            return;
        }
        // The first listing is shown as the current programme. Its title is stored Base64-encoded
        // and decoded here, and start and stop are shown as HH:mm in the device locale.
        EpgListing now = listings.get(0);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        host.epgTitle.setText(EncrypterUtils.decodeBase64(now.title));
        host.epgTime.setText(format.format(EpgAdapter.parseDate(now.start)) + " - " + format.format(EpgAdapter.parseDate(now.stop)));
        host.epgLayout.setVisibility(View.VISIBLE);
    }

    public void onEnd(String status, MovieInfo info, StreamInfo stream) {
        DetailsMovieActivity host = (DetailsMovieActivity) activity;
        if (host.isFinishing()) return;
        host.hideLoading();
        // Status "1" with a non-null info counts as success. Anything else hides loading, shows a
        // toast and leaves the page hidden.
        if (!"1".equals(status) || info == null) {
            Toasty.makeText(host, host.getString(R.string.err_server_not_connected), 0);
            return;
        }
        host.movieInfo = info;
        host.streamInfo = stream;
        host.titleView.setText(info.name);
        host.directedView.setText(info.director);
        host.releaseView.setText(info.releaseDate);
        host.durationView.setText(info.duration);
        host.genreView.setText(info.genre);
        host.castView.setText(info.cast);
        host.plotView.setText(info.plot);
        AppUtils.setRatingStars(info.rating, host.ratingStar1View, host.ratingStar2View, host.ratingStar3View, host.ratingStar4View, host.ratingStar5View);
        // The heart icon reflects whether this stream id is in the current user's "fav_movie"
        // table.
        host.favouriteButton.setImageResource(host.watchStore.isFavorite("fav_movie", host.streamId) ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
        host.loadBackgroundBlur(info.backdrop, "movie");
        host.pageLayout.setVisibility(View.VISIBLE);
        host.updateDownloadState();
        // The download button gets its listener only after movie and stream info are stored, which
        // the DetailsMovieClickListener case may read.
        host.downloadButton.setOnClickListener(new DetailsMovieClickListener(host, 4));
    }

    public void onEpgClick(int row) {
        ((EPGOneActivity) activity).selectChannel(row, false);
    }

    public void onDeleteProfile(VpnProfile profile) {
        OpenVPNProfileActivity host = (OpenVPNProfileActivity) activity;
        // Builds a new array of every profile except the deleted one, compared by identity rather
        // than by field values.
        JSONArray array = new JSONArray();
        try {
            for (Object item : host.profiles) {
                VpnProfile kept = (VpnProfile) item;
                if (kept == profile) continue;
                JSONObject o = new JSONObject();
                o.put("title", kept.title);
                o.put("username", kept.username);
                o.put("password", kept.password);
                o.put("source", kept.source);
                o.put("config", kept.config);
                array.put(o);
            }
        } catch (Exception ignored) {
            // If building the JSON fails, nothing is saved and the list on screen is left as it
            // was.
            return;
        }
        // Written to the same preference file and key that PreferenceHelper.getProfiles reads.
        // apply() saves in the background, and loadProfiles is then called to refresh the list.
        host.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).edit().putString("vpn_profiles", array.toString()).apply();
        host.loadProfiles();
    }

    public void onReport(b5.SpeedTestReport report) {
        NetworkSpeedActivity host = (NetworkSpeedActivity) activity;
        // Speed reports can arrive off the main thread, so the update is posted to the UI thread.
        host.runOnUiThread(new NetworkSpeedRunnable(this, (float) host.currentSpeed, 0, host.currentSpeed, report));
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Exception e) {
        // Only kinds 27 and 28 react to a failed image load; every other kind ignores it.
        switch (kind) {
            case 27:
                ((ImageView) activity).setImageDrawable(null);
                return;
            case 28:
                ((Dispatcher) activity).run();
                return;
        }
    }

    @Override
    public void onSessionStarted(CastSession session, String sessionId) {
        // A started or resumed Cast session is stored on the player and playback is sent to the
        // device.
        castTo(session);
    }

    @Override
    public void onSessionResumed(CastSession session, boolean wasSuspended) {
        castTo(session);
    }

    /**
     * Ending or suspending a session clears the stored session; the remaining session events do
     * nothing.
     */
    @Override
    public void onSessionEnded(CastSession session, int error) {
        ((ExoPlayerActivity) activity).castSession = null;
    }

    @Override
    public void onSessionSuspended(CastSession session, int reason) {
        ((ExoPlayerActivity) activity).castSession = null;
    }

    @Override
    public void onSessionStarting(CastSession session) {
    }

    @Override
    public void onSessionStartFailed(CastSession session, int error) {
    }

    @Override
    public void onSessionEnding(CastSession session) {
    }

    @Override
    public void onSessionResuming(CastSession session, String sessionId) {
    }

    @Override
    public void onSessionResumeFailed(CastSession session, int error) {
    }

    private void castTo(CastSession session) {
        ExoPlayerActivity host = (ExoPlayerActivity) activity;
        // The session is stored before castToDevice runs, so that method can find it on the
        // activity.
        host.castSession = session;
        host.castToDevice();
    }
}
