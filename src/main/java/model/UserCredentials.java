package model;

/** A saved user: row id, display name, login, server URL and login type ("xui" or "stream"). */
public class UserCredentials {
    public final String id;
    public final String anyName;
    public final String userName;
    public final String password;
    public final String url;
    public final String type;

    public UserCredentials(String id, String anyName, String userName, String password, String url, String type) {
        this.id = id;
        this.anyName = anyName;
        this.userName = userName;
        this.password = password;
        this.url = url;
        this.type = type;
    }
}
