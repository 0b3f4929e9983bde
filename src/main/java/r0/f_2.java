package r0;

import android.content.ClipDescription;
import android.net.Uri;

/** Content of an input connection: the content URI, its description and a link. */
public class f_2 {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public f_2(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }
}
