package config;

/** The configuration in force. */
public final class Config {
    public static Object current;
}
