/*
 * Shows a preference screen built from the XML resource given in the "prefs_res" argument, using a
 * named preferences file. A click first goes to the host BaseSettingsActivity's
 * onPreferenceSelected. If the host does not claim it, a click on "force_landscape" reads that key
 * back and sets the activity's orientation, and default handling then continues.
 */
package app.welmetro.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import app.overcast.wrapper.TaggedHolder;

public class SettingsPreferenceFragment extends PreferenceFragmentCompat {
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        PreferenceManager preferenceManager = getPreferenceManager();
        // This string matches the preferences file that onPreferenceTreeClick opens to read
        // force_landscape.
        preferenceManager.setSharedPreferencesName("APPLICATION_ID_sp_lantevik");

        // requireArguments throws when no arguments were set; a missing "prefs_res" key reads as
        // 0.
        int resId = requireArguments().getInt("prefs_res");
        // Throws when called before super.onCreate has run, when the XML root is not a
        // PreferenceScreen, or when rootKey names a preference that is not a PreferenceScreen.
        setPreferencesFromResource(resId, rootKey);
    }

    @Override
    public final boolean onPreferenceTreeClick(Preference preference) {
        FragmentActivity activity = getActivity();
        // A true result from the host ends handling here, skipping both the orientation update and
        // the superclass handling.
        if (activity instanceof BaseSettingsActivity && ((BaseSettingsActivity) activity).onPreferenceSelected(preference)) {
            return true;
        }

        if ("force_landscape".equals(preference.getKey())) {
            FragmentActivity hostActivity = getActivity();
            if (hostActivity != null) {
                try {
                    new TaggedHolder(hostActivity);
                    SharedPreferences prefs = hostActivity.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
                    prefs.edit();
                    // Reads true when the key is absent, which gives landscape. False gives
                    // FULL_USER, where the sensor and the user's rotation setting decide.
                    int orientation = !prefs.getBoolean("force_landscape", true)
                            ? ActivityInfo.SCREEN_ORIENTATION_FULL_USER : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    hostActivity.setRequestedOrientation(orientation);

                } catch (Exception ex) {
                    // orientation stays unchanged
                }
            }
        }

        // Reached after the orientation change as well, so the usual preference click handling
        // still runs.
        return super.onPreferenceTreeClick(preference);
    }
}
