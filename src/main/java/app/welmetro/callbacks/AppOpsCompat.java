package app.welmetro.callbacks;

import android.app.AppOpsManager;

/** Reads the picture-in-picture app op with the API 29 call. */
public final class AppOpsCompat {

    public static int checkOp(AppOpsManager appOpsManager, int uid, String packageName) {
        return appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, uid, packageName);
    }
}
