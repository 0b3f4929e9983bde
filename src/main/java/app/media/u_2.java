/*
 * Extends c4.u_2 with one mutable t_2 field, d.
 */
package app.media;

public class u_2 extends c4.u_2 {
    public t_2 d;
}
