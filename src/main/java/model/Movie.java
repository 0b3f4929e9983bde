package model;

/** A movie (VOD stream): name, stream id, poster URL, rating and category id. */
public class Movie {
    public final String name;
    public final String streamId;
    public final String icon;
    public final String rating;
    public final String categoryId;

    public Movie(String name, String streamId, String icon, String rating, String categoryId) {
        this.name = name;
        this.streamId = streamId;
        this.icon = icon;
        this.rating = rating;
        this.categoryId = categoryId;
    }
}
