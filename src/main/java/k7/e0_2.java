package k7;

/** Receives a loaded font. */
public class e0_2 {

    public android.graphics.Typeface typeface;

    public void o(android.graphics.Typeface typeface) {
        this.typeface = typeface;
    }
}
