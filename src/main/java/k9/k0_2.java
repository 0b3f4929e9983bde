package k9;

import h9.t_2;

/** A property setter. */
public class k0_2 implements t_2 {
}
