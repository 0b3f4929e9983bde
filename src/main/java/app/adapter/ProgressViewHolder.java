package app.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import q4.d1_2;

/**
 * ViewHolder for progress bar items
 */
public final class ProgressViewHolder extends d1_2 {
    /**
     * Keeps no child references, because nothing in this row is bound.
     */
    public ProgressViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
