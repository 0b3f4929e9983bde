package k9;

/** A module. */
public class x_2 {
}
