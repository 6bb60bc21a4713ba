// Stand-in for Kotlin's file walk direction (kotlin.io.FileWalkDirection).
package fileio;

public enum WalkDirection {
    /** Each directory's children before the directory itself. */
    BOTTOM_UP
}
