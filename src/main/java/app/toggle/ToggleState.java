/*
 * Four-state toggle enum with a companion object and an entries list built from values().
 */
package app.toggle;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ToggleState {
    UNSPECIFIED,
    OFF,
    ON,
    PREVIEW;

    ToggleState() {
    }

    public static final ToggleStateCompanion Companion = new ToggleStateCompanion();

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
