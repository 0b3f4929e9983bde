/*
 * Receives the results of FilterActivity's two loads, chosen by kind: kind 0 handles the category
 * list, and any other kind handles each page of items. The category result prepends three fixed
 * rows, installs the category adapter with row 3 selected, starts the first item load and wires up
 * the search box. The item result appends to itemList, advances page, and either builds the item
 * adapter or announces the appended range. onStart shows the matching loading indicator before
 * each request, and both result handlers do nothing once the activity is finishing.
 */
package app.welmetro.callbacks;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.overcast.player.R;

import java.util.ArrayList;

import app.adapter.CategoryAdapter2;
import app.adapter.MultiRowAdapter;
import app.callbacks.LiveCallback;
import interfaces.SearchCallback;
import model.Category;
import lantevik.welmetro.activity.FilterActivity;

public final class FilterCallbacks implements LiveCallback, SearchCallback {
    public final int kind;
    public final FilterActivity activity;

    public FilterCallbacks(FilterActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onResult(String status, ArrayList categories) {
        switch (kind) {
            case 0: {
                FilterActivity activity = this.activity;
                if (!activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                    // Status "1" means success; any other status shows the empty state.
                    if (status.equals("1")) {
                        if (categories.isEmpty()) {
                            activity.setEmpty();
                        } else {
                            // These three rows take positions 0-2, so server categories start at
                            // 3. ActionRunnable kind 0 recognises them by both id and label.
                            activity.categoryList.add(new Category("01", activity.getString(R.string.favourite)));
                            activity.categoryList.add(new Category("02", activity.getString(R.string.recently)));
                            activity.categoryList.add(new Category("03", activity.getString(R.string.recently_add)));
                            activity.categoryList.addAll(categories);
                            // categoryId takes the first server category, which is the row
                            // selected just below; an empty result never reaches this line.
                            activity.categoryId = ((Category) categories.get(0)).id;
                            CategoryAdapter2 adapter = new CategoryAdapter2(activity, activity.categoryList, new FilterSelectionListener(activity, 2));
                            activity.categoryAdapter = adapter;
                            activity.rvCategory.setAdapter(adapter);
                            // Index 3 is the first server category after the three fixed rows.
                            activity.categoryAdapter.setSelectedIndex(3);
                            activity.selectedPosition = 3;
                            activity.loadData();
                            EditText input = (EditText) activity.findViewById(R.id.edt_search);
                            TextView.OnEditorActionListener actionListener = new EditorActionListener(3, activity);
                            input.setOnEditorActionListener(actionListener);
                            input.addTextChangedListener(new SearchInputWatcher(3, activity));
                        }
                    } else {
                        activity.setEmpty();
                    }
                }
                return;
            }
            default: {
                FilterActivity activity2 = this.activity;
                if (!activity2.isFinishing()) {
                    Boolean ok = Boolean.FALSE;
                    // A result that arrives after isOver is true is dropped entirely, and
                    // isLoading is then left unchanged.
                    if (ok.equals(activity2.isOver)) {
                        activity2.progressBar.setVisibility(View.GONE);
                        if (status.equals("1")) {
                            // An empty page marks the end of the list, so no further pages are
                            // requested.
                            if (categories.isEmpty()) {
                                activity2.isOver = Boolean.TRUE;
                                activity2.setEmpty();
                            } else {
                                activity2.itemList.addAll(categories);
                                int tmp = activity2.page + 1;
                                activity2.page = tmp;
                                // While isScroll is false the adapter is rebuilt over the whole
                                // list; otherwise only the newly added range is announced.
                                if (ok.equals(activity2.isScroll)) {
                                    MultiRowAdapter adapter2 = new MultiRowAdapter(activity2, activity2.itemList, new FilterSelectionListener(activity2, 1));
                                    activity2.itemAdapter = adapter2;
                                    activity2.rvItems.setAdapter(adapter2);
                                    activity2.setEmpty();
                                } else {
                                    // The whole appended range is reported as inserted.
                                    activity2.itemAdapter.notifyItemRangeInserted(activity2.itemList.size() - categories.size(), categories.size());
                                }
                            }
                        } else {
                            activity2.setEmpty();
                        }
                        // isLoading is cleared on both success and failure, which lets
                        // InfiniteScrollListener request the next page.
                        activity2.isLoading = ok;
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onStart() {
        switch (kind) {
            case 0: {
                activity.progressDialog.show();
                break;
            }
            default: {
                FilterActivity activity = this.activity;
                // The full-screen progress bar appears only while the list is empty; later pages
                // load without it.
                if (activity.itemList.isEmpty()) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.emptyLayout.setVisibility(View.GONE);
                }
                break;
            }
        }
    }
}
