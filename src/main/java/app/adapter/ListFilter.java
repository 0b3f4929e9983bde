/*
 * Filters one of three adapters by case-insensitive substring match on item names: mode 0 works on
 * a CategoryAdapter, mode 1 on a CategoryAdapter2, and any other mode on a LiveAdapter.
 * performFiltering reads the adapter's full list and builds a new filtered list, or returns the
 * full list itself when the query is empty. publishResults then swaps that list into the adapter's
 * displayed list and redraws it. Android's Filter runs performFiltering on a worker thread and
 * publishResults on the UI thread.
 */
package app.adapter;

import android.widget.Filter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import live.LiveAdapter;
import model.Category;
import model.LiveStream;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("unchecked")
public final class ListFilter extends Filter {

    /**
     * Must match the adapter's concrete type, since every branch casts adapter to the type its
     * mode implies and a mismatch throws ClassCastException.
     */
    public final int mode;
    public final RecyclerView.Adapter<?> adapter;

    public ListFilter(RecyclerView.Adapter<?> adapter, int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        switch (mode) {
            case 0:
                return filterCategories(constraint);
            case 1:
                return filterCatchUp(constraint);
            default:
                return filterLive(constraint);
        }
    }

    private @NonNull FilterResults filterCategories(CharSequence constraint) {
        // Both the query and each name are lower-cased, so "NEWS" matches a category named "World
        // news".
        String query = constraint.toString().toLowerCase();
        FilterResults filterResults = new FilterResults();
        // An empty query returns the full list object itself, not a copy, so afterwards the
        // adapter's displayed list and its full list are the same object again.
        if (!query.toString().isEmpty()) {
            List<Category> filteredList = new ArrayList<>();
            CategoryAdapter catAdapter = (CategoryAdapter) adapter;
            for (int i = 0; i < catAdapter.allItems.size(); i++) {
                if (catAdapter.allItems.get(i).name.toLowerCase().contains(query)) {
                    filteredList.add(catAdapter.allItems.get(i));
                }
            }
            filterResults.count = filteredList.size();
            filterResults.values = filteredList;
        } else {
            // The lock is this ListFilter instance, so it orders only code that synchronizes on
            // this same filter.
            synchronized (this) {
                CategoryAdapter catAdapter = (CategoryAdapter) adapter;
                filterResults.values = catAdapter.allItems;
                filterResults.count = catAdapter.allItems.size();
            }
        }
        return filterResults;
    }

    private @NonNull FilterResults filterCatchUp(CharSequence constraint) {
        String query = constraint.toString().toLowerCase();
        FilterResults filterResults = new FilterResults();
        if (!query.toString().isEmpty()) {
            List<Category> filteredList = new ArrayList<>();
            CategoryAdapter2 catchUpAdapter = (CategoryAdapter2) adapter;
            for (int i = 0; i < catchUpAdapter.originalItems.size(); i++) {
                if (catchUpAdapter.originalItems.get(i).name.toLowerCase().contains(query)) {
                    filteredList.add(catchUpAdapter.originalItems.get(i));
                }
            }
            filterResults.count = filteredList.size();
            filterResults.values = filteredList;
            ((CategoryAdapter2) adapter).focusEnabled = false;
        } else {
            synchronized (this) {
                CategoryAdapter2 catchUpAdapter = (CategoryAdapter2) adapter;
                filterResults.values = catchUpAdapter.originalItems;
                filterResults.count = catchUpAdapter.originalItems.size();
            }
            ((CategoryAdapter2) adapter).focusEnabled = true;
        }
        return filterResults;
    }

    private @NonNull FilterResults filterLive(CharSequence constraint) {
        String searchText = constraint.toString().toLowerCase();
        FilterResults filterResults = new FilterResults();
        if (!searchText.toString().isEmpty()) {
            List<LiveStream> filteredList = new ArrayList<>();
            LiveAdapter liveAdapter = (LiveAdapter) adapter;
            // allStreams is cast to a List of LiveStream on each access; the filtered list is
            // built from it in the original order.
            for (int i = 0; i < ((List<LiveStream>) liveAdapter.allStreams).size(); i++) {
                if (((List<LiveStream>) liveAdapter.allStreams).get(i).name.toLowerCase().contains(searchText)) {
                    filteredList.add(((List<LiveStream>) liveAdapter.allStreams).get(i));
                }
            }
            filterResults.count = filteredList.size();
            filterResults.values = filteredList;
        } else {
            synchronized (this) {
                LiveAdapter liveAdapter = (LiveAdapter) adapter;
                List<LiveStream> allStreams = (List<LiveStream>) liveAdapter.allStreams;
                filterResults.values = allStreams;
                filterResults.count = allStreams.size();
            }
        }
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        switch (mode) {
            case 0:
                ((CategoryAdapter) adapter).items = (ArrayList<Category>) results.values;
                // The whole list is replaced, so the adapter is told to redraw everything rather
                // than individual changes.
                adapter.notifyDataSetChanged();
                break;
            case 1:
                ((CategoryAdapter2) adapter).items = (ArrayList<Category>) results.values;
                adapter.notifyDataSetChanged();
                break;
            default:
                ((LiveAdapter) adapter).streams = (ArrayList<LiveStream>) results.values;
                adapter.notifyDataSetChanged();
                break;
        }
    }

}
