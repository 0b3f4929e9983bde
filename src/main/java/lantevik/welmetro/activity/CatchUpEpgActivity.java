/*
 * Shows the catch-up programmes of one channel. onCreate reads the stream id and name from the
 * launching intent and sets the theme, insets and back button. When the device is online it starts
 * an ApiTask whose response goes to a DownloadListener that holds this activity; when offline it
 * shows a toast and the empty view at once. setEmpty is the shared path when there is no data: it
 * hides the spinner and the list, and also hides the day tabs when the whole channel is empty. The
 * three lists start empty, and nothing in onCreate fills them.
 */
package lantevik.welmetro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.material.ClickActionListener;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;

import com.overcast.player.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.media.util.ActivityTracker;
import app.media.util.AppUtils;
import app.session.AppStore;
import app.tasks.ApiTask;
import app.welmetro.callbacks.DispatchCallbacks;
import listeners.DownloadListener;
import model.CatchUpItem;
import model.EpgDay;
import navigation.HomeNavigator;

/** The archived programmes of one channel, grouped by day in a tab strip. */
public class CatchUpEpgActivity extends ActivityHost {

    public static final int defaultValue = 0;

    public AppStore sharedPref;
    public ProgressDialog progressDialog;
    public ProgressBar progressBar;
    public View emptyView;

    public String streamId;
    /**
     * Pattern for timestamps of the form year-month-day hour:minute:second, in the device's
     * default locale. SimpleDateFormat keeps parse state, so this one instance should not be used
     * from several threads at once.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public final ArrayList<CatchUpItem> epgList = new ArrayList<>();
    public final ArrayList<EpgDay> days = new ArrayList<>();
    public final ArrayList<CatchUpItem> matches = new ArrayList<>();

    /**
     * keepTabs is true when only the chosen day has no programmes, false when the channel has none.
     */
    public final void setEmpty(boolean keepTabs) {
        // The spinner is hidden in both cases because loading has ended either way.
        progressBar.setVisibility(View.GONE);
        findViewById(R.id.rv_epg).setVisibility(View.GONE);
        // The tabs stay when only one day is empty, so the user can still pick another day.
        if (!keepTabs) {
            findViewById(R.id.rv_tab).setVisibility(View.GONE);
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_catch_up_epg;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that the layout set up there uses it; the
        // lines after it already look up that layout's views.
        ActivityTracker.applyTheme(this);
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new DispatchCallbacks(20));

        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);

        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));

        // This is null when the extra is missing, and it goes unchecked into the request below.
        streamId = getIntent().getStringExtra("stream_id");
        ((TextView) findViewById(R.id.tv_page_title)).setText(getIntent().getStringExtra("stream_name"));
        findViewById(R.id.iv_back_page).setOnClickListener(new ClickActionListener(10, this));

        sharedPref = new AppStore(this, 27);
        progressDialog = new ProgressDialog(this);
        progressBar = findViewById(R.id.pb);
        emptyView = findViewById(R.id.ll_empty);

        if (NetworkUtils.isConnected(this)) {
            // The request asks for action get_simple_data_table for this stream id and sends the
            // stored username and password; DownloadListener mode 1 receives the response together
            // with this activity.
            new ApiTask(this, new DownloadListener(1, this), AppUtils.buildActionFormWithExtra("get_simple_data_table", "stream_id", streamId, sharedPref.getUsername(), sharedPref.getPassword())).execute();
        } else {
            Toasty.makeText(this, getString(R.string.err_internet_not_connected), 0);
            // false also hides the tabs, because no days can be known without data.
            setEmpty(false);
        }
    }

    @Override
    public final void onDestroy() {
        // A dialog still showing when the activity ends would outlive its window, so it is
        // cancelled first.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        super.onDestroy();
    }
}
