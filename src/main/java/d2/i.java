package d2;

import android.media.LoudnessCodecController;

import app.session.AppStore;

/** Loudness updates for the codecs of a store. */
public final class i implements LoudnessCodecController.OnLoudnessCodecUpdateListener {
    public final AppStore owner;

    public i(AppStore owner) {
        this.owner = owner;
    }
}
