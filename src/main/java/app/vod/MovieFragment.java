/*
 * Shows movie categories as rows in a RecyclerView, each row a CategoryItem filled from the
 * catalogue database behind streamStore. An empty "date_movies" value in prefStore shows only the
 * download button; otherwise loadMovies starts MovieLoadTask in mode 1, and with the value still
 * empty it needs a network connection before running LoadTask. showMovies builds the adapter over
 * pageItems once and afterwards only notifies it. animateProgress posts runnables on the
 * main-thread handler that share the progress counter.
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
import androidx.nemosofts.utils.DeviceUtils;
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

public class MovieFragment extends Fragment {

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
     * Rows handed to the adapter; later pages are appended here rather than replacing the list.
     */
    public final ArrayList<CategoryItem> pageItems = new ArrayList<>();
    /**
     * Every category row built by fillMovieDetails, from which pages are sliced into pageItems.
     */
    public final ArrayList<CategoryItem> allItems = new ArrayList<>();
    /**
     * While false, showMovies builds a new adapter; once true, it only notifies the existing one.
     */
    public Boolean loadingMore = false;
    public int page = 1;
    /**
     * Bound to the main looper so runnables posted by animateProgress run on the UI thread and can
     * update downloadProgress.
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

        // Argument 0 wires the load-more button and 1 the download button to the same listener
        // class.
        loadMoreButton.setOnClickListener(new MovieClickListener(this, 0));
        downloadButton.setOnClickListener(new MovieClickListener(this, 1));

        LinearLayoutManager mLinearLayoutManagerTag = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(mLinearLayoutManagerTag);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // With no attached activity, neither the preference check nor loading runs, and the view
        // stays as inflated.
        if (getActivity() != null) {
            // An empty value leads to the download button instead of loading. On a TV box, focus
            // also moves to the button so the remote can press it at once.
            if (prefStore.getPrefValue("date_movies").isEmpty()) {
                downloadButton.setVisibility(View.VISIBLE);
                if(DeviceUtils.isTvBox(requireContext())){
                    downloadButton.requestFocus();
                }
            } else {
                loadMovies();
            }
        }

        return view;
    }

    public final void loadMovies(){
        if (getActivity() == null) {
            return;
        }
        // A stored value goes straight to MovieLoadTask mode 1. An empty one needs a connection;
        // offline, the dialog is dismissed, the download button returns and an error toast is
        // made.
        if(!prefStore.getPrefValue("date_movies").isEmpty()) {
            new MovieLoadTask(this, 1).execute();
        } else {
            if(!NetworkUtils.isConnected(requireContext())){
                progressDialog.dismiss();
                downloadButton.setVisibility(View.VISIBLE);
                Toasty.makeText(requireActivity(), getString(R.string.err_internet_not_connected), 0);
                return;
            }
            new LoadTask(requireActivity(), new TaggedHolder(15, this), 0).execute();
        }
    }

    public final void showMovies() {
        // The first page creates the adapter, later pages only notify it
        if(Boolean.FALSE.equals(loadingMore)) {
            adapter = new MultiRowAdapter(getActivity(), pageItems, "date_movies", 3);
            recyclerView.setAdapter(adapter);
            // Only the first build hides loadingBar and reveals the load-more button.
            loadingBar.setVisibility(View.GONE);
            loadMoreButton.setVisibility(View.VISIBLE);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one CategoryItem per category, in input order, with its movies filled from the
     * catalogue database. If the query throws, the category is still added with an empty list. A
     * null category list adds nothing.
     */
    public final void fillMovieDetails(ArrayList<Category> catArrayList, ArrayList<CategoryItem> categoryArrayList) {
        if (catArrayList != null) {
            for (int i = 0; i < catArrayList.size(); i++) {
                String catId = catArrayList.get(i).id;
                CategoryItem singleSectionItems = new CategoryItem(catId, catArrayList.get(i).name);
                try {
                    // Any exception here, including a failed cast of streamStore.prefs to
                    // CatalogueDatabase, skips the copy into the row's movies list.
                    ArrayList singleItemList = new ArrayList<>(AppStore.toLiveStreams(((CatalogueDatabase) streamStore.prefs).getCategoryItems(1, catId, 3, true, 7, 0)));
                    // Emptying first leaves the row holding exactly the query result, whatever the
                    // CategoryItem constructor put in the list.
                    if(!singleSectionItems.movies.isEmpty()){
                        singleSectionItems.movies.clear();
                    }
                    singleSectionItems.movies.addAll(singleItemList);
                } catch (Exception ignored) {
                }
                categoryArrayList.add(singleSectionItems);
            }
        }
    }

    /**
     * Starting resets progress to 0, shows downloadProgress and posts the mode 0 ProgressRunnable
     * after 20 ms. Stopping posts mode 1 after 10 ms and leaves progress as it stands.
     */
    public static void animateProgress(MovieFragment fragment, boolean startAnimation) {
        if (startAnimation) {
            fragment.downloadProgress.setVisibility(View.VISIBLE);
            fragment.progress = 0;
            fragment.downloadProgress.setProgress(fragment.progress);
            fragment.handler.postDelayed(new ProgressRunnable(fragment, 0), 20);
        } else {
            fragment.handler.postDelayed(new ProgressRunnable(fragment, 1), 10);
        }
    }
}
