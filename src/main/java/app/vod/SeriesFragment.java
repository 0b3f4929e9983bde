/*
 * Shows series categories as rows in a RecyclerView, using the movie layout and the same fields as
 * the movie screen plus a dataLoaded flag. onCreateView only binds views and listeners; loading
 * starts in loadSeries, which the download button's listener calls. loadSeries runs SeriesLoadTask
 * mode 1 when "date_series" holds a value, or LoadTask when it is empty and the device is online.
 * SeriesLoadTask fills allItems and pageItems and calls showSeries. animateProgress drives
 * downloadProgress through SeriesProgressRunnable on the main-thread handler.
 */
package app.vod;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.nemosofts.material.IconView;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

import java.util.ArrayList;

import app.adapter.MultiRowAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import model.Category;
import model.CategoryItem;
import lantevik.welmetro.utils.helper.CatalogueDatabase;
import app.session.AppStore;
import app.tasks.LoadTask;
import app.overcast.wrapper.TaggedHolder;

public class SeriesFragment extends Fragment {

    public RecyclerView recyclerView;
    public MultiRowAdapter adapter;
    public IconView loadMoreButton;
    public AppStore streamStore;
    public AppStore prefStore;
    public ProgressDialog progressDialog;
    public ProgressBar loadingBar;
    public ProgressBar loadMoreProgress;
    public ProgressBar downloadProgress;
    public IconView downloadButton;
    public int progress = 0;
    /**
     * Rows handed to the adapter; the first load puts up to five categories here, and each
     * load-more appends up to ten.
     */
    public final ArrayList<CategoryItem> pageItems = new ArrayList<>();
    /**
     * All category rows built by fillSeriesDetails, the source SeriesLoadTask slices pages from.
     */
    public final ArrayList<CategoryItem> allItems = new ArrayList<>();
    /**
     * SeriesLoadTask's load-more sets this to true, after which showSeries only notifies the
     * existing adapter.
     */
    public Boolean loadingMore = false;
    public int page = 1;
    /**
     * True after SeriesLoadTask mode 1 succeeds, false after it fails.
     */
    public boolean dataLoaded = false;
    /**
     * Main-looper handler, so SeriesProgressRunnable runs on the UI thread and may touch
     * downloadProgress.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie, container, false);

        streamStore = new AppStore(requireContext(), 26);
        prefStore = new AppStore(requireContext(), 27);
        progressDialog = new ProgressDialog(requireContext());

        loadMoreButton = view.findViewById(R.id.btn_load_more);
        loadMoreProgress = view.findViewById(R.id.pb_load_more);
        loadingBar = view.findViewById(R.id.pb);
        recyclerView = view.findViewById(R.id.rv);
        downloadButton = view.findViewById(R.id.btn_download);
        downloadProgress = view.findViewById(R.id.pb_download);

        // Action 0 makes the load-more button fetch the next slice; 1 makes the download button
        // start loadSeries.
        loadMoreButton.setOnClickListener(new SeriesClickListener(this, 0));
        downloadButton.setOnClickListener(new SeriesClickListener(this, 1));

        LinearLayoutManager mLinearLayoutManagerTag = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(mLinearLayoutManagerTag);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        return view;
    }

    public final void loadSeries(){
        if (getActivity() == null) {
            return;
        }
        // A failed mode 1 load clears "date_series", so the next download click takes the LoadTask
        // branch below.
        if(!prefStore.getPrefValue("date_series").isEmpty()) {
            new SeriesLoadTask(this, 1).execute();
        } else {
            // Offline with no stored value, the dialog is dismissed, the download button is shown
            // again and an error toast is made; no task starts.
            if(!NetworkUtils.isConnected(requireContext())){
                progressDialog.dismiss();
                downloadButton.setVisibility(View.VISIBLE);
                Toasty.makeText(requireActivity(), getString(R.string.err_internet_not_connected), 0);
                return;
            }
            new LoadTask(requireActivity(), new TaggedHolder(16, this), 1).execute();
        }
    }

    public final void showSeries() {
        // The first page creates the adapter, later pages only notify it
        if(Boolean.FALSE.equals(loadingMore)) {
            adapter = new MultiRowAdapter(getActivity(), pageItems, "date_series", 3);
            recyclerView.setAdapter(adapter);
            loadingBar.setVisibility(View.GONE);
            loadMoreButton.setVisibility(View.VISIBLE);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one CategoryItem per category, in input order, with its series filled from the
     * catalogue database. If the query throws, the category is still added with an empty list. A
     * null category list adds nothing.
     */
    public final void fillSeriesDetails(ArrayList<Category> catArrayList, ArrayList<CategoryItem> categoryArrayList) {
        if (catArrayList != null) {
            for (int i = 0; i < catArrayList.size(); i++) {
                String catId = catArrayList.get(i).id;
                CategoryItem singleSectionItems = new CategoryItem(catId, catArrayList.get(i).name);
                try {
                    // Any exception here, including a failed cast of streamStore.prefs to
                    // CatalogueDatabase, skips filling the row's series list.
                    ArrayList singleItemList = new ArrayList<>(AppStore.toMovieStreams(((CatalogueDatabase)streamStore.prefs).getCategoryItems(2, catId, 3, true, 7, 0)));
                    // Emptying first leaves the row holding exactly the query result.
                    if(!singleSectionItems.series.isEmpty()){
                        singleSectionItems.series.clear();
                    }
                    singleSectionItems.series.addAll(singleItemList);
                } catch (Exception ignored) {
                }
                categoryArrayList.add(singleSectionItems);
            }
        }
    }

    /**
     * Starting resets progress to 0, shows downloadProgress and posts the mode 0 runnable, which
     * climbs to 50 at one step per 20 ms. Stopping posts mode 1 after 10 ms from the current
     * progress, without a reset.
     */
    public static void animateProgress(SeriesFragment fragment, boolean startAnimation) {
        if (startAnimation) {
            fragment.downloadProgress.setVisibility(View.VISIBLE);
            fragment.progress = 0;
            fragment.downloadProgress.setProgress(fragment.progress);
            fragment.handler.postDelayed(new SeriesProgressRunnable(fragment, 0), 20);
        } else {
            fragment.handler.postDelayed(new SeriesProgressRunnable(fragment, 1), 10);
        }
    }

}
