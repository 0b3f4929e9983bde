package ca;

/** Owner of a cache. */
public class g_2 {
}
