/*
 * Abstract base type with no members, for subclasses to extend.
 */
package app.util2;

public abstract class BaseValidator {
}
