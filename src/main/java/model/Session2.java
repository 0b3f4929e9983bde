/*
 * Serializable, immutable server details. Ports and protocol stay strings as received, and isXui
 * is the only typed field.
 */
package model;

import java.io.Serializable;

/** The panel's server_info: XUI flag, host, ports and protocol. */
public class Session2 implements Serializable {
    public final boolean isXui;
    public final String url;
    public final String port;
    public final String httpsPort;
    public final String serverProtocol;

    public Session2(boolean isXui, String url, String port, String httpsPort, String serverProtocol) {
        this.isXui = isXui;
        this.url = url;
        this.port = port;
        this.httpsPort = httpsPort;
        this.serverProtocol = serverProtocol;
    }
}
