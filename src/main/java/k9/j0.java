package k9;

import h9.t_2;

/** A simple function. */
public class j0 implements t_2 {
}
