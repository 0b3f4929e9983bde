/*
 * Applies a track picked in a dialog as the player's only override for track type 1, then closes
 * the dialog. The group is looked up among the current groups of that type, so the pick follows
 * the order that getCurrentTracks returns at click time.
 */
package app.player.controls;

import android.content.DialogInterface;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;

import app.welmetro.callbacks.ExoPlayerLiveListener;

import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * Handles a pick in a track dialog. Each item is a Pair of (position among the groups whose type
 * is 1, track index inside that group).
 */
public final class TrackOverrideClickListener implements DialogInterface.OnClickListener {

    public final ArrayList items;
    public final ExoPlayerLiveListener host;

    public TrackOverrideClickListener(ArrayList items, ExoPlayerLiveListener host) {
        this.items = items;
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the dialog position and must be a valid index into items. For example, the pair
        // (1, 0) selects track 0 of the second type-1 group.
        final Pair selected = (Pair) items.get(which);
        final int trackType = (Integer) selected.first;
        final int index = (Integer) selected.second;
        final ExoPlayer player = host.activity.player;
        if (player != null) {
            final Tracks tracks = player.getCurrentTracks();
            final ArrayList videoGroups = new ArrayList<>();
            for (Tracks.Group t : tracks.getGroups()) {
                if (t.getType() == 1) {
                    videoGroups.add(t);
                }
            }
            // If there are now fewer groups than the stored position, the pick is dropped and the
            // player is left unchanged.
            if (trackType < videoGroups.size()) {
                final Tracks.Group selectedGroup = (Tracks.Group) videoGroups.get(trackType);
                // The builder starts from the value getTrackSelectionParameters returns, and the
                // result is handed back through setTrackSelectionParameters.
                final DefaultTrackSelector.Parameters current =
                        (DefaultTrackSelector.Parameters) player.getTrackSelectionParameters();
                final DefaultTrackSelector.Parameters.Builder builder =
                        current.buildUpon();
                // Clearing first removes overrides on every type-1 group, so an override left on
                // another group of that type cannot combine with the new one.
                builder.clearOverridesOfType(1);
                builder.setOverrideForType(new TrackSelectionOverride(selectedGroup.getMediaTrackGroup(),
                        Collections.singletonList(index)));
                player.setTrackSelectionParameters(builder.build());
            }
        }
        // The dialog closes whether or not a player exists or the pick was applied.
        dialog.dismiss();
    }
}
