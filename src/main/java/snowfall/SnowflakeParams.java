/*
 * Holds constant settings passed in once. Snowflake uses width and height to place and recycle
 * flakes, and uses size, speed, angle, wind, color and fade to shape each flake.
 */
package snowfall;

import android.graphics.Bitmap;

/**
 * The snowfall view's size and flake settings, shared by all its flakes.
 */
public final class SnowflakeParams {
    public final int width;
    public final int height;
    public final Bitmap bitmap;
    /**
     * Speeds are in pixels per second; each flake's speed sits between them in proportion to where
     * its size falls between minSize and maxSize.
     */
    public final int minSpeed;
    public final int maxSpeed;
    /**
     * Scale of the random tilt, in degrees, that is applied to either side of angle.
     */
    public final int sway;
    public final int minSize;
    public final int maxSize;
    /**
     * wind is a constant horizontal speed added to every flake; drift scales the Gaussian jitter
     * added on each update.
     */
    public final int wind;
    public final int drift;
    public final boolean fade;
    public final boolean rotate;
    public final int color;
    public final float angle;
    public final boolean autoStart;

    public SnowflakeParams(int width, int height, Bitmap bitmap, int minSpeed, int maxSpeed, int sway,
                           int minSize, int maxSize, int wind, int drift, boolean fade, boolean rotate,
                           int color, float angle, boolean autoStart) {
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        this.sway = sway;
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.wind = wind;
        this.drift = drift;
        this.fade = fade;
        this.rotate = rotate;
        this.color = color;
        this.angle = angle;
        this.autoStart = autoStart;
    }
}
