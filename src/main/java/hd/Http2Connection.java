/*
 * Tracks an HTTP/2 connection's open streams by id, its latest peer settings, a frame writer and a
 * listener. Each connection owns a writer TaskQueue named after it. close empties the stream map
 * under the connection's lock, then closes each removed stream outside that lock.
 */
package hd;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import tasks.TaskQueue;

/** An HTTP/2 connection: its streams, peer settings, writer and listener. */
public class Http2Connection {
    public final String connectionName;
    public final Listener listener;
    public final Writer writer;
    public final TaskQueue writerQueue;
    /**
     * LinkedHashMap keeps insertion order, so close reaches streams in the order they were added.
     */
    public final Map<Integer, Http2Stream> streams = new LinkedHashMap<>();
    public Settings peerSettings = new Settings();

    public Http2Connection(String connectionName, Listener listener, Writer writer) {
        this.connectionName = connectionName;
        this.listener = listener;
        this.writer = writer;
        // For example, the connection "h2 1" gets the queue "h2 1 writer".
        this.writerQueue = new TaskQueue(connectionName + " writer");
    }

    public void close(ErrorCode connectionCode, ErrorCode streamCode, IOException cause) {
        Http2Stream[] open;
        // Copying and clearing under the lock stops any stream from being closed twice by
        // concurrent closes. Closing outside it means the connection lock is not held while each
        // stream takes its own monitor.
        synchronized (this) {
            open = streams.values().toArray(new Http2Stream[0]);
            streams.clear();
        }
        for (Http2Stream stream : open) {
            try {
                // A failure on one stream is swallowed, so the remaining streams still close.
                stream.close(streamCode, cause);
            } catch (IOException ignored) {
            }
        }
    }

    /** Told of new streams and changed settings. */
    public interface Listener {
        void onStream(Http2Stream stream) throws IOException;

        void onSettings(Http2Connection connection, Settings settings);
    }

    /** Writes frames; acknowledges settings. */
    public interface Writer {
        void applyAndAckSettings(Settings settings) throws IOException;
    }
}
