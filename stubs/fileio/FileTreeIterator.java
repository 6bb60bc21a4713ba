// Stand-in for Kotlin's file tree walk iterator: hands on to the walk's own iterator.
package fileio;

import java.io.File;
import java.util.Iterator;

import walk.FileWalker;

public final class FileTreeIterator implements Iterator<File> {
    private final Iterator<File> files;

    public FileTreeIterator(FileWalker walker) {
        this.files = walker.walk.iterator();
    }

    @Override
    public boolean hasNext() {
        return files.hasNext();
    }

    @Override
    public File next() {
        return files.next();
    }
}
