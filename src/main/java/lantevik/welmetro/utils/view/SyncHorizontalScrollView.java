/*
 * A HorizontalScrollView that forwards each scroll's new horizontal offset, with the view itself,
 * to one ScrollChangeListener. The public ignoreScroll flag mutes forwarding for scrolls the
 * caller makes itself.
 */
package lantevik.welmetro.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import scroll.ScrollChangeListener;

/** A horizontal scroll view that reports its scrolls, except those made while ignoreScroll is set. */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    /**
     * Set it around programmatic scrolls so they are not reported back to the listener.
     */
    public boolean ignoreScroll;
    private ScrollChangeListener scrollListener;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollChangeListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The scroll still happens and only the report is skipped. Just the new left offset is
        // passed; vertical values are dropped.
        if (!ignoreScroll && scrollListener != null) {
            scrollListener.onScrollChanged(l, this);
        }
    }
}
