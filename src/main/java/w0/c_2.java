package w0;

import java.util.ArrayList;

/** Animation handler: start delays a, animations b, owner c, frame runnable d, holders e/h, compaction flag f, scale g. */
public class c_2 {
    public static final c_2 INSTANCE = new c_2();
    public final u.j_2 a = new u.j_2();
    public final ArrayList b = new ArrayList();
    public a_2 c;
    public app.welmetro.callbacks.CallbackRunnable d;
    public s2.m_2 e;
    public boolean f;
    public float g = 1.0f;
    public s2.m_2 h;
}
