package network;

import okhttp3.MediaType;

/** Media types of request bodies the app posts. */
public final class ContentTypes {
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
}
