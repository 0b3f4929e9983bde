/*
 * Reads the home_theme value from the app's private preference file and maps it to a home activity
 * class and a background drawable. A missing key yields "glossy", and any value the switches do
 * not list falls back to the glossy theme. openHome starts the mapped activity and finishes the
 * caller. autoLogin either routes through DataSyncActivity or opens home directly, depending on
 * three auto-update flags. Every call reads the preference afresh, so a changed theme applies on
 * the next navigation.
 */
package navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.overcast.player.R;

import lantevik.welmetro.activity.DataSyncActivity;
import lantevik.welmetro.activity.ui.BlackPantherActivity;
import lantevik.welmetro.activity.ui.ChristmasActivity;
import lantevik.welmetro.activity.ui.GlossyActivity;
import lantevik.welmetro.activity.ui.HalloweenActivity;
import lantevik.welmetro.activity.ui.MovieUiActivity;
import lantevik.welmetro.activity.ui.OneUIActivity;
import lantevik.welmetro.activity.ui.PlayBoxActivity;
import lantevik.welmetro.activity.ui.RamadanActivity;
import lantevik.welmetro.activity.ui.SportsActivity;
import lantevik.welmetro.activity.ui.VUIActivity;
import lantevik.welmetro.activity.ui.VibeUIActivity;

/** Opens the home screen of the theme chosen in the "home_theme" preference, and gives that theme's background. */
public final class HomeNavigator {

    /**
     * Returns "glossy" when the key is absent; getHomeActivity and getThemeBackground both switch
     * on this string.
     */
    public static String getTheme(Activity activity) {
        return activity.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).getString("home_theme", "glossy");
    }

    /**
     * Theme keys must match the cases in getThemeBackground. An unlisted value such as "dark"
     * opens GlossyActivity, and so does a key that was added to only one of the two switches.
     */
    public static Class<?> getHomeActivity(Activity activity) {
        switch (getTheme(activity)) {
            case "sports": return SportsActivity.class;
            case "christmas": return ChristmasActivity.class;
            case "halloween": return HalloweenActivity.class;
            case "ramadan": return RamadanActivity.class;
            case "oneui": return OneUIActivity.class;
            case "vui": return VUIActivity.class;
            case "vibeui": return VibeUIActivity.class;
            case "movieui": return MovieUiActivity.class;
            case "blackpanther": return BlackPantherActivity.class;
            case "playbox": return PlayBoxActivity.class;
            default: return GlossyActivity.class;
        }
    }

    /**
     * Returns a drawable resource id for the same keys as getHomeActivity, with the glossy
     * background as the default.
     */
    public static int getThemeBackground(Activity activity) {
        switch (getTheme(activity)) {
            case "sports": return R.drawable.bg_theme_sports;
            case "christmas": return R.drawable.bg_theme_christmas;
            case "halloween": return R.drawable.bg_theme_halloween;
            case "ramadan": return R.drawable.bg_theme_ramadan;
            case "oneui": return R.drawable.bg_theme_oneui;
            case "vui": return R.drawable.bg_theme_vui;
            case "vibeui": return R.drawable.bg_theme_vibeui;
            case "movieui": return R.drawable.bg_theme_movieui;
            case "blackpanther": return R.drawable.bg_theme_blackpanther;
            case "playbox": return R.drawable.bg_theme_playbox;
            default: return R.drawable.bg_theme_glossy;
        }
    }

    public static void openHome(Activity activity) {
        Intent intent = new Intent(activity, getHomeActivity(activity));
        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing instance of the home
        // activity, instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // The calling activity is finished, so Back does not return to it.
        activity.finish();
    }

    /**
     * Syncs the catalogue first when any auto-update preference is on (all default on).
     */
    public static void autoLogin(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
        // Home opens directly only when all three flags are stored as false. The ||
        // short-circuits, so a later flag is read only while the earlier ones are false.
        if (prefs.getBoolean("auto_update_live", true) || prefs.getBoolean("auto_update_movies", true)
                || prefs.getBoolean("auto_update_series", true)) {
            // Only the sync screen is started here; this class does not open home after the sync.
            activity.startActivity(new Intent(activity, DataSyncActivity.class));
            activity.finish();
        } else {
            openHome(activity);
        }
    }

    /**
     * Gives the same result as getHomeActivity, and so does navigateHome below.
     */
    public static Class<?> init(Activity activity) {
        return getHomeActivity(activity);
    }

    public static Class<?> navigateHome(Activity activity) {
        return getHomeActivity(activity);
    }
}
