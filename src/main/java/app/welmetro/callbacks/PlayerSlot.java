/*
 * Names the four player screens, which the listener maps from index 0 to 3.
 */
package app.welmetro.callbacks;

public enum PlayerSlot {
    ONE,
    TWO,
    THREE,
    FOUR
}
