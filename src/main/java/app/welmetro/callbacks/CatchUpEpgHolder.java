/*
 * Holds one CatchUpEpgActivity reference, fixed at construction, in a public final field.
 */
package app.welmetro.callbacks;

import lantevik.welmetro.activity.CatchUpEpgActivity;

public final class CatchUpEpgHolder {

    public final CatchUpEpgActivity activity;

    public CatchUpEpgHolder(CatchUpEpgActivity activity) {
        this.activity = activity;
    }
}
