/*
 * Fields are set once in the constructor with no checks. The p2p flag travels together with the
 * login and the server URL.
 */
package model;

/** The account an activation code resolves to. */
public class RedeemedAccount {
    public final String username;
    public final String password;
    public final String serverUrl;
    public final boolean p2p;

    public RedeemedAccount(String username, String password, String serverUrl, boolean p2p) {
        this.username = username;
        this.password = password;
        this.serverUrl = serverUrl;
        this.p2p = p2p;
    }
}
