/*
 * Handles long presses for two adapters, chosen by action: 0 casts owner to EpisodeAdapter and
 * data to its row holder and starts a download, and any other value casts owner to EpgAdapter and
 * data to a VpnProfile and opens a delete dialog. Callers must pair action with a matching owner
 * and data, or the casts throw ClassCastException.
 */
package app.adapter;

import android.view.View;

import listeners.DownloadListener;
import model.VpnProfile;
import lantevik.welmetro.activity.OpenVPNProfileActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.util.AppUtils;

public final class ActionLongClickListener implements View.OnLongClickListener {

    public final int action;
    public final RecyclerView.Adapter<?> owner;
    public final Object data;

    public ActionLongClickListener(RecyclerView.Adapter<?> owner, Object data, int action) {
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

                // The press is consumed (true) only with download mode on, a listener set and the
                // row still bound; returning false lets the view fall back to its normal handling.
                if (episodeAdapter.downloadMode && episodeAdapter.listener != null) {
                    int position = holder.getBindingAdapterPosition();
                    if (position != -1) {
                        episodeAdapter.listener.downloadEpisode(episodeAdapter.items.get(position));
                        return true;
                    }
                }
                return false;

            default: // EpgAdapter
                EpgAdapter epgAdapter = (EpgAdapter) owner;
                VpnProfile profile = (VpnProfile) data;

                DownloadListener eventListener = (DownloadListener) epgAdapter.use24Hour;
                // Deletion is handed to the dialog as a callback rather than run here, so the
                // profile is only removed through that callback.
                AppUtils.showDeleteDialog((OpenVPNProfileActivity) eventListener.activity, () -> eventListener.onDeleteProfile(profile));
                return true;
        }
    }
}
