/*
 * Core dependency contract with getters for clock, device snapshot, identity, lifecycle, memory
 * tracking, preferences, process info, request sending, session id tracking, span emission and
 * tracing.
 */
package di;

import clock.Clock;
import config.ConfigSettings;
import device.DeviceSnapshot;
import device.Lifecycle;
import device.MemoryTracker;
import device.ProcessInfo;
import device.RequestSender;
import device.SpanEmitter;
import identity.Identity;
import prefs.Preferences;
import queueing.SessionIdTracker;
import tracing.Tracer;

public interface CoreComponent {
    Clock getClock();

    DeviceSnapshot getDeviceSnapshot();

    Identity getIdentity();

    Lifecycle getLifecycle();

    MemoryTracker getMemoryTracker();

    Preferences getPreferences();

    ProcessInfo getProcessInfo();

    RequestSender getRequestSender();

    SessionIdTracker getSessionIdTracker();

    SpanEmitter getSpanEmitter();

    Tracer getTracer();

    /**
     * This is the only mutator in the contract: config settings are pushed in here instead of
     * being read out through a getter.
     */
    void setConfigSettings(ConfigSettings configSettings);
}
