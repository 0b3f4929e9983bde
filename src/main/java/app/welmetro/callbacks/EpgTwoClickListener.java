/*
 * Routes clicks on an EPGTwoActivity by action code: 0 opens the selected channel full screen, 1
 * and 2 close the screen, 3 and 4 step the category back or forward, and any other code opens the
 * category picker.
 */
package app.welmetro.callbacks;

import android.content.Intent;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.overcast.player.R;

import config.AppSettings;
import lantevik.welmetro.activity.CategoriesActivity;
import lantevik.welmetro.activity.EPGTwoActivity;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;
import app.p2p.P2PController;
import playback.PlayerSession;
import v4.PlayerRetainer;

public final class EpgTwoClickListener implements View.OnClickListener {

    private final int action;
    private final EPGTwoActivity activity;

    public EpgTwoClickListener(EPGTwoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // With no streams there is nothing to play, and lastPageIndex is left unchanged.
                if (activity.streams.isEmpty()) {
                    return;
                }

                // The selected index and a copy of the channel list are stored in AppSettings
                // before the player screen starts, replacing any earlier list.
                AppSettings.lastPageIndex = activity.selectedIndex;
                if (!AppSettings.recentChannelIds.isEmpty()) {
                    AppSettings.recentChannelIds.clear();
                }
                AppSettings.recentChannelIds.addAll(activity.streams);

                // Without a player the channel list is still saved, but nothing is launched.
                if (activity.player != null) {
                    ((PlayerView) activity.findViewById(R.id.exoPlayerView)).setPlayer(null);
                    // Hand the running player over to the full-screen player
                    ExoPlayer player = activity.player;
                    P2PController playbackHelper = activity.playbackHelper;
                    activity.prepareHandoff(activity.selectedIndex);
                    // The running player, its P2PController and epgState go into the static
                    // PlayerRetainer.retained. This activity then drops its player reference, gets
                    // a fresh P2PController and sets pendingRestore.
                    PlayerRetainer.retained =
                            new PlayerSession(player, playbackHelper, activity.epgState);
                    activity.pendingRestore = true;
                    activity.player = null;
                    activity.playbackHelper = new P2PController();
                    Intent intent = new Intent(activity, ExoPlayerLiveActivity.class);
                    activity.startActivity(intent);
                }

                break;
            case 1:
                activity.finish();
                break;
            case 2:
                activity.finish();
                break;
            case 3:
                activity.changeCategory(-1);
                break;
            case 4:
                activity.changeCategory(1);
                break;
            default:
                Intent intent = new Intent(activity, CategoriesActivity.class);
                intent.putExtra("pick_category", true);
                // The picker is launched with pick_category set, and its result returns through
                // resultLauncher's callback.
                activity.resultLauncher.launch(intent);
        }
    }

}
