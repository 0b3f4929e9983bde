package r6;

/** Callback of a future: onSuccess with its value, j with its failure. */
public interface u_2 {
    void onSuccess(Object result);

    void j(Throwable t);
}
