/*
 * Analytics event named "Maps_Visit", shared as a single INSTANCE so that callers need not create
 * their own.
 */
package app.map;

import app.analytics.AnalyticsEvent;

public final class MapsVisitEvent extends AnalyticsEvent {
    public static final MapsVisitEvent INSTANCE = new MapsVisitEvent("Maps_Visit", 1);

    public MapsVisitEvent(String str, int i) {
        super(str, i);
    }
}
