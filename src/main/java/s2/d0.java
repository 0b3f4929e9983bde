/*
 * An empty class that declares no fields or methods.
 */
package s2;

public class d0 {
}
