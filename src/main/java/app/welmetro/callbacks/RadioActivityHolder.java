/*
 * Wraps one RadioActivity reference in a public final field set by the constructor.
 */
package app.welmetro.callbacks;

import lantevik.welmetro.activity.RadioActivity;

public final class RadioActivityHolder {
    public final RadioActivity activity;

    public RadioActivityHolder(RadioActivity activity) {
        this.activity = activity;
    }
}
