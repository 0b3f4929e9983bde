package scroll;

import lantevik.welmetro.utils.view.SyncHorizontalScrollView;

/** Told each horizontal scroll of a SyncHorizontalScrollView that a user made. */
public interface ScrollChangeListener {
    void onScrollChanged(int x, SyncHorizontalScrollView view);
}
