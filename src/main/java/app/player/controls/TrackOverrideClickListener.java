package app.player.controls;

import android.content.DialogInterface;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;

import app.welmetro.callbacks.ExoPlayerLiveListener;

import l1.k1;
import l1.p1_2;
import l1.q1_2;

import n2.j_2;
import n2.k_2;

import u1.w_2;

/**
 * Handles a pick in a track dialog. Each item is a Pair of (position among the groups whose b.c is
 * 1, track index inside that group).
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
        final Pair selected = (Pair) items.get(which);
        final int trackType = (Integer) selected.first;
        final int index = (Integer) selected.second;
        final w_2 player = (w_2) host.activity.player;
        if (player != null) {
            final q1_2 tracks = player.g0();
            final ArrayList videoGroups = new ArrayList<>();
            for (p1_2 t : tracks.a) {
                if (t.b.c == 1) {
                    videoGroups.add(t);
                }
            }
            // The first pair value counts only the filtered groups. An out-of-range value changes
            // nothing, but the dialog still closes.
            if (trackType < videoGroups.size()) {
                final p1_2 selectedGroup = (p1_2) videoGroups.get(trackType);
                // The builder starts from the value G0 returns, and the result is handed back
                // through G.
                final k_2 current =
                        (k_2) player.G0();
                final j_2 builder =
                        new j_2(current);
                builder.d(1);
                builder.g(new k1(selectedGroup.b,
                        Collections.singletonList(index)));
                player.G(builder.b());
            }
        }
        // Runs even when there is no player, so the dialog always closes.
        dialog.dismiss();
    }
}
