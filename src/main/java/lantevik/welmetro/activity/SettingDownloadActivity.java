/*
 * Supplies the download settings screen's title string and preference XML resource ids to
 * BaseSettingsActivity through two final overrides.
 */
package lantevik.welmetro.activity;

import com.overcast.player.R;

import app.welmetro.callbacks.BaseSettingsActivity;

public class SettingDownloadActivity extends BaseSettingsActivity {
    @Override public final int getTitleResId()       { return R.string.download_setting; }
    @Override public final int getPreferencesResId() { return R.xml.settings_download; }
}
