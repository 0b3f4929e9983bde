/*
 * Serializable holder of a series' details, so the whole object, backdrop included, can be written
 * as one value. Every field except backdrop is fixed at construction.
 */
package model;

import java.io.Serializable;

/** A series' info from get_series_info; backdrop is filled in afterwards. */
public class SeriesItem implements Serializable {
    public final String name;
    public final String cover;
    public final String plot;
    public final String director;
    public final String genre;
    public final String releaseDate;
    public final String rating;
    public final String youtubeTrailer;
    /**
     * Not final and not a constructor parameter, so it stays null until assigned and readers must
     * allow for null.
     */
    public String backdrop;

    public SeriesItem(String name, String cover, String plot, String director, String genre, String releaseDate,
                      String rating, String youtubeTrailer) {
        this.name = name;
        this.cover = cover;
        this.plot = plot;
        this.director = director;
        this.genre = genre;
        this.releaseDate = releaseDate;
        this.rating = rating;
        this.youtubeTrailer = youtubeTrailer;
    }
}
