package e7;

import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

/** Fades the YouTube controls view in and out (the custom-ui fade helper, not served). */
public class FadeViewHelper extends AbstractYouTubePlayerListener {

    public final View targetView;
    public boolean isVisible = true;

    public FadeViewHelper(View targetView) {
        this.targetView = targetView;
    }

    public void fade(float finalAlpha) {
        isVisible = finalAlpha == 1.0f;
        targetView.animate().alpha(finalAlpha).setDuration(300).start();
    }
}
