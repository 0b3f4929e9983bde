/*
 * Stateless class with one shared instance in d.
 */
package n1;

public class c_2 {
    public static final c_2 d = new c_2();
}
