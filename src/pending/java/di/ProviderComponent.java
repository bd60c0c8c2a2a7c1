/*
 * Single-getter contract that hands out the span service.
 */
package di;

import spans.SpanService;

public interface ProviderComponent {
    SpanService getSpanService();
}
