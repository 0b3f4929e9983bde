/*
 * Bundles a MultiRowAdapter and a SectionViewHolder into one object with final fields.
 */
package app.adapter;

public final class HolderPair {
    public final SectionViewHolder sectionHolder;
    public final MultiRowAdapter holder;

    public HolderPair(MultiRowAdapter holder, SectionViewHolder sectionHolder) {
        this.holder = holder;
        this.sectionHolder = sectionHolder;
    }
}
