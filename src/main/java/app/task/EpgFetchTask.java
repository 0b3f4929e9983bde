/*
 * Each task fetches listings for the channel at index in liveChannels and turns every epg_listings
 * entry into an EpgListing. The result is applied on mainHandler to the epgChannels row at the
 * same index. All tasks of one load share remaining, which has to start at their count.
 */
package app.task;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.media.util.AppUtils;
import lantevik.welmetro.activity.EPGOneActivity;
import model.ChannelEpg;
import model.EpgListing;
import model.LiveStream;

/**
 * Kind 2: loads one guide channel's listings (get_simple_data_table) into its timeline row; the
 * last channel to finish hides the progress bar.
 */
public final class EpgFetchTask implements Runnable {

    public final EPGOneActivity activity;
    public final int index;
    public final AtomicInteger remaining;
    public final int kind;

    public EpgFetchTask(EPGOneActivity activity, int index, AtomicInteger remaining, int kind) {
        this.activity = activity;
        this.index = index;
        this.remaining = remaining;
        this.kind = kind;
    }

    @Override
    public void run() {
        ArrayList<EpgListing> listings = new ArrayList<>();
        try {
            LiveStream channel = (LiveStream) activity.liveChannels.get(index);
            JSONObject json = new JSONObject(AppUtils.requestWithFallback(activity.settings.buildUrl("player_api.php"),
                    AppUtils.buildActionFormWithExtra("get_simple_data_table", "stream_id", channel.streamId,
                            activity.settings.getUsername(), activity.settings.getPassword())));
            JSONArray array = json.getJSONArray("epg_listings");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                listings.add(new EpgListing(item.getString("title"), item.getString("start_timestamp"), item.getString("stop_timestamp")));
            }
        } catch (Exception ignored) {
        }
        // Any failure, such as a missing field in one entry, keeps the entries parsed before it.
        // The update below still runs, so the row stops loading and the counter still drops.
        activity.mainHandler.post(() -> {
            ChannelEpg epg = (ChannelEpg) activity.epgChannels.get(index);
            epg.listings.addAll(listings);
            epg.loading = false;
            activity.epgAdapter.notifyItemChanged(index);
            // decrementAndGet is atomic, so only the task that takes the count from 1 to 0 hides
            // the bar, whatever order the tasks finish in.
            if (remaining.decrementAndGet() == 0) activity.progressBar.setVisibility(View.GONE);
        });
    }
}
