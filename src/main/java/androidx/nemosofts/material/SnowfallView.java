/*
 * Draws an animated field of snowflakes over the view's area, each flake drawn as a bitmap or a
 * circle. Settings are read from XML attributes once, in the constructor. Each size change builds
 * a fresh Snowflake array from those settings and the current width and height. Animation runs
 * through a Choreographer frame callback that is given this view, and it starts or stops as the
 * view is attached, detached, resized or changes visibility. Nothing is drawn or animated until
 * the first size change has created the flakes.
 */
package androidx.nemosofts.material;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.View;

import androidx.nemosofts.StyleableAttrs;

import listeners.DownloadListener;
import graphics.DrawableConverter;
import snowfall.Snowflake;
import snowfall.SnowflakeParams;

public class SnowfallView extends View {

    public final int flakeCount;
    public final Bitmap flakeBitmap;
    public final int minSpeed;
    public final int maxSpeed;
    public final int swayAmount;
    public final int minFlakeSize;
    public final int maxFlakeSize;
    public final int windSpeed;
    public final int driftSpeed;
    public final boolean fadeEnabled;
    public final boolean rotateEnabled;
    public final int flakeColor;
    public final float windAngle;
    public final boolean autoStart;

    /**
     * Null until onSizeChanged first runs; startAnimation and onDraw both check for that.
     */
    public Snowflake[] snowflakes;

    public final SnowfallFrameCallback frameCallback = new SnowfallFrameCallback(this); // Choreographer callback
    public boolean animating;
    public long lastFrameTime;

    public SnowfallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.snowfallView);
        try {
            // Attributes are read by index into StyleableAttrs.snowfallView, so these numbers must
            // match that array's order.
            flakeCount = a.getInt(13, 200);
            flakeBitmap = DrawableConverter.toBitmap(a.getDrawable(4));
            minSpeed = a.getInt(1, 150);
            maxSpeed = a.getInt(0, 250);
            swayAmount = a.getInt(2, 10);
            // The size defaults are 2 dp and 8 dp in pixels, truncated: at density 2.0 that gives
            // 4 and 16, and at 0.75 it gives 1 and 6.
            int defaultMinSize = (int) (2 * getResources().getDisplayMetrics().density);
            minFlakeSize = a.getDimensionPixelSize(6, defaultMinSize);
            int defaultMaxSize = (int) (8 * getResources().getDisplayMetrics().density);
            maxFlakeSize = a.getDimensionPixelSize(5, defaultMaxSize);
            windSpeed = a.getInt(8, 2);
            driftSpeed = a.getInt(7, 8);
            fadeEnabled = a.getBoolean(11, false);
            rotateEnabled = a.getBoolean(10, false);
            flakeColor = a.getColor(3, -1);
            windAngle = a.getFloat(9, 0.0f);
            autoStart = a.getBoolean(12, true);

            this.setLayerType(LAYER_TYPE_HARDWARE, null);
        } finally {
            // Recycled in finally, so the TypedArray is released even if one of the reads throws.
            a.recycle();
        }
    }

    public final void startAnimation() {
        // Repeat calls while running are ignored, so the frame callback is never posted twice. The
        // isShown check also covers ancestors that are hidden.
        if (animating || isInEditMode() || snowflakes == null || !isShown()) return;
        animating = true;
        // Zeroing lastFrameTime on both start and stop keeps a timestamp from carrying over
        // between runs.
        lastFrameTime = 0;
        Choreographer.getInstance().postFrameCallback(frameCallback);
    }

    public final void stopAnimation() {
        if (!animating) return;
        animating = false;
        lastFrameTime = 0;
        Choreographer.getInstance().removeFrameCallback(frameCallback);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stopping before super removes the frame callback while the view is still attached.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || snowflakes == null) return;

        // Flakes outside the vertical bounds are skipped unless flagged to be drawn anyway
        for (Snowflake f : snowflakes) {
            // Only a y strictly between 0 and the height stored in the flake's params counts as on
            // screen, so a flake exactly at 0 is skipped.
            if (f.drawOffscreen || (f.y > 0 && f.y < f.params.height)) {
                if (f.bitmap != null) canvas.drawBitmap(f.bitmap, (float) f.x, (float) f.y, f.getPaint());
                else canvas.drawCircle((float) f.x, (float) f.y, f.radius, f.getPaint());
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        DownloadListener sf = new DownloadListener(3, (byte) 0);

        SnowflakeParams cfg = new SnowflakeParams(
                getWidth(), getHeight(), flakeBitmap,
                minSpeed, maxSpeed, swayAmount,
                minFlakeSize, maxFlakeSize,
                windSpeed, driftSpeed,
                fadeEnabled, rotateEnabled,
                flakeColor, windAngle, autoStart
        );

        // Every resize discards all flakes and builds flakeCount new ones, all sharing one
        // DownloadListener and one params object. A count of 0 gives an empty array, so nothing is
        // drawn.
        snowflakes = new Snowflake[flakeCount];
        for (int j = 0; j < flakeCount; j++)
            snowflakes[j] = new Snowflake(sf, cfg);

        // This does nothing when the animation is already running.
        startAnimation();
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This view's own changes also reset the flakes. Ancestors made visible only restart the
        // animation, and hidden ancestors are caught by isShown() in startAnimation.
        if (changedView == this) {
            if (visibility == VISIBLE) startAnimation();
            else {
                stopAnimation();
                if (snowflakes != null)
                    for (Snowflake f : snowflakes) f.reset(null);
            }
        } else if (visibility == VISIBLE) startAnimation();
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Runs on window-level visibility, which this view's own visibility flag does not track.
        if (visibility == VISIBLE) startAnimation();
        else stopAnimation();
    }

}
