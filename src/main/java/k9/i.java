package k9;

import h9.t_2;

/** A property getter. */
public class i implements t_2 {
}
