package model;

/** A movie or episode download: what is fetched, where it is stored and how far it got. */
public class DownloadItem {
    public final String title;
    public final String streamId;
    public final String image;
    public final String url;
    public final String extension;
    public String type;
    public String filePath;
    public String extraFilePath;
    public int progress;

    public DownloadItem(String title, String streamId, String image, String url, String extension) {
        this.title = title;
        this.streamId = streamId;
        this.image = image;
        this.url = url;
        this.extension = extension;
    }
}
