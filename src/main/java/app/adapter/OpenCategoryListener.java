/*
 * Click handler for a category row. At click time it looks up the row's CategoryItem and passes
 * its id as the "cat_id" extra to the activity it starts. The selected mode decides which activity
 * is started.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import model.CategoryItem;

import lantevik.welmetro.activity.MovieActivity;
import lantevik.welmetro.activity.SeriesActivity;

/**
 * Mode 0 opens MovieActivity with pageType online; other modes open SeriesActivity.
 * adapter.payload must be a Context, and adapter.items must hold CategoryItem entries.
 */
public final class OpenCategoryListener implements View.OnClickListener {

    public final int mode;

    public final MultiRowAdapter adapter;
    public final SectionViewHolder holder;

    public OpenCategoryListener(MultiRowAdapter adapter, SectionViewHolder holder, int mode) {
        this.adapter = adapter;
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        // Read at click time rather than bind time, so a row that has moved still opens its own
        // category.
        final int position = holder.getBindingAdapterPosition();

        switch (mode) {
            case 0:
                Intent intent = new Intent((Context) adapter.payload, MovieActivity.class);
                // Only the movie screen receives the pageType extra.
                intent.putExtra("pageType", "online");
                intent.putExtra("cat_id", ((CategoryItem) adapter.items.get(position)).id);
                ((Context) adapter.payload).startActivity(intent);
                break;
            default:
                intent = new Intent((Context) adapter.payload, SeriesActivity.class);
                intent.putExtra("cat_id", ((CategoryItem) adapter.items.get(position)).id);
                ((Context) adapter.payload).startActivity(intent);
                break;
        }
    }
}
