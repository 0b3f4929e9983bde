package app.ui.handlers;

import lantevik.welmetro.activity.ui.VUIActivity;

/**
 * Holds the VUIActivity whose progress bars the posted tickers step.
 */
public final class VUIHolder {
    public final VUIActivity activity;

    public VUIHolder(VUIActivity activity) {
        this.activity = activity;
    }
}
