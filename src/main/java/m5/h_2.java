package m5;

/** Work scheduler. */
public class h_2 {
}
