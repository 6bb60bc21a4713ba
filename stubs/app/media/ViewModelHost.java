// Stand-in for a library holder PasskeyTask's default branch passes on; no code builds that branch.
package app.media;

public class ViewModelHost {
}
