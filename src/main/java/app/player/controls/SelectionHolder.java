package app.player.controls;

import androidx.nemosofts.b_2;

public final class SelectionHolder {

    /**
     * -1 means nothing has been selected yet.
     */
    public int selectedIndex = -1;
    public final b_2 host;

    public SelectionHolder(b_2 host) {
        this.host = host;
    }
}
