/*
 * Routes a click on an episode row to one of three behaviours, chosen by the action code fixed at
 * construction: 0 opens the episode through an EpisodeCallbacks built on the owning activity, 1
 * cancels a running download of that episode, and any other value asks the adapter's listener to
 * download it. Each branch does nothing when the adapter has no listener or the row is no longer
 * bound.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import androidx.nemosofts.material.Toasty;

import com.overcast.player.R;

import java.util.ArrayList;

import model.StreamKey;
import lantevik.welmetro.activity.DetailsSeriesActivity;
import lantevik.welmetro.activity.DownloadService;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Fixed per listener instance; selects the branch in onClick, and every value other than 0 and
     * 1 falls through to the download branch.
     */
    public final int action;
    public final EpisodeAdapter owner;
    public final EpisodeViewHolder holder;

    public ActionClickListener(EpisodeAdapter owner, EpisodeViewHolder holder, int action) {
        this.action = action;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                if (owner.listener != null) {
                    // The position is read at click time rather than captured at bind time, so
                    // rows that moved after binding still map to the right item; -1 means the
                    // holder is detached.
                    int position = holder.getBindingAdapterPosition();
                    if (position != -1) {
                        StreamKey key = owner.items.get(position);
                        new app.welmetro.callbacks.EpisodeCallbacks(owner.listener.activity).onItemClick(position);
                    }
                }
                break;
            case 1:
                if (owner.listener != null) {
                    int position = holder.getBindingAdapterPosition();
                    if (position != -1) {
                        StreamKey key = owner.items.get(position);
                        DetailsSeriesActivity activity = owner.listener.activity;
                        if (key != null) {
                            String streamId = key.id;
                            // A cancel is sent only when the activity's download UI is enabled and
                            // this stream id is currently downloading; otherwise the click is
                            // silently ignored.
                            if (activity.downloadUiEnabled && DetailsSeriesActivity.isEpisodeDownloading(streamId)) {
                                // The cancel request reaches DownloadService as an intent carrying
                                // the CANCEL_SINGLE action and the episode's id in the stream_id
                                // extra.
                                Intent intent = new Intent(activity, DownloadService.class);
                                intent.setAction("com.mydownload.action.CANCEL_SINGLE");
                                intent.putExtra("stream_id", streamId);
                                activity.startService(intent);
                                Toasty.makeText(activity, activity.getString(R.string.download_cancelled), 3);
                                EpisodeAdapter episodeAdapter = activity.episodesAdapter;
                                if (episodeAdapter != null) {
                                    // The adapter gets a fresh ArrayList copied from the service's
                                    // download list, so it redraws the status rows without holding
                                    // the service's own list.
                                    episodeAdapter.updateDownloads(new ArrayList<>(DownloadService.downloadItems));
                                }
                            }
                        }
                    }
                }
                break;
            default:
                if (owner.listener != null) {
                    int position = holder.getBindingAdapterPosition();
                    if (position != -1) {
                        StreamKey key = owner.items.get(position);
                        owner.listener.downloadEpisode(key);
                    }
                }
                break;
        }
    }
}
