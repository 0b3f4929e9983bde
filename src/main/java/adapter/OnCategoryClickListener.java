package adapter;

import app.adapter.EpgDayListener;

/**
 * Category row listener that also receives the selected section.
 */
public interface OnCategoryClickListener extends EpgDayListener {
    void onItemSelected(int section);
}
