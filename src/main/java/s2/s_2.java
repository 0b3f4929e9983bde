package s2;

import android.net.Uri;

import java.util.Map;

/** Makes the extractors to try for a stream. */
public interface s_2 {
    p_2[] i(Uri uri, Map map);
}
