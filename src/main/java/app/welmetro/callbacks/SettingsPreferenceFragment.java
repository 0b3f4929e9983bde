package app.welmetro.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import app.overcast.wrapper.TaggedHolder;

/**
 * Inflates the XML resource given under "prefs_res" in the arguments. requireArguments throws if
 * no arguments were set.
 */
public class SettingsPreferenceFragment extends n4.q_2 {
    @Override
    public final void f(String rootKey) {
        n4.v_2 preferenceManager = r;
        // This string matches the preferences file that g() opens to read force_landscape.
        preferenceManager.f = "APPLICATION_ID_sp_lantevik";
        preferenceManager.c = null;

        int resId = requireArguments().getInt("prefs_res");
        n4.v_2 manager = r;
        if (manager == null) {
            // Reached when called before super.onCreate has run.
            throw new RuntimeException("This should be called after super.onCreate.");
        } else {
            Context context = requireContext();
            manager.e = true;
            n4.u_2 inflater = new n4.u_2(context, manager);
            XmlResourceParser parser = context.getResources().getXml(resId);

            PreferenceGroup rootGroup;
            // The parser is closed even if inflation throws.
            try {
                rootGroup = inflater.c(parser);
            } finally {
                parser.close();
            }
            // The XML root must be a PreferenceScreen; any other root throws ClassCastException
            // here.
            PreferenceScreen screen = (PreferenceScreen) rootGroup;
            screen.k(manager);

            SharedPreferences.Editor editor = manager.d;
            if (editor != null) {
                editor.apply();
            }

            manager.e = false;
            PreferenceScreen targetScreen;
            // A rootKey shows only that nested screen. A key naming any other preference type logs
            // and returns, leaving the displayed screen unchanged.
            if (rootKey != null) {
                Preference preference = screen.findPreference(rootKey);
                if (!(preference instanceof PreferenceScreen)) {
                    q4.a0_2.i("Preference object with key " + rootKey + " is not a PreferenceScreen");
                    return;
                }
                targetScreen = (PreferenceScreen) preference;
            } else {
                targetScreen = screen;
            }

            n4.v_2 manager2 = r;
            PreferenceGroup previousRoot = manager2.g;
            // If the target is already the root, nothing is replaced or re-posted.
            if (targetScreen != previousRoot) {
                if (previousRoot != null) {
                    previousRoot.n();
                }

                manager2.g = targetScreen;
                t = true;
                if (u) {
                    Handler handler = w;
                    // The hasMessages check keeps at most one message 1 queued, however often this
                    // runs.
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }

            }
        }
    }

    @Override
    public final boolean g(Preference preference) {
        FragmentActivity activity = getActivity();
        // The host activity handles the click first. If it returns true, default handling is
        // skipped.
        if (activity instanceof BaseSettingsActivity && ((BaseSettingsActivity) activity).onPreferenceSelected(preference)) {
            return true;
        }

        if ("force_landscape".equals(preference.A)) {
            FragmentActivity hostActivity = getActivity();
            if (hostActivity != null) {
                try {
                    new TaggedHolder(hostActivity);
                    SharedPreferences prefs = hostActivity.getSharedPreferences("APPLICATION_ID_sp_lantevik", 0);
                    prefs.edit();
                    // 13 = full user rotation, 0 = landscape
                    int orientation = !prefs.getBoolean("force_landscape", true) ? 13 : 0;
                    hostActivity.setRequestedOrientation(orientation);

                } catch (Exception ex) {
                    // orientation stays unchanged
                }
            }
        }

        return super.g(preference);
    }
}
