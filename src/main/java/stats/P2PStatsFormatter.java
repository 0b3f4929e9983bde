package stats;

import app.p2p.P2PController;

import java.util.Locale;

/** Formats the P2P byte counters and peer count of a controller. */
public final class P2PStatsFormatter {
    public static String format(P2PController controller) {
        return "P2P " + megabytes(controller.p2pBytes.get()) + " | HTTP " + megabytes(controller.httpBytes.get())
                + " | Up " + megabytes(controller.uploadBytes.get()) + " | Peers " + controller.livePeers.size();
    }

    private static String megabytes(long bytes) {
        return String.format(Locale.US, "%.1f MB", bytes / 1048576.0);
    }
}
