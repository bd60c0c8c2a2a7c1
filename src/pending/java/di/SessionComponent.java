/*
 * Single-getter contract that hands out the session span provider.
 */
package di;

import telemetry.SessionSpanProvider;

public interface SessionComponent {
    SessionSpanProvider getSessionSpanProvider();
}
