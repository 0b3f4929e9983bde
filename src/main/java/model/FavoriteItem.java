package model;

/** A series entry (catalogue row or favourite): name, series id, cover URL and rating. */
public class FavoriteItem {
    public final String name;
    public final String seriesId;
    public final String cover;
    public final String rating;

    public FavoriteItem(String name, String seriesId, String cover, String rating) {
        this.name = name;
        this.seriesId = seriesId;
        this.cover = cover;
        this.rating = rating;
    }
}
