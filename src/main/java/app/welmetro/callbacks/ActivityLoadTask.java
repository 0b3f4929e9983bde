/*
 * Loads data in the background for one of several screens, chosen by type: 0 to 6 pick a specific
 * activity and any other value loads the users list. The three overrides are written to run in
 * lifecycle order: onPreExecute shows the host's progress dialog, doInBackground fills the host's
 * own fields (items, days, downloadList, filters, users) and returns "1" or "0", and onPostExecute
 * dismisses the dialog and binds adapters. Data passes between the phases only through those
 * shared activity fields. onPostExecute does not read the returned string. It decides what to show
 * from whether those lists are empty.
 */
package app.welmetro.callbacks;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import app.adapter.CategoryAdapter;
import app.adapter.MovieAdapter;
import app.adapter.MultiRowAdapter;
import app.adapter.MultiTypeAdapter;
import app.media.util.TaskController;
import app.session.AppStore;
import androidx.nemosofts.ActivityHost;
import listeners.DownloadListener;
import live.LiveAdapter;
import model.Category;
import model.CatchUpItem;
import model.DownloadItem;
import model.EpgDay;
import lantevik.welmetro.activity.CatchUpActivity;
import lantevik.welmetro.activity.CatchUpEpgActivity;
import lantevik.welmetro.activity.CatchUpLiveActivity;
import lantevik.welmetro.activity.CategoriesActivity;
import lantevik.welmetro.activity.DownloadActivity;
import lantevik.welmetro.activity.FilterCategoriesActivity;
import lantevik.welmetro.activity.SettingClearDataActivity;
import lantevik.welmetro.activity.UsersListActivity;
import lantevik.welmetro.utils.helper.CatalogueDatabase;
import util.FileUtils;

public final class ActivityLoadTask extends TaskController {

    // Selects which activity this task loads data for; each switch case handles one of them
    public final int type;
    /**
     * The activity the task works on; every phase casts it to the class matching type, so pairing
     * a type with the wrong activity throws ClassCastException. In doInBackground that cast sits
     * outside the try blocks, so it is not turned into a "0" result.
     */
    public final ActivityHost host;

    public ActivityLoadTask(ActivityHost activity, int type) {
        super(0);
        this.type = type;
        this.host = activity;
    }

    @Override
    public void onPreExecute() {
        // Only type 1 checks isFinishing before showing its dialog. The default branch, used for
        // the users list, shows no dialog, and its onPostExecute branch has none to dismiss.
        switch (type) {
            case 0:
                ((CatchUpActivity) host).progressDialog.show();
                return;
            case 1:
                CatchUpEpgActivity catchUpEpgActivity = (CatchUpEpgActivity) host;
                if (!catchUpEpgActivity.isFinishing()) {
                    catchUpEpgActivity.progressDialog.show();
                }
                return;
            case 2:
                ((CatchUpLiveActivity) host).progressDialog.show();
                return;
            case 3:
                ((CategoriesActivity) host).progressDialog.show();
                return;
            case 4:
                DownloadActivity downloadActivity = (DownloadActivity) host;
                // The list is emptied and both the empty view and the list are hidden before
                // loading. A rerun therefore starts from nothing, because doInBackground only
                // appends matched downloads.
                downloadActivity.downloadList.clear();
                downloadActivity.emptyView.setVisibility(View.GONE);
                downloadActivity.recyclerView.setVisibility(View.GONE);
                downloadActivity.progressDialog.show();
                return;
            case 5:
                ((FilterCategoriesActivity) host).progressDialog.show();
                return;
            case 6:
                ((SettingClearDataActivity) host).progressDialog.show();
                return;
            default:
                return;
        }
    }

    @Override
    public final String doInBackground() {
        // Each case wraps its work in a try that swallows any exception and returns "0". Whatever
        // was added to the host's lists before the failure stays there, and onPostExecute shows
        // it.
        switch (type) {
            case 0:
                CatchUpActivity catchUpActivity = (CatchUpActivity) host;
                String catchUpResult = "0";
                try {
                    // Clearing before addAll makes a reload replace the archive categories instead
                    // of appending a second copy.
                    if (!catchUpActivity.items.isEmpty()) {
                        catchUpActivity.items.clear();
                    }
                    catchUpActivity.items.addAll(catchUpActivity.prefs.loadArchiveCategories());
                    // With the categories-order preference set, the loaded order is flipped, so
                    // [A, B, C] becomes [C, B, A]. The emptiness check only skips a reverse that
                    // would do nothing.
                    if (!catchUpActivity.items.isEmpty() && catchUpActivity.prefs.isCategoriesOrder()) {
                        Collections.reverse(catchUpActivity.items);
                    }
                    catchUpResult = "1";
                } catch (Exception e) {
                }
                return catchUpResult;
            case 1:
                CatchUpEpgActivity catchUpEpgActivity = (CatchUpEpgActivity) host;
                String epgResult = "0";
                try {
                    // Both formats use the device's default locale, so the "MMM dd" tab label
                    // follows its language. The yyyy-MM-dd form keeps a full day value for each
                    // EpgDay.
                    SimpleDateFormat labelFormat = new SimpleDateFormat("MMM dd", Locale.getDefault());
                    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    Set hashSet = new HashSet();
                    for (int i = 0; i < catchUpEpgActivity.epgList.size(); i++) {
                        // A start value that does not parse skips only that programme.
                        Date parsed;
                        try {
                            // Each programme's start string is parsed with the activity's own
                            // dateFormat. A parse failure is caught here, so it cannot reach the
                            // outer catch and fail the whole case.
                            parsed = catchUpEpgActivity.dateFormat.parse(((CatchUpItem) catchUpEpgActivity.epgList.get(i)).start);
                        } catch (ParseException e) {
                            continue;
                        }
                        if (parsed != null) {
                            String label = labelFormat.format(parsed);
                            String day = dayFormat.format(parsed);
                            // Days are deduplicated on the "MMM dd" label, which carries no year.
                            // Several programmes starting on the same day produce one EpgDay
                            // holding the first programme's yyyy-MM-dd date, and tab order follows
                            // epgList.
                            if (!hashSet.contains(label)) {
                                hashSet.add(label);
                                catchUpEpgActivity.days.add(new EpgDay(label, day));
                            }
                        }
                    }
                    epgResult = "1";
                } catch (Exception e) {
                }
                return epgResult;
            case 2:
                CatchUpLiveActivity catchUpLiveActivity = (CatchUpLiveActivity) host;
                String liveResult = "0";
                try {
                    if (!catchUpLiveActivity.items.isEmpty()) {
                        catchUpLiveActivity.items.clear();
                    }
                    // The archive channel list is rebuilt from the catalogue database held in the
                    // store's prefs field, after the clear above has removed earlier results.
                    ArrayList arrayList = catchUpLiveActivity.items;
                    AppStore appStore = catchUpLiveActivity.prefs;
                    String categoryId = catchUpLiveActivity.categoryId;
                    CatalogueDatabase catalogueDatabase = (CatalogueDatabase) appStore.prefs;
                    // The query joins category rows to item rows on both kind and item_id. It
                    // keeps kind 0 in the requested category, restricted to items with tv_archive
                    // = 1, ordered by service_num ascending. Channels numbered 3, 1, 2 come back
                    // as 1, 2, 3, and the reverse below can then flip them.
                    arrayList.addAll(catalogueDatabase.queryItems("SELECT i.name, i.item_id, i.icon FROM catalogue_category c JOIN catalogue_item i ON i.kind=c.kind AND i.item_id=c.item_id WHERE c.kind=? AND c.category_id=? AND i.tv_archive=1 ORDER BY c.service_num ASC", new String[]{String.valueOf(0), categoryId}));
                    if (!catchUpLiveActivity.items.isEmpty() && catchUpLiveActivity.prefs.isCategoriesOrder()) {
                        Collections.reverse(catchUpLiveActivity.items);
                    }
                    liveResult = "1";
                } catch (Exception e) {
                }
                return liveResult;
            case 3:
                CategoriesActivity categoriesActivity = (CategoriesActivity) host;
                String categoriesResult = "0";
                try {
                    // Categories are appended without clearing items first. The result is then
                    // reversed under the same order preference as the other category lists.
                    categoriesActivity.items.addAll(categoriesActivity.apiClient.searchOrLoad("json_live_cat", ""));
                    if (!categoriesActivity.items.isEmpty() && categoriesActivity.apiClient.isCategoriesOrder()) {
                        Collections.reverse(categoriesActivity.items);
                    }
                    categoriesResult = "1";
                } catch (Exception e) {
                }
                return categoriesResult;
            case 4:
                DownloadActivity downloadActivity = (DownloadActivity) host;
                String downloadResult = "0";
                try {
                    ArrayList downloads = new ArrayList();
                    // Movie downloads are added before episode downloads. When one file name
                    // matches entries in both tables, the inner loop below reaches the movie entry
                    // first.
                    downloads.addAll(downloadActivity.dbHelper.loadDownloads("download_movie"));
                    downloads.addAll(downloadActivity.dbHelper.loadDownloads("download_episode"));
                    File externalFilesDir = downloadActivity.getExternalFilesDir("");
                    // If external storage is unavailable, getExternalFilesDir returns null and
                    // this throws. The outer catch turns that into "0" with an empty download
                    // list.
                    Objects.requireNonNull(externalFilesDir);
                    // Only files in the temp subfolder of the app's external files directory are
                    // considered. listFiles returns null when that folder does not exist, and the
                    // case then still returns "1" with nothing listed.
                    File[] listFiles = new File(externalFilesDir.getAbsolutePath() + File.separator + "temp").listFiles();
                    if (listFiles != null) {
                        for (File file : listFiles) {
                            for (int i2 = 0; i2 < downloads.size(); i2++) {
                                // A file matches a download when its name is that download's
                                // streamId and extension, as the download service names it. The
                                // first matching download wins because of the break. Files
                                // matching no download are ignored.
                                if (new File(file.getAbsolutePath()).getName().equals(((DownloadItem) downloads.get(i2)).streamId + ((DownloadItem) downloads.get(i2)).extension)) {
                                    DownloadItem downloadItem = (DownloadItem) downloads.get(i2);
                                    downloadItem.filePath = file.getAbsolutePath();
                                    downloadActivity.downloadList.add(downloadItem);
                                    break;
                                }
                            }
                        }
                    }
                    downloadResult = "1";
                } catch (Exception e) {
                }
                return downloadResult;
            case 5:
                FilterCategoriesActivity filterCategoriesActivity = (FilterCategoriesActivity) host;
                String filterResult = "0";
                try {
                    String pageType = filterCategoriesActivity.pageType;
                    // 65535 is the largest char value and acts as a no-match marker. Any pageType
                    // other than "movie" or "series", including one whose hash collides, falls to
                    // the default live branch.
                    char typeIndex = 65535;
                    // The switch compares hash codes first, and each case confirms with equals.
                    // Only the exact strings "series" and "movie" set an index.
                    switch (pageType.hashCode()) {
                        case -905838985:
                            if (pageType.equals("series")) {
                                typeIndex = 1;
                                break;
                            }
                            break;
                        case 104087344:
                            if (pageType.equals("movie")) {
                                typeIndex = 0;
                                break;
                            }
                            break;
                    }
                    switch (typeIndex) {
                        case 0:
                            filterCategoriesActivity.items.addAll(filterCategoriesActivity.apiClient.searchOrLoad("json_movie_cat", ""));
                            // Each page type loads its category list and its saved filter set from
                            // matching keys. The filters are stored on the activity for the
                            // adapter built in onPostExecute.
                            filterCategoriesActivity.filters = filterCategoriesActivity.dbHelper.getFilter("filter_movie");
                            break;
                        case 1:
                            filterCategoriesActivity.items.addAll(filterCategoriesActivity.apiClient.searchOrLoad("json_series_cat", ""));
                            filterCategoriesActivity.filters = filterCategoriesActivity.dbHelper.getFilter("filter_series");
                            break;
                        default:
                            filterCategoriesActivity.items.addAll(filterCategoriesActivity.apiClient.searchOrLoad("json_live_cat", ""));
                            filterCategoriesActivity.filters = filterCategoriesActivity.dbHelper.getFilter("filter_live");
                            break;
                    }
                    filterResult = "1";
                } catch (Exception e) {
                }
                return filterResult;
            case 6:
                SettingClearDataActivity settingClearDataActivity = (SettingClearDataActivity) host;
                String clearResult = "0";
                try {
                    File cacheDir = settingClearDataActivity.getCacheDir();
                    if (cacheDir != null) {
                        // Each delete runs in its own try. A failure clearing the internal cache
                        // still lets the external cache be cleared, and the case returns "1" even
                        // if some deletions failed.
                        try {
                            if (cacheDir.isDirectory()) {
                                FileUtils.deleteContents(cacheDir);
                            }
                        } catch (Exception e) {
                        }
                        try {
                            // Deleting the directory itself is attempted after its contents are
                            // removed, because a directory must be empty to be deleted.
                            cacheDir.delete();
                        } catch (Exception e) {
                        }
                    }
                    File externalCacheDir = settingClearDataActivity.getExternalCacheDir();
                    if (externalCacheDir != null) {
                        try {
                            if (externalCacheDir.isDirectory()) {
                                FileUtils.deleteContents(externalCacheDir);
                            }
                        } catch (Exception e) {
                        }
                        try {
                            externalCacheDir.delete();
                        } catch (Exception e) {
                        }
                    }
                    clearResult = "1";
                } catch (Exception e) {
                }
                return clearResult;
            default:
                UsersListActivity usersListActivity = (UsersListActivity) host;
                String usersResult = "0";
                try {
                    // Users are appended to the activity's list from the database. This branch
                    // runs for every type value outside 0 to 6.
                    usersListActivity.users.addAll(usersListActivity.dbHelper.loadUsers());
                    usersResult = "1";
                } catch (Exception e) {
                }
                return usersResult;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        String str = (String) result;
        // Every branch below checks isFinishing before touching views. Only types 0 to 5 dismiss a
        // progress dialog, matching the dialogs shown in onPreExecute.
        switch (type) {
            case 0:
                CatchUpActivity catchUpActivity = (CatchUpActivity) host;
                // Each screen skips all UI work once its activity is finishing, so no views of a
                // closing screen are touched.
                if (!catchUpActivity.isFinishing()) {
                    catchUpActivity.progressDialog.dismiss();
                    // The adapter is built and the search box revealed only when categories were
                    // loaded. With an empty list the search field keeps its current visibility,
                    // and only the empty view is updated.
                    if (!catchUpActivity.items.isEmpty()) {
                        catchUpActivity.adapter = new CategoryAdapter(false, catchUpActivity.items, new CatchUpCategoryListener(catchUpActivity));
                        catchUpActivity.recyclerView.setAdapter(catchUpActivity.adapter);
                        EditText editText = (EditText) catchUpActivity.findViewById(R.id.edt_search);
                        editText.setVisibility(View.VISIBLE);
                        // The integer passed to EditorActionListener and SearchInputWatcher
                        // matches the screen: 0 for catch-up categories, 1 for catch-up channels,
                        // 2 for categories.
                        editText.setOnEditorActionListener(new EditorActionListener(0, catchUpActivity));
                        editText.addTextChangedListener(new SearchInputWatcher(0, catchUpActivity));
                        catchUpActivity.updateEmptyView();
                        return;
                    }
                    catchUpActivity.updateEmptyView();
                    return;
                }
                return;
            case 1:
                CatchUpEpgActivity catchUpEpgActivity = (CatchUpEpgActivity) host;
                if (!catchUpEpgActivity.isFinishing()) {
                    catchUpEpgActivity.progressDialog.dismiss();
                    // With no days parsed, the activity is switched to its empty state and no tabs
                    // or EPG loading are set up.
                    if (catchUpEpgActivity.days.isEmpty()) {
                        catchUpEpgActivity.setEmpty(false);
                        return;
                    }
                    RecyclerView recyclerView = (RecyclerView) catchUpEpgActivity.findViewById(R.id.rv_tab);
                    // The days are shown as a horizontal tab strip, with nested scrolling turned
                    // off inside the surrounding layout.
                    recyclerView.setLayoutManager(new LinearLayoutManager(catchUpEpgActivity, RecyclerView.HORIZONTAL, false));
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setAdapter(new MultiTypeAdapter(catchUpEpgActivity, catchUpEpgActivity.days, new CatchUpEpgHolder(catchUpEpgActivity)));
                    // A second task, EpgTask, is started right away for one EpgDay taken from
                    // days, so programme data loads without waiting for a tab tap.
                    new EpgTask(catchUpEpgActivity, (EpgDay) io.ktor.network.sockets.b_2.h(1, catchUpEpgActivity.days)).execute();
                    // On TV devices the tab strip takes focus so the remote can move through the
                    // days at once.
                    if (DeviceUtils.isTvBox(catchUpEpgActivity)) {
                        recyclerView.requestFocus();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                CatchUpLiveActivity catchUpLiveActivity = (CatchUpLiveActivity) host;
                if (!catchUpLiveActivity.isFinishing()) {
                    catchUpLiveActivity.progressDialog.dismiss();
                    if (catchUpLiveActivity.items.isEmpty()) {
                        catchUpLiveActivity.updateEmptyView();
                        return;
                    }
                    // The channel adapter is given a listener bound to this activity, and the
                    // search box is shown only on this non-empty path.
                    catchUpLiveActivity.adapter = new LiveAdapter(catchUpLiveActivity.items, new CatchUpLiveItemListener(catchUpLiveActivity));
                    catchUpLiveActivity.recyclerView.setAdapter(catchUpLiveActivity.adapter);
                    EditText liveSearchText = (EditText) catchUpLiveActivity.findViewById(R.id.edt_search);
                    liveSearchText.setVisibility(View.VISIBLE);
                    liveSearchText.setOnEditorActionListener(new EditorActionListener(1, catchUpLiveActivity));
                    liveSearchText.addTextChangedListener(new SearchInputWatcher(1, catchUpLiveActivity));
                    catchUpLiveActivity.updateEmptyView();
                    return;
                }
                return;
            case 3:
                CategoriesActivity categoriesActivity = (CategoriesActivity) host;
                if (!categoriesActivity.isFinishing()) {
                    categoriesActivity.progressDialog.dismiss();
                    if (categoriesActivity.items.isEmpty()) {
                        categoriesActivity.updateEmptyView();
                        return;
                    }
                    // Unless the activity was started with pick_category set to true, no list is
                    // shown. It opens a category directly and then closes itself.
                    if (!categoriesActivity.getIntent().getBooleanExtra("pick_category", false)) {
                        // Open the saved EPG category directly, or the first one if it is not found
                        String string = ((SharedPreferences) categoriesActivity.prefs.prefs).getString("epg_cat_id", "");
                        int i = 0;
                        if (string != null && !string.isEmpty()) {
                            // For example, with category ids [5, 9, 12] and a saved epg_cat_id of
                            // "9", index 1 is opened. An unknown or empty saved id leaves the
                            // index at 0.
                            int j = 0;
                            while (true) {
                                if (j >= categoriesActivity.items.size()) {
                                    break;
                                } else if (string.equals(((Category) categoriesActivity.items.get(j)).id)) {
                                    i = j;
                                    break;
                                } else {
                                    j++;
                                }
                            }
                        }
                        categoriesActivity.openCategory(i);
                        // finish runs right after openCategory, so this screen is not left on the
                        // back stack behind the opened category.
                        categoriesActivity.finish();
                        return;
                    }
                    categoriesActivity.adapter = new CategoryAdapter(true, categoriesActivity.items, new CategoriesListener(categoriesActivity));
                    categoriesActivity.recyclerView.setAdapter(categoriesActivity.adapter);
                    EditText categorySearchText = (EditText) categoriesActivity.findViewById(R.id.edt_search);
                    categorySearchText.setVisibility(View.VISIBLE);
                    categorySearchText.setOnEditorActionListener(new EditorActionListener(2, categoriesActivity));
                    categorySearchText.addTextChangedListener(new SearchInputWatcher(2, categoriesActivity));
                    categoriesActivity.updateEmptyView();
                    return;
                }
                return;
            case 4:
                DownloadActivity downloadActivity = (DownloadActivity) host;
                if (!downloadActivity.isFinishing()) {
                    downloadActivity.progressDialog.dismiss();
                    if (downloadActivity.downloadList.isEmpty()) {
                        downloadActivity.updateEmptyView();
                        return;
                    }
                    // The adapter shows only downloads whose files were found on disk, since
                    // downloadList holds just those matched in doInBackground.
                    downloadActivity.recyclerView.setAdapter(new MovieAdapter(downloadActivity, downloadActivity.downloadList, new DownloadListener(9, downloadActivity)));
                    if (DeviceUtils.isTvBox(downloadActivity)) {
                        downloadActivity.recyclerView.requestFocus();
                    }
                    downloadActivity.updateEmptyView();
                    return;
                }
                return;
            case 5:
                FilterCategoriesActivity filterCategoriesActivity = (FilterCategoriesActivity) host;
                if (!filterCategoriesActivity.isFinishing()) {
                    filterCategoriesActivity.progressDialog.dismiss();
                    if (filterCategoriesActivity.items.isEmpty()) {
                        filterCategoriesActivity.updateEmptyView();
                        return;
                    }
                    // Categories and the saved filter set from doInBackground are handed to the
                    // adapter together, so it can show the current filter state beside each
                    // category.
                    filterCategoriesActivity.recyclerView.setAdapter(new MultiRowAdapter(filterCategoriesActivity.items, filterCategoriesActivity.filters, new androidx.media3.decoder.mpegh.a_2(15, filterCategoriesActivity)));
                    filterCategoriesActivity.updateEmptyView();
                    return;
                }
                return;
            case 6:
                SettingClearDataActivity settingClearDataActivity = (SettingClearDataActivity) host;
                if (settingClearDataActivity.isFinishing()) {
                    return;
                }
                settingClearDataActivity.progressDialog.dismiss();
                // The displayed size is set to "0 MB" directly rather than measured again after
                // deletion, and it is shown even if some deletions failed.
                settingClearDataActivity.cacheSize = "0 MB";
                settingClearDataActivity.showCacheSize();
                // The confirmation toast uses the clear_cache string followed by " Success".
                Toasty.makeText(settingClearDataActivity, settingClearDataActivity.getString(R.string.clear_cache) + " Success", 1);
                return;
            default:
                UsersListActivity usersListActivity = (UsersListActivity) host;
                if (!usersListActivity.isFinishing()) {
                    // Both a null and an empty users list lead to the empty state.
                    // updateEmptyState is also called after the adapter is set so that state
                    // reflects the filled list.
                    if (usersListActivity.users == null || usersListActivity.users.isEmpty()) {
                        usersListActivity.updateEmptyState();
                        return;
                    }
                    usersListActivity.recyclerView.setAdapter(new MultiTypeAdapter(usersListActivity, usersListActivity.users, new androidx.media3.decoder.mpegh.a_2(17, usersListActivity)));
                    usersListActivity.updateEmptyState();
                    return;
                }
                return;
        }
    }
}
