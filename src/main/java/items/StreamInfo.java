package items;

/** A movie's stream details from get_vod_info. */
public class StreamInfo {
}
