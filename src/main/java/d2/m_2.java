package d2;

import android.os.Bundle;

import r1.c_2;

/** Queues input buffers to a codec. */
public interface m_2 {
    void b(int index, int size, long timeUs, int flags);

    void c(int index, c_2 cryptoInfo, long timeUs, int flags);

    void a(Bundle params);
}
