package i5;

/** Holds the application context as q. */
public class c_2 {
    public Object q;
}
