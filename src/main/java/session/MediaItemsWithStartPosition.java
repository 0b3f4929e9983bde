package session;

import androidx.media3.common.MediaItem;

import java.util.List;

/** Media items with the index and position to start at; index -1 means none. */
public final class MediaItemsWithStartPosition {
    public final List<MediaItem> mediaItems;
    public final int startIndex;
    public final long startPositionMs;

    public MediaItemsWithStartPosition(List<MediaItem> mediaItems, int startIndex, long startPositionMs) {
        this.mediaItems = mediaItems;
        this.startIndex = startIndex;
        this.startPositionMs = startPositionMs;
    }
}
