package ja;

/** A declaration name. */
public class e_2 {
}
