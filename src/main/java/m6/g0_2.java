package m6;

import java.util.ArrayList;

/** Read-only collection base of the list types below. */
public class g0_2 extends ArrayList<Object> {
}
