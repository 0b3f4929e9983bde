/*
 * Binds a series' episodes into rows showing thumbnail, title, watch progress, rating, duration
 * and plot, plus download controls when downloadMode is set. Saved seek and downloaded state are
 * read from DatabaseHelper on every bind. In-flight download percentages live in downloadProgress,
 * which updateDownloads refreshes from DownloadItem lists; it rebinds only rows whose value
 * changed or disappeared. Row taps, long presses, cancel and download taps go to
 * ActionClickListener and ActionLongClickListener with modes 0, 1 and 2.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.nemosofts.utils.FormatUtils;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.Dispatcher;
import listeners.DownloadListener;
import model.DownloadItem;
import model.StreamKey;
import app.media.util.AppUtils;
import app.session.FragmentTags;
import app.welmetro.callbacks.EpisodeDownloader;

import com.overcast.player.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lantevik.welmetro.activity.DetailsSeriesActivity;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class EpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final DetailsSeriesActivity activity;
    public final List<StreamKey> items;
    public final EpisodeDownloader listener;
    public final DatabaseHelper helper;
    public final boolean downloadMode;
    public final String seriesId;

    // episode id -> download progress %
    public final HashMap<String, Integer> downloadProgress = new HashMap<>();

    public EpisodeAdapter(DetailsSeriesActivity activity, ArrayList<StreamKey> items, String seriesId, boolean downloadMode, EpisodeDownloader listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        this.seriesId = seriesId;
        this.downloadMode = downloadMode;
        this.helper = new DatabaseHelper(activity);
    }

    // True if the text has any digit other than 0
    public static boolean containsDigit(String s) {
        if (TextUtils.isEmpty(s)) return false;

        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= '1' && c <= '9') {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebinds only the first row whose id matches; an id not present in items changes nothing.
     */
    public final void notifyItemById(String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id.equals(id)) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    public final void updateDownloads(ArrayList<DownloadItem> downloads) {
        // Outside download mode no progress is tracked at all.
        if (!downloadMode) return;

        HashSet<String> seen = new HashSet<>();

        for (DownloadItem dl : downloads) {
            // Null entries and downloads of other types are skipped and are not marked as seen.
            if (dl == null || !"download_episode".equals(dl.type)) continue;

            String id = dl.streamId;
            seen.add(id);

            int newProgress = dl.progress;
            Integer oldProgress = downloadProgress.get(id);

            // An unchanged percentage skips the notify, so repeated updates do not rebind every
            // row.
            if (oldProgress != null && oldProgress == newProgress) {
                continue;
            }

            downloadProgress.put(id, newProgress);
            notifyItemById(id);
        }

        // Second pass: an episode tracked earlier but absent from this update is dropped and its
        // row rebound, so it falls back to the downloaded or download state. Removing through the
        // iterator avoids a ConcurrentModificationException.
        Iterator<Map.Entry<String, Integer>> it = downloadProgress.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<String, Integer> entry = it.next();
            if (!seen.contains(entry.getKey())) {
                it.remove();
                notifyItemById(entry.getKey());
            }
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        // The adapter position itself serves as the item id.
        return position;
    }

    @Override
    public final @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = FragmentTags.inflate(parent, R.layout.row_list_episodes, parent, false);

        return new EpisodeViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        EpisodeViewHolder holder = (EpisodeViewHolder) viewHolder;
        DatabaseHelper databaseHelper = helper;
        StreamKey episode = items.get(position);

        // Any exception from image loading is swallowed so the rest of the row still binds.
        try {
            String url = episode.cover;

            // The same Dispatcher is run directly when the cover URL is empty and is otherwise
            // wrapped in the Picasso callback.
            Dispatcher loadPlaceholder = new Dispatcher(28, this, holder);

            if (TextUtils.isEmpty(url)) {
                loadPlaceholder.run();
            } else {
                RequestCreator request = Picasso.get().load(url);
                // Images are scaled to 450x300 and centre-cropped, with the placeholder drawable
                // shown while loading and on error.
                request.resize(450, 300);
                request.centerCrop();
                request.placeholder(R.drawable.placeholder_horizontal);
                request.error(R.drawable.placeholder_horizontal);
                request.into(holder.thumb, new DownloadListener(28, loadPlaceholder));
            }
        } catch (Exception ignored) {
        }

        TextView episodeNumber = holder.episodeNumber;
        ImageView downloadIcon = holder.downloadIcon;
        TextView downloadStatus = holder.downloadStatus;
        ImageView cancelIcon = holder.cancelIcon;
        View miniPopupLayout = holder.layout;
        TextView plotView = holder.plotView;
        ProgressBar progressbar = holder.progress;
        TextView durationView = holder.durationView;

        final String title = episode.title;
        final String episodeId = episode.id;

        episodeNumber.setText(title);

        try {
            // A positive saved seek shows the bar. Math.toIntExact throws for values beyond the
            // int range, and the catch then hides the bar.
            long progressValue = databaseHelper.getSeek("epi_seek", episodeId, episode.title);

            if (progressValue > 0) {
                progressbar.setVisibility(View.VISIBLE);
                progressbar.setProgress(Math.toIntExact(progressValue));
            } else {
                progressbar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            progressbar.setVisibility(View.GONE);
        }

        String rate = episode.rating;
        float val = 0;
        if (!TextUtils.isEmpty(rate)) {
            try {
                // Maps a 1–10 rating onto 1–5 stars: 1 gives 1, 10 gives 5, and "7.5" gives
                // 4*6.5/9+1 ≈ 3.89. Unparseable text leaves 0.
                val = (float) ((4 * (Double.parseDouble(rate) - 1)) / 9 + 1);
            } catch (Exception ignored) {
            }
        }
        holder.ratingBar.setRating(val);

        String timeEpisode = episode.duration;

        // Hidden when the duration is null, empty, or contains no digit other than 0.
        if (!containsDigit(timeEpisode)) {
            durationView.setVisibility(View.GONE);
        } else {
            try {
                String formatted = FormatUtils.formatTimeDuration(timeEpisode);

                // If the formatted text has no non-zero digit, the raw duration trimmed of
                // whitespace is shown instead.
                if (!containsDigit(formatted)) {
                    formatted = timeEpisode.trim();
                }

                durationView.setText(formatted);
                durationView.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                durationView.setVisibility(View.GONE);
            }
        }

        String plot = episode.info;

        // The literal text "null" is treated the same as a missing plot.
        if (TextUtils.isEmpty(plot) || "null".equals(plot)) {
            plotView.setVisibility(View.GONE);
        } else {
            plotView.setVisibility(View.VISIBLE);
            plotView.setText(plot);
        }

        // Tap and long-press listeners receive the holder, so they can read the row's position
        // when triggered.
        miniPopupLayout.setOnClickListener(new ActionClickListener(this, holder, 0));
        miniPopupLayout.setOnLongClickListener(new ActionLongClickListener(this, holder, 0));

        View downloadStatusLayout = holder.downloadStatusLayout;

        // Without download mode the status area is hidden, its text is cleared and both icons lose
        // their listeners, so the row offers no download controls.
        if (!downloadMode) {
            downloadStatusLayout.setVisibility(View.GONE);
            downloadStatus.setText("");
            downloadIcon.setOnClickListener(null);

            cancelIcon.setVisibility(View.GONE);
            cancelIcon.setOnClickListener(null);

            return;
        }

        downloadStatusLayout.setVisibility(View.VISIBLE);

        // The listener is cleared first, so only the not-downloaded branch attaches one.
        downloadIcon.setOnClickListener(null);

        // The lookup uses the normalised container extension, so the same episode id with a
        // different extension is checked separately.
        final boolean isDownloaded = databaseHelper.isDownloaded("download_episode", episodeId, AppUtils.normalizeExtension(episode.containerExtension));

        final Integer progress = downloadProgress.get(episodeId);

        // The percentage is clamped to 0–100, so 130 shows as 100 and -5 as 0. The download icon
        // is dimmed and disabled, and cancel is wired to mode 1.
        if (progress != null) {
            int safe = Math.max(0, Math.min(100, progress));
            downloadStatus.setText(String.format(Locale.getDefault(), "%s %d%%", activity.getString(R.string.downloading), safe));
            downloadIcon.setImageResource(R.drawable.iv_downloading);
            downloadIcon.setEnabled(false);
            downloadIcon.setAlpha(0.5f);

            cancelIcon.setVisibility(View.VISIBLE);
            cancelIcon.setAlpha(1f);
            cancelIcon.setEnabled(true);
            cancelIcon.setOnClickListener(new ActionClickListener(this, holder, 1));

        } else if (isDownloaded) {
            // Downloaded episodes show a dimmed, disabled check icon and no cancel icon.
            downloadStatus.setText(activity.getString(R.string.downloaded));
            downloadIcon.setImageResource(R.drawable.ic_check);
            downloadIcon.setEnabled(false);
            downloadIcon.setAlpha(0.5f);

            cancelIcon.setVisibility(View.GONE);
            cancelIcon.setOnClickListener(null);
        } else {
            // Episodes neither tracked nor downloaded get an enabled download icon wired to mode
            // 2.
            downloadStatus.setText(activity.getString(R.string.download));
            downloadIcon.setImageResource(R.drawable.iv_downloading);
            downloadIcon.setEnabled(true);
            downloadIcon.setAlpha(1f);
            downloadIcon.setOnClickListener(new ActionClickListener(this, holder, 2));

            cancelIcon.setVisibility(View.GONE);
            cancelIcon.setOnClickListener(null);
        }
    }
}
