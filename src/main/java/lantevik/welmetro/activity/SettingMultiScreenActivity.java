/*
 * Multiple-screen settings screen that supplies its title and preference XML to
 * BaseSettingsActivity, and opens MultiScreenLayoutActivity when the preference keyed
 * open_screen_layout is selected.
 */
package lantevik.welmetro.activity;

import android.content.Intent;

import androidx.preference.Preference;

import com.overcast.player.R;

import app.welmetro.callbacks.BaseSettingsActivity;

public class SettingMultiScreenActivity extends BaseSettingsActivity {

    @Override public final int getTitleResId()       { return R.string.multiple_screen; }

    @Override
    public final boolean onPreferenceSelected(Preference preference) {
        // Only this key is handled, and returning true marks it consumed; any other key returns
        // false.
        if ("open_screen_layout".equals(preference.getKey())) {
            startActivity(new Intent(this, MultiScreenLayoutActivity.class));
            return true;
        }
        return false;
    }

    @Override public final int getPreferencesResId() { return R.xml.settings_multi_screen; }
}
