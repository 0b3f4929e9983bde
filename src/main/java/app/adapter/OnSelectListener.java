/*
 * CategoryAdapter2 uses this callback to report a category's index in its original list, or -1
 * when the id is not found there.
 */
package app.adapter;

@FunctionalInterface
public interface OnSelectListener {
    void onItemSelected(int position);
}
