package app.overcast.wrapper;

import android.view.MenuItem;

/** Told when a menu item is selected or the menu mode changes. */
public interface k_2 {
    boolean g(m_2 menu, MenuItem item);

    void q(m_2 menu);
}
