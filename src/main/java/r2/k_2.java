package r2;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/** Surface owner: listeners q, texture w, surface x. */
public class k_2 {
    public Object q;
    public SurfaceTexture w;
    public Surface x;
}
