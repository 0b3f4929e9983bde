package images;

import com.squareup.picasso.Picasso;

/** Image loading helpers over the shared Picasso loader. */
public final class ImageUtils {

    private ImageUtils() {
    }

    public static Picasso releaseImages() {
        return Picasso.get();
    }
}
