// Stand-in for the library callback PasskeyTask's default branch runs; no code builds that branch.
package app.ui;

import app.media.ViewModelHost;
import app.view.ViewEntry;

import java.util.Map;

public interface EntryUpdater {
    void update(ViewModelHost first, ViewModelHost second, ViewEntry third, ViewEntry fourth, Map.Entry entry);
}
