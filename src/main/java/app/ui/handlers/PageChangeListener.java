package app.ui.handlers;

import lantevik.welmetro.activity.ui.VibeUIActivity;

public final class PageChangeListener implements androidx.viewpager.widget.j_2 {
    public final VibeUIActivity activity;

    public PageChangeListener(VibeUIActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps tabs in step with the pager: every page change selects the tab at the same position.
     */
    @Override
    public final void a(int position) {
        int i = VibeUIActivity.requestCode;
        this.activity.selectTab(position);
    }

    @Override
    public final void b(int position, float positionOffset) {
    }
}
