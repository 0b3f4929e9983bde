package e7;

import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

/** Fades the YouTube controls view in and out (the custom-ui fade helper, not served); d = shown. */
public class b_2 extends AbstractYouTubePlayerListener {

    public final View targetView;
    public boolean d = true;

    public b_2(View targetView) {
        this.targetView = targetView;
    }

    public void k(float finalAlpha) {
        d = finalAlpha == 1.0f;
        targetView.animate().alpha(finalAlpha).setDuration(300).start();
    }
}
