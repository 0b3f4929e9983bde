package p0;

import android.content.ClipData;
import android.view.ContentInfo;

/** Content info: source, clip, flags and the platform object. */
public interface f_2 {
    int b();

    ClipData d();

    int p();

    ContentInfo r();
}
