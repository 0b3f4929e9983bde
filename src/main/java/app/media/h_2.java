/*
 * Four public untyped fields; only s starts non-null, as an empty ArrayList.
 */
package app.media;

import java.util.ArrayList;

public class h_2 {
    public Object r_2;
    public Object s = new ArrayList();
    public Object t;
    public Object u;
}
