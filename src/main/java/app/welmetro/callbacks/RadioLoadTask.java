/*
 * Loads radio data for RadioActivity in two stages run through TaskController. Mode 0 loads live
 * categories from the activity's store, filtered by "filter_live". Its post step keeps only the
 * categories that have radio streams, settles the selected category, binds the category list, and
 * then starts a mode-1 task. Mode 1 loads the streams for the selected category, or with a null id
 * when there are no categories, and replaces radioList with them. Each mode shows the progress
 * dialog first and dismisses it afterwards unless the activity is finishing.
 */
package app.welmetro.callbacks;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import app.adapter.MultiTypeAdapter;
import model.Category;
import lantevik.welmetro.activity.RadioActivity;
import lantevik.welmetro.utils.helper.CatalogueDatabase;
import app.media.util.TaskController;
import androidx.recyclerview.widget.RecyclerView;

public final class RadioLoadTask extends TaskController {
    public final RadioActivity activity;
    /**
     * A new list for each instance; onPostExecute reads what doInBackground added to it.
     */
    public final ArrayList results;

    public RadioLoadTask(RadioActivity activity, int mode) {
        super(0);
        this.mode = mode;
        switch (mode) {
            case 1:
                this.activity = activity;
                this.results = new ArrayList<>();
                break;
            default:
                this.activity = activity;
                this.results = new ArrayList<>();
                break;
        }
    }

    /**
     * 0 loads categories; any other value loads streams.
     */
    public final int mode;

    @Override
    public final String doInBackground() {
        switch (mode) {
            case 0:
                try {
                    // Any exception returns "0" and leaves results with whatever was added before
                    // it.
                    results.addAll(activity.store.searchOrLoad("json_live_cat", activity.sharedPref.getFilter("filter_live")));
                    return "1";
                } catch (Exception e) {
                    return "0";
                }

            default:
                String categoryId;
                Object prefs;
                try {
                    // Without categories, getRadioStreams is called with a null category id.
                    if (activity.hasCategories) {
                        categoryId = activity.selectedCategoryId;
                        prefs = activity.store.prefs;
                        results.addAll(((CatalogueDatabase) prefs).getRadioStreams(categoryId));
                    } else {
                        categoryId = null;
                        prefs = activity.store.prefs;
                        results.addAll(((CatalogueDatabase) prefs).getRadioStreams(categoryId));
                    }
                    return "1";
                } catch (Exception ex) {
                }
                return "0";
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (mode) {
            case 0:
                String resultString = (String) result;
                // When the activity is finishing, all UI work is skipped, including dismissing the
                // dialog and starting the stream load.
                if (!activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                    activity.categoryList.clear();
                    if (!results.isEmpty()) {
                        // keep only the categories that have radio streams
                        ArrayList arrayList = ((CatalogueDatabase) activity.store.prefs).getCategoryIds("stream_type=?", new String[]{String.valueOf(0), "radio_streams"});
                        HashSet set = new HashSet(arrayList);
                        Iterator it = results.iterator();
                        while (it.hasNext()) {
                            Category category = (Category) it.next();
                            if (set.contains(category.id)) {
                                activity.categoryList.add(category);
                            }
                        }
                    }
                    boolean isEmpty = activity.categoryList.isEmpty();
                    activity.hasCategories = !isEmpty;
                    // With no categories the selection falls back to "0", the category bar is
                    // hidden, and streams load with hasCategories false, so mode 1 queries with a
                    // null id.
                    if (isEmpty) {
                        activity.selectedCategoryId = "0";
                        activity.rvCategory.setVisibility(View.GONE);
                        new RadioLoadTask(activity, 1).execute();
                    } else {
                        activity.rvCategory.setVisibility(View.VISIBLE);
                        // The stored selection is kept only if it is not "0" and still appears in
                        // the list. Otherwise the first category is selected. Example: a stored
                        // "0" with categories [a, b] selects a.
                        if (activity.selectedCategoryId.equals("0") || activity.getCategoryPosition(activity.selectedCategoryId) == -1) {
                            activity.selectedCategoryId = ((Category) activity.categoryList.get(0)).id;
                        }
                        RecyclerView.Adapter adapter = activity.categoryAdapter;
                        // The adapter is created once and reused; later loads only notify it that
                        // the data changed.
                        if (adapter == null) {
                            MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(activity, activity.categoryList, new RadioActivityHolder(activity));
                            activity.categoryAdapter = multiTypeAdapter;
                            activity.rvCategory.setAdapter(multiTypeAdapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        int indexOf = activity.getCategoryPosition(activity.selectedCategoryId);
                        MultiTypeAdapter multiTypeAdapter2 = activity.categoryAdapter;
                        // A failed lookup falls back to the first row, so selectedPosition never
                        // stays -1.
                        if (indexOf == -1) {
                            indexOf = 0;
                        }
                        multiTypeAdapter2.selectedPosition = indexOf;
                        activity.categoryAdapter.notifyDataSetChanged();
                        // Streams are requested only after the selection is settled, so mode 1
                        // reads the final selectedCategoryId.
                        new RadioLoadTask(activity, 1).execute();
                    }
                }
                break;
            default:
                String resultString2 = (String) result;
                if (!activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                    // radioList is cleared in both branches, so an empty load shows an empty list
                    // instead of stations from an earlier load.
                    if (results.isEmpty()) {
                        activity.radioList.clear();
                        RadioActivity.showRadioList(activity);
                    } else {
                        activity.radioList.clear();
                        activity.radioList.addAll(results);
                        RadioActivity.showRadioList(activity);
                    }
                }
                break;
        }
    }

    @Override
    public final void onPreExecute() {
        switch (mode) {
            case 0:
                activity.progressDialog.show();
                break;
            default:
                activity.progressDialog.show();
                break;
        }
    }
}
