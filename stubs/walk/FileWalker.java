// Stand-in for Kotlin's file tree walk: kotlin-stdlib's FileTreeWalk does the walking.
package walk;

import fileio.WalkDirection;

import java.io.File;

import kotlin.io.FileTreeWalk;
import kotlin.io.FileWalkDirection;

public final class FileWalker {
    public final FileTreeWalk walk;

    // kind is the merged sequence's tag; 2 is the walk of a file tree.
    public FileWalker(int kind, File start, WalkDirection direction) {
        this.walk = new FileTreeWalk(start, FileWalkDirection.valueOf(direction.name()));
    }
}
