/*
 * Shows the signed-in account's details, read from the SharedPreferences held by an AppStore:
 * username, active and maximum connections, expiry date, two further text fields and an account
 * status. Every value is read once in onCreate, so changes to the stored values while the screen
 * is open are not shown until it is created again. On TV boxes the on-screen back view is hidden.
 * onKeyDown closes the screen on the Back key and opens the home screen on the Home key.
 */
package lantevik.welmetro.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.material.ClickActionListener;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.FormatUtils;

import com.overcast.player.R;

import androidx.activity.EdgeToEdge;

import app.welmetro.callbacks.DispatchCallbacks;

import navigation.HomeNavigator;

import app.session.AppStore;

import app.media.util.ActivityTracker;

public class ProfileActivity extends ActivityHost {

    public static final int defaultValue = 0;

    public AppStore appStore;
    public TextView profileNameView;
    public TextView activeConnectionsView;
    public TextView expiryView;
    public TextView anyNameView;
    public TextView noteView;
    public TextView activeView;
    public TextView activeNoneView;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_profile;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityTracker.applyTheme(this);
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new DispatchCallbacks(12));
        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);

        appStore = new AppStore(this, 27);
        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));

        findViewById(R.id.iv_back_page).setOnClickListener(new ClickActionListener(20, this));

        // Hiding the view does not remove back handling, because the Back key is still handled in
        // onKeyDown.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        profileNameView=findViewById(R.id.tv_profile_name);
        activeConnectionsView=findViewById(R.id.tv_active_connections);
        expiryView=findViewById(R.id.tv_card_expiry);
        anyNameView=findViewById(R.id.card_any_name);
        noteView=findViewById(R.id.tv_profile_note);
        activeView=findViewById(R.id.tv_active);
        activeNoneView=findViewById(R.id.tv_active_none);

        profileNameView.setText(appStore.getUsername());
        // Example: stored values "2" and "5" display as "2 / 5"; if both keys are missing the text
        // is just " / ".
        String activeConnections = ((SharedPreferences) appStore.prefs).getString("active_cons", "") +" / "+ ((SharedPreferences) appStore.prefs).getString("max_connections", "");
        activeConnectionsView.setText(activeConnections);
        // A missing exp_date falls back to "0" before formatting with the "MMMM dd, yyyy" pattern.
        String expiry = FormatUtils.convertIntToDate(((SharedPreferences) appStore.prefs).getString("exp_date", "0"),"MMMM dd, yyyy");
        expiryView.setText(expiry);
        anyNameView.setText(((SharedPreferences) appStore.prefs).getString("any_name", ""));
        noteView.setText(((SharedPreferences) appStore.prefs).getString("message", ""));
        // The match is exact and case-sensitive, so "active" counts as not active. Any other
        // value, including an empty one, shows activeNoneView with the raw status text.
        if(((SharedPreferences) appStore.prefs).getString("status", "").equals("Active")){
            activeView.setVisibility(View.VISIBLE);
            activeNoneView.setVisibility(View.GONE);
        } else {
            activeView.setVisibility(View.GONE);
            activeNoneView.setVisibility(View.VISIBLE);
            activeNoneView.setText(((SharedPreferences) appStore.prefs).getString("status", ""));
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are handled here; key-up events and all other keys go to the
        // default handling below.
        if (event.getAction() == KeyEvent.ACTION_DOWN){
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_HOME) {
                HomeNavigator.openHome(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
