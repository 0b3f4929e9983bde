/*
 * Runs one of four loads as a TaskController and applies the outcome, with the kind fixed by
 * whichever constructor was used. Kind 0 filters a catch-up activity's EPG entries down to one
 * day, kinds 1 and 2 fetch a category's live channels for two EPG screens, and kind 3 only reports
 * to a ListListener. doInBackground returns the text "1" on success and "0" otherwise, and
 * onPostExecute receives that value. The target and data fields hold different types for each
 * kind, so every case casts them to match its constructor.
 */
package app.welmetro.callbacks;

import android.content.SharedPreferences;
import android.view.View;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import app.adapter.EpgTimelineAdapter;
import app.adapter.MultiRowAdapter;
import app.adapter.MultiTypeAdapter;
import listeners.DownloadListener;
import app.legacy.LiveChannelAdapter;
import app.media.util.TaskController;
import callback.ListListener;
import model.EpgDay;
import model.ChannelEpg;
import model.LiveStream;
import app.task.EpgFetchTask;
import lantevik.welmetro.activity.CatchUpEpgActivity;
import lantevik.welmetro.activity.EPGOneActivity;
import lantevik.welmetro.activity.EPGTwoActivity;

public final class EpgTask extends TaskController {

    /**
     * Selects the branch in all three callbacks: 0 is the catch-up day filter, 1 loads channels
     * for EPGOne, 2 loads channels for EPGTwo, and 3 is listener-only.
     */
    public final int kind;
    /**
     * For kinds 0 to 2 this is the owning activity; for kind 3 it is a LiveStream list that is
     * later handed to the listener.
     */
    public final Object target;
    /**
     * Kind 0 holds the selected EpgDay, kinds 1 and 2 hold a list that collects the loaded
     * channels, and kind 3 holds the ListListener.
     */
    public final Object data;

    public EpgTask(CatchUpEpgActivity activity, EpgDay epgDay) {
        super(0);
        this.kind = 0;
        this.target = activity;
        this.data = epgDay;
    }

    public EpgTask(EPGOneActivity activity) {
        super(0);
        this.kind = 1;
        this.target = activity;
        this.data = new ArrayList<LiveStream>();
    }

    public EpgTask(EPGTwoActivity activity) {
        super(0);
        this.kind = 2;
        this.target = activity;
        this.data = new ArrayList<LiveStream>();
    }

    public EpgTask(ListListener listener) {
        super(0);
        this.kind = 3;
        // Kind 3 never writes to this list, so it is still empty when it reaches onPostersLoaded.
        this.target = new ArrayList<LiveStream>();
        this.data = listener;
    }

    @Override
    public String doInBackground() {
        switch (kind) {
            case 0: {
                CatchUpEpgActivity activity = (CatchUpEpgActivity) target;
                // The flag stays "0" if any exception escapes the loop; entries already added to
                // matches before that point stay in place.
                String flag = "0";
                try {
                    // Start times are parsed with the activity's own dateFormat and reformatted
                    // here to yyyy-MM-dd so they can be compared as text with the EpgDay id. An
                    // entry is kept whenever its day text equals the id, whatever its time of day,
                    // so the id must use this same pattern.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                    for (int i = 0; i < activity.epgList.size(); i++) {
                        Date date;
                        try {
                            date = activity.dateFormat.parse(activity.epgList.get(i).start);
                        } catch (ParseException e) {
                            continue;
                        }
                        // A null parse result or a thrown ParseException skips only that item.
                        if (date != null) {
                            String strDate = dateFormat.format(date);
                            // matches is filled in place on the activity; onPreExecute clears it,
                            // so a rerun for another day does not add to the old results.
                            if (((EpgDay) data).id.equals(strDate)) {
                                activity.matches.add(activity.epgList.get(i));
                            }
                        }
                    }
                    flag = "1";
                } catch (Exception ignored) {
                }
                return flag;
            }
            case 1: {
                // Fetched channels are appended to the data list, which starts empty. A failure
                // leaves it empty, and onPostExecute then shows the empty layout whatever the flag
                // says.
                String flag = "0";
                try {
                    ((ArrayList<LiveStream>) data).addAll(((EPGOneActivity) target).headerClickListener.searchLiveCatalogue(((EPGOneActivity) target).categoryId));
                    flag = "1";
                } catch (Exception ignored) {
                }
                return flag;
            }
            // Same as kind 1, except that the catalogue is read through the activity's storage
            // rather than its headerClickListener.
            case 2: {
                String flag = "0";
                try {
                    ((ArrayList<LiveStream>) data).addAll(((EPGTwoActivity) target).storage.searchLiveCatalogue(((EPGTwoActivity) target).categoryId));
                    flag = "1";
                } catch (Exception ignored) {
                }
                return flag;
            }
            // Kind 3 does no background work and always reports "0".
            default:
                return "0";
        }
    }

    @Override
    public void onPostExecute(Object result) {
        switch (kind) {
            case 0: {
                String success = (String) result;
                CatchUpEpgActivity activity = (CatchUpEpgActivity) target;
                // Nothing is touched once the activity is finishing. The outcome shown rests on
                // whether matches is empty, not on the flag.
                if (!activity.isFinishing()) {
                    activity.progressBar.setVisibility(View.GONE);
                    if (activity.matches.isEmpty()) {
                        activity.setEmpty(true);
                    } else {
                        RecyclerView recyclerView = activity.findViewById(R.id.rv_epg);
                        // A fresh vertical layout manager and adapter are set on every run,
                        // replacing those built for any earlier day.
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                        recyclerView.setNestedScrollingEnabled(false);
                        recyclerView.setAdapter(new MultiRowAdapter(
                                activity.sharedPref.isTimeFormat24(),
                                activity.matches,
                                new CatchUpEpgHolder(activity),
                                1
                        ));
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case 1: {
                String success = (String) result;
                ArrayList<LiveStream> channels = (ArrayList<LiveStream>) data;
                EPGOneActivity activity = (EPGOneActivity) target;
                if (!activity.isFinishing()) {
                    activity.progressBar.setVisibility(View.GONE);
                    if (channels.isEmpty()) {
                        activity.findViewById(R.id.ll_epg).setVisibility(View.GONE);
                        activity.findViewById(R.id.ll_epg_empty).setVisibility(View.VISIBLE);
                    } else {
                        // epgChannels gets one empty ChannelEpg per channel so the channel list and
                        // the timeline stay index-aligned; slot i is then filled for channel i.
                        activity.liveChannels.clear();
                        activity.liveChannels.addAll(channels);
                        activity.epgChannels.clear();
                        for (int i = 0; i < activity.liveChannels.size(); i++) {
                            activity.epgChannels.add(new ChannelEpg());
                        }
                        // The timeline adapter takes the pixel scale, the channel width, 52 dp
                        // converted to pixels and the startTime to endTime window, all read from
                        // the activity at this moment.
                        activity.liveAdapter = new LiveChannelAdapter(activity, activity.liveChannels, new EpgScrollListener(activity));
                        activity.liveRecyclerView.setAdapter(activity.liveAdapter);
                        activity.epgAdapter = new EpgTimelineAdapter(
                                activity,
                                activity.epgChannels,
                                activity.settings.isTimeFormat24(),
                                activity.pixelsPerMinute,
                                activity.channelWidth,
                                activity.dpToPx(52),
                                activity.startTime,
                                activity.endTime,
                                new DownloadListener(10, activity)
                        );
                        activity.epgRecyclerView.setAdapter(activity.epgAdapter);
                        // The selection is applied with the selectedIndex the activity already
                        // holds, before any per-channel EPG data has been fetched.
                        activity.selectChannel(activity.selectedIndex, false);
                        if (NetworkUtils.isConnected(activity)) {
                            activity.progressBar.setVisibility(View.VISIBLE);
                            // A new four-thread pool is stored on the activity and receives one
                            // EpgFetchTask per channel. With 30 channels, for example, 30 tasks
                            // share 4 threads and the shared counter starts at 30, one per task.
                            activity.executor = Executors.newFixedThreadPool(4);
                            AtomicInteger latch = new AtomicInteger(activity.liveChannels.size());
                            for (int i = 0; i < activity.liveChannels.size(); i++) {
                                activity.executor.execute(new EpgFetchTask(activity, i, latch, 2));
                            }
                        } else {
                            // When offline, the channel list still shows, but every epgChannels
                            // slot stays an empty ChannelEpg and the progress bar stays hidden.
                            Toasty.makeText(activity, activity.getString(R.string.err_internet_not_connected), 0);
                        }
                    }
                }
                break;
            }
            case 2: {
                String success = (String) result;
                ArrayList<LiveStream> channels = (ArrayList<LiveStream>) data;
                EPGTwoActivity activity = (EPGTwoActivity) target;
                if (!activity.isFinishing()) {
                    activity.progressBar.setVisibility(View.GONE);
                    if (channels.isEmpty()) {
                        activity.findViewById(R.id.ll_epg).setVisibility(View.GONE);
                        activity.findViewById(R.id.ll_epg_empty).setVisibility(View.VISIBLE);
                    } else {
                        activity.streams.addAll(channels);
                        activity.adapter = new MultiTypeAdapter(activity, activity.streams, new EpgTwoCallbacks(activity));
                        activity.liveList.setAdapter(activity.adapter);

                        // When isLoading is set, the highlight follows selectedStreamId and no
                        // stream is started. Otherwise the id saved under epg_stream_id picks the
                        // index and selectStream is called. Clearing isLoading sends the next run
                        // down the second path.
                        if (activity.isLoading) {
                            activity.isLoading = false;
                            int highlightIndex = -1;
                            if (activity.selectedStreamId != null) {
                                for (int i = 0; i < activity.streams.size(); i++) {
                                    if (activity.selectedStreamId.equals(activity.streams.get(i).streamId)) {
                                        highlightIndex = i;
                                        break;
                                    }
                                }
                            }
                            // With no match, or a null selectedStreamId, a selectedPosition of -1
                            // leaves no row highlighted while selectedIndex keeps its old value.
                            if (highlightIndex >= 0) {
                                activity.selectedIndex = highlightIndex;
                                activity.adapter.selectedPosition = highlightIndex;
                                activity.adapter.notifyDataSetChanged();
                                activity.liveList.scrollToPosition(highlightIndex);
                            } else {
                                activity.adapter.selectedPosition = -1;
                                activity.adapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty default means nothing was saved. With no match,
                            // selectedIndex keeps its current value, so a saved id that is missing
                            // from this category still starts the stream at the old index.
                            String savedStreamId = ((SharedPreferences) activity.session.prefs).getString("epg_stream_id", "");
                            int savedIndex = -1;
                            if (savedStreamId != null && !savedStreamId.isEmpty()) {
                                for (int i = 0; i < activity.streams.size(); i++) {
                                    if (savedStreamId.equals(activity.streams.get(i).streamId)) {
                                        savedIndex = i;
                                        break;
                                    }
                                }
                            }
                            if (savedIndex >= 0) {
                                activity.selectedIndex = savedIndex;
                                activity.liveList.scrollToPosition(savedIndex);
                            }
                            activity.selectStream(activity.selectedIndex);
                            activity.adapter.selectedPosition = activity.selectedIndex;
                            activity.adapter.notifyDataSetChanged();
                        }
                        // The player view's click handler is attached only after a non-empty load.
                        activity.findViewById(R.id.vw_player)
                                .setOnClickListener(new EpgTwoClickListener(activity, 0));
                    }
                }
                break;
            }
            default: {
                // The flag and the target list are passed to onPostersLoaded exactly as they are.
                String success = (String) result;
                ((ListListener) data).onPostersLoaded(success, (ArrayList<LiveStream>) target);
                break;
            }
        }
    }

    @Override
    public void onPreExecute() {
        switch (kind) {
            case 0: {
                CatchUpEpgActivity activity = (CatchUpEpgActivity) target;
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.emptyView.setVisibility(View.GONE);
                activity.findViewById(R.id.rv_epg).setVisibility(View.GONE);
                // matches is emptied before the background filter refills it, so switching days
                // replaces the old entries rather than adding to them.
                if (!activity.matches.isEmpty()) {
                    activity.matches.clear();
                }
                break;
            }
            case 1:
                ((EPGOneActivity) target).progressBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                ((EPGTwoActivity) target).progressBar.setVisibility(View.VISIBLE);
                break;
            // Kind 3 only tells the listener that the work has begun.
            default:
                ((ListListener) data).onStart();
                break;
        }
    }
}
