/*
 * Declares an empty public class with no fields or methods.
 */
package types;

public class TypeFactory {
}
