/*
 * Maps four modalities to the int flags 0–3 in declaration order.
 */
package flags;

/** Modality flag values. */
public enum ModalityFlag {
    FINAL(0), OPEN(1), ABSTRACT(2), SEALED(3);

    public final int flag;

    ModalityFlag(int flag) {
        this.flag = flag;
    }
}
