package b9;

/** A container of reflected declarations. */
public class h0_2 {
}
