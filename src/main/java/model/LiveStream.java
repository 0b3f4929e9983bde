package model;

import java.io.Serializable;

/** A live channel: name, stream id, logo URL and category id. */
public class LiveStream implements Serializable {
    public final String name;
    public final String streamId;
    public final String logo;
    public final String categoryId;

    public LiveStream(String name, String streamId, String logo, String categoryId) {
        this.name = name;
        this.streamId = streamId;
        this.logo = logo;
        this.categoryId = categoryId;
    }
}
