/*
 * Opens the same private preference file that HomeNavigator reads, so both share the same
 * settings.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's preference file. */
public final class PreferenceStore {
    public final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        this.prefs = context.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
    }
}
