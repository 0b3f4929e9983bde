/*
 * A keyed context: fold over its elements, get one by key, remove a key, or combine with another
 * context.
 */
package g8;

public interface i {
    Object fold(Object initial, r8.p_2 operation);

    g_2 get(h_2 key);

    i minusKey(h_2 key);

    i plus(i context);
}
