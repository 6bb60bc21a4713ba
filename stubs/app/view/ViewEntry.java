// Stand-in for a library entry PasskeyTask's default branch passes on; no code builds that branch.
package app.view;

public class ViewEntry {
}
