package model;

/** A stream category: server id and display name, with a selection flag for filter lists. */
public class Category {
    public final String id;
    public final String name;
    public boolean selected;

    public Category(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
