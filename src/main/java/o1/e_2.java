package o1;

/** Clock. */
public interface e_2 {
}
