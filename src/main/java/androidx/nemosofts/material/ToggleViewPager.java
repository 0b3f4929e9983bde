/*
 * Blocks user-driven paging in a ViewPager until setUserPagingEnabled(true) is called; paging
 * starts disabled. While it is disabled, touch interception, touch handling, arrow scrolling and
 * the horizontal-scroll check all return false, and the directional and page keys go unhandled.
 * setCurrentItem is not overridden, so code can still change pages.
 */
package androidx.nemosofts.material;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Keep;
import androidx.viewpager.widget.ViewPager;

@Keep
public class ToggleViewPager extends ViewPager {

    private boolean userPagingEnabled = false;

    public ToggleViewPager(Context context) {
        super(context);
    }

    public ToggleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean arrowScroll(int direction) {
        return userPagingEnabled && super.arrowScroll(direction);
    }

    /**
     * Reporting no horizontal scroll lets parent views take horizontal gestures while paging is
     * off.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return userPagingEnabled && super.canScrollHorizontally(direction);
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        // Only DPAD left, DPAD right, page up and page down are refused. Other keys still go to
        // ViewPager's own handling.
        if (!userPagingEnabled) {
            final int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                    || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                    || keyCode == KeyEvent.KEYCODE_PAGE_UP
                    || keyCode == KeyEvent.KEYCODE_PAGE_DOWN) {
                return false;
            }
        }
        return super.executeKeyEvent(event);
    }

    public boolean isUserPagingEnabled() {
        return userPagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return userPagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves touches unconsumed, so the events pass up to the parent.
        return userPagingEnabled && super.onTouchEvent(ev);
    }

    public void setUserPagingEnabled(boolean userPagingEnabled) {
        this.userPagingEnabled = userPagingEnabled;
    }
}
