/*
 * Shows peer-to-peer streaming statistics on the live player screen and re-posts itself on the
 * activity's uiHandler after every run. On each run with P2P enabled, it looks up the stats
 * TextView, caches it in activity.infoText, makes it visible and fills it with P2PStatsFormatter
 * text built from streamSwitcher.
 */
package app.welmetro.callbacks;

import android.view.View;

import com.overcast.player.R;

import java.util.concurrent.ConcurrentHashMap;

import lantevik.welmetro.activity.ExoPlayerLiveActivity;

public final class P2pStatsUpdater implements Runnable {
    public final ExoPlayerLiveActivity activity;

    public P2pStatsUpdater(ExoPlayerLiveActivity exoPlayerLiveActivity) {
        this.activity = exoPlayerLiveActivity;
    }

    @Override
    public final void run() {
        final ExoPlayerLiveActivity exoPlayerLiveActivity =
                this.activity;
        if (exoPlayerLiveActivity.streamSwitcher.currentLoader() != null) {
            ((ConcurrentHashMap.KeySetView) exoPlayerLiveActivity.streamSwitcher.livePeers).size();
            exoPlayerLiveActivity.streamSwitcher.p2pBytes.get();
            exoPlayerLiveActivity.streamSwitcher.httpBytes.get();
        }

        // The repost at the end happens whether or not P2P is enabled, so turning P2P off stops
        // the text updates but not the loop.
        if (p2p.P2pSettings.isEnabled(exoPlayerLiveActivity)) {
            if (exoPlayerLiveActivity.infoText == null) {
                // The lookup runs only while the field is null, so later runs reuse the cached
                // view.
                exoPlayerLiveActivity.infoText = exoPlayerLiveActivity.findViewById(R.id.tv_p2p_stats);
            }
            if (exoPlayerLiveActivity.infoText != null) {
                exoPlayerLiveActivity.infoText.setVisibility(View.VISIBLE);
                exoPlayerLiveActivity.infoText.setText(stats.P2PStatsFormatter.format(exoPlayerLiveActivity.streamSwitcher));
            }
        }

        // Refresh the statistics once per second
        exoPlayerLiveActivity.uiHandler.postDelayed(this, 1000);
    }
}
