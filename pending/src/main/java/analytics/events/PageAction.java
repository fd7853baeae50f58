package analytics.events;

import h3.t_2;

import app.collections.EnumEntries;

public enum PageAction {
  OPEN("page_open"),
  CLOSE("page_close");

  private static final EnumEntries $ENTRIES = t_2.y(values());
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
