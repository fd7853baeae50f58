package analytics.events;

import Hd.k_2;

import Id.D_2;

import java.util.Map;

public abstract class PageEvent implements AnalyticsEvent {
  // 0: page view, 1: wristband registration, otherwise the name is the event itself
  public final int variant;

  public final String name;

  @Override
  public Map getParameters() {
    switch (variant) {
      case 0:
        k_2[] array = new k_2[2];
        String actionName = getAction().getActionName();
        array[0] = new k_2("Action", actionName);
        array[1] = new k_2("page_name", name);
        return D_2.U(array);
      default:
        return D_2.T(new k_2(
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
