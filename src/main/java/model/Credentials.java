/*
 * Immutable holder of the account fields as the panel sends them, all unparsed strings. This
 * includes expDate and the connection counts activeCons and maxConnections, so any date or number
 * handling happens where they are read. Nothing is checked, so any field may be null.
 */
package model;

/** The panel's user_info for a signed-in account. */
public class Credentials {
    public final String username;
    public final String password;
    public final String message;
    public final String status;
    public final String expDate;
    public final String activeCons;
    public final String maxConnections;

    public Credentials(String username, String password, String message, String status, String expDate,
                       String activeCons, String maxConnections) {
        this.username = username;
        this.password = password;
        this.message = message;
        this.status = status;
        this.expDate = expDate;
        this.activeCons = activeCons;
        this.maxConnections = maxConnections;
    }
}
