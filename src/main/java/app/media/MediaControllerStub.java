/*
 * Turns an IBinder into an l_2: null gives null, an in-process l_2 registered under the
 * IMediaController descriptor is returned as is, and any other binder is wrapped in a new k_2
 * proxy.
 */
package app.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class MediaControllerStub
extends Binder
implements l_2 {
    public static l_2 asMediaController(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("androidx.media3.session.IMediaController");
        if (localInterface != null && localInterface instanceof l_2) {
            return (l_2) localInterface;
        }
        k_2 proxy = new k_2();
        proxy.b = binder;
        return proxy;
    }
}
