/*
 * Getter-only contract supplying a network request filter and two span factories, one for network
 * spans and one for URL spans.
 */
package di;

import eventdata.UrlSpanFactory;
import networkfilter.NetworkRequestFilter;
import telemetry.NetworkSpanFactory;

public interface NetworkComponent {
    NetworkRequestFilter getNetworkRequestFilter();

    NetworkSpanFactory getNetworkSpanFactory();

    UrlSpanFactory getUrlSpanFactory();
}
