package app.adapter;

/**
 * Receives the index, in the unfiltered list, of the category the user clicked (-1 when not found).
 */
public interface OnCategorySelectListener {
    void onItemClick(int position);
}
