/*
 * Immutable snapshot of the queue head. It holds the download item with its file name, content
 * type and local path, and copies the URL from the item.
 */
package queue;

import model.DownloadItem;

/** The download at the head of the queue. */
public final class QueuedDownload {
    public final DownloadItem item;
    public final Object url;
    public final String filename;
    public final String contentType;
    public final String localPath;

    public QueuedDownload(DownloadItem item, String filename, String contentType, String localPath) {
        this.item = item;
        this.url = item.url;
        this.filename = filename;
        this.contentType = contentType;
        this.localPath = localPath;
    }
}
