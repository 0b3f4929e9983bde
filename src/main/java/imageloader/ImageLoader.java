package imageloader;

import com.squareup.picasso.Picasso;

/** The app's shared image loader (Picasso). */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static Picasso get() {
        return Picasso.get();
    }
}
