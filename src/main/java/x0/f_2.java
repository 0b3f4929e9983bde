package x0;

/** Init callback: a() on success, b() on failure. */
public interface f_2 {
    void a();

    void b();
}
