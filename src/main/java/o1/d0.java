package o1;

/** System clock. */
public class d0 implements e_2 {
}
