/*
 * Static factories for media3 ExoPlayer parts: an extractor factory, a renderers factory and a
 * track selector, plus setup for the player view.
 */
package playback;

import android.app.Activity;
import android.content.Context;

import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.DefaultExtractorsFactory;

import lantevik.welmetro.utils.player.CustomPlayerView;

/** Builds the ExoPlayer parts the VOD and live players share. */
public final class PlayerFactory {

    public static DefaultExtractorsFactory createExtractorFactory() {
        return new DefaultExtractorsFactory();
    }

    /**
     * hardwareDecoding set to true selects EXTENSION_RENDERER_MODE_ON; false selects PREFER, which
     * ranks extension decoders ahead of the platform ones. Decoder fallback lets playback try
     * another decoder when one fails to initialize.
     */
    public static DefaultRenderersFactory createRenderersFactory(Context context, boolean hardwareDecoding) {
        return new DefaultRenderersFactory(context)
                .setExtensionRendererMode(hardwareDecoding
                        ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
                .setEnableDecoderFallback(true);
    }

    public static DefaultTrackSelector createTrackSelector(Context context) {
        return new DefaultTrackSelector(context);
    }

    public static void configurePlayerView(Activity activity, CustomPlayerView playerView) {
        // Makes the view focusable, so it can take key and remote-control focus.
        playerView.setFocusable(true);
    }
}
