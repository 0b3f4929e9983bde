package model;

/** A menu tile: label and drawable. */
public class MenuTile {
    public final String title;
    public final int icon;

    public MenuTile(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }
}
