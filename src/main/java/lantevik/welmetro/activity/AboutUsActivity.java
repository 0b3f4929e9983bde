/*
 * Shows an about screen. onCreate applies the theme, enables edge-to-edge drawing with an insets
 * listener on the root, sets the themed background, wires the on-screen back icon and the back
 * dispatcher, and fills in a fixed version string. Back and Home key presses are handled in
 * onKeyDown.
 */
package lantevik.welmetro.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.ScreenBackCallback;
import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.material.ClickActionListener;
import androidx.nemosofts.utils.DeviceUtils;

import com.overcast.player.R;

import androidx.core.view.ViewCompat;

import app.welmetro.callbacks.DispatchCallbacks;

import navigation.HomeNavigator;

import androidx.activity.EdgeToEdge;

import app.media.util.ActivityTracker;

public class AboutUsActivity extends ActivityHost {

    public static final int defaultValue = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityTracker.applyTheme(this);

        // The findViewById calls below run after super.onCreate, so the layout from getLayoutRes
        // must already be in place by then.
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        View rootView = findViewById(R.id.theme_bg);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new DispatchCallbacks(18));

        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);

        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));

        findViewById(R.id.iv_back_page).setOnClickListener(new ClickActionListener(7, this));
        // On a TV box the back icon is hidden, which leaves the remote's back key to onKeyDown.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.tv_version)).setText("1.0.0");

        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new ScreenBackCallback(this, 1));
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_about_us;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are acted on. Returning true consumes them so super does not handle
        // them again, and any other key falls through to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_HOME) {
            HomeNavigator.openHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
