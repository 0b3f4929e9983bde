/*
 * Gives BaseSettingsActivity the UI settings screen's title string and preference XML resource ids
 * through two final overrides.
 */
package lantevik.welmetro.activity;

import com.overcast.player.R;

import app.welmetro.callbacks.BaseSettingsActivity;

public class SettingUIActivity extends BaseSettingsActivity {

    @Override public final int getTitleResId()       { return R.string.ui; }
    @Override public final int getPreferencesResId() { return R.xml.settings_ui; }
}
