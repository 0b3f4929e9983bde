package functions;

/** A call with two arguments. */
public interface BinaryInvocable {
    Object invoke(Object p1, Object p2);
}
