package measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.y1_2;

import java.util.List;
import java.util.Map;

/**
 * A thin adapter: each method passes its arguments straight to the delegate and returns its result
 * unchanged, with no checks of its own.
 */
public class MeasurementBridge {

/// Backing delegate.
    private final y1_2 delegate;

    public MeasurementBridge(y1_2 delegate) {
        // Stored as given and not checked for null, so a missing delegate only fails on the first
        // call.
        this.delegate = delegate;
    }

    /// Forwards logEvent to delegate.
    public void logEvent(String origin, String name, Bundle params) {
        delegate.z(origin, name, params);
    }

    /// Forwards getConditionalUserProperties to delegate.
    public List getConditionalUserProperties(String origin, String name) {
        return delegate.A(origin, name);
    }

    /// Forwards getMaxUserProperties to delegate.
    public int getMaxUserProperties(String origin) {
        return delegate.e(origin);
    }

    /// Forwards getUserProperties to delegate.
    public Map getUserProperties(String origin, String name, boolean includeInternal) {
        return delegate.c(origin, name, includeInternal);
    }

    /// Forwards setConditionalUserProperty to delegate.
    public void setConditionalUserProperty(String origin, String name, Bundle params) {
        delegate.w(origin, name, params);
    }

    /// Forwards setDefaultEventParameters to delegate.
    public void setDefaultEventParameters(Bundle params) {
        delegate.y(params);
    }

    /// Forwards setUserProperty to delegate.
    public void setUserProperty(String origin, String name, Object value) {
        // The fourth argument is always true here, so callers cannot choose it.
        delegate.x(origin, name, value, true);
    }

    /// Forwards setDataCollectionEnabled to delegate.
    public final void setDataCollectionEnabled(boolean enabled) {
        delegate.h(enabled);
    }
}
