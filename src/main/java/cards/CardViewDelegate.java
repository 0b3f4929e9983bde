package cards;

import android.graphics.drawable.Drawable;
import android.view.View;

/** The card a rounded background and shadow padding belong to. */
public interface CardViewDelegate {
    Drawable getBackground();

    View getCardView();

    void setShadowPadding(int left, int top, int right, int bottom);
}
