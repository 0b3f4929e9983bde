/*
 * Callback that receives a listener object through invoke.
 */
package o1;

public interface n_2 {
    void invoke(Object listener);
}
