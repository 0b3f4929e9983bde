/*
 * Each run call returns the same static r6.x_2.r instance.
 */
package app.media;

import app.media.f_2;

public final class EmptyResultSupplier implements f_2 {
    @Override
    public final r6.a0_2 run() {
        return r6.x_2.r;
    }
}
