package model;

/** A tile on the login selector: icon, label and marker flag. */
public class LoginItem {
    public final int icon;
    public final String title;
    public final Boolean selected;

    public LoginItem(int icon, String title, Boolean selected) {
        this.icon = icon;
        this.title = title;
        this.selected = selected;
    }
}
