/*
 * A class with no fields or methods; t_2.i takes it as its data argument.
 */
package app.media;

public class n2_2 {
}
