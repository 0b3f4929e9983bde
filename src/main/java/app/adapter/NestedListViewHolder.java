/*
 * Holder exposing one RecyclerView field, which stays null until the creating code assigns it.
 */
package app.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class NestedListViewHolder extends RecyclerView.ViewHolder {
     public RecyclerView recyclerView;

    public NestedListViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
