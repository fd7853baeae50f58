/*
 * Two page actions, each carrying the string getActionName returns; getEntries returns a list of
 * all constants, built once from values().
 */
package analytics.events;

import kotlin.enums.EnumEntries;

public enum PageAction {
  OPEN("page_open"),
  CLOSE("page_close");

  private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
  private final String actionName;

  PageAction(String actionName) {
    this.actionName = actionName;
  }

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }

  public final String getActionName() {
    return actionName;
  }
}
