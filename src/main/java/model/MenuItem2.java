package model;

/** A menu tile: label and drawable. */
public class MenuItem2 {
    public final String title;
    public final int icon;

    public MenuItem2(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }
}
