package support;

import android.view.ViewGroup;

/** Holds the scrolling container that offers itself for focus once it has content. */
public class ScrollHost {

    public final ViewGroup container;

    public ScrollHost(ViewGroup container) {
        this.container = container;
    }
}
