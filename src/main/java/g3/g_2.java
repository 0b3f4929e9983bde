package g3;

/** One-argument function named by DispatchCallbacks. */
public interface g_2 {
    Object apply_2(Object in);
}
