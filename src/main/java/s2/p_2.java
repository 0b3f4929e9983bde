package s2;

import java.io.EOFException;

/** An extractor: c sniffs the input, d takes the output, f is the underlying implementation. */
public interface p_2 {
    boolean c(l_2 input) throws EOFException;

    void d(k2.v0_2 output);

    p_2 f();
}
