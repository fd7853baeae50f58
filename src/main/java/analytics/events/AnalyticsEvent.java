/*
 * Contract for an event that exposes a name and a parameter map.
 */
package analytics.events;

import java.util.Map;

public interface AnalyticsEvent {
  Map getParameters();

  String getName();
}
