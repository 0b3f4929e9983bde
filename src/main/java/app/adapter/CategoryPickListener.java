package app.adapter;

/**
 * Category row listener that can also load a category without opening it.
 */
public interface CategoryPickListener extends EpgDayListener {
    void onSelect(int position);
}
