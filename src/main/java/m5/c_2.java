/*
 * Conditions an upload may need before it runs; b_2 keeps a set of them for each priority.
 */
package m5;

/** Upload constraints. */
public enum c_2 {
    NETWORK_UNMETERED, DEVICE_IDLE, DEVICE_CHARGING
}
