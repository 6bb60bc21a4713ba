package app.toggle;

import app.enums.ArrayEntryList;
import app.enums.EntryList;

public enum ToggleState {
    UNSPECIFIED,
    OFF,
    ON,
    PREVIEW;

    ToggleState() {
    }

    public static final ToggleStateCompanion Companion = new ToggleStateCompanion();

    /**
     * Snapshot of values() in declaration order: UNSPECIFIED, OFF, ON, PREVIEW.
     */
    private static final EntryList ENTRIES = new ArrayEntryList(values());
}
