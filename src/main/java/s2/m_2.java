package s2;

/** Holder of one platform object r_2. */
public class m_2 {
    public Object r_2;
}
