package k2;

/** The output extractors write to. */
public class v0_2 {

    public s2.d0 item;

    public void A(s2.d0 item) {
        this.item = item;
    }
}
