/*
 * Keeps process-wide flags, a cache timeout, last-viewed positions and id lists as static fields
 * of an abstract class, so all code reads and overwrites one shared copy that lasts as long as the
 * process.
 */
package config;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class AppSettings implements Serializable {

    public static Boolean isAdultMode = false;
    public static final Boolean isDebugMode = false;

    public static final long cacheTimeoutMinutes = 20L;

    public static int lastPageIndex = 0;
    public static int lastRowIndex = 0;
    public static int lastSortMode = 0;
    public static int lastSelectedIndex = 0;
    public static final int defaultPageSize = 0;
    public static String lastCategoryId = "0";
    public static String lastChannelId = "0";
    public static String lastSeriesId = "0";
    public static String bannerAd = "";

    /**
     * The list references are final but their contents are not, and these raw lists accept any
     * element type, so readers must cast what they take out.
     */
    public static final ArrayList favouriteIds = new ArrayList();
    public static final ArrayList historyIds = new ArrayList();
    public static final ArrayList downloadIds = new ArrayList();
    public static final ArrayList pendingIds = new ArrayList();
    public static final ArrayList recentCategoryIds = new ArrayList();
    public static final ArrayList recentChannelIds = new ArrayList();
}
