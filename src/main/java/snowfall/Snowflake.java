/*
 * Models one flake's position and velocity. reset draws a random size and derives speed,
 * direction, color, alpha and a start position from it. update moves the flake by elapsed time and
 * resets it past the bottom. Randomness comes from randomizer.
 */
package snowfall;

import android.graphics.Bitmap;
import android.graphics.Paint;

import listeners.DownloadListener;

/**
 * One falling flake: speeds in pixels per second, restarted at the top after it leaves the
 * bottom while recycling is on.
 */
public final class Snowflake {
    public final DownloadListener randomizer;
    public final SnowflakeParams params;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public double x;
    public double y;
    public double speedX;
    public double speedY;
    public float radius;
    public Bitmap bitmap;
    public boolean drawOffscreen;
    public boolean shouldRecycleFalling = true;

    public Snowflake(DownloadListener randomizer, SnowflakeParams params) {
        this.randomizer = randomizer;
        this.params = params;
        paint.setStyle(Paint.Style.FILL);
        // Construction places each flake at a random height above the view's top edge.
        reset(null);
    }

    public Paint getPaint() {
        return paint;
    }

    public void reset(Double positionY) {
        int size = randomizer.randomInt(params.minSize, params.maxSize);
        radius = size / 2f;
        bitmap = params.bitmap != null ? Bitmap.createScaledBitmap(params.bitmap, size, size, false) : null;
        // Larger flakes fall faster. With sizes 10 to 20 and speeds 100 to 200, size 15 gives a
        // ratio of 0.5 and a speed of 150; equal min and max sizes give ratio 0 and min speed.
        double sizeRatio = params.maxSize > params.minSize
                ? (double) (size - params.minSize) / (params.maxSize - params.minSize) : 0;
        double speed = params.minSpeed + sizeRatio * (params.maxSpeed - params.minSpeed);
        // The base angle is tilted by a random sway amount to either side; sin gives the
        // horizontal part, to which wind is added.
        double angle = Math.toRadians(params.angle + randomizer.randomDouble(params.sway) * randomizer.randomSignum());
        speedX = speed * Math.sin(angle) + params.wind;
        speedY = speed * Math.cos(angle);
        paint.setColor(params.color);
        paint.setAlpha(params.fade ? randomizer.randomInt(100, 255) : 255);
        x = randomizer.randomDouble(params.width);
        y = positionY != null ? positionY : -size - randomizer.randomDouble(params.height);
    }

    public void update(double seconds) {
        // Each step adds Gaussian noise scaled by drift to the horizontal motion; the vertical
        // motion stays steady.
        x += (speedX + randomizer.randomGaussian() * params.drift) * seconds;
        y += speedY * seconds;
        if (y >= params.height && shouldRecycleFalling) {
            reset(null);
        }
    }
}
