/*
 * Holder for a section row with a label, an icon and a nested RecyclerView, all null until
 * assigned by the creating code.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.nemosofts.material.IconView;
import androidx.recyclerview.widget.RecyclerView;

public final class SectionViewHolder extends RecyclerView.ViewHolder {
     public TextView label;
     public IconView iconView;
     public RecyclerView recyclerView;

    public SectionViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
