package analytics.events;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum PageType {
  INBOX("inbox"),
  INBOX_DETAIL("inbox_detail"),
  DIAGNOSTICS("diagnostics"),
  APP_ICON("app_icon"),
  TUTORIAL("tutorial"),
  AXS("");

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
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
