/*
 * Empties a directory recursively, depth first, and leaves the directory itself in place.
 */
package util;

import java.io.File;

/** Deletes what a directory holds. */
public final class FileUtils {

    public static int state;

    public static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a readable directory, so the call does nothing
        // then.
        if (files == null) return;
        for (File file : files) {
            // Children go first because File.delete fails on a non-empty directory. Failed
            // deletions are not reported.
            if (file.isDirectory()) deleteContents(file);
            file.delete();
        }
    }
}
