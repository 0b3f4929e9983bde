package app.sort;

/** Sort types are the numbers 1..count; a sort type's ordinal is its number minus one. */
public final class SortTypes {

    public static int[] values(int count) {
        int[] types = new int[count];
        for (int i = 0; i < count; i++) {
            types[i] = i + 1;
        }
        return types;
    }

    public static int ordinal(int type) {
        return type - 1;
    }
}
