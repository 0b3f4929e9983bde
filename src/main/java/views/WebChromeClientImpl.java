/*
 * Receives the WebView's load progress. In mode 1 it sets the bar's value and shows the bar until
 * progress reaches 100, then hides it. Any other mode passes the progress to the superclass only.
 */
package views;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Page-load progress for the in-app web page; mode 1 drives the page's progress bar.
 */
public final class WebChromeClientImpl extends WebChromeClient {
    public final ProgressBar progressBar;
    public final int mode;

    public WebChromeClientImpl(ProgressBar progressBar, int mode) {
        this.progressBar = progressBar;
        this.mode = mode;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        switch (mode) {
            case 1:
                progressBar.setProgress(newProgress);
                // GONE also frees the bar's layout space. For example, 40 shows the bar at 40, and
                // 100 removes it.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                break;
        }
        // The superclass is told in every mode, after the bar is updated.
        super.onProgressChanged(view, newProgress);
    }
}
