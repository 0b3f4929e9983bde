/*
 * Pinch-zoom handler for a CustomPlayerView. It scales the view's zoom target around the gesture
 * focus, keeps a running zoom factor and shows it as a percentage label. Across the begin, scale
 * and end callbacks it sets the view's isScaling flag and schedules or cancels its hide runnable.
 */
package app.player.controls;

import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import lantevik.welmetro.utils.player.CustomPlayerView;

public final class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    /**
     * Persists between gestures, so a new pinch starts from the last zoom level.
     */
    public float scale = 1.0F;
    public final CustomPlayerView playerView;

    public ZoomGestureListener(CustomPlayerView v) {
        playerView = v;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector d) {
        playerView.isScaling = true;
        // Cancels any hide posted by an earlier gesture's end, so it cannot run during this one.
        playerView.removeCallbacks(playerView.hideZoomRunnable);
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector d) {
        final TextView zoomLabel = playerView.zoomText;
        final View target = playerView.getZoomTarget();
        // Returning false marks the event unhandled, so ScaleGestureDetector keeps measuring the
        // factor from the last handled event.
        if (target == null) return false;
        // zoom is kept between 100% and 250%
        scale = Math.max(1.0F, Math.min(scale * d.getScaleFactor(), 2.5F));
        target.setPivotX(d.getFocusX());
        target.setPivotY(d.getFocusY());
        target.setScaleX(scale);
        target.setScaleY(scale);
        if (zoomLabel != null) {
            playerView.setHighlight(true);
            zoomLabel.setText(
                    String.format(
                            Locale.getDefault(),
                            "%d%%",
                            Math.round(scale * 100)
                    )
            );
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector d) {
        super.onScaleEnd(d);
        // The 400 ms delay lets a quick new pinch cancel the hide in onScaleBegin.
        playerView.postDelayed(playerView.hideZoomRunnable, 400);
        playerView.isScaling = false;
    }
}
