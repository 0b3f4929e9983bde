/*
 * Wraps a row with no bound data; MultiRowAdapter uses it for home sections of an unknown type.
 */
package app.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for progress bar items
 */
public final class ProgressViewHolder extends RecyclerView.ViewHolder {
    public ProgressViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
