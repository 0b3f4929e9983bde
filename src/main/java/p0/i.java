package p0;

/** A target of differential motion flings. */
public interface i {
    boolean n(float velocity);

    float v();

    void z();
}
