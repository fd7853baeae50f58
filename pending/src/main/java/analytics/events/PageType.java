package analytics.events;

import h3.t_2;

import app.collections.EnumEntries;

public enum PageType {
  INBOX("inbox"),
  INBOX_DETAIL("inbox_detail"),
  DIAGNOSTICS("diagnostics"),
  APP_ICON("app_icon"),
  TUTORIAL("tutorial"),
  AXS("");

  private static final EnumEntries $ENTRIES = t_2.y(values());
  private final String pageName;

  PageType(String pageName) {
    this.pageName = pageName;
  }

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }

  public final String getPageName() {
    return pageName;
  }
}
