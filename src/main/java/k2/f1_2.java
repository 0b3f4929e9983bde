package k2;

/** Something that loads in steps. */
public interface f1_2 {
}
