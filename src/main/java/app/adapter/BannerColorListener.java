/*
 * Picasso target that, once a bitmap arrives, builds a Palette from it asynchronously and hands
 * the holder to the palette callback. The type given at construction picks the branch: 0 casts the
 * holder to MovieCardHolder, and any other value casts it to MovieViewHolder. Load start and load
 * failure do nothing.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

public final class BannerColorListener implements Target {
    /**
     * Only 0 selects the card branch; every other value falls through to default.
     */
    public final int type;
    public final RecyclerView.ViewHolder holder;

    public BannerColorListener(RecyclerView.ViewHolder holder, int n) {
        this.type = n;
        this.holder = holder;
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    private void onRelease() {
    }

    @Override
    public final void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // Nothing to do for either banner type
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // A null bitmap skips palette work in both branches. Any exception, including a
        // ClassCastException when the holder does not match the type, is logged under a per-branch
        // tag and swallowed.
        switch (this.type) {
            case 0: {
                if (bitmap == null) break;
                try {
                    Palette.Builder extractor = new Palette.Builder(bitmap);
                    MovieCardHolder movieCardHolder = (MovieCardHolder) this.holder;
                    // The callback gets 23 and the card holder; the default branch passes 24 and
                    // its holder instead.
                    extractor.generate(new androidx.media3.decoder.mpegh.a_2(23, movieCardHolder));
                    break;
                }
                catch (Exception exception) {
                    Log.e("AdapterMovieBanner", "Error in color", exception);
                    break;
                }
            }
            default: {
                if (bitmap == null) break;
                try {
                    Palette.Builder extractor = new Palette.Builder(bitmap);
                    MovieViewHolder movieViewHolder = (MovieViewHolder) this.holder;
                    extractor.generate(new androidx.media3.decoder.mpegh.a_2(24, movieViewHolder));
                    break;
                }
                catch (Exception exception) {
                    Log.e("AdapterSeriesBanner", "Error in color", exception);
                }
            }
        }
    }
}
