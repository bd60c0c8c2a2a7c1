/*
 * Builds the on_sale_for_you_view analytics event, which carries a result count. The constructor
 * turns the count into a one-entry string parameter map for the superclass and also keeps the int,
 * which alone drives equality, hashing and toString.
 */
package app.analytics.events;

import java.util.LinkedHashMap;
import java.util.Map;

public final class VelneRoViewEvent extends AnalyticsEvent {
    private final int numberResults;

    /**
     * Returns a LinkedHashMap holding the count as text under numberResultsReturned; for example,
     * 7 becomes "7", and negative counts are kept as they are.
     */
    private static Map createParams(int numberResults) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("numberResultsReturned", String.valueOf(numberResults));
        return params;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VelneRoViewEvent)) {
            return false;
        }
        // Two events are equal when their counts match, consistent with hashCode using only the
        // count.
        return this.numberResults == ((VelneRoViewEvent) other).numberResults;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.numberResults);
    }

    @Override
    public String toString() {
        return "VelneRoView(numberResultsReturned=" + this.numberResults + ")";
    }

    public VelneRoViewEvent(int numberResults) {
        // The parameters are built before the field is set, so createParams must stay static and
        // cannot read instance state.
        super("on_sale_for_you_view", createParams(numberResults));
        this.numberResults = numberResults;
    }
}
