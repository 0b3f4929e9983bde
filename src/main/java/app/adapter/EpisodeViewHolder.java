/*
 * Holds references to the views of an episode row: thumbnail, episode number, rating, duration,
 * plot, container, progress bar, and the download status block with its download and cancel icons.
 * Each view is looked up once from the inflated row so binding code can update it directly.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.overcast.player.R;

import androidx.recyclerview.widget.RecyclerView;

public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumb;
    public final TextView episodeNumber;
    public final RatingBar ratingBar;
    public final TextView durationView;
    public final TextView plotView;
    public final RelativeLayout layout;
    public final ProgressBar progress;
    public final LinearLayout downloadStatusLayout;
    public final TextView downloadStatus;
    public final ImageView downloadIcon;
    public final ImageView cancelIcon;

    /**
     * Each field is found by id in itemView; an id missing from the layout leaves that field null,
     * and any later use of it fails.
     */
    public EpisodeViewHolder(@NonNull View itemView) {
        super(itemView);
        thumb = itemView.findViewById(R.id.iv_episodes);
        episodeNumber = itemView.findViewById(R.id.tv_episodes);
        ratingBar = itemView.findViewById(R.id.rb_episodes_list);
        durationView = itemView.findViewById(R.id.tv_duration);
        plotView = itemView.findViewById(R.id.tv_episode_plot);
        layout = itemView.findViewById(R.id.rl_episodes);
        progress = itemView.findViewById(R.id.pr_episodes);
        downloadStatusLayout = itemView.findViewById(R.id.ll_download_status);
        downloadStatus = itemView.findViewById(R.id.tv_download_status);
        downloadIcon = itemView.findViewById(R.id.iv_episode_download);
        cancelIcon = itemView.findViewById(R.id.iv_episode_cancel);
    }
}
