/*
 * Holds a mutable selected index, starting at -1, next to the ActivityHost it was built with.
 */
package app.player.controls;

import androidx.nemosofts.ActivityHost;

public final class SelectionHolder {

    public int selectedIndex = -1;
    public final ActivityHost host;

    public SelectionHolder(ActivityHost host) {
        this.host = host;
    }
}
