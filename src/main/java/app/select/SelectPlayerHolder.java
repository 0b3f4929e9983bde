package app.select;

import java.util.ArrayList;

import lantevik.welmetro.activity.SelectPlayerActivity;

/**
 * Holds the player-select screen and its menu items for the list's click handling.
 */
public final class SelectPlayerHolder {
    public final int kind;
    public final Object activity;
    public final Object items;

    public SelectPlayerHolder(int kind, SelectPlayerActivity activity, ArrayList items) {
        this.kind = kind;
        this.activity = activity;
        this.items = items;
    }
}
