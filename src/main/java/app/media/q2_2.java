/*
 * A class with no members; t_2.g takes it as its state argument.
 */
package app.media;

public class q2_2 {
}
