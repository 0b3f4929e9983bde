package k9;

/** A declaration owner. */
public class v_2 {
}
