package app.welmetro.callbacks;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.preference.Preference;

import com.overcast.player.R;

import navigation.HomeNavigator;
import app.media.util.ActivityTracker;

/**
 * Base for settings screens. Subclasses supply the title and preferences XML and may intercept
 * preference clicks.
 */
public abstract class BaseSettingsActivity extends h.n_2 {

    /**
     * Returning true consumes the click, and SettingsPreferenceFragment skips its own handling.
     */
    public boolean onPreferenceSelected(Preference preference) {
        return false;
    }
    public abstract int getTitleResId();
    public abstract int getPreferencesResId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // set the delegate's local night mode to 2 and re-apply it if already created
        h.g0_2 delegate = (h.g0_2) getDelegate();
        if (delegate.i0 != 2) {
            delegate.i0 = 2;
            if (delegate.e0) {
                delegate.o(true, true);
            }
        }
        ActivityTracker.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_prefs);

        ((TextView) findViewById(R.id.tv_page_title)).setText(getTitleResId());
        View backButton = findViewById(R.id.iv_back_page);
        backButton.setOnClickListener(new androidx.nemosofts.material.ClickActionListener(8, this));

        if (DeviceUtils.isTvBox(this)) {
            backButton.setVisibility(View.GONE);
        }

        // Only on a fresh start. After recreation the fragment manager restores the existing
        // fragment, and adding another would duplicate it.
        if (savedInstanceState == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            BackStackRecord transaction = new BackStackRecord(supportFragmentManager);

            int prefResId = getPreferencesResId();
            Fragment fragment = new SettingsPreferenceFragment();
            Bundle args = new Bundle();
            // SettingsPreferenceFragment reads this key, so the two names must match.
            args.putInt("prefs_res", prefResId);
            fragment.setArguments(args);
            transaction.c(R.id.settings_container, fragment, null, 2);
            if (!transaction.g) {
                transaction.h = false;
                transaction.q.y(transaction, false);
            } else {
                q4.a0_2.o("This transaction is already being added to the back stack");
            }
        }

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // HOME is consumed and routed to HomeNavigator; every other key gets the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_HOME) {
            HomeNavigator.openHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
