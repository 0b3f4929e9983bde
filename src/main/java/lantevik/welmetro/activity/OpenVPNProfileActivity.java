/*
 * Shows the saved profiles from a PreferenceHelper in a vertical RecyclerView, with an empty-state
 * label when there are none. onCreate sets up the views, the adapter, a back callback and the
 * add-profile button, then fills the list. onResume refills it each time the screen returns to the
 * foreground, so profiles saved elsewhere appear without restarting the screen. The adapter and
 * loadProfiles share the same profiles list, which is refilled in place.
 */
package lantevik.welmetro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.ScreenBackCallback;
import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.material.ClickActionListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.overcast.player.R;

import java.util.ArrayList;

import app.adapter.EpgAdapter;

import androidx.activity.EdgeToEdge;

import app.welmetro.callbacks.DispatchCallbacks;

import listeners.DownloadListener;

import navigation.HomeNavigator;

import lantevik.welmetro.utils.helper.PreferenceHelper;

import app.media.util.ActivityTracker;

public class OpenVPNProfileActivity extends ActivityHost {

    public static final int defaultValue = 0;

    public RecyclerView recyclerView;
    public TextView emptyStateView;
    public EpgAdapter adapter;

    public String from = "";

    public PreferenceHelper profileStore;
    /**
     * The adapter holds this same instance, so it is final and only ever cleared and refilled;
     * assigning a new list would leave the adapter showing stale data.
     */
    public final ArrayList profiles = new ArrayList();

    /**
     * Needs adapter and emptyStateView set, so it only runs after onCreate has built them; the
     * null check on profileStore returns early before that point.
     */
    public final void loadProfiles() {
        if (profileStore == null) return;
        profiles.clear();
        profiles.addAll(profileStore.getProfiles());
        // A full refresh is used because the whole list is replaced, not single rows.
        adapter.notifyDataSetChanged();
        // Example: zero stored profiles leaves an empty RecyclerView and shows the label; one or
        // more hides it.
        emptyStateView.setVisibility(profiles.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_open_vpn_profiles;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityTracker.applyTheme(this);
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new DispatchCallbacks(11));

        if (getIntent().hasExtra("from")) {
            // from keeps "" when the extra is absent, but becomes null if the extra is
            // present with a null value.
            from = getIntent().getStringExtra("from");
        }

        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);

        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));

        profileStore = new PreferenceHelper(this);
        recyclerView = findViewById(R.id.rv_profiles);
        emptyStateView = findViewById(R.id.tv_empty_state);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EpgAdapter(profiles, new DownloadListener(15, this), 1);
        recyclerView.setAdapter(adapter);

        ScreenBackCallback onBackPressedCallback = new ScreenBackCallback(this, 7);
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        findViewById(R.id.btn_add_profile).setOnClickListener(new ClickActionListener(19, this));

        loadProfiles();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads on every resume so the list is current after returning from another screen.
        loadProfiles();
    }
}
