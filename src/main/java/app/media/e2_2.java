/*
 * A one-method interface that takes an i0_2, a u_2 and an int and returns any Object.
 */
package app.media;

public interface e2_2 {
    Object j(i0_2 session, u_2 controller, int n);
}
