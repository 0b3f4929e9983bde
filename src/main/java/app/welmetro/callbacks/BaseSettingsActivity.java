/*
 * Hosts a preferences screen whose title and XML resource come from subclasses. onCreate forces
 * night mode, applies the theme and inflates the shared settings layout. On first creation it puts
 * a SettingsPreferenceFragment into the settings container, passing the preferences resource under
 * "prefs_res". That fragment calls onPreferenceSelected before its own handling, so a subclass can
 * claim a click by returning true. The Home key is caught on key-down and opens the home screen.
 */
package app.welmetro.callbacks;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.preference.Preference;

import com.overcast.player.R;

import navigation.HomeNavigator;
import app.media.util.ActivityTracker;

public abstract class BaseSettingsActivity extends AppCompatActivity {

    /**
     * Hook for subclasses. Returning true stops SettingsPreferenceFragment from doing its own
     * click handling, including the force_landscape branch. The default false lets every click
     * through.
     */
    public boolean onPreferenceSelected(Preference preference) {
        return false;
    }
    public abstract int getTitleResId();
    public abstract int getPreferencesResId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // set the delegate's local night mode to 2 and re-apply it if already created
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        ActivityTracker.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_prefs);

        ((TextView) findViewById(R.id.tv_page_title)).setText(getTitleResId());
        View backButton = findViewById(R.id.iv_back_page);
        backButton.setOnClickListener(new androidx.nemosofts.material.ClickActionListener(8, this));

        // On devices that DeviceUtils reports as TV boxes, the on-screen back button is set to
        // GONE, so it is removed from the layout rather than only made invisible.
        if (DeviceUtils.isTvBox(this)) {
            backButton.setVisibility(View.GONE);
        }

        // Runs only on first creation. After a recreation the container already holds the restored
        // fragment, and replacing it would throw away that restored state.
        if (savedInstanceState == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();

            int prefResId = getPreferencesResId();
            Fragment fragment = new SettingsPreferenceFragment();
            Bundle args = new Bundle();
            args.putInt("prefs_res", prefResId);
            fragment.setArguments(args);
            transaction.replace(R.id.settings_container, fragment, null);
            // commitNow runs the transaction at once, so the fragment is attached before onCreate
            // returns.
            transaction.commitNow();
        }

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN with KEYCODE_HOME is consumed; every other key goes to the default
        // handling. The method is final, so subclasses cannot change this.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_HOME) {
            HomeNavigator.openHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
