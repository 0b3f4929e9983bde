package ad;

/** A listener of web socket events. */
public interface q0_2 {
}
