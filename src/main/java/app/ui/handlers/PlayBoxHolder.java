package app.ui.handlers;

import lantevik.welmetro.activity.ui.PlayBoxActivity;

/**
 * Holds the PlayBoxActivity whose progress bars the posted tickers step.
 */
public final class PlayBoxHolder {
    public final PlayBoxActivity activity;

    public PlayBoxHolder(PlayBoxActivity activity) {
        this.activity = activity;
    }
}
