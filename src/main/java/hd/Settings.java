/*
 * Stores up to ten setting values by id, with a bitmask recording which ids were set.
 */
package hd;

/** HTTP/2 settings: the values set, flagged in mask. */
public final class Settings {
    public int mask;
    public final int[] values = new int[10];

    public Settings set(int id, int value) {
        // Ids outside 0–9 are ignored without an error.
        if (id >= 0 && id < values.length) {
            mask |= 1 << id;
            values[id] = value;
        }
        return this;
    }

    public int initialWindowSize() {
        // If id 7 was never set, 65535, the HTTP/2 default initial window size, is returned.
        return (mask & (1 << 7)) != 0 ? values[7] : 65535;
    }
}
