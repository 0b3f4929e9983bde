/*
 * Shows one web page in a WebView: it wires the back arrow, installs its own WebViewClient and
 * loads the URL from the "web_url" extra, leaving the page blank when the extra is missing.
 */
package lantevik.welmetro.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.material.ClickActionListener;

import com.overcast.player.R;

import app.welmetro.callbacks.UrlOverrideClient;

/** One notification's page, opened on the URL in the "web_url" extra. */
public class NotificationsWebActivity extends ActivityHost {

    public static final int defaultValue = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.iv_back_page).setOnClickListener(new ClickActionListener(18, this));
        WebView webView = findViewById(R.id.web);
        // Set before loadUrl so the first navigation already goes through this client.
        webView.setWebViewClient(new UrlOverrideClient());
        String url = getIntent().getStringExtra("web_url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_notifications_web;
    }
}
