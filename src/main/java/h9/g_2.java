package h9;

/** A classifier; a() gives the original. */
public interface g_2 {
    g_2 a();
}
