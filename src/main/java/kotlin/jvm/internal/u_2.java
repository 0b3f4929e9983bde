package kotlin.jvm.internal;

/** The owner of a set of declaration flags. */
public class u_2 {
}
