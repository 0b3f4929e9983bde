/*
 * Scales and fades ViewPager pages while the user scrolls, finding each page by the tag
 * "ENCHANTED_VIEWPAGER_POSITION" followed by its index. During a scroll from page position to
 * position + 1, the outgoing page shrinks toward 0.9 scale and 0.5 alpha, while the incoming page
 * grows back to full size and opacity. The pages one step further out on either side are pinned at
 * those resting values. Each effect runs only when the pager reports it enabled.
 */
package androidx.nemosofts.material;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class EnchantedPageScrollListener implements ViewPager.OnPageChangeListener {

    public final EnchantedViewPager viewPager;

    public EnchantedPageScrollListener(EnchantedViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Selection and scroll-state changes are ignored; all the work happens per scroll frame.
     */
    @Override
    public void onPageSelected(int state) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Offsets outside 0 to 1 end the call with no change. NaN is caught as well, because both
        // comparisons are false for it.
        if (!(positionOffset >= 0 && positionOffset <= 1)) {
            return;
        }

        // 0.100000024f is (1 - 0.9f) in float precision
        View left = viewPager.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + (position));
        // Example: at positionOffset 0.4 the left page gets scale 1 - 0.04 = 0.96 and alpha 0.8,
        // and the right page gets 0.94 and 0.7. A page with no matching tag is skipped.
        if (left != null) {
            if (EnchantedViewPager.isScaleEnabled(viewPager)) {
                left.setScaleX(1.f - (positionOffset * 0.100000024f));
                left.setScaleY(1.f - (positionOffset * 0.100000024f));
            }
            if (EnchantedViewPager.isAlphaEnabled(viewPager)) {
                left.setAlpha(1.f - (positionOffset * .5f));
            }
        }

        // The incoming page mirrors the outgoing one, so their scales always sum to 1.9 and their
        // alphas to 1.5.
        View right = viewPager.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + (position + 1));
        if (right != null) {
            if (EnchantedViewPager.isScaleEnabled(viewPager)) {
                right.setScaleX(.9f + (positionOffset * 0.100000024f));
                right.setScaleY(.9f + (positionOffset * 0.100000024f));
            }
            if (EnchantedViewPager.isAlphaEnabled(viewPager)) {
                right.setAlpha(.5f + (positionOffset * .5f));
            }
        }

        // The page before is held at the resting 0.9 scale and 0.5 alpha.
        View before = viewPager.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + (position - 1));
        if (before != null) {
            if (EnchantedViewPager.isScaleEnabled(viewPager)) {
                before.setScaleX(.9f);
                before.setScaleY(.9f);
            }
            if (EnchantedViewPager.isAlphaEnabled(viewPager)) {
                before.setAlpha(.5f);
            }
        }

        // Together with the page before, this catches a page that has just left the scrolling pair
        // when position changes, so it does not keep a half-way scale or alpha.
        View after = viewPager.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + (position + 2));
        if (after != null) {
            if (EnchantedViewPager.isScaleEnabled(viewPager)) {
                after.setScaleX(.9f);
                after.setScaleY(.9f);
            }
            if (EnchantedViewPager.isAlphaEnabled(viewPager)) {
                after.setAlpha(.5f);
            }
        }
    }
}
