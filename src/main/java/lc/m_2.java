package lc;

import java.util.NoSuchElementException;

/** Throws at the end of an iteration. */
public final class m_2 {
    public static void a() {
        throw new NoSuchElementException();
    }
}
