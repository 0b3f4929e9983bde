/*
 * Supplies a new ArchiveUrlTracker for whatever player slot is passed, ignoring the slot, so each
 * call yields a separate tracker.
 */
package app.welmetro.callbacks;

import java.util.function.Function;

import app.player.controls.ArchiveUrlTracker;

public final class MultipleScreenFunction implements Function<PlayerSlot, ArchiveUrlTracker> {

    @Override
    public ArchiveUrlTracker apply(PlayerSlot slot) {
        return new ArchiveUrlTracker();
    }
}
