/*
 * Single-method callback taking a position, usable as a lambda.
 */
package app.adapter;

@FunctionalInterface
public interface OnPositionSelectListener {

    void onItemSelected(int position);
}
