package s2;

import q1.h_2;

/** An extractor input: t is the read position, v the peek position. */
public class l_2 {
    public final h_2 dataReader;
    public final long streamLength;
    public long t;
    public int v;

    public l_2(h_2 dataReader, long position, long streamLength) {
        this.dataReader = dataReader;
        this.t = position;
        this.streamLength = streamLength;
    }
}
