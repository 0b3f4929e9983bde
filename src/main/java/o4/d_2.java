package o4;

/** Receives profile installer diagnostics and results. */
public interface d_2 {
    void h();

    void i(int code, Object data);
}
