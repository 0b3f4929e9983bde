/*
 * Shows a paged grid of live channels for the first live category in streamStore. loadLive resets
 * the list, page and end flag, then calls loadData, which runs a StreamListTask for the current
 * page with a PageCallback. Each successful page is appended and the page counter advanced; the
 * adapter is created on the first page and told of the inserted range afterwards. An empty or
 * failed page sets isOver. Tapping a channel copies the whole loaded list into
 * AppSettings.recentChannelIds and opens the live player.
 */
package app.vod;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

import java.util.ArrayList;

import app.adapter.MultiRowAdapter;
import app.adapter.OnPositionSelectListener;
import app.callbacks.LiveCallback;
import app.session.AppStore;
import app.tasks.StreamListTask;
import app.welmetro.callbacks.InfiniteScrollListener;
import config.AppSettings;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;
import model.Category;
import paging.PagingController;

/** Live TV tab: the first stored live category's channels, 35 a page as the grid scrolls; a tap plays one. */
public class LiveTvFragment extends PagingController implements OnPositionSelectListener {

    public RecyclerView recyclerView;
    public MultiRowAdapter adapter;
    public AppStore streamStore;
    public AppStore prefStore;
    public View downloadButton;
    public View overlayView;
    public final ArrayList items = new ArrayList<>();
    public String categoryId = "";
    public int categoryMode = 0;
    public int page = 1;
    public Boolean loadingMore = Boolean.FALSE;
    public Boolean isOver = Boolean.FALSE;
    public Boolean isLoading = Boolean.FALSE;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie, container, false);

        streamStore = new AppStore(requireContext(), 26);
        prefStore = new AppStore(requireContext(), 27);

        recyclerView = view.findViewById(R.id.rv);
        overlayView = view.findViewById(R.id.pb);
        downloadButton = view.findViewById(R.id.btn_download);
        // The layout's load-more button is hidden for this tab; an InfiniteScrollListener with
        // this fragment is attached to the grid instead.
        view.findViewById(R.id.btn_load_more).setVisibility(View.GONE);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.live_span));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new InfiniteScrollListener(this, gridLayoutManager, 1));
        return view;
    }

    public final void loadLive() {
        if (getActivity() == null) {
            return;
        }
        // With no stored live categories the method returns and leaves the current list as it is.
        ArrayList categories = streamStore.loadStreamsFrom("json_live_cat");
        if (categories.isEmpty()) {
            return;
        }
        categoryId = ((Category) categories.get(0)).id;
        // The old adapter is told the list is empty before it is dropped, so the grid shows
        // nothing until the first page creates a new adapter.
        items.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        adapter = null;
        // page restarts at 1 and isOver is cleared, so the reload asks for the first page again.
        page = 1;
        isOver = Boolean.FALSE;
        loadingMore = Boolean.TRUE;
        loadData();
    }

    @Override
    public final void loadData() {
        isLoading = Boolean.TRUE;
        // page is read when the task is built; PageCallback increments it after each non-empty
        // page, so the next call asks for the following one.
        new StreamListTask(requireContext(), page, categoryId, categoryMode, new PageCallback()).execute();
    }

    public final void refresh() {
        loadLive();
    }

    @Override
    public final void onItemSelected(int position) {
        // The tapped position and all loaded items go through static AppSettings fields; the
        // intent carries only pageType.
        AppSettings.lastPageIndex = position;
        AppSettings.recentChannelIds.clear();
        AppSettings.recentChannelIds.addAll(items);
        Intent intent = new Intent(getActivity(), ExoPlayerLiveActivity.class);
        intent.putExtra("pageType", "online");
        startActivity(intent);
    }

    public final class PageCallback implements LiveCallback {

        @Override
        public void onStart() {
            // The overlay shows only while the list is empty, not while later pages load.
            if (items.isEmpty()) {
                overlayView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onResult(String status, ArrayList list) {
            // A detached fragment drops the result and leaves isLoading and the other flags set.
            if (getActivity() == null) {
                return;
            }
            overlayView.setVisibility(View.GONE);
            // Example: with 35 items loaded and page at 2, a 35-item page gives start 35, grows
            // items to 70, moves page to 3 and inserts rows 35 to 69.
            if (status.equals("1") && !list.isEmpty()) {
                int start = items.size();
                items.addAll(list);
                page++;
                if (adapter == null) {
                    adapter = new MultiRowAdapter(getActivity(), items, LiveTvFragment.this);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyItemRangeInserted(start, list.size());
                }
            } else {
                // A failed or empty page marks the list as over and does not advance page.
                isOver = Boolean.TRUE;
            }
            // loadRequested comes from PagingController; all three flags are cleared on both
            // outcomes.
            loadRequested = Boolean.FALSE;
            loadingMore = Boolean.FALSE;
            isLoading = Boolean.FALSE;
        }
    }
}
