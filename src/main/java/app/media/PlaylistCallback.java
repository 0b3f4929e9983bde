/*
 * Turns playlist rows into Category entries whose ids are the list size at the moment of adding,
 * so they run '0', '1', '2' in order. Nothing checks for duplicates, so a group that appears on
 * several rows is added once per row.
 */
package app.media;

import java.util.ArrayList;

import app.session.AppStore;
import model.Category;
import lantevik.welmetro.utils.helper.PlaylistEntry;
import lantevik.welmetro.utils.helper.RowVisitor;

/**
 * Collects the group of each playlist row as a Category: kind 4 live rows, kind 5 the others.
 */
public final class PlaylistCallback implements RowVisitor {
    public final int kind;
    public final ArrayList items;

    public PlaylistCallback(int kind, AppStore store, ArrayList items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public void visit(PlaylistEntry sink) {
        switch (kind) {
            case 4:
                // AppStore.isStreamUrl decides which side a row falls on; any kind other than 4 or
                // 5 adds nothing.
                if (AppStore.isStreamUrl(sink.url)) {
                    items.add(new Category(String.valueOf(items.size()), sink.group));
                }
                break;
            case 5:
                if (!AppStore.isStreamUrl(sink.url)) {
                    items.add(new Category(String.valueOf(items.size()), sink.group));
                }
                break;
        }
    }
}
