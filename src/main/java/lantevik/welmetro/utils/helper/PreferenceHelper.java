/*
 * Bundles three small jobs that need a Context. It forwards an item position to a
 * SelectionListener, queues a DownloadItem on DownloadService's static list and starts the
 * service, and reads VPN profiles from a JSON string in shared preferences. The profile key and
 * preference file are the same ones DownloadListener.onDeleteProfile rewrites.
 */
package lantevik.welmetro.utils.helper;

import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import lantevik.welmetro.activity.DownloadService;
import listeners.SelectionListener;
import model.DownloadItem;
import model.VpnProfile;

/** Passes list selections to the screen's listener, queues downloads and reads the saved VPN profiles. */
public final class PreferenceHelper {

    public final Context context;
    public final SelectionListener listener;

    public PreferenceHelper(Context context) {
        // Leaves listener null, so handleSelection needs the two-argument constructor.
        this(context, null);
    }

    public PreferenceHelper(Context context, SelectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void handleSelection(int position) {
        listener.onItemClick(position);
    }

    public void startDownload(String table, DownloadItem item) {
        // The item is tagged with its table before being added to the static queue, which the
        // service reads after the START action.
        item.type = table;
        DownloadService.downloadItems.add(item);
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction("com.mydownload.action.START");
        context.startService(intent);
    }

    /**
     * Profiles are kept as a JSON array in the "vpn_profiles" preference.
     */
    public ArrayList<VpnProfile> getProfiles() {
        ArrayList<VpnProfile> profiles = new ArrayList<>();
        try {
            // With no saved value the default "[]" yields an empty list. If parsing fails partway,
            // the profiles read before the failure are still returned.
            JSONArray array = new JSONArray(context.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE)
                    .getString("vpn_profiles", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                VpnProfile profile = new VpnProfile();
                // optString turns a missing field into an empty string rather than throwing.
                profile.title = o.optString("title");
                profile.username = o.optString("username");
                profile.password = o.optString("password");
                profile.source = o.optString("source");
                profile.config = o.optString("config");
                profiles.add(profile);
            }
        } catch (Exception ignored) {
        }
        return profiles;
    }
}
