package q1;

import android.content.ClipDescription;
import android.net.Uri;

/** Content of an input connection: the content URI, its description and a link. */
public class n_2 {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public n_2(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }

    public Object s;
}
