package model;

/** A tab label with its id: a catch-up day (yyyy-MM-dd) or a series season number. */
public class EpgDay {
    public final String name;
    public final String id;

    public EpgDay(String name, String id) {
        this.name = name;
        this.id = id;
    }
}
