/*
 * Enum with the single step START_TIME; getEntries returns its entries, which are built once.
 */
package app.data;

import kotlin.enums.EnumEntries;

public enum SyncStep {
    START_TIME;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
