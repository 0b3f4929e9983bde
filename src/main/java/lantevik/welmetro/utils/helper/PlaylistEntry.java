package lantevik.welmetro.utils.helper;

/** One row of the stored playlist: name, logo, group and stream url. */
public final class PlaylistEntry {
    public final String name;
    public final String icon;
    public final String group;
    public final String url;

    public PlaylistEntry(String name, String icon, String group, String url) {
        this.name = name;
        this.icon = icon;
        this.group = group;
        this.url = url;
    }
}
