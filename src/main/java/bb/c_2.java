package bb;

import h9.t_2;

/** A function descriptor built by a copy builder. */
public class c_2 implements t_2 {
}
