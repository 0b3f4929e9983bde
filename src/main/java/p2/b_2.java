package p2;

/** Whether a main thread handler is available, guarded by b. */
public class b_2 {
    public static final Object b = new Object();
    public static boolean c;
}
