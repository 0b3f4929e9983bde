/*
 * Routes a dialog click to one of three actions chosen by kind: finishing the LauncherActivity,
 * calling its proceed, or applying a video track choice to the player of an
 * ExoPlayerLiveListener's activity. For the track choice, which is the clicked row. Row 0 clears
 * video overrides, and row k selects the k-th video track counted across all video groups in
 * order, so the dialog's rows must be listed in that same order.
 */
package app.welmetro.callbacks;

import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;

import lantevik.welmetro.activity.LauncherActivity;

public final class DialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;

    public DialogClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(android.content.DialogInterface dlg, int which) {
        switch (kind) {
            case 0: {
                LauncherActivity act = (LauncherActivity) owner;
                act.finish();
                return;
            }
            case 1: {
                LauncherActivity act = (LauncherActivity) owner;
                act.proceed();
                return;
            }
            default: {
                // Selects the chosen video track; the first entry disables video tracks
                ExoPlayerLiveListener lst = (ExoPlayerLiveListener) owner;
                dlg.dismiss();
                // idx is which shifted down by one, so -1 means the first row; which 3 gives idx
                // 2, the third video track.
                int idx = which - 1;
                ExoPlayer ps = lst.activity.player;
                DefaultTrackSelector.Parameters tp = (DefaultTrackSelector.Parameters) ps.getTrackSelectionParameters();
                // getClass() throws NullPointerException if the parameters are null.
                tp.getClass();
                DefaultTrackSelector.Parameters.Builder vb = tp.buildUpon();
                if (idx != -1) {
                    int counter = 0;
                    UnmodifiableListIterator<Tracks.Group> it = ps.getCurrentTracks().getGroups().listIterator(0);
                    while (it.hasNext()) {
                        Tracks.Group gi = it.next();
                        // Type 2 is the video track type; other groups are skipped and do not
                        // advance counter.
                        if (gi.getType() == 2) {
                            int j = 0;
                            while (j < gi.length) {
                                // counter numbers the tracks of all video groups consecutively;
                                // groups of 2 and 3 tracks give counters 0-1 and 2-4, so idx 3
                                // picks track 1 of the second group.
                                if (counter == idx) {
                                    vb.setOverrideForType(new TrackSelectionOverride(gi.getMediaTrackGroup(), ImmutableList.of(j)));
                                    ps.setTrackSelectionParameters(vb.build());
                                    return;
                                }
                                counter++;
                                j++;
                            }
                        }
                    }
                    // If idx is past the last video track, the unchanged parameters are applied.
                    ps.setTrackSelectionParameters(vb.build());
                } else {
                    vb.clearOverridesOfType(2);
                    ps.setTrackSelectionParameters(vb.build());
                }
            }
        }
    }
}
