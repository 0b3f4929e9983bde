/*
 * Immutable pairing of an EPG listing with the title string shown for it.
 */
package app.adapter;

import model.EpgListing;

public final class TitledItem {
    public final EpgListing item;
    public final String title;

    public TitledItem(EpgListing epgListing, String str) {
        this.item = epgListing;
        this.title = str;
    }
}
