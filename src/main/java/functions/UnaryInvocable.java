package functions;

/** A call with one argument. */
public interface UnaryInvocable {
    Object invoke(Object p1);
}
