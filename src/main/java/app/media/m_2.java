/*
 * Holds one public, mutable, untyped reference r.
 */
package app.media;

public class m_2 {
    public Object r;
}
