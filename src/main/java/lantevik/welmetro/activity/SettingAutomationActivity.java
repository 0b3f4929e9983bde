/*
 * Settings screen that shows the settings_automation preference XML under the automation title,
 * with the rest handled by BaseSettingsActivity.
 */
package lantevik.welmetro.activity;

import com.overcast.player.R;

import app.welmetro.callbacks.BaseSettingsActivity;

public class SettingAutomationActivity extends BaseSettingsActivity {

    @Override
    public final int getPreferencesResId() {
        return R.xml.settings_automation;
    }

    @Override
    public final int getTitleResId() {
        return R.string.automation;
    }
}
