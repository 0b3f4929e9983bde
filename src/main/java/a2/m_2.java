package a2;

/** Rethrows an error unchecked. */
public final class m_2 {
    public static void i(Throwable error) {
        throw new RuntimeException(error);
    }
}
