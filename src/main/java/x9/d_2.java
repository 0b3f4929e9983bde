/*
 * Looks up classes by name through the loader it was given and returns null when no class matches.
 */
package x9;

/** Finds classes through a class loader. */
public class d_2 {
    public final ClassLoader classLoader;

    public d_2(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public Class<?> c(String name) {
        try {
            // Passing false skips static initialisers, so a lookup runs no code of the class.
            return Class.forName(name, false, classLoader);
        } catch (ClassNotFoundException e) {
            // Callers must check for null instead of catching an exception.
            return null;
        }
    }
}
