/*
 * Applies the start and result of movie-screen loads to a MovieActivity, with the kind passed at
 * construction choosing the behaviour. Kind 0 handles the category list. On start it shows a
 * progress dialog. On a "1" status with a non-empty list it rebuilds the categories, installs a
 * new CategoryAdapter2, picks the selected index, opens the movie list and wires the search box.
 * Kinds 1 and 2 run identical steps: they show loading on start only when nothing is listed yet,
 * then hide the category spinner and hand the result to handleLoadResult.
 */
package app.welmetro.callbacks;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.overcast.player.R;

import java.util.ArrayList;

import app.adapter.CategoryAdapter2;
import interfaces.SearchCallback;
import model.Category;
import lantevik.welmetro.activity.MovieActivity;

public final class MovieSearchListener implements SearchCallback {
    public final int kind;
    public final MovieActivity activity;

    public MovieSearchListener(MovieActivity movieActivity, int i) {
        this.kind = i;
        this.activity = movieActivity;
    }

    @Override
    public final void onStart() {
        switch (this.kind) {
            case 0:
                this.activity.progressDialog.show();
                return;
            case 1:
                MovieActivity movieActivity = this.activity;
                if (movieActivity.items.isEmpty()) {
                    movieActivity.showLoading();
                    return;
                }
                return;
            default:
                MovieActivity movieActivity2 = this.activity;
                if (movieActivity2.items.isEmpty()) {
                    movieActivity2.showLoading();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onResult(String str, ArrayList arrayList) {
        switch (this.kind) {
            case 0:
                // Results can arrive after the activity has begun finishing, and this early return
                // leaves the dialog and the views untouched.
                if (this.activity.isFinishing()) {
                    return;
                }
                this.activity.progressDialog.dismiss();
                // Any status other than "1", or an empty list, takes the else branch: the spinner
                // is hidden and the empty state shown, and the existing categories stay as they
                // were.
                if (str.equals("1") && !arrayList.isEmpty()) {
                    if (!this.activity.categories.isEmpty()) {
                        this.activity.categories.clear();
                    }
                    // On a playlist page the selected id becomes the first entry's name rather
                    // than its id, and the favourite and recent entries are not added.
                    if (this.activity.pageType.equals("playlist")) {
                        MovieActivity movieActivity = this.activity;
                        movieActivity.categoryId = ((Category) arrayList.get(0)).name;
                    } else {
                        // "0" is the value that means nothing is chosen yet, so the first fetched
                        // category's id becomes the selection.
                        if (this.activity.categoryId.equals("0")) {
                            this.activity.categoryId = ((Category) arrayList.get(0)).id;
                        }
                        // The two fixed entries, ids "01" and "02", take indices 0 and 1, ahead of
                        // the fetched categories added below.
                        this.activity.categories.add(new Category("01", this.activity.getString(R.string.favourite)));
                        this.activity.categories.add(new Category("02", this.activity.getString(R.string.recently)));
                    }
                    this.activity.categories.addAll(arrayList);
                    MovieActivity movieActivity2 = this.activity;
                    CategoryAdapter2 categoryAdapter = new CategoryAdapter2(movieActivity2, movieActivity2.categories, new MovieCallbacks(movieActivity2, 0));
                    movieActivity2.categoryAdapter = categoryAdapter;
                    movieActivity2.categoryRecycler.setAdapter(categoryAdapter);
                    // The default points at the first fetched category: index 0 on playlist pages
                    // and index 2 otherwise, past the two fixed entries.
                    int defaultIndex = 0;
                    if (!this.activity.pageType.equals("playlist")) {
                        defaultIndex = 2;
                    }
                    if (!this.activity.categoryId.equals("0")) {
                        this.activity.categoryAdapter.selectCategory(this.activity.categoryId);
                        MovieActivity movieActivity3 = this.activity;
                        String selectedId = movieActivity3.categoryId;
                        int foundIndex = -1;
                        // Linear search by id. For example, categories [01, 02, 7, 9] with
                        // categoryId "9" give index 3. With no match, foundIndex stays -1 and the
                        // default is used below.
                        for (int index = 0; index < movieActivity3.categories.size(); index++) {
                            if (((Category) movieActivity3.categories.get(index)).id.equals(selectedId)) {
                                foundIndex = index;
                                break;
                            }
                        }
                        movieActivity3.selectedIndex = foundIndex;
                        MovieActivity movieActivity4 = this.activity;
                        if (movieActivity4.selectedIndex == -1) {
                            movieActivity4.selectedIndex = defaultIndex;
                        }
                    } else {
                        this.activity.categoryAdapter.setSelectedIndex(defaultIndex);
                        this.activity.selectedIndex = defaultIndex;
                    }
                    this.activity.progressBar.setVisibility(View.GONE);
                    this.activity.countItems();
                    this.activity.updatePagination(false);
                    this.activity.openMovie();
                    // The tag on the search field records that the text watcher is already
                    // attached. Repeated results replace the editor action listener but add only
                    // one watcher.
                    TextView textView = (EditText) this.activity.findViewById(R.id.edt_search);
                    if (textView != null) {
                        textView.setOnEditorActionListener(new EditorActionListener(5, this.activity));
                        if (textView.getTag(R.id.edt_search) == null) {
                            textView.addTextChangedListener(new SearchInputWatcher(4, this.activity));
                            textView.setTag(R.id.edt_search, Boolean.TRUE);
                        }
                    }
                } else {
                    this.activity.progressBar.setVisibility(View.GONE);
                    this.activity.updateEmptyState();
                }
                return;
            // Kinds 1 and 2 hide the category spinner rather than the main progress bar before
            // passing the result on.
            case 1:
                if (this.activity.isFinishing()) {
                    return;
                }
                this.activity.categoryProgressBar.setVisibility(View.GONE);
                MovieActivity.handleLoadResult(this.activity, str, arrayList);
                this.activity.updatePagination(false);
                return;
            default:
                if (this.activity.isFinishing()) {
                    return;
                }
                this.activity.categoryProgressBar.setVisibility(View.GONE);
                MovieActivity.handleLoadResult(this.activity, str, arrayList);
                this.activity.updatePagination(false);
                return;
        }
    }
}
