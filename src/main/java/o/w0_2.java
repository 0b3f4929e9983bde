package o;

/** Told about tab selection and scrolling. */
public interface w0_2 {
    void l(int position);

    void s(int state);

    void w(int position, float offset);
}
