/*
 * Maps the int variant to an event name and parameters. Variant 0 is app_page_view, with the
 * action name and the page name as parameters. Every other variant gets one Action parameter
 * holding name. For example, the no-argument constructor yields the name LiveNow and the
 * parameters {Action=LiveNow}.
 */
package analytics.events;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.Map;

public abstract class PageEvent implements AnalyticsEvent {
  // 0: page view, 1: wristband registration, otherwise the name is the event itself
  public final int variant;

  public final String name;

  @Override
  public Map getParameters() {
    switch (variant) {
      case 0:
        Pair[] array = new Pair[2];
        // getAction is called only for variant 0, so other variants never ask the subclass for an
        // action.
        String actionName = getAction().getActionName();
        array[0] = new Pair("Action", actionName);
        array[1] = new Pair("page_name", name);
        return MapsKt.mapOf(array);
      default:
        return MapsKt.mapOf(new Pair(
            "Action",
            name));
    }
  }

  @Override
  public String getName() {
    switch (variant) {
      case 0:
        return "app_page_view";
      case 1:
        return "Wristband_Registration";
      default:
        return name;
    }
  }

  public abstract PageAction getAction();

  public PageEvent() {
    variant = 2;
    name = "LiveNow";
  }

  public PageEvent(String name, int variant) {
    this.variant = variant;
    this.name = name;
  }
}
