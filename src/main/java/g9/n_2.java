package g9;

import k9.z_2;

/** Maps a class to the one that stands for it, or null. */
public interface n_2 {
    z_2 f(z_2 classDescriptor);
}
