package o;

import androidx.appcompat.widget.Toolbar;

/** The toolbar behind a menu item click listener. */
public class u2_2 {
    public Toolbar q;
}
