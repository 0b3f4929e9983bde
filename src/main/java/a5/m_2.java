package a5;

/** A WebView feature; d is the array-buffer message feature. */
public class m_2 {
    public static final m_2 d = new m_2("WEB_MESSAGE_ARRAY_BUFFER");
    public final String name;
    public boolean supported;

    public m_2(String name) {
        this.name = name;
    }

    public boolean b() {
        return supported;
    }
}
