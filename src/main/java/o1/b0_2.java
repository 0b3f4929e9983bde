package o1;

/** Controller with four steps run for messages 1 to 4. */
public class b0_2 {
    public Step g;
    public Step h;
    public Step i;
    public Step j;

    /** One step. */
    public interface Step {
        void a();
    }
}
