/*
 * A one-method interface that takes a sequence number and a k2_2; q may throw RemoteException.
 */
package app.media;

import android.os.RemoteException;

public interface j_2 {
    void q(int seq, k2_2 player) throws RemoteException;
}
