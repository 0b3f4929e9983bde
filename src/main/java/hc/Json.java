package hc;

/** A JSON format. */
public final class Json {
}
