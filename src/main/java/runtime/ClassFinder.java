package runtime;

/** Finds a class by its binary name. */
public interface ClassFinder {

    Result findClass(String binaryName);

    /** A found class. */
    final class Result {
        public final Object binaryClass;

        public Result(Object binaryClass) {
            this.binaryClass = binaryClass;
        }
    }
}
