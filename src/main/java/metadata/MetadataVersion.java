/*
 * Holds a version number array with a strictness flag and decides whether it can be read by a
 * given current version.
 */
package metadata;

/** A Kotlin metadata version. */
public final class MetadataVersion {
    public static final MetadataVersion INSTANCE = new MetadataVersion(new int[] {2, 2, 0}, false);
    public final int[] numbers;
    public final boolean isStrictSemantics;

    public MetadataVersion(int[] numbers, boolean isStrictSemantics) {
        this.numbers = numbers;
        this.isStrictSemantics = isStrictSemantics;
    }

    /**
     * Needs at least two numbers and the same major number as current; strict mode allows a minor
     * up to current's, otherwise one above; e.g. 2.3 against 2.2 is true non-strict, false strict.
     */
    public boolean isCompatible(MetadataVersion current) {
        if (numbers.length < 2 || numbers[0] != current.numbers[0]) {
            return false;
        }
        return isStrictSemantics ? numbers[1] <= current.numbers[1] : numbers[1] <= current.numbers[1] + 1;
    }
}
