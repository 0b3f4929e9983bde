package core;

/** The result of a call that yields no value. */
public final class UnitResult {
    public static final UnitResult INSTANCE = new UnitResult();
}
