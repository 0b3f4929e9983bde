package l1;

import android.net.Uri;

/** Media metadata: k the artwork bytes, m the artwork URI. */
public class l0_2 {
    public final byte[] k;
    public final Uri m;

    public l0_2(byte[] artworkData, Uri artworkUri) {
        this.k = artworkData;
        this.m = artworkUri;
    }

    public static final l0_2 K = new l0_2(null, null);
}
