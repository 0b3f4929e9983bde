/*
 * Supplies the time format screen's title string and preference XML resource ids to
 * BaseSettingsActivity through two final overrides.
 */
package lantevik.welmetro.activity;

import com.overcast.player.R;

import app.welmetro.callbacks.BaseSettingsActivity;

public class SettingTimeFormatActivity extends BaseSettingsActivity {
    @Override public final int getTitleResId()       { return R.string.time_format; }
    @Override public final int getPreferencesResId() { return R.xml.settings_time_format; }
}
