package kd;

import java.util.logging.Level;

/** Logs messages of a level, 4 being a warning. */
public final class Logger {
    public static final Logger instance = new Logger();

    public void log(String message, int level, Throwable t) {
        java.util.logging.Logger.getLogger("Http2").log(level == 5 ? Level.WARNING : Level.INFO, message, t);
    }
}
