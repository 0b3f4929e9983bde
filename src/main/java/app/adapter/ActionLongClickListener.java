package app.adapter;

import android.view.View;

import events.DownloadListener;
import model.VpnProfile;
import lantevik.welmetro.activity.OpenVPNProfileActivity;
import q4.e0_2;
import app.util.AppUtils;

/**
 * Action 0 expects an EpisodeAdapter with an EpisodeViewHolder as data. Any other value expects an
 * EpgAdapter with a VpnProfile.
 */
public final class ActionLongClickListener implements View.OnLongClickListener {

    public final int action;
    public final e0_2<?> owner;
    public final Object data;

    public ActionLongClickListener(e0_2<?> owner, Object data, int action) {
        this.action = action;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (action) {
            case 0: // EpisodeAdapter
                EpisodeAdapter episodeAdapter = (EpisodeAdapter) owner;
                EpisodeViewHolder holder = (EpisodeViewHolder) data;

                // Returns false, leaving the long press unconsumed, when downloads are off, no
                // listener is set, or -1 comes back.
                if (episodeAdapter.downloadEnabled && episodeAdapter.listener != null) {
                    int position = holder.b();
                    if (position != -1) {
                        episodeAdapter.listener.onDownloadClick(episodeAdapter.episodes.get(position));
                        return true;
                    }
                }
                return false;

            default: // EpgAdapter
                EpgAdapter epgAdapter = (EpgAdapter) owner;
                VpnProfile profile = (VpnProfile) data;

                // This branch always consumes the press and asks for confirmation before deleting
                // the profile.
                DownloadListener eventListener = (DownloadListener) epgAdapter.use24Hour;
                AppUtils.showDeleteDialog((OpenVPNProfileActivity) eventListener.target, () -> eventListener.onDeleteProfile(profile));
                return true;
        }
    }
}
