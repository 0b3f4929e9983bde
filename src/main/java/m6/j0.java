/*
 * Empty class; l0_2 keeps one shared instance of it in r.
 */
package m6;

public class j0 {
}
