package u;

import java.util.HashMap;

/** Map of keys to values. */
public class j_2 extends HashMap<Object, Object> {
}
