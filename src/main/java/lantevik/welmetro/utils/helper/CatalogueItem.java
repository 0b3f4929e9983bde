/*
 * Filled by CatalogueDatabase.queryEntries. Fields are set once, and rating is display text, empty
 * when the stored rating was 0 or less.
 */
package lantevik.welmetro.utils.helper;

/** Plain view-model for a single browse row. */
public final class CatalogueItem {
    public final String name;
    public final String itemId;
    public final String icon;
    public final String rating;

    public CatalogueItem(String name, String itemId, String icon, String rating) {
        this.name = name;
        this.itemId = itemId;
        this.icon = icon;
        this.rating = rating;
    }
}
