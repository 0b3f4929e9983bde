package m1;

import android.media.AudioManager;

/** Audio focus listener holder. */
public class d_2 {
    public AudioManager.OnAudioFocusChangeListener b;
}
