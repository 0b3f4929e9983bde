package app.adapter;

/**
 * Listener of CategoryAdapter rows.
 */
public interface EpgDayListener extends OnCategorySelectListener {
}
