/*
 * Getter-only contract supplying event and log formatters, a payload queue and scheduler
 * callbacks, one getter each.
 */
package di;

import formatting.EventFormatter;
import formatting.LogFormatter;
import queueing.PayloadQueue;
import queueing.SchedulerCallbacks;

public interface ProcessorComponent {
    EventFormatter getEventFormatter();

    LogFormatter getLogFormatter();

    PayloadQueue getPayloadQueue();

    SchedulerCallbacks getSchedulerCallbacks();
}
