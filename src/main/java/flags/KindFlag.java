/*
 * Each kind constant carries an int flag; flags run 0 through 6 and match the ordinals.
 */
package flags;

/** Class kind flag values. */
public enum KindFlag {
    CLASS(0), INTERFACE(1), ENUM_CLASS(2), ENUM_ENTRY(3), ANNOTATION_CLASS(4), OBJECT(5), COMPANION_OBJECT(6);

    public final int flag;

    KindFlag(int flag) {
        this.flag = flag;
    }
}
