package app.overcast.wrapper;

import android.view.MenuItem;

/** A sub-menu: the menu it belongs to and its item. */
public class f0_2 extends m_2 {
    public m_2 z;
    public MenuItem A;
}
