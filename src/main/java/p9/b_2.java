package p9;

/** Where a lookup comes from. */
public enum b_2 {
    FROM_JAVA_LOADER
}
