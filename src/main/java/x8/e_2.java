package x8;

/** A reflective call target. */
public class e_2 {
}
