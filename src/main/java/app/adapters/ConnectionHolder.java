/*
 * Wraps one connection object in a final field so it can be passed around as a single value.
 */
package app.adapters;

/** Holds a connection. */
public final class ConnectionHolder {
    public final Object connection;

    public ConnectionHolder(Object connection) {
        this.connection = connection;
    }
}
