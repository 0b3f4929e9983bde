package items;

/** A movie's details from get_vod_info, with its download state. */
public class MovieInfo {
    public String name;
    public String id;
    public String container;
    public boolean isDownloaded;
    public String director;
    public String releaseDate;
    public String duration;
    public String genre;
    public String cast;
    public String plot;
    public String rating;
    public String backdrop;
}
