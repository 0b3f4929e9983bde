package gc;

/** Serializes the constants of an enum. */
public final class EnumSerializer {
    public final Enum<?>[] values;

    public EnumSerializer(Enum<?>[] values) {
        this.values = values;
    }
}
