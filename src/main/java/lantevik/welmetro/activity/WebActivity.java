/*
 * Shows a web page in a landscape WebView, taking the URL and title from the web_url and
 * page_title intent extras. onCreate passes the progress bar to WebChromeClientImpl, sets
 * UrlOverrideClient as the page client and enables JavaScript before loading. The back key first
 * walks back through the WebView history and finishes the activity only when there is no earlier
 * page.
 */
package lantevik.welmetro.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.ScreenBackCallback;
import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.material.ClickActionListener;
import androidx.nemosofts.utils.DeviceUtils;

import app.welmetro.callbacks.DispatchCallbacks;
import app.welmetro.callbacks.UrlOverrideClient;
import app.media.util.ActivityTracker;

import androidx.activity.EdgeToEdge;

import com.overcast.player.R;

import views.WebChromeClientImpl;

import navigation.HomeNavigator;

import androidx.core.view.ViewCompat;

public class WebActivity extends ActivityHost {
    
    public static final int defaultValue = 0;
    
    public WebView webView;
    
    @Override public final int getLayoutRes() { return R.layout.activity_web; }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Landscape is requested before super.onCreate, so it is set as the activity starts.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new DispatchCallbacks(18));
        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);
        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));
        
        Intent intent = getIntent();
        // Either extra may be missing. A null title leaves the title view empty, and a null url
        // skips loading.
        String url = intent.getStringExtra("web_url"  );
        String title = intent.getStringExtra("page_title");
        
        findViewById(R.id.iv_back_page).setOnClickListener(new ClickActionListener(22, this));
        // On TV boxes the on-screen back arrow is hidden, and the remote's back key is handled by
        // onKeyDown.
        if (DeviceUtils.isTvBox(this)) findViewById(R.id.iv_back_page).setVisibility(View.GONE);
    
        ((TextView) findViewById(R.id.tv_page_title)).setText(title);
        
        ProgressBar progressBar = findViewById(R.id.pb_web);
        webView = findViewById(R.id.web);
    
        WebViewClient webViewClient = new UrlOverrideClient();

        webView.setWebViewClient(webViewClient);
        // The progress bar goes to WebChromeClientImpl, the client that receives the WebView's
        // load progress callbacks.
        webView.setWebChromeClient(new WebChromeClientImpl(progressBar, 1));
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled before loadUrl, so it applies to the first page too.
        webSettings.setJavaScriptEnabled(true);
        
        if (url != null) webView.loadUrl(url);
        // On TV boxes the WebView takes focus, so remote key presses go to the page.
        if (DeviceUtils.isTvBox(this)) webView.requestFocus();
    
        getOnBackPressedDispatcher().addCallback(this, new ScreenBackCallback(this, 12));
    }
    
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // For example, after following two links, two back presses return to the first
                // page and a third finishes the activity; a null webView also finishes.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
}
