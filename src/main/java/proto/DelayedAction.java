package proto;

/** A function read from metadata, loaded when needed. */
public final class DelayedAction {
}
