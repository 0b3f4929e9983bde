/*
 * Root settings screen built on BaseSettingsActivity from the settings_root preference XML.
 * onCreate reads the is_oven flag from the app's private shared preferences. When that flag is
 * stored as false, it hides the open_vpn entry in the fragment placed in settings_container.
 * onPreferenceSelected maps each known key to the action it triggers, and openActivity starts a
 * screen by class.
 */
package lantevik.welmetro.activity;

import app.session.AppStore;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import com.overcast.player.R;

import app.welmetro.callbacks.BaseSettingsActivity;
import app.welmetro.callbacks.SettingsPreferenceFragment;


import app.overcast.wrapper.TaggedHolder;


public class SettingActivity extends BaseSettingsActivity {

    @Override
    public final int getPreferencesResId() {
        return R.xml.settings_root;
    }

    @Override
    public final int getTitleResId() {
        return R.string.settings;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored flag defaults to true when absent, so the VPN entry is hidden only when
        // is_oven was saved as false.
        Boolean isAllowPerson = false;
        new TaggedHolder(this);
        SharedPreferences sharedPreferences = getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
        sharedPreferences.edit();
        boolean isOven = sharedPreferences.getBoolean("is_oven", true);
        if (isAllowPerson.equals(isOven)) {
            // The fragment, its preference manager and its screen may each be null here; any null
            // leaves the entry visible.
            SettingsPreferenceFragment fragment = (SettingsPreferenceFragment) getSupportFragmentManager().findFragmentById(R.id.settings_container);
            if (fragment != null) {
                PreferenceManager preferenceManager = fragment.getPreferenceManager();
                Preference connect = null;
                if (preferenceManager != null) {
                    PreferenceGroup screen = preferenceManager.getPreferenceScreen();
                    if (screen != null) {
                        connect = screen.findPreference("open_vpn");
                    }
                }
                // Hide the VPN entry and let the list adapter rebuild
                if (connect != null && connect.isVisible()) {
                    connect.setVisible(false);
                }
            }
        }
    }

    @Override
    public final boolean onPreferenceSelected(Preference preference) {
        // A null or unknown key returns false, leaving the click to default handling. Every
        // handled key returns true.
        final String key = preference.getKey();
        if (key == null) return false;

        switch (key) {
            case "open_automation":
                openActivity(SettingAutomationActivity.class);
                break;
            case "open_speed_test":
                openActivity(NetworkSpeedActivity.class);
                break;
            case "open_time_format":
                openActivity(SettingTimeFormatActivity.class);
                break;
            case "open_ui":
                openActivity(SettingUIActivity.class);
                break;
            case "open_parental":
                // This key only constructs an AppStore with this activity; no screen is started
                // here.
                new AppStore(this);
                break;
            case "open_download":
                openActivity(SettingDownloadActivity.class);
                break;
            case "open_vpn": {
                // The VPN screen is opened with the extra "from" set to "app".
                Intent intent = new Intent(SettingActivity.this, OpenVPNProfileActivity.class);
                intent.putExtra("from", "app");
                startActivity(intent);
                break;
            }
            case "open_format":
                openActivity(SettingFormatActivity.class);
                break;
            case "open_player":
                openActivity(SettingPlayerActivity.class);
                break;
            case "open_profile":
                openActivity(ProfileActivity.class);
                break;
            case "open_general":
                openActivity(SettingGeneralActivity.class);
                break;
            case "open_about":
                openActivity(AboutUsActivity.class);
                break;
            case "open_clear_data":
                openActivity(SettingClearDataActivity.class);
                break;
            case "open_multi_screen":
                openActivity(SettingMultiScreenActivity.class);
                break;
            case "open_wifi":
                // Opens the system Wi-Fi settings screen rather than an app screen.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            default:
                return false;
        }
        return true;
    }

    public final void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
