/*
 * Draws one filled rounded rectangle with paint. Bounds changes run through updateBounds, which
 * copies the bounds into the float and int rects. When insetForPadding is set, it also shrinks
 * them so that the shape sits inside the padding.
 */
package shapes;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** A rounded rectangle background with an inset padding. */
public class RoundRectDrawable extends Drawable {
    public float radius;
    public float padding;
    public boolean insetForPadding;
    /**
     * When true, the inset also covers the gap that a corner of this radius leaves, (1 - cos 45) *
     * radius.
     */
    public boolean insetForRadius = true;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public final RectF boundsF = new RectF();
    public final Rect boundsI = new Rect();

    public void updateBounds(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        boundsI.set(bounds);
        if (insetForPadding) {
            // The vertical inset uses 1.5 times the padding. For example, padding 4 and radius 10
            // give 6 + 2.93 = 8.93, which rounds up to 9 px, while the horizontal inset is 6.93,
            // which rounds up to 7.
            float vInset = (float) (padding * 1.5f + (insetForRadius ? (1 - RoundRectShadow.COS_45) * radius : 0));
            float hInset = (float) (padding + (insetForRadius ? (1 - RoundRectShadow.COS_45) * radius : 0));
            // Ceiling ensures that a fractional inset never lets the shape overlap the padding;
            // the float rect then copies the rounded int rect.
            boundsI.inset((int) Math.ceil(hInset), (int) Math.ceil(vInset));
            boundsF.set(boundsI);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(boundsF, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
