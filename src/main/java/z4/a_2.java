package z4;

/** A web message: string or byte data, with the ports it transfers. */
public class a_2 {
    public final Object data;
    public final b_2[] ports;

    public a_2(String data, b_2[] ports) {
        this.data = data;
        this.ports = ports;
    }

    public a_2(byte[] data, b_2[] ports) {
        this.data = data;
        this.ports = ports;
    }
}
