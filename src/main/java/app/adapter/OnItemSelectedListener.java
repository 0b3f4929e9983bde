/*
 * Callback taking the position of the item the user selected.
 */
package app.adapter;

public interface OnItemSelectedListener {
    void onItemSelected(int position);
}
