package model;

import java.util.ArrayList;

/** A home-screen section for one category: its movies or series, shown as a "data" row. */
public class CategoryItem {
    public final String id;
    public final String title;
    public final String type = "data";
    public final ArrayList<Movie> movies = new ArrayList<>();
    public final ArrayList<FavoriteItem> series = new ArrayList<>();

    public CategoryItem(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
