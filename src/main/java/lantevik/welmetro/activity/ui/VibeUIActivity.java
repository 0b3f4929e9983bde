/*
 * Builds the landscape home screen: it draws edge to edge, sets the theme background, the network
 * icon and today's date, then fills a ViewPager from TabPagerAdapter. Three tab views and the menu
 * button each get a MenuClickListener with an index (0 to 2 for the tabs, 3 for the menu).
 * selectTab keeps the tabs' selected state in line with a page position. Back presses go to a
 * ScreenBackCallback.
 */
package lantevik.welmetro.activity.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.ScreenBackCallback;
import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.viewpager.widget.ViewPager;

import com.overcast.player.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.media.util.ActivityTracker;
import app.media.util.AppUtils;
import app.ui.handlers.MenuClickListener;
import app.ui.handlers.PageChangeListener;
import app.ui.handlers.TabPagerAdapter;
import app.welmetro.callbacks.DispatchCallbacks;
import navigation.HomeNavigator;

/** VibeUI home theme: movie, live TV and series pages under three tabs, and a menu dialog. */
public class VibeUIActivity extends ActivityHost {

    /**
     * Static, so one value is shared by every instance of the activity.
     */
    public static int requestCode = 0;
    public ViewPager viewPager;
    public View[] tabs;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_themes_vibeui;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new DispatchCallbacks(0));
        ActivityTracker.setupWindow(this);
        ActivityTracker.setupSystemBars(this);
        findViewById(R.id.theme_bg).setBackgroundResource(HomeNavigator.getThemeBackground(this));

        AppUtils.setNetworkIcon(findViewById(R.id.iv_wifi), this);
        TextView tvAppDate = findViewById(R.id.iv_app_date);
        try {
            // The pattern gives the short weekday, day of month, short month and four-digit year
            // in the default locale. If formatting throws, the date view keeps its layout text.
            tvAppDate.setText(new SimpleDateFormat("EEE, d MMM yyyy").format(Calendar.getInstance().getTime()));
        } catch (Exception ignored) {
        }

        // The pages are tagged with the pager's id, R.id.container, which MenuClickListener looks up.
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        // The array order sets each tab's index: 0 movies, 1 live TV, 2 series. That index is
        // passed to MenuClickListener and compared in selectTab.
        tabs = new View[]{findViewById(R.id.select_movie), findViewById(R.id.select_live), findViewById(R.id.select_serials)};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setOnClickListener(new MenuClickListener(this, i));
        }
        // Index 3 lies past the three tabs, so the menu button's listener can be told apart from
        // the tab listeners.
        findViewById(R.id.iv_menu).setOnClickListener(new MenuClickListener(this, 3));
        // Marks the tab for the pager's starting page, so the tab row is right before any swipe or
        // click.
        selectTab(viewPager.getCurrentItem());

        getOnBackPressedDispatcher().addCallback(this, new ScreenBackCallback(this, 24));
        if (DeviceUtils.isTvBox(this)) {
            // On TV boxes the first tab takes focus, which gives D-pad navigation a starting
            // point.
            tabs[0].requestFocus();
        }
    }

    /** Marks the tab at position as selected and the others as not. */
    public final void selectTab(int position) {
        // A position outside 0 to 2 leaves every tab unselected.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
    }
}
