/*
 * Handles a long press on a movie card by opening the shared delete dialog in the adapter's
 * context, handing it a SessionTask built from the adapter, the pressed holder and that row's
 * DownloadItem.
 */
package app.adapter;

import android.view.View;

import app.media.SessionTask;
import model.DownloadItem;
import app.util.AppUtils;

public final class CardLongClickListener implements View.OnLongClickListener {
    public final DownloadItem dataObject;
    public final MovieAdapter movieAdapter;
    public final MovieHolder holder;

    public CardLongClickListener(final MovieAdapter movieAdapter, final MovieHolder holder, final DownloadItem dataObject) {
        this.movieAdapter = movieAdapter;
        this.holder = holder;
        this.dataObject = dataObject;
    }

    @Override
    public boolean onLongClick(final View view) {
        AppUtils.showDeleteDialog(movieAdapter.context, new SessionTask(6, movieAdapter, holder, dataObject));
        // Returning false reports the long press to the framework as not consumed.
        return false;
    }
}
