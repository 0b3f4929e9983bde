package listeners;

import android.view.View;

import androidx.media3.decoder.mpegh.a_2;

import app.adapter.MovieListAdapter;
import app.media.SessionTask;
import model.MenuTile;

/**
 * Tap on a menu tile of MovieListAdapter; the menu's callback handles the tile at position.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final MovieListAdapter adapter;
    public final MenuTile item;
    public final int position;

    public MenuClickListener(MovieListAdapter adapter, MenuTile item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((a_2) ((SessionTask) adapter.listener).extra).o(position);
    }
}
