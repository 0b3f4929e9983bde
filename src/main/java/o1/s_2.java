package o1;

import java.lang.ref.WeakReference;

/** Network-type change task: a the meter holder, c the network type source. */
public class s_2 {
    public WeakReference<Object> a;
    public NetworkType c;

    /** Source of the current network type. */
    public interface NetworkType {
        int b();
    }
}
