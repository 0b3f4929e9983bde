/*
 * Holds a user and password pair, as split from URI user info by b0_2.d.
 */
package g2;

public class a0_2 {
    public final String a;
    public final String b;

    public a0_2(String user, String password) {
        this.a = user;
        this.b = password;
    }
}
