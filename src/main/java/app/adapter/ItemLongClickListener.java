/*
 * Opens the delete dialog on a long press, passing a LibraryResultCallback built from the row's
 * current position, 2 and the adapter. Every mode takes the same path.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import app.media.LibraryResultCallback;
import app.util.AppUtils;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final int mode;

    public final MultiTypeAdapter adapter;
    public final UserViewHolder holder;

    public ItemLongClickListener(MultiTypeAdapter adapter, UserViewHolder holder, int mode) {
        this.adapter = adapter;
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Read at press time, so a row that moved after binding reports its current position.
        final int position = holder.getBindingAdapterPosition();
        switch (mode) {
            case 0:
                AppUtils.showDeleteDialog((Context) adapter.context, new LibraryResultCallback(position, 2, adapter));
                break;
            default:
                AppUtils.showDeleteDialog((Context) adapter.context, new LibraryResultCallback(position, 2, adapter));
                break;
        }
        // Returning false reports the long press as not consumed.
        return false;
    }
}
