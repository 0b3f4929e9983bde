package sc;

/** A custom link page on the login selector: title, redirect type and target URL. */
public class PageItem {
    public final String title;
    public final String redirectType;
    public final String url;

    public PageItem(String title, String redirectType, String url) {
        this.title = title;
        this.redirectType = redirectType;
        this.url = url;
    }
}
