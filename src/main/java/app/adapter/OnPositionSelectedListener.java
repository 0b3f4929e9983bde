/*
 * Callback carrying a single selected position as its only argument.
 */
package app.adapter;

public interface OnPositionSelectedListener {
    void onPositionSelected(int position);
}
