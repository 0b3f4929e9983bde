/*
 * Gives BaseSettingsActivity the stream format screen's title string and preference XML resource
 * ids, both fixed by final overrides.
 */
package lantevik.welmetro.activity;

import com.overcast.player.R;

import app.welmetro.callbacks.BaseSettingsActivity;

public class SettingFormatActivity extends BaseSettingsActivity {
    @Override public final int getTitleResId()       { return R.string.stream_format; }
    @Override public final int getPreferencesResId() { return R.xml.settings_format; }
}
