/*
 * Empty class; m_2 holds one of these in d.
 */
package n2;

public class k_2 {
}
