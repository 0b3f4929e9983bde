package w0;

import java.util.ArrayList;

/** Spring animation: velocity a, value b, running e, last frame f, end listeners h, spring j, pending target k, skip flag l. */
public class f_2 {
    public float a;
    public float b;
    public boolean e;
    public long f;
    public final ArrayList h = new ArrayList();
    public g_2 j = new g_2();
    public float k = Float.MAX_VALUE;
    public boolean l;
    public final ArrayList<Value> listeners = new ArrayList<>();

    public static c_2 a() {
        return c_2.INSTANCE;
    }

    public void b(float value) {
        for (Value listener : listeners) listener.onValue(value);
    }

    /** Receives each published value. */
    public interface Value {
        void onValue(float value);
    }
}
