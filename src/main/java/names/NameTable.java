/*
 * Holds a list of names and a list of local flags, both supplied by the caller.
 */
package names;

import java.util.List;

public class NameTable {
    public final List<String> names;
    public final List<Boolean> local;

    public NameTable(List<String> names, List<Boolean> local) {
        this.names = names;
        this.local = local;
    }
}
