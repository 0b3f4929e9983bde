package va;

/** A class descriptor. */
public class d_2 {
}
