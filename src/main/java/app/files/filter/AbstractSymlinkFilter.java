/*
 * Base for a filter that tests for symbolic links and works as a FileFilter, FilenameFilter,
 * PathMatcher and FileVisitor. Each check ends in Files.isSymbolicLink, either directly or through
 * SymlinkFilter.checkPath, which turns the answer into one of the two FileVisitResult values given
 * at construction. A file walk therefore gets matchResult for links and noMatchResult for other
 * entries. Directory post-visits and failed visits always continue.
 */
package app.files.filter;

import io.ktor.server.http.content.f_2;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Objects;

public abstract class AbstractSymlinkFilter implements FileFilter, FilenameFilter, PathMatcher, FileVisitor {
    public final FileVisitResult matchResult;
    public final FileVisitResult noMatchResult;

    public AbstractSymlinkFilter(FileVisitResult matchResult, FileVisitResult noMatchResult) {
        this.matchResult = matchResult;
        this.noMatchResult = noMatchResult;
    }

    @Override
    public final boolean accept(File dir, String name) {
        Objects.requireNonNull(name, "name");
        // The name is resolved against dir; when dir is null, File treats the name alone as the
        // path.
        return Files.isSymbolicLink(new File(dir, name).toPath());
    }

    @Override
    public final boolean matches(Path path) {
        // Delegates through a cast of this to SymlinkFilter. A path matches unless checkPath
        // yields TERMINATE, so with (CONTINUE, TERMINATE) only links match, and if neither result
        // is TERMINATE every path matches.
        return ((SymlinkFilter) this).checkPath(path) != FileVisitResult.TERMINATE;
    }

    @Override
    public final FileVisitResult postVisitDirectory(Object o, IOException iOException) {
        f_2.t(o);
        return FileVisitResult.CONTINUE;
    }

    @Override
    public final FileVisitResult preVisitDirectory(Object o, BasicFileAttributes basicFileAttributes) {
        return ((SymlinkFilter) this).checkPath((Path) o);
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName();
    }

    @Override
    public final FileVisitResult visitFile(Object o, BasicFileAttributes basicFileAttributes) {
        return ((SymlinkFilter) this).checkPath((Path) o);
    }

    @Override
    public final FileVisitResult visitFileFailed(Object o, IOException iOException) {
        f_2.t(o);
        return FileVisitResult.CONTINUE;
    }
}
