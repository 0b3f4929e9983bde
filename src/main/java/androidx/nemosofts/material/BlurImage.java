/*
 * Blurs a bitmap cheaply: it shrinks the image first, then runs a one-dimensional box blur across
 * rows and then down columns, which together give a two-dimensional box blur.
 */
package androidx.nemosofts.material;

import android.graphics.Bitmap;

/** Box blur for backdrop images. */
public final class BlurImage {

    private BlurImage() {
    }

    public static Bitmap fastBlur(Bitmap source, float scale, int radius) {
        // Scaling happens first, so the blur works on fewer pixels; for example, 1000x500 at 0.25
        // becomes 250x125. Math.max keeps at least one pixel per side.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        // The copy gives a mutable ARGB_8888 bitmap, so setPixels below can write into it.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, false).copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns the scaled copy with no blur.
        if (radius < 1) {
            return bitmap;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // The horizontal pass (step 1, one line per row) writes into buffer. The vertical pass
        // swaps the dimensions (step width, one line per column) and writes back into pixels.
        blur(pixels, buffer, width, height, radius, 1, width);
        blur(buffer, pixels, height, width, radius, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each pixel with its neighbours within radius along one line, keeping a running sum
     * per channel. The sum gains one pixel entering the window and loses one leaving it, so each
     * pixel costs constant time whatever the radius.
     */
    private static void blur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            long a = 0, r = 0, g = 0, b = 0;
            int count = 0;
            // Seeds the window for position 0 with only in-range pixels; with radius 2 it holds
            // pixels 0 to 2, so count is 3.
            for (int i = -radius; i <= radius; i++) {
                if (i >= 0 && i < length) {
                    int p = in[base + i * step];
                    a += p >>> 24; r += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
                    count++;
                }
            }
            for (int i = 0; i < length; i++) {
                // count is the number of real pixels in the window, so edges average fewer pixels
                // instead of padding with black; with radius 2, pixel 2 averages pixels 0 to 4.
                out[base + i * step] = (int) (a / count) << 24 | (int) (r / count) << 16 | (int) (g / count) << 8 | (int) (b / count);
                int leave = i - radius;
                if (leave >= 0) {
                    int p = in[base + leave * step];
                    a -= p >>> 24; r -= (p >> 16) & 0xFF; g -= (p >> 8) & 0xFF; b -= p & 0xFF;
                    count--;
                }
                int enter = i + radius + 1;
                if (enter < length) {
                    int p = in[base + enter * step];
                    a += p >>> 24; r += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
                    count++;
                }
            }
        }
    }
}
