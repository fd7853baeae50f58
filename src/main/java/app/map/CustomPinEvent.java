/*
 * Analytics event for a custom map pin. It adds the pin name and the pin coordinates to the
 * parameters inherited from AnalyticsEvent.
 */
package app.map;

import java.util.Map;

import app.analytics.AnalyticsEvent;

public final class CustomPinEvent extends AnalyticsEvent {
    public final String pinName;

    public final double latitude;

    public final double longitude;

    public CustomPinEvent(String eventName, String pinName, double latitude, double longitude) {
        super(eventName, 1);
        this.pinName = pinName;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final Map parameters() {
        // In MapsKt.plus the right-hand map wins on clashing keys, so these two entries override
        // any base parameters of the same name. The name is cut to at most 80 characters, and the
        // location uses Java's double formatting, so 40.5 and -3.25 give "40.5,-3.25".
        return kotlin.collections.MapsKt.plus(
                super.parameters(),
                kotlin.collections.MapsKt.mapOf(
                        new kotlin.Pair[]{
                                new kotlin.Pair("custom_pin_name", kotlin.text.StringsKt.take(this.pinName, 80)),
                                new kotlin.Pair("custom_pin_location", this.latitude + "," + this.longitude)
                        }));
    }
}
