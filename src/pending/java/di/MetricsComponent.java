/*
 * Getter-only contract supplying a limits store and a metrics tracker.
 */
package di;

import internals.MetricsTracker;
import limits.LimitsStore;

public interface MetricsComponent {
    LimitsStore getLimitsStore();

    MetricsTracker getMetricsTracker();
}
