package lantevik.welmetro.utils.helper;

/** Receives each category id and name that AppStore.parseCategories reads. */
public interface CategoryVisitor {
    void accept(KeyValuePair entry);
}
