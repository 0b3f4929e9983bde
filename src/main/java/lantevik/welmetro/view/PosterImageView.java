package lantevik.welmetro.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.nemosofts.material.ImageViewRound;

/** Rounded poster image kept at the 2:3 shape of a movie poster, whatever its width. */
public class PosterImageView extends ImageViewRound {

    public PosterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width * 3 / 2);
    }
}
