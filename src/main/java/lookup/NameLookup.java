package lookup;

/** Finds something by name. */
public interface NameLookup {
    Object find(String name);
}
