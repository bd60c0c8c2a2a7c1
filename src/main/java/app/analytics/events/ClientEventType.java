/*
 * Pairs two client event categories with the event name string that each returns from
 * getEventName.
 */
package app.analytics.events;

public enum ClientEventType {

    Advertisement("ClientAdEvent"),
    Telemetry("ClientAnalytic");

    private final String eventName;

    ClientEventType(String eventName) {
        this.eventName = eventName;
    }

    public final String getEventName() {
        return eventName;
    }
}
