/*
 * Robolectric test checking that UrlOverrideClient claims a main-frame navigation and loads its
 * URL into the same WebView.
 */
package app.welmetro.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UrlOverrideClientTest {

    @Test
    public void keepsEveryNavigationInsideTheWebView() {
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        Uri url = Uri.parse("http://127.0.0.1:8080/page");
        // An anonymous request that answers each getter with fixed values: the URL, main frame,
        // not a redirect, user gesture, GET and no headers.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        // true means the client handled the navigation itself rather than leaving it to the
        // WebView.
        assertTrue(new UrlOverrideClient().shouldOverrideUrlLoading(view, request));
        // The shadow records the last loadUrl, so equality shows the client loaded exactly the
        // request's URL into this view.
        assertEquals(url.toString(), shadowOf(view).getLastLoadedUrl());
    }
}
