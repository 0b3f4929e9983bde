/*
 * Imports an OpenVPN configuration and turns it into a saved profile or a connection. The file
 * route goes through filePickerLauncher to onConfigPicked, which reads the chosen document as
 * UTF-8 text and keeps it in importedConfig only when it contains "remote". addProfile appends one
 * JSON object to the "vpn_profiles" array in private shared preferences, and connectWithConfig
 * hands a config and credentials to VpnLauncher. Seven controls share VpnActivityClickListener,
 * each built with this activity and a code from 0 to 6.
 */
package lantevik.welmetro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.ActivityHost;

import com.overcast.player.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import app.media.util.ActivityTracker;
import app.vpn.VpnLauncher;
import app.welmetro.callbacks.DispatchCallbacks;
import app.welmetro.callbacks.VpnActivityClickListener;
import app.welmetro.callbacks.VpnToastRunnable;
import navigation.HomeNavigator;

/** Takes an OpenVPN config from a file or a URL, stores it as a profile and connects with it. */
public class OpenVPNActivity extends ActivityHost {

    public static final int defaultFlag = 0;

    public EditText usernameField;
    public EditText passwordField;
    public EditText urlField;
    public View browseButton;
    public ActivityResultLauncher<Intent> filePickerLauncher;

    /**
     * Stays "" unless the launching intent carries a "from" extra, so it is never null.
     */
    public String fromSource = "";
    /**
     * Holds the text of the last accepted file pick. It stays empty until a picked file contains
     * "remote", and a later failed pick leaves the previous value in place.
     */
    public String importedConfig = "";

    /**
     * Rejoins the lines with '\n', so CRLF endings become LF and a trailing newline is always
     * added; an empty stream gives "". The stream is not closed here: onConfigPicked's
     * try-with-resources does that.
     */
    public static String readStream(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        StringBuilder text = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            text.append(line).append('\n');
        }
        return text.toString();
    }

    /**
     * The title falls back to source and becomes the host of the first line whose first token is
     * exactly "remote", e.g. "  remote vpnhost 1194" gives "vpnhost". Each call appends a new
     * entry, so saving the same config twice gives two profiles.
     */
    public final void addProfile(String username, String password, String config, String source) {
        String title = source;
        for (String line : config.split("\n")) {
            // Trimming first stops leading indentation from giving an empty first token; a bare
            // "remote" line has one part and is skipped.
            String[] parts = line.trim().split("\\s+");
            if (parts.length > 1 && parts[0].equals("remote")) {
                title = parts[1];
                break;
            }
        }
        SharedPreferences prefs = getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
        try {
            // A missing key starts from an empty array. Stored text that is not a JSON array
            // throws JSONException, and the profile is then silently not saved.
            JSONArray array = new JSONArray(prefs.getString("vpn_profiles", "[]"));
            JSONObject o = new JSONObject();
            o.put("title", title);
            o.put("username", username);
            o.put("password", password);
            o.put("source", source);
            o.put("config", config);
            array.put(o);
            prefs.edit().putString("vpn_profiles", array.toString()).apply();
        } catch (JSONException ignored) {
        }
    }

    public final void connectWithConfig(String config, String username, String password) {
        VpnLauncher.startVpn(this, config, username, password);
    }

    /**
     * Cancelled picks, or results without an intent or URI, return without either runnable. The
     * "remote" test is a substring match, so a line such as "remote-cert-tls" alone also passes. A
     * null stream from the resolver fails inside readStream and is caught, so it ends in code 1
     * like any read error.
     */
    public final void onConfigPicked(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK || result.getData() == null || result.getData().getData() == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(result.getData().getData())) {
            String config = readStream(in);
            if (config.contains("remote")) {
                importedConfig = config;
                // The return skips the code 1 call below, so each completed pick runs exactly one
                // of the two codes.
                new VpnToastRunnable(this, 0).run();
                return;
            }
        } catch (Exception ignored) {
        }
        new VpnToastRunnable(this, 1).run();
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_open_vpn;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, which sets the layout (views are looked up right after it),
        // so the theme is in place first.
        ActivityTracker.applyTheme(this);
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new DispatchCallbacks(10));

        String from = getIntent().getStringExtra("from");
        if (from != null) {
            fromSource = from;
        }

        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);

        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));

        usernameField = findViewById(R.id.et_vpn_username);
        passwordField = findViewById(R.id.et_vpn_password);
        urlField = findViewById(R.id.ll_url);
        browseButton = findViewById(R.id.btn_browse);
        // Must be registered in onCreate: registering an activity-result launcher after the
        // activity has started throws IllegalStateException.
        filePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onConfigPicked);

        // Codes 0 to 6 are each used once across these seven listeners.
        findViewById(R.id.btn_vpn_file).setOnClickListener(new VpnActivityClickListener(this, 0));
        findViewById(R.id.btn_vpn_url).setOnClickListener(new VpnActivityClickListener(this, 1));
        findViewById(R.id.btn_connect).setOnClickListener(new VpnActivityClickListener(this, 2));
        browseButton.setOnClickListener(new VpnActivityClickListener(this, 3));
        findViewById(R.id.iv_back_page).setOnClickListener(new VpnActivityClickListener(this, 4));
        findViewById(R.id.iv_help).setOnClickListener(new VpnActivityClickListener(this, 5));
        findViewById(R.id.btn_list_users).setOnClickListener(new VpnActivityClickListener(this, 6));
    }
}
