/*
 * Concrete symbolic-link filter. checkPath turns Files.isSymbolicLink into the match or no-match
 * FileVisitResult given at construction, and the inherited matcher and visitor methods route
 * through it.
 */
package app.files.filter;

import java.io.File;
import java.io.Serializable;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;

public final class SymlinkFilter extends AbstractSymlinkFilter implements Serializable {
    static {
        new SymlinkFilter(FileVisitResult.CONTINUE, FileVisitResult.TERMINATE);
    }

    public SymlinkFilter(FileVisitResult matchResult, FileVisitResult noMatchResult) {
        super(matchResult, noMatchResult);
    }

    public final FileVisitResult checkPath(Path path) {
        return Files.isSymbolicLink(path)
                ? matchResult
                : noMatchResult;
    }

    @Override
    public boolean accept(File file) {
        // Unlike checkPath, this answers with a plain boolean and ignores both stored results.
        return Files.isSymbolicLink(file.toPath());
    }
}
