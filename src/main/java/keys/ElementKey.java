package keys;

/** The key of an element. */
public final class ElementKey {
}
