/*
 * Immutable holder of a status line's numeric code, protocol and reason message, with an extra int
 * kind stored as given.
 */
package session;

import net.Protocol;

/** A parsed HTTP status line. */
public final class StatusLine {
    public final int code;
    public final int kind;
    public final Protocol protocol;
    public final String message;

    public StatusLine(int code, int kind, Protocol protocol, String message) {
        this.code = code;
        this.kind = kind;
        this.protocol = protocol;
        this.message = message;
    }
}
