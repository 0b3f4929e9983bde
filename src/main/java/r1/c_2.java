package r1;

import android.media.MediaCodec;

/** Crypto info of a sample; i is the codec's form of it. */
public class c_2 {
    public final MediaCodec.CryptoInfo i = new MediaCodec.CryptoInfo();
}
