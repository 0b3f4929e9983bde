/*
 * Bundles a MultiRowAdapter with an integer index in one object with final fields.
 */
package app.adapter;

public final class IndexedHolder {
    public final int index;
    public final MultiRowAdapter holder;

    public IndexedHolder(MultiRowAdapter holder, int index) {
        this.holder = holder;
        this.index = index;
    }
}
