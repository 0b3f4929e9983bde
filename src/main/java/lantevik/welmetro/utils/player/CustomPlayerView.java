/*
 * Extends PlayerView with a centred TextView overlay used as a label for volume and zoom feedback.
 * It also keeps references to the media3 error text and controller from the inflated player
 * layout. setHighlight shows the label with one of two backgrounds, and the two Runnables hide it
 * again. setIconVolume swaps its left icon. getZoomTarget exposes the video surface for scaling.
 */
package lantevik.welmetro.utils.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;

import com.overcast.player.R;

import app.player.controls.SelectionHolder;

/**
 * The player view with a centre label for volume and zoom changes, the error text and the pinch
 * zoom target.
 */
public class CustomPlayerView extends PlayerView {

    public final TextView zoomText;
    public final TextView errorTextView;
    public final PlayerControlView controller;
    public boolean isScaling;
    public SelectionHolder brightnessControl;
    /**
     * Both runnables run the same hideLabel, so either one hides the label whichever change showed
     * it.
     */
    public final Runnable hideRunnable = this::hideLabel;
    public final Runnable hideZoomRunnable = this::hideLabel;

    public CustomPlayerView(Context context) {
        this(context, null);
    }

    public CustomPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoomText = new TextView(context);
        zoomText.setTextColor(Color.WHITE);
        zoomText.setTextSize(22f);
        zoomText.setPadding(24, 12, 24, 12);
        zoomText.setVisibility(View.GONE);
        // Added after super's layout is inflated, so it sits on top of the video and controls,
        // centred in the frame.
        addView(zoomText, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Found by media3's own ids inside the inflated PlayerView layout.
        errorTextView = findViewById(androidx.media3.ui.R.id.exo_error_message);
        controller = findViewById(androidx.media3.ui.R.id.exo_controller);
    }

    public View getZoomTarget() {
        // Returns the video surface alone, so scaling it leaves the label and controller at normal
        // size.
        return getVideoSurfaceView();
    }

    /** Shows the centre label, highlighted while a zoom is in progress. */
    public void setHighlight(boolean highlight) {
        // The highlight uses a mostly opaque blue (alpha 0xCC). Otherwise the background is black
        // at alpha 0x99. Either way the label becomes visible.
        zoomText.setBackgroundColor(highlight ? 0xCC1565C0 : 0x99000000);
        zoomText.setVisibility(View.VISIBLE);
    }

    public void setIconVolume(boolean volumeOn) {
        // The icon is placed to the left of the text; the zeros mean no top, right or bottom
        // drawable.
        zoomText.setCompoundDrawablesWithIntrinsicBounds(volumeOn ? R.drawable.ic_volume_up : R.drawable.ic_volume_off, 0, 0, 0);
    }

    public void setBrightnessControl(SelectionHolder brightnessControl) {
        this.brightnessControl = brightnessControl;
    }

    private void hideLabel() {
        zoomText.setVisibility(View.GONE);
    }
}
