package app.welmetro.callbacks;

import java.net.CookieManager;
import java.util.function.Function;

import app.player.controls.ArchiveUrlTracker;
import lantevik.welmetro.activity.MultipleScreenActivity;

public final class MultipleScreenFunction implements Function<PlayerSlot, ArchiveUrlTracker> {

    /**
     * Every call returns a new ArchiveUrlTracker, so no two slots share one.
     */
    @Override
    public ArchiveUrlTracker apply(PlayerSlot slot) {
        CookieManager manager = MultipleScreenActivity.COOKIE_MANAGER;
        return new ArchiveUrlTracker();
    }
}
