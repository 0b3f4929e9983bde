/*
 * Declares a public class with no fields or methods of its own.
 */
package app.media;

public class v_2 {
}
