/*
 * Serializable, immutable episode record with every value kept as a received string.
 * containerExtension gives the file extension and categoryId carries the season, so grouping
 * episodes by season reads categoryId. Nothing is parsed or validated here.
 */
package model;

import java.io.Serializable;

/** A series episode as listed by get_series_info; categoryId holds its season. */
public class StreamKey implements Serializable {
    public final String id;
    public final String title;
    public final String containerExtension;
    public final String categoryId;
    public final String info;
    public final String duration;
    public final String rating;
    public final String cover;

    public StreamKey(String id, String title, String containerExtension, String categoryId, String info,
                     String duration, String rating, String cover) {
        this.id = id;
        this.title = title;
        this.containerExtension = containerExtension;
        this.categoryId = categoryId;
        this.info = info;
        this.duration = duration;
        this.rating = rating;
        this.cover = cover;
    }
}
