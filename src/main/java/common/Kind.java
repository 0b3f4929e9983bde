package common;

/** Base of the serial descriptor kinds, also holding the argument and state checks the copied code calls. */
public abstract class Kind {

    public static void checkArgument(boolean expression) {
        if (!expression) throw new IllegalArgumentException();
    }

    public static void checkState(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }

    public static SmartList toSmartList(java.util.Collection<?> items) {
        return new SmartList(items.toArray());
    }

    /** A fixed list of items. */
    public static final class SmartList {
        private final Object[] items;

        SmartList(Object[] items) {
            this.items = items;
        }

        public int getCount() {
            return items.length;
        }

        public Object get(int index) {
            return items[index];
        }

        @SuppressWarnings("unchecked")
        public <T> T[] toArray(T[] array) {
            T[] result = java.util.Arrays.copyOf(array, items.length);
            for (int i = 0; i < items.length; i++) {
                result[i] = (T) items[i];
            }
            return result;
        }
    }
}
