/*
 * Fills a caller-supplied list. As a RowVisitor it sorts playlist entries by whether
 * AppStore.isStreamUrl accepts their URL, adding LiveStream or Movie objects depending on mode. As
 * a CategoryVisitor it adds a Category for each pair.
 */
package lantevik.welmetro.utils.helper;

import java.util.ArrayList;

import model.Category;
import model.LiveStream;
import model.Movie;
import app.session.AppStore;

public final class ItemCollector implements RowVisitor, CategoryVisitor {

    // 0 collects live streams; any other value collects movies.
    public final int mode;
    public final ArrayList items;

    public ItemCollector(ArrayList items) {
        // This constructor fixes mode at 1, so it only gathers movies.
        this.mode = 1;
        this.items = items;
    }

    public ItemCollector(int mode, AppStore dbHelper, ArrayList items) {
        this.mode = mode;
        this.items = items;
    }

    @Override
    public void visit(PlaylistEntry sink) {
        switch (mode) {
            case 0:
                if (AppStore.isStreamUrl(sink.url)) {
                    items.add(new LiveStream(sink.name, sink.url, sink.icon, sink.group));
                }
                return;
            default:
                if (!AppStore.isStreamUrl(sink.url)) {
                    items.add(new Movie(sink.name, sink.url, sink.icon, "", sink.group));
                }
        }
    }

    @Override
    public void accept(KeyValuePair entry) {
        items.add(new Category(entry.key, entry.value));
    }
}
