package edge;

import android.view.Window;

import androidx.core.view.WindowCompat;

/** Lays a window out behind the system bars. */
public final class EdgeToEdge {

    public static void applyApi35(Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }

    public static void applyApi30(Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }
}
