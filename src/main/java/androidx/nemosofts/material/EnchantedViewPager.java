/*
 * A ViewPager that, at construction, registers an EnchantedPageScrollListener for its own page
 * changes. The scale and alpha effects both start enabled, and the static accessors read those
 * flags.
 */
package androidx.nemosofts.material;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** ViewPager whose neighbour pages (tagged "ENCHANTED_VIEWPAGER_POSITION" + position) shrink and fade. */
public class EnchantedViewPager extends ViewPager {

    public boolean scaleEnabled = true;
    public boolean alphaEnabled = true;

    public EnchantedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new EnchantedPageScrollListener(this));
    }

    public static boolean isScaleEnabled(EnchantedViewPager viewPager) {
        return viewPager.scaleEnabled;
    }

    public static boolean isAlphaEnabled(EnchantedViewPager viewPager) {
        return viewPager.alphaEnabled;
    }
}
