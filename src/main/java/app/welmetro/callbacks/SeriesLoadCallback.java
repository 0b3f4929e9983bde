/*
 * Receives the results of two series-screen loads, selected by kind: kind 0 handles the category
 * list, and any other kind handles one page of series items. For categories it puts the favourite
 * and recently entries first, resolves the selected category index and wires up the search field.
 * For items it appends the page and either notifies the existing adapter or builds the adapter,
 * the ConcatAdapter with the load-more adapter, and the grid span lookup. Both paths do nothing
 * when the activity is finishing, and both treat only the text "1" as success.
 */
package app.welmetro.callbacks;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;

import com.overcast.player.R;

import java.util.ArrayList;

import androidx.recyclerview.widget.ConcatAdapter;
import app.adapter.CategoryAdapter2;
import app.adapter.MultiRowAdapter;
import interfaces.SearchCallback;
import model.Category;
import lantevik.welmetro.activity.SeriesActivity;

public final class SeriesLoadCallback implements SearchCallback {

    public final int kind;
    public final SeriesActivity activity;

    public SeriesLoadCallback(SeriesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onStart() {
        switch (kind) {
            case 0:
                activity.progressDialog.show();
                break;
            default:
                // The progress bar replaces the grid only while no items are loaded; later pages
                // leave the visible items in place.
                if (activity.items.isEmpty()) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.recyclerView.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onResult(String success, ArrayList streams) {
        switch (kind) {
            case 0: {
                if (!activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                    // Categories are replaced only on success with a non-empty list; otherwise the
                    // old list stays and the empty state is shown.
                    if (success.equals("1") && !streams.isEmpty()) {
                        if (!activity.categories.isEmpty()) {
                            activity.categories.clear();
                        }
                        // A categoryId of "0" takes the id of the first loaded category, which is
                        // read before the two fixed entries are put in front of it.
                        if (activity.categoryId.equals("0") && !streams.isEmpty()) {
                            activity.categoryId = ((Category) streams.get(0)).id;
                        }
                        // The two fixed entries take indexes 0 and 1, so the first loaded category
                        // sits at index 2.
                        activity.categories.add(new Category("01", activity.getString(R.string.favourite)));
                        activity.categories.add(new Category("02", activity.getString(R.string.recently)));
                        activity.categories.addAll(streams);
                        activity.categoryAdapter = new CategoryAdapter2(activity, activity.categories,
                                new SeriesActivityCallbacks(activity, 4));
                        activity.categoryRecycler.setAdapter(activity.categoryAdapter);
                        if (!activity.categoryId.equals("0")) {
                            activity.categoryAdapter.selectCategory(activity.categoryId);
                            activity.categoryIndex = -1;
                            // The index is looked up by id across the combined list. With ids 01,
                            // 02, 10, 20 and categoryId 20, the index is 3; an id that is not
                            // found falls back to 2.
                            for (int i = 0; i < activity.categories.size(); i++) {
                                if (activity.categories.get(i).id.equals(activity.categoryId)) {
                                    activity.categoryIndex = i;
                                    break;
                                }
                            }
                            if (activity.categoryIndex == -1) {
                                activity.categoryIndex = 2;
                            }
                        } else {
                            // Reached only when categoryId is still "0", meaning the first loaded
                            // category's own id was "0".
                            activity.categoryAdapter.setSelectedIndex(2);
                            activity.categoryIndex = 2;
                        }
                        activity.categoryProgressBar.setVisibility(View.GONE);
                        activity.loadCachedCount();
                        activity.updateLoadMoreState(false);
                        activity.maybeShowAd();
                        EditText edtSearch = activity.findViewById(R.id.edt_search);
                        if (edtSearch != null) {
                            edtSearch.setOnEditorActionListener(new EditorActionListener(7, activity));
                            edtSearch.addTextChangedListener(new SearchInputWatcher(5, activity));
                        }
                    } else {
                        activity.categoryProgressBar.setVisibility(View.GONE);
                        activity.updateEmptyState();
                    }
                }
                break;
            }
            default: {
                if (!activity.isFinishing()) {
                    activity.progressBar.setVisibility(View.GONE);
                    // An empty successful page sets isLoading to TRUE. After that, every later
                    // page result skips this block, and only the progress bar and the load-more
                    // state are updated.
                    if (!Boolean.TRUE.equals(activity.isLoading)) {
                        if (success.equals("1")) {
                            if (streams.isEmpty()) {
                                activity.isLoading = Boolean.TRUE;
                                activity.updateEmptyState();
                            } else {
                                // pageIndex advances only on a non-empty page.
                                activity.pageIndex++;
                                int newItemsCount = streams.size();
                                activity.items.addAll(streams);
                                // When isFullyLoaded is anything other than FALSE, including null,
                                // only the existing adapter is notified; FALSE rebuilds the whole
                                // adapter chain.
                                if (!Boolean.FALSE.equals(activity.isFullyLoaded)) {
                                    if (activity.adapter != null && newItemsCount > 0) {
                                        // The inserted range starts at the old item count: 20
                                        // items plus a page of 10 gives a start of 20 and a count
                                        // of 10, and Math.max keeps the start from going negative.
                                        int positionStart = Math.max(0, activity.items.size() - newItemsCount);
                                        activity.adapter.notifyItemRangeInserted(positionStart, newItemsCount);
                                    }
                                } else {
                                    activity.adapter = new MultiRowAdapter(activity, activity.items,
                                            new SeriesActivityCallbacks(activity, 3));
                                    // Passing false to setIsolateViewTypes lets the series adapter
                                    // and the load-more adapter share view type ids inside the
                                    // concatenation.
                                    activity.loaderState = new ConcatAdapter(
                                            new ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
                                            activity.adapter,
                                            activity.loadMoreAdapter
                                    );
                                    activity.recyclerView.setAdapter(activity.loaderState);
                                    GridLayoutManager layoutManager =
                                            (GridLayoutManager) activity.recyclerView.getLayoutManager();
                                    if (layoutManager != null) {
                                        // The span lookup is set only when a layout manager
                                        // exists; the cast throws if the layout manager is not a
                                        // GridLayoutManager.
                                        layoutManager.setSpanSizeLookup(new GridSpanLookup(
                                                activity,
                                                layoutManager,
                                                2
                                        ));
                                    }
                                    activity.recyclerView.requestFocus();
                                    activity.updateEmptyState();
                                }
                                // After a filter is applied, the scroll is posted to the
                                // RecyclerView's queue with the first new item's position. The
                                // flag is reset so that later pages do not scroll.
                                if (activity.filterApplied) {
                                    activity.filterApplied = false;
                                    int positionStart = Math.max(0, activity.items.size() - newItemsCount);
                                    if (activity.recyclerView != null) {
                                        activity.recyclerView.post(new DeferredScrollTask(
                                                activity,
                                                positionStart,
                                                0
                                        ));
                                    }
                                }
                            }
                        } else {
                            activity.updateEmptyState();
                        }
                        // isRefreshing is reset only when the result was processed, not when
                        // isLoading blocked it.
                        activity.isRefreshing = Boolean.FALSE;
                    }
                    // The load-more state is refreshed for every result that arrives while the
                    // activity is not finishing.
                    activity.updateLoadMoreState(false);
                }
                break;
            }
        }
    }
}
