package security;

import android.os.Build;

/** The platform version. */
public class SdkInfo {
    public static final int sdkInt = Build.VERSION.SDK_INT;
}
