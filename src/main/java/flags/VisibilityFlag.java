/*
 * Maps six visibilities to the int flags 0–5, with INTERNAL as 0.
 */
package flags;

/** Visibility flag values. */
public enum VisibilityFlag {
    INTERNAL(0), PRIVATE(1), PROTECTED(2), PUBLIC(3), PRIVATE_TO_THIS(4), LOCAL(5);

    public final int flag;

    VisibilityFlag(int flag) {
        this.flag = flag;
    }
}
