/*
 * Keeps the activity's tabs in step with the view pager: each selected page position is passed to
 * selectTab. Scroll offsets and scroll state changes are ignored.
 */
package app.ui.handlers;

import androidx.viewpager.widget.ViewPager;

import lantevik.welmetro.activity.ui.VibeUIActivity;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final VibeUIActivity activity;

    public PageChangeListener(VibeUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        this.activity.selectTab(position);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
