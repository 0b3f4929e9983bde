/*
 * Filter that accepts every File, name and Path without looking at them, shared through the single
 * INSTANCE; toString yields the text of Boolean.TRUE.
 */
package app.files.filter;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.nio.file.Path;
import java.nio.file.PathMatcher;

public final class AcceptAllFilter implements FileFilter, FilenameFilter, PathMatcher, Serializable {
    /**
     * Computed once, so every toString call returns this same string object.
     */
    public static final String TRUE_STRING = Boolean.TRUE.toString();

    public static final AcceptAllFilter INSTANCE = new AcceptAllFilter();

    @Override
    public boolean matches(Path t) {
        return true;
    }

    @Override
    public boolean accept(File file) {
        return true;
    }

    @Override
    public boolean accept(File dir, String name) {
        return true;
    }

    @Override
    public String toString() {
        return TRUE_STRING;
    }
}
