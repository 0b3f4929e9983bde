package model;

/** A stored OpenVPN profile: title, credentials, source and config text. */
public class VpnProfile {
    public String title;
    public String username;
    public String password;
    public String source;
    public String config;
}
