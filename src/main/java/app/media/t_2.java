/*
 * A callback interface whose methods, apart from h, each take a sequence number first, followed by
 * info, commands, a result, a state or data. Only d declares RemoteException.
 */
package app.media;

import android.os.RemoteException;

public interface t_2 {
    void a(int seq, i2_2 info, l1.v0_2 commands, boolean first, boolean second);

    void b(int seq);

    void c(int seq, int value, int extra);

    void d(int seq, n_2 result) throws RemoteException;

    void e(int seq, l1.v0_2 commands);

    void g(int seq, q2_2 state, boolean first, boolean second, int value);

    void h();

    void i(int seq, n2_2 data);

    void l(int seq, r2_2 data);
}
